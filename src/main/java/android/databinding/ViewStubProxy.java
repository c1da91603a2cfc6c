/*
 * Wraps a ViewStub so that, when it inflates, the new view is bound and the binding holding the
 * stub is refreshed. The constructor installs mProxyListener on the stub. At inflation the
 * listener records the root, binds it with the containing binding's component and drops the stub.
 * It then passes the event once to any listener set earlier, and invalidates and re-executes the
 * containing binding.
 */
package android.databinding;

import android.view.View;
import android.view.ViewStub;
import android.view.ViewStub.OnInflateListener;

public class ViewStubProxy {
  private ViewStub mViewStub;
  /**
   * Caller's listener: called at most once, then cleared.
   */
  private OnInflateListener mOnInflateListener;
  private OnInflateListener mProxyListener = new OnInflateListener() {
      @Override
      public void onInflate(ViewStub stub, View inflated) {
          // mContainingBinding must be set through setContainingBinding(ViewDataBinding) before
          // inflation. It supplies the component and is refreshed below.
          mRoot = inflated;
          mViewDataBinding =
              DataBindingUtil.bind(mContainingBinding.mBindingComponent,
                  inflated, stub.getLayoutResource());
          // After inflation getViewStub() returns null and setOnInflateListener stops accepting
          // listeners.
          mViewStub = null;
          if (mOnInflateListener != null) {
              mOnInflateListener.onInflate(stub, inflated);
              mOnInflateListener = null;
          }
          mContainingBinding.invalidateAll();
          mContainingBinding.forceExecuteBindings();
      }
  };
  private View mRoot;
  private ViewDataBinding mViewDataBinding;
  private ViewDataBinding mContainingBinding;


  public ViewStubProxy(ViewStub viewStub) {
      this.mViewStub = viewStub;
      this.mViewStub.setOnInflateListener(mProxyListener);
  }

  public void setContainingBinding(ViewDataBinding binding) {
      this.mContainingBinding = binding;
  }

  /**
   * Only the inflate callback sets mRoot, so this turns true once the stub has inflated.
   */
  public boolean isInflated() {
      return mRoot != null;
  }

  public View getRoot() {
      return mRoot;
  }

  public ViewDataBinding getBinding() {
      return mViewDataBinding;
  }

  public ViewStub getViewStub() {
      return mViewStub;
  }

  public void setOnInflateListener(OnInflateListener listener) {
      if (mViewStub != null) {
          mOnInflateListener = listener;
      }
  }
}
