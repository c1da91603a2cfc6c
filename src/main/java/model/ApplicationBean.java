/*
 * Holds shared app objects in one place: a Baidu location client, an Activity, a text Typeface,
 * the bqsTokenKey string and a CustomLoadingView. Every accessor stores or returns the reference
 * as given, with no null checks or copying, so each field reads null until set.
 */
package model;

import android.app.Activity;
import android.graphics.Typeface;

import com.baidu.location.LocationClient;

import ui.view.CustomLoadingView;

public class ApplicationBean {
    /**
     * 百度定位
     */
    private LocationClient locationClient;
    /**
     * Whatever Activity is set stays referenced here until it is replaced or set to null.
     */
    private Activity activity;
    /**
     * 字体
     */
    private Typeface textType;
    private String bqsTokenKey;
    /**
     * The same view object is returned to every caller that reads it from this bean.
     */
    private CustomLoadingView customLoadingView;

    public LocationClient getLocationClient() {
        return locationClient;
    }

    public void setLocationClient(LocationClient locationClient) {
        this.locationClient = locationClient;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取字体
     */
    public Typeface getTextType() {
        return textType;
    }

    /**
     * 设置字体
     */
    public void setTextType(Typeface textType) {
        this.textType = textType;
    }

    public String getBqsTokenKey() {
        return bqsTokenKey;
    }

    public void setBqsTokenKey(String bqsTokenKey) {
        this.bqsTokenKey = bqsTokenKey;
    }

    /**
     * 获取等待动画
     */
    public CustomLoadingView getCustomLoadingView() {
        return customLoadingView;
    }

    /**
     * 设置等待动画
     */
    public void setCustomLoadingView(CustomLoadingView customLoadingView) {
        this.customLoadingView = customLoadingView;
    }
}
