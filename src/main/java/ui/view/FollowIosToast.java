/*
 * Static helpers show centred toasts with custom layouts. The layouts are inflated from the
 * application context, so no Activity is needed. One shared Toast field holds the last toast
 * shown. Each new call cancels that toast first, so only the latest message stays on screen, and
 * cancelToast dismisses it.
 */
package ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.MyApplication;

import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.StringUtils;

public class FollowIosToast {

    private static Toast mToast = null;
    /**
     * Type codes for myToastWithImg, which pick its icon and its default text.
     */
    public static final int ERROR=0;
    public static final int NET_ERROR=1;
    public static final int SERVER_ERROR=2;
    public static final int SUCCESS=3;

    public static final int INF=-1;

    /**
     * toast封装(居中显示)
     */
    @SuppressLint("WrongConstant")
    public static void myToast(String message) {
        // Duration 0 is Toast.LENGTH_SHORT.
        myToast(message, 0);
    }

    @SuppressLint("WrongConstant")
    public static void myToast(String message, int duration) {
        // Null or empty text shows nothing and leaves any current toast on screen.
        if (TextUtils.isEmpty(message)) return;
        Context context = MyApplication.getInstance().getApplicationContext();
        View toast = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        TextView textView = (TextView) toast.findViewById(R.id.textView);

        if (mToast != null) mToast.cancel();

        textView.setText(message);

        mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        // duration goes to Toast.setDuration as given; the platform expects LENGTH_SHORT (0) or
        // LENGTH_LONG (1).
        mToast.setDuration(duration);
        mToast.setView(toast);
        mToast.show();
    }



    public static void myToastWithImg(String message, final int type) {
        Context context = MyApplication.getInstance().getApplicationContext();
        View toast = LayoutInflater.from(context).inflate(R.layout.custom_toast_with_img, null);
        TextView textView = (TextView) toast.findViewById(R.id.tv_toast);
        ImageView imageView = (ImageView) toast.findViewById(R.id.img_toast);

        if (mToast != null) mToast.cancel();

        Drawable drawable=null;
        // Unknown types fall back to the network icon; NET_ERROR and SERVER_ERROR share that icon.
        switch (type){
            case ERROR:
                drawable= ContextCompat.getDrawable(context, R.mipmap.ic_toast_fail);
                break;
            case NET_ERROR:
                drawable= ContextCompat.getDrawable(context, R.mipmap.ic_toast_net);

                break;
            case SERVER_ERROR:
                drawable= ContextCompat.getDrawable(context, R.mipmap.ic_toast_net);
                break;

            case SUCCESS:
                drawable= ContextCompat.getDrawable(context, R.mipmap.ic_toast_success);

                break;
            case INF:
                drawable= ContextCompat.getDrawable(context, R.mipmap.ic_toast_alarm);
                break;
             default:
                 drawable= ContextCompat.getDrawable(context, R.mipmap.ic_toast_net);
                 break;
        }

        // Empty text is replaced by a default for the type; INF has no case of its own, so it gets
        // the server-error text.
        if (StringUtils.isEmpty(message)){
            switch (type){
                case ERROR:
                    message="服务器开了会小差,请稍后重试";
                    break;
                case NET_ERROR:
                    message="网络不稳定,请稍后重试";
                    break;
                case SERVER_ERROR:
                    message="服务器开了会小差,请稍后重试";
                    break;
                case SUCCESS:
                    message="请求成功";
                    break;
                default:
                    message="服务器开了会小差,请稍后重试";
            }
        }

        imageView.setImageDrawable(drawable);

        textView.setText(message);

        mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        // Always the short duration.
        mToast.setDuration(0);
        mToast.setView(toast);
        mToast.show();
    }



    public static void cancelToast(){
        if (mToast != null) mToast.cancel();
    }





}
