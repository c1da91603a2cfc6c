/*
 * Base activity that fixes the startup order for its subclasses. onCreate creates an ImmersionBar
 * and optionally styles the status bar with it, picks the content view, then calls initViews,
 * initData and addListeners in that order. Subclasses fill in those hooks and may override
 * getLayoutView, isOpenImmersionBase or initImmersionBar to change the setup. The bar object made
 * in onCreate is shared with initImmersionBar and released in onDestroy, and finish hides the soft
 * keyboard before closing.
 */
package com.lanmevel.module.loanmarket.fqd.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gyf.barlibrary.ImmersionBar;
import com.lanmevel.module.loanmarket.core.R;

public abstract class BaseFragmentActivity extends AppCompatActivity {
    protected Activity mActivity;//方便直接用
    public ImmersionBar mImmersionBar;//使用状态栏管理


    /**
     * 绑定布局文件
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 控件初始化
     */
    public abstract void initViews();

    /**
     * 初始化操作
     */
    public abstract void initData();

    /**
     * 添加监听
     */
    public abstract void addListeners();

    /**
     * 返回View
     */
    public View getLayoutView() {
        // Null makes onCreate fall back to getLayoutId; override to supply a view built in code.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //使用状态栏管理
        mImmersionBar = ImmersionBar.with(this);
        // Overriding isOpenImmersionBase to return false skips the styling, but the bar object is
        // still created and later destroyed.
        if (isOpenImmersionBase()) {
            initImmersionBar();
        }

        this.mActivity = this;
        // getLayoutView is called twice here, so an override that builds a new view on each call
        // gets the second one set; when it returns null and getLayoutId is 0, no content view is
        // set before initViews runs.
        if (getLayoutView() != null)
            setContentView(getLayoutView());
        else if (getLayoutId() != 0)
            setContentView(getLayoutId());
        //初始化控件
        initViews();
        //初始化操作
        initData();
        //添加监听
        addListeners();
    }

    public boolean isOpenImmersionBase() {
        return true;
    }

    /**
     * 初始化StatusBar
     */
    public void initImmersionBar() {
        //更改状态栏 ，实现跟根据状态栏颜色，改变文字的深浅色调 才有效，否则 true 无效，false 透明 同样无效
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            // With dark-font support the bar is white with dark text; otherwise the text stays
            // light and the bar gets 0.3 alpha.
            mImmersionBar.statusBarColor(R.color.white)//修改后状态栏颜色为白色
                    .fitsSystemWindows(true)//解决状态栏和布局重叠问题，任选其一，默认为false，当为true时一定要指定statusBarColor()，不能透明显示状态栏。
                    .statusBarDarkFont(true)//字体修改为暗色，即黑色。
                    .init();
        } else {
            //同样的 此方案在二者均不支持的机器上面，true 透明无效，如果指定statusBarColor()则为 灰色 或者其他色 (Google 规定)
            mImmersionBar.statusBarColor(R.color.white)//修改后状态栏颜色为白色
                    .fitsSystemWindows(true)//解决状态栏和布局重叠问题，任选其一，默认为false，当为true时一定要指定statusBarColor()，不能透明显示状态栏。
                    .statusBarDarkFont(false)//字体还是白色
                    .statusBarAlpha(0.3f)
                    .init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();  //销毁状态栏管理
        }
    }

    public void startMyActivity(Class<?> cls) {
        Intent intent = new Intent(mActivity, cls);
        startActivity(intent);
    }


    public void startMyActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mActivity, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public <T> T getJsonData(final String file, final Class<T> cls) {
        return null;
    }

    @Override
    public void finish() {
        //强制隐藏键盘
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && im.isActive()) {
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        super.finish();
    }
}
