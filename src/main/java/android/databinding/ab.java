package android.databinding;

import android.view.View;
import android.view.ViewStub;
import android.view.ViewStub.OnInflateListener;

/**
 * Holds a ViewStub until it inflates, then keeps the inflated root and its binding.
 */
public class ab {
  private ViewStub a;
  private OnInflateListener d;
  private OnInflateListener f = new OnInflateListener() {
      @Override
      public void onInflate(ViewStub stub, View inflated) {
          // e must be set through a(ViewDataBinding) before inflation. It supplies the component
          // and is refreshed below.
          c = inflated;
          b =
              DataBindingUtil.bind(e.mBindingComponent,
                  inflated, stub.getLayoutResource());
          // After inflation d() returns null and a(listener) stops accepting listeners.
          a = null;
          if (d != null) {
              d.onInflate(stub, inflated);
              // The extra listener runs once and is then dropped.
              d = null;
          }
          e.invalidateAll();
          e.forceExecuteBindings();
      }
  };
  private View c;
  private ViewDataBinding b;
  private ViewDataBinding e;


  public ab(ViewStub viewStub) {
      this.a = viewStub;
      this.a.setOnInflateListener(f);
  }

  public void a(ViewDataBinding binding) {
      this.e = binding;
  }

  public boolean a() {
      return c != null;
  }

  public View b() {
      return c;
  }

  public ViewDataBinding c() {
      return b;
  }

  public ViewStub d() {
      return a;
  }

  public void a(OnInflateListener listener) {
      if (a != null) {
          d = listener;
      }
  }
}
