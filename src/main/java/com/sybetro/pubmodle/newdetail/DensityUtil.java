/*
 * Builds view animations (slide-and-fade, translate, translate-plus-scale and alpha fades), starts
 * them on views, and converts dp to px. One lazily created instance is handed out by getInstance,
 * which also overwrites a static Context that the builders use for dp conversion, so getInstance
 * must run before them. Four of the builders measure two views' on-screen positions and animate by
 * the offset between them. Every builder runs for 200 ms with fill-after so the end state stays.
 * startWithCallback reports the end of a set to the registered AnimationCallback, split into
 * forward and back.
 */
package com.sybetro.pubmodle.newdetail;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public class DensityUtil {

    /**
     * Static and overwritten by every getInstance call, so every dp conversion inside the builders
     * uses the context from the latest caller; getInstance must have run before any builder
     * converts dp.
     */
    private static Context context;
    /**
     * Held by the single shared instance, so one callback serves every caller;
     * setAnimationCallback replaces it, and passing null turns the end notifications off.
     */
    private AnimationCallback callback;

    // 动画结束回调接口
    public interface AnimationCallback {
        void forwardAnimationEnd();
        void backAnimationEnd();
    }
    private DensityUtil() {
    }

    /**
     * INSTANCE is created when getInstance first touches InstanceHolder, and JVM class
     * initialisation makes that happen once.
     */
    private static class InstanceHolder {
        private static final DensityUtil INSTANCE = new DensityUtil();
    }

    public static DensityUtil getInstance(Context context) {
        DensityUtil.context = context;
        return InstanceHolder.INSTANCE;
    }

    // 开始动画，并在动画结束时回调
    public void startWithCallback(View view, AnimationSet animation, boolean isBack) {
        view.startAnimation(animation);

        // The listener is set after startAnimation and replaces any listener already on the set.
        // callback is read only when the animation ends, so a callback registered after this call
        // still gets notified, and the captured isBack picks backAnimationEnd or
        // forwardAnimationEnd.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) {
                    if (isBack) {
                        callback.backAnimationEnd();
                    } else {
                        callback.forwardAnimationEnd();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    public void setAnimationCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    /* *
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static float dpToPx(Context context,float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 is added but the result is not truncated, so it stays fractional: 140 dp at
        // density 2.0 gives 280.5 px, and 4 dp gives 8.5.
        return (dpValue * scale + 0.5F);
    }

    //设置滑动淡入淡出动画
    public AnimationSet createImageSlideFade(ImageView imageView, boolean isBackward) {
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);

        // 计算位移（根据实际布局调整）
        float fromY = 0f;
        float toY = 0f;

        AnimationSet set = new AnimationSet(false);

        // Backward slides from 0 down to 140 dp while fading from 1 to 0; forward starts 140 dp
        // lower and rises to 0 while fading from 0 to 1. Both offsets are relative to the view's
        // own laid-out position.
        if (isBackward) {//返回滑动
            toY = dpToPx(context, 140f); // 向下移动140dp

        } else {
            fromY = dpToPx(context, 140f); // 从下方140dp处移回

        }
        // 滑动动画
        TranslateAnimation slide = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, fromY,
                Animation.ABSOLUTE, toY
        );
        set.addAnimation(slide);

        // 淡入淡出动画
        float fromAlpha = isBackward ? 1f : 0f;
        float toAlpha = isBackward ? 0f : 1f;
        AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
        set.addAnimation(alpha);

        // Duration set on the AnimationSet is pushed to its children, so slide and fade both run
        // 200 ms; fill-after keeps the shifted or faded end state once it finishes.
        set.setDuration(200);
        set.setFillAfter(true);
        return set;
    }

    //设置文字动画
    public Animation createTextBounce(TextView from, TextView to, boolean isAppear) {
        int[] fromLocation = new int[2];
        int[] toLocation = new int[2];
        from.getLocationOnScreen(fromLocation);
        to.getLocationOnScreen(toLocation);

        // 计算位移量（根据实际布局调整）
        float dx = -(toLocation[0] - fromLocation[0] + dpToPx(context,4));
        float dy = -(toLocation[1] - fromLocation[1] + dpToPx(context,10));

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(true);

        // 组合动画
        float fromX = isAppear ? dx : 0;
        float toX = isAppear ? 0 : dx;
        float fromY = isAppear ? dy : 0;
        float toY = isAppear ? 0 : dy;

        // 位移动画
        TranslateAnimation translateX = new TranslateAnimation(
                Animation.ABSOLUTE, fromX,
                Animation.ABSOLUTE, toX,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0
        );
        translateX.setInterpolator(new LinearInterpolator());

        TranslateAnimation translateY = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, fromY,
                Animation.ABSOLUTE, toY
        );
        translateY.setInterpolator(new LinearInterpolator());


        // 缩放动画（随位移轻微缩放）
        float fromScale = isAppear ? 0.8f : 1f;
        float toScale = isAppear ? 1f : 0.8f;


        set.addAnimation(translateX);
        set.addAnimation(translateY);
        // ScaleAnimation without a pivot scales about the view's top-left corner, growing from 0.8
        // or shrinking to it while the two linear translations add together.
        set.addAnimation(new ScaleAnimation(fromScale,toScale,fromScale,toScale));
        set.setDuration(ANIM_DURATION);

        return set;
    }

    //设置文字平移动画
    public  AnimationSet createTextTranslation(TextView from, TextView to, boolean isAppear){
        int[] fromLocation = new int[2];
        int[] toLocation = new int[2];
        from.getLocationOnScreen(fromLocation);
        to.getLocationOnScreen(toLocation);
        AnimationSet set = new AnimationSet(false);
        // Arguments are fromX, toX, fromY, toY in pixels, and the offset is from's screen position
        // minus to's. With from at x 50 and to at x 200 the offset is -150, so an appearing view
        // starts 150 px left of its place and ends on it.
        TranslateAnimation translate = new TranslateAnimation((isAppear ? fromLocation[0] - toLocation[0] : 0), (isAppear ? 0 : fromLocation[0] - toLocation[0]), (isAppear ? fromLocation[1] - toLocation[1] : 0), (isAppear ? 0 : fromLocation[1] - toLocation[1]));
        set.addAnimation(translate);

        set.setDuration(ANIM_DURATION);
        set.setFillAfter(true);
        return set;
    }

    //设置滑动动画（不带缩放）
    public  AnimationSet createTextSlide(TextView from, TextView to, boolean isBackward) {
        int[] fromLocation = new int[2];
        int[] toLocation = new int[2];
        from.getLocationOnScreen(fromLocation);
        to.getLocationOnScreen(toLocation);

        AnimationSet set = new AnimationSet(false);

        // 水平方向位移
        float fromX = isBackward ? fromLocation[0] - toLocation[0] : 0;
        float toX = isBackward ? 0 : fromLocation[0] - toLocation[0];

        // 垂直方向位移
        float fromY = isBackward ? fromLocation[1] - toLocation[1] : 0;
        float toY = isBackward ? 0 : fromLocation[1] - toLocation[1];

        TranslateAnimation translateX = new TranslateAnimation(
                Animation.ABSOLUTE, fromX,
                Animation.ABSOLUTE, toX,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0
        );
        translateX.setInterpolator(new LinearInterpolator());

        TranslateAnimation translateY = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, fromY,
                Animation.ABSOLUTE, toY
        );
        translateY.setInterpolator(new LinearInterpolator());


        set.addAnimation(translateX);
        set.addAnimation(translateY);

        set.setDuration(ANIM_DURATION);
        set.setFillAfter(true);

        return set;
    }

    //设置淡入动画
   public Animation createFadeIn() {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
       // Fade-in accelerates and fade-out decelerates, so both move slowly while the view is near
       // full transparency.
       animation.setInterpolator(new AccelerateInterpolator());
       animation.setDuration(ANIM_DURATION);
       animation.setFillAfter(true);
       return animation;
   }

   //设置淡出动画
   public Animation createFadeOut() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
       animation.setInterpolator(new DecelerateInterpolator());
       animation.setDuration(ANIM_DURATION);
       animation.setFillAfter(true);
       return animation;
   }

   //开始动画方法
   public void startAnimation(View view,Animation animation,boolean isVisible){
        // clearAnimation first cancels whatever the view is running so the new animation starts
        // from its first frame; startAnimationSet below skips this step.
        view.clearAnimation();
        view.startAnimation(animation);
   }
   public void playAnimation(View view, Animation animation,boolean isVisible){
        view.clearAnimation();
        view.startAnimation(animation);
   }
    public void replayAnimation(View view, Animation animation,boolean isVisible){
        view.clearAnimation();
        view.startAnimation(animation);
    }
    public void startAnimationSet(View view,AnimationSet animation,boolean isVisible){
        view.startAnimation(animation);
    }
   public void startAll(Animation animation,boolean isVisible,View... views){
        // Every view is given the same Animation object, not a copy.
        for (View view : views){
            view.startAnimation(animation);
        }
   }


    /**
     * 200 ms for the builders that use it; createImageSlideFade writes 200 directly, so changing
     * this constant does not change that one.
     */
    private static final int ANIM_DURATION = 200; // 统一动画时长

    //设置缩放和移动动画
    public AnimationSet createScaleMove(View from, View to, boolean isAppear) {
        int[] fromLocation = new int[2];
        int[] toLocation = new int[2];
        from.getLocationOnScreen(fromLocation);
        to.getLocationOnScreen(toLocation);
        AnimationSet set = new AnimationSet(false);

        // 位移动画
        float fromX = isAppear ? fromLocation[0] - toLocation[0]-(to.getWidth()-from.getWidth())/2 : 0;
        float toX = isAppear ? 0 : fromLocation[0] - toLocation[0]-(to.getWidth()-from.getWidth())/2;
        float fromY = isAppear ? fromLocation[1] - toLocation[1]-(to.getHeight()-from.getHeight())/2 : 0;
        float toY = isAppear ? 0 : fromLocation[1] - toLocation[1]-(to.getHeight()-from.getHeight())/2;

        TranslateAnimation translateX = new TranslateAnimation(
                Animation.ABSOLUTE, fromX,
                Animation.ABSOLUTE, toX,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0
        );
        translateX.setInterpolator(new LinearInterpolator()); // 平移用线性

        TranslateAnimation translateY = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, fromY,
                Animation.ABSOLUTE, toY
        );
        translateY.setInterpolator(new LinearInterpolator()); // 平移用线性

        set.addAnimation(translateX);
        set.addAnimation(translateY);
// 缩放动画
        float fromScale = isAppear ? 0.66f : 1f;
        float toScale = isAppear ? 1f : 0.66f;
        set.addAnimation(new ScaleAnimation(fromScale,toScale,fromScale,toScale));

        set.setDuration(ANIM_DURATION);
        set.setFillAfter(true);
        return set;
    }

}
