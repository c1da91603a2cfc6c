/*
 * Reads the default display and its metrics once, then reports the screen size and converts
 * between pixels, dp and sp.
 */
package com.sybetro.pubmodle.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

public class ScreenUtils2 {
    private static ScreenUtils2 instance;
    private Context context;
    private DisplayMetrics metrics = new DisplayMetrics();
    private Display display;
    /**
     * The context must be an Activity because of the cast. Only the application context is stored,
     * but the Display obtained through the Activity is kept.
     */
    public ScreenUtils2(Context context){
        Display dis = ((Activity) context).getWindowManager().getDefaultDisplay();
        dis.getMetrics(metrics);
        this.display = dis;
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used. Later calls return the same instance even when given
     * another Activity, and the density is never re-read.
     */
    public static ScreenUtils2 getInstance(Context context){
        if (instance == null){
            instance = new ScreenUtils2(context);
        }
        return instance;
    }
    /**
     * 获得屏幕宽度
     */
    public int getScreenWidth(){
        return display.getWidth();
    }
    public int getScreenWidthDp(){
        return (int) (display.getWidth() / metrics.density);
    }

    /**
     * 获得屏幕高度
     */
    public int getScreenHeight(){
        return display.getHeight();
    }

    public int getScreenHeightDp(){
        return (int) (display.getHeight() / metrics.density);
    }

    /**
     * px转dp
     */
    public int pxToDp(int px){
        // Truncates the result: with a density of 2.0, 15 px gives 7 dp.
        return (int) (px / metrics.density);
    }

    /**
     * dp转px
     */
    public int dpToPx(int dp){
        return (int) (dp * metrics.density);
    }
    /**
     * 把SP转成一个 选择的 像素值
     */
    public int spToPx(int sp){
        // Unlike the other conversions, this one rounds and reads scaledDensity at call time: with
        // a scaledDensity of 1.5, 15 sp gives 22.5 + 0.5, which becomes 23 px.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
