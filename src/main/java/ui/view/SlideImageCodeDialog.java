/*
 * Shows a slide-to-fit image check in a dialog. Two Base64 images from a SlideCodeBean are decoded
 * and loaded with Glide into a background image and a small piece. Dragging the seek bar widens a
 * spacer view, which moves the piece sideways. On release, the spacer width as a fraction of the
 * background width goes to the registered listener, and the refresh button also calls that
 * listener. showError shows an error style on the bar and resets it one second later through
 * mHandler, while clear resets it at once.
 */
package ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.ScreenUtils;

import model.SlideCodeBean;

public class SlideImageCodeDialog extends Dialog {
    /**
     * May stay null; both callbacks check it before calling it.
     */
    SlideImageListener mSlideImageListener;
    FrameLayout closeFl;
    ImageView bigImage;
    ImageView smallImg;
    View emptyView;
    VerificationSeekBar mSeekBar;
    ImageView refreshImage;
    /**
     * Read inside the posted runnable, so if a second setImageCode call comes before the first
     * runnable runs, both runnables load the newer bean.
     */
    SlideCodeBean mImageCode;
    // Restores the normal seek bar look after an error was shown
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mSeekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_forgotpassword_seekbar));
            mSeekBar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.bg_seekbar_thumb));
            // Putting the thumb back at zero lets the user try again from the left edge.
            mSeekBar.setProgress(0);
            mSeekBar.setThumbOffset(-1);
            mSeekBar.setPadding(1, 1, 1, 1);
            // The cast assumes the seek bar's parent is a ConstraintLayout. The 25 dp side margins
            // match those set in showError and clear.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mSeekBar.getLayoutParams();
            lp.leftMargin = ScreenUtils.getInstance(getContext()).dip2px(25);
            lp.rightMargin = ScreenUtils.getInstance(getContext()).dip2px(25);
            mSeekBar.setLayoutParams(lp);
        }
    };

    public void setSlideImageListener(SlideImageListener slideImageListener) {
        mSlideImageListener = slideImageListener;

    }

    public SlideImageCodeDialog(@NonNull Context context, SlideCodeBean slideCodeBean) {
        super(context, R.style.NoBackGroundDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The views must be looked up after setContentView, and initView and setImageCode depend
        // on them.
        setContentView(R.layout.dialog_slideimagecode);
        mSeekBar = (VerificationSeekBar) findViewById(R.id.sb_progress);
        closeFl = (FrameLayout) findViewById(R.id.fl_close);
        bigImage = (ImageView) findViewById(R.id.image_big);
        smallImg = (ImageView) findViewById(R.id.image_small);
        emptyView = findViewById(R.id.img_empty);
        refreshImage = (ImageView) findViewById(R.id.img_refresh);
        initView();
        setCanceledOnTouchOutside(false);
        setImageCode(slideCodeBean);
        closeFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
                // Assumes a progress range of 0 to 100. For example, a 300 px background, a 60 px
                // piece and progress 50 give (300 - 60) * 0.5 = 120 px, so the piece never moves
                // past the right edge.
                lp.width = (int) ((bigImage.getWidth() - smallImg.getWidth()) * (progress / 100.00));
                emptyView.setLayoutParams(lp);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                if (mSlideImageListener != null) {
                    // Uses the spacer's laid-out width. With the numbers above, this gives 120 /
                    // 300 = 0.4.
                    mSlideImageListener.touchUp(emptyView.getWidth() * 1.00 / bigImage.getWidth());
                }
            }
        });

        refreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlideImageListener != null) {
                    mSlideImageListener.upDateImage();
                }

            }
        });
        // Starts the bar in its normal look at progress zero.
        clear();
    }

    public void setImageCode(SlideCodeBean imageCode) {
        this.mImageCode = imageCode;
        // A Handler made without a looper uses the calling thread's looper, so decoding and
        // loading run in a later message on that thread.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                byte[] arr = Base64.decode(mImageCode.getOriginal(), Base64.DEFAULT);
                byte[] arr1 = Base64.decode(mImageCode.getSlide(), Base64.DEFAULT);
                Glide.with(getContext())
                        .load(arr)
                        .apply(RequestOptions.signatureOf(new ObjectKey(arr)))
                        .into(bigImage);

                Glide.with(getContext())
                        .load(arr1)
                        .apply(RequestOptions.signatureOf(new ObjectKey(arr1)))
                        .into(smallImg);
            }
        });


    }

    private void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Makes the dialog 90% of the screen width. For example, 1080 px gives 972 px.
        params.width = (int) (ScreenUtils.getInstance(getContext()).getWidth() * 0.9);
        window.setAttributes(params);
    }

    public void showError() {
        mSeekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_forgotpassword_seekbar_error));
        mSeekBar.setThumb(ContextCompat.getDrawable(getContext(), R.mipmap.slidecode_e));
        // Queues the reset in mHandler for one second later. The lines after this one still run
        // immediately.
        mHandler.sendEmptyMessageDelayed(0,1000);
        mSeekBar.setThumbOffset(-1);
      mSeekBar.setPadding(1, 1, 1, 1);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mSeekBar.getLayoutParams();
        lp.leftMargin = ScreenUtils.getInstance(getContext()).dip2px(25);
        lp.rightMargin = ScreenUtils.getInstance(getContext()).dip2px(25);
        mSeekBar.setLayoutParams(lp);
    }

    public void clear() {
        mSeekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_forgotpassword_seekbar));
        mSeekBar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.bg_seekbar_thumb));
        mSeekBar.setProgress(0);
        mSeekBar.setThumbOffset(-1);
       mSeekBar.setPadding(1, 1, 1, 1);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mSeekBar.getLayoutParams();
        lp.leftMargin = ScreenUtils.getInstance(getContext()).dip2px(25);
        lp.rightMargin = ScreenUtils.getInstance(getContext()).dip2px(25);
        mSeekBar.setLayoutParams(lp);
    }

    public interface SlideImageListener {
        /**
         * The piece offset as a fraction of the background width, from 0 up to below 1.
         */
        void touchUp(double offset);

        /**
         * Called when the refresh image is tapped. The dialog changes nothing on its own at that
         * point.
         */
        void upDateImage();
    }
}
