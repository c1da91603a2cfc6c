/*
 * Shows a full-screen ad popup whose image comes from imageUrl, and keeps its content hidden until
 * that image has loaded. The constructor inflates the layout, wires the close and image clicks and
 * configures the window. showDelayed posts message 0, and the handler then starts a Glide bitmap
 * load. Only the load callback shows the window, over the decor view of the activity held by the
 * application bean. Clicking the image passes url to the AdClickListener and closes the popup.
 */
package ui.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.MyApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.VLogUtils;

import utils.PopupHelper;

public class AdPopup extends PopupWindow {
    private View contentView;
    private Activity activity;
    private String imageUrl;

    private LinearLayout closeButton;
    private ImageView adImage;
    private RelativeLayout popLayout;



    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the popup; that thread must have a looper, normally the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 图片加载完成后再显示弹框
                    Glide.with(activity)
                            .asBitmap()
                            .load(imageUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (resource != null) {
                                        adImage.setImageBitmap(resource);
                                        // The close button and layout are made visible just before
                                        // showing, so no empty frame appears while the image is
                                        // still loading.
                                        closeButton.setVisibility(View.VISIBLE);
                                        popLayout.setVisibility(View.VISIBLE);
                                        // Anchors on the decor view of the application bean's
                                        // activity, which need not be the activity passed to the
                                        // constructor; Gravity.CENTER with offsets 0, 0 centres
                                        // the full-size window.
                                        AdPopup.this.showAtLocation(MyApplication.getInstance().getApplicationBean().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                        AdPopup.this.update();
                                    }
                                }
                            });
                    break;
            }
        }
    };

    public interface AdClickListener {
        void onAdClick(String url);
    }

    public AdPopup(final Activity activity, String imageUrl, final String url, final AdClickListener listener) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_ball_ads, null);
        closeButton = (LinearLayout) contentView.findViewById(R.id.iv_close);
        adImage = (ImageView) contentView.findViewById(R.id.iv_show_ad_img);
        popLayout = (RelativeLayout) contentView.findViewById(R.id.pop_layout);

        PopupHelper.setupPopup(this,true);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdPopup.this.dismiss();
            }
        });

        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told first and the window closes afterwards, so the popup is
                // still showing while the listener runs.
                listener.onAdClick(url);
                AdPopup.this.dismiss();
            }
        });

        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);

        // 设置弹出窗体的View
        this.setContentView(contentView);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可获得焦点
        this.setFocusable(true);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.showPopupAnimation);
    }

    public void showDelayed() {
        try {
            // Only schedules the work: after 50 ms the handler's looper runs the image load and
            // the show.
            handler.sendEmptyMessageDelayed(0, 50);
        } catch (Exception e) {
           VLogUtils.e(e.getMessage());
        }
    }
}
