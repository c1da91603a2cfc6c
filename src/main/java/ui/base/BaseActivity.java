package ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.zh.androidtweak.utils.NoDoubleClickUtils;

import utils.SharedPrefsUtils;

/**
 * Base of the app's screens. onCreate runs the hooks in the order initView (content and
 * binding), initImmersionBar, initData, initListener. Clicks routed to the activity reach
 * onMultiClick unless they come within the double-click interval of the one before.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initImmersionBar();
        initData();
        initListener();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /** White status bar with dark icons; screens with their own bar override this. */
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * Swipe-back is not part of this build, so there is nothing to switch; it may be called from
     * any thread.
     */
    public void setSlidr(boolean enable) {
    }

    public boolean isUserLogin() {
        return !TextUtils.isEmpty((String) SharedPrefsUtils.get("app_user_token", ""));
    }

    public void startMyActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onMultiClick(v);
        }
    }

    public void onMultiClick(View v) {
    }
}
