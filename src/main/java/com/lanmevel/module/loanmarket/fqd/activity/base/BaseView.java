package com.lanmevel.module.loanmarket.fqd.activity.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Nothing in this interface fixes the order of initViews, initData and addListeners, or when
 * onDataReady fires. Each implementer defines that. loadVersionInfo declares
 * PackageManager.NameNotFoundException, which callers must catch or rethrow.
 */
public interface BaseView {

    /**
     * 绑定布局文件
     *
     * @return
     */
    int getLayoutId();

    /**
     * 返回View
     * @return View对象
     */
    View getRootView();

    /**
     * 控件初始化
     */
    void initViews();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 添加监听
     */
    void addListeners();

    /**
     * 版本相关信息加载
     */
    void loadVersionInfo() throws PackageManager.NameNotFoundException;

    /**
     * 界面数据刷新
     */
    void onDataReady();

    /**
     * 跳转指定类
     * @param cls 指定类
     */
    public void startMyActivity(Class<?> cls) ;

    /**
     * 跳转指定类
     * @param cls 指定类
     * @param bundle 传递参数
     */
    public void startMyActivity(Class<?> cls, Bundle bundle) ;

    /**
     * 加载基本数据
     * @param file
     * @param cls
     * @param <T>
     * @return
     */
    public <T> T getJsonData(final String file, final Class<T> cls) ;

    /**
     * 显示toast消息
     * @param msg 消息内容
     */
    public void showToast(String msg) ;

    /**
     * 设置textview值内容
     * @param targetView 目标textview
     * @param text 文本内容
     */
    public void setTextValue(TextView targetView, String text) ;

    /**
     * 设置textview带有Hint值内容
     * @param targetView 目标textview
     */
    public void setTextValueWithHint(TextView targetView, String text, String hint);

    boolean isLoading();

    /**
     * 释放资源
     */
     void releaseResources();

    /**
     * 判断是否可见
     * @return
     */
    boolean isVisibleToUser();

    boolean isInitialized();
}
