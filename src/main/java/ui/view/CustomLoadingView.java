/*
 * Dialog in the dialog style that shows a CustomDurianLoading indicator while it is visible and
 * releases the indicator when cancelled.
 */
package ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.xn.rhinoceroscredit.R;

public class CustomLoadingView extends Dialog {

    private Context context;
    private View view;
    private CustomDurianLoading durianLoading;

    public CustomLoadingView(Context context) {
        super(context, R.style.dialog);
        // Kept so onStart can inflate the layout on the first show.
        this.context = context;
    }

    public CustomLoadingView(Context context,String str) {
        super(context, R.style.dialog);
        this.context = context;
    }


    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Inflation happens once, on the first show. Later shows reuse the same view and
        // indicator, which every show starts again (onStop stops it).
        if (view == null) {//如果是第一次Dialog，则加载UI资源并做其他操作
            view = LayoutInflater.from(this.context)
                    .inflate(R.layout.custom_loading_dialog, null);
            this.setContentView(view);
            durianLoading = (CustomDurianLoading) view.findViewById(R.id.aVLoadingIndicatorView);
        }
        durianLoading.showLoadUi(false, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        durianLoading.showLoadUi(true, 0);
    }

    @Override
    public void cancel() {
        super.cancel();
        // The indicator exists only after the first show, so cancelling a dialog that was never
        // shown skips release.
        if (durianLoading != null) {
            durianLoading.release();
        }
    }
}
