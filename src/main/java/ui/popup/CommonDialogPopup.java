/*
 * Shows a full-screen confirm dialog with a message and one or two buttons, and reports the choice
 * through DialogActionListener. The constructor inflates the layout, fills the texts, drops the
 * cancel button when no cancel text is given and configures the window. showDelayed posts message
 * 0, and the handler shows the window 50 ms later, centred on the decor view of the activity held
 * by the application bean. Neither button closes the popup itself, so the listener decides when it
 * closes; releasing a touch above or below pop_layout dismisses it.
 */
package ui.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.MyApplication;

import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;

import utils.PopupHelper;

/**
 * Description: 公共提示框
 */

public class CommonDialogPopup extends PopupWindow {

    private View contentView;
    private Activity activity;
    private TextView contentText;
    private TextView cancelText;
    private TextView submitText;
    private View dividerLine;

    /**
     * Tied to the looper of the thread that constructs the popup, because it uses the no-argument
     * Handler constructor.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    CommonDialogPopup.this.showAtLocation(MyApplication.getInstance().getApplicationBean().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    CommonDialogPopup.this.update();
                    break;
            }
        }
    };

    public interface DialogActionListener {
        void onConfirm(CommonDialogPopup popup);

        void onCancel(CommonDialogPopup popup);
    }

    public CommonDialogPopup(final Activity activity,
                             String submitText, String cancelText, String contentText, final DialogActionListener listener) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_common_dialog, null);
        PopupHelper.setupPopup(this,true);
        this.contentText = contentView.findViewById(R.id.content);
        this.cancelText = contentView.findViewById(R.id.cancel);
        this.submitText = contentView.findViewById(R.id.submit);
        this.dividerLine = contentView.findViewById(R.id.view_line);
        this.contentText.setText(contentText);
        // An empty submitText keeps the label defined in the layout.
        if (!StringUtils.isEmpty(submitText)) {
            this.submitText.setText(submitText);
        }
        if (!StringUtils.isEmpty(cancelText)) {
            this.cancelText.setText(cancelText);
        } else {
            this.cancelText.setVisibility(View.GONE);
            this.dividerLine.setVisibility(View.GONE);
            this.submitText.setBackgroundResource(R.drawable.btn_ffffff_or_f5f6f5_bottom_left_right_4);
        }
        this.submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is passed in so the listener can dismiss it; nothing in this class
                // closes it on a button click.
                listener.onConfirm(CommonDialogPopup.this);
            }
        });
        this.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(CommonDialogPopup.this);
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

        this.setOutsideTouchable(true);
        // An empty, non-null background; on older platform versions PopupWindow relies on a
        // background to dismiss on outside touches and the back key.
        this.setBackgroundDrawable(new BitmapDrawable());

        // 点击弹框区域以外时关闭弹框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // pop_layout is looked up again on every touch. If it spans 400 to 800, a release
                // at y = 100 dismisses the popup and a release at y = 500 does not.
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                int height2 = contentView.findViewById(R.id.pop_layout).getBottom();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > height2) {
                        CommonDialogPopup.this.dismiss();
                    }
                }
                // Consumes every event reaching contentView so that the matching ACTION_UP arrives
                // here.
                return true;
            }
        });
    }

    public void showDelayed() {
        try {
            handler.sendEmptyMessageDelayed(0, 50);
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }
}
