/*
 * Builds and shows AppCompat alert dialogs with one or two buttons, passes button presses and the
 * back key to listener callbacks, then recolors the button and message text. Each public builder
 * creates the dialog and shows it. Only after show() does it call initBtnColor, which reaches the
 * dialog's internal controller by reflection to set the text colors. One shared instance is handed
 * out through getInstance.
 */
package ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import listener.DialogActionListener;
import listener.OneButtonListener;
import listener.LoginDialogListener;

import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.VLogUtils;

import java.lang.reflect.Field;

public class AlertDialogView {
    /**
     * Created eagerly when the class loads, so getInstance normally returns this same object.
     */
    private static AlertDialogView instance = new AlertDialogView();

    public static AlertDialogView getInstance() {
        if (instance == null) {
            instance = new AlertDialogView();
        }
        return instance;
    }

    /**
     * @param activity         上下文
     * @param title            dialog title
     * @param positiveBtnLable OK标签
     * @param content          dialog内容
     * @param setCanCancel     能否取消
     * @param actionListener   Dialog活动监听
     */
    public void customDialogNoCancel(Activity activity, String title, String
            content, String positiveBtnLable, boolean setCanCancel, final DialogActionListener actionListener) {

        // Any exception thrown while building or showing the dialog is logged by its message and
        // swallowed, so the caller gets no dialog and no callback.
        try {
            final AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(content)
                    .setCancelable(setCanCancel)
                    .setPositiveButton(positiveBtnLable, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The listener receives null on confirm, not the dialog.
                            actionListener.onConfirm(null);
                            dialog.dismiss();
                        }
                    })
                    .create();
            // On the back key this fires onCancel with the dialog and dismisses it. Events from a
            // held key, whose repeat count is above 0, are skipped. Returning false leaves the
            // event unconsumed, so the dialog's own back handling still runs.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                        actionListener.onCancel(dialog);
                        dialog.dismiss();
                    }
                    return false;
                }
            });
            // A finishing activity gets no dialog. Colors are applied after show() because the
            // controller's button and message views are only set up once the dialog is shown.
            if (!activity.isFinishing()) {
                dialog.show();
                initBtnColor(activity, false, dialog);
            }
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }


    /**
     * 双按钮样式
     *
     * @param context
     */
    public void customDialogDouble(Context context, String title, String content, String negativeBtnLable, String positiveBtnLable,
                                   boolean setCanCancel, final DialogActionListener actionListener) {
        // Unlike customDialogNoCancel, this has no try/catch and no finishing check, so failures
        // while building or showing propagate to the caller.
        final AlertDialog dialog = new AlertDialog.Builder(context).
                setTitle(title).setMessage(content)
                .setCancelable(setCanCancel).setNegativeButton(negativeBtnLable, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        actionListener.onCancel(null);
                        dialog.dismiss();
                    }
                }).setPositiveButton(positiveBtnLable, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        actionListener.onConfirm(null);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        // Passing true recolors the negative button as well.
        initBtnColor(context, true, dialog);
    }

    /**
     * 初始化按钮及信息的文字颜色
     *
     * @param context
     * @param dialog
     */
    private void initBtnColor(Context context, boolean isShowNegative, AlertDialog dialog) {
        // Reads the private mAlert field of the support AlertDialog, then its controller's
        // mButtonPositive, mButtonNegative and mMessageView fields. If a field is missing or null,
        // the exception is swallowed and every color after that point is skipped. The positive
        // button goes blue, the negative button grey when requested, and the message dark.
        try {
            Field field = AlertDialog.class.getDeclaredField("mAlert");
            field.setAccessible(true);
            Object mAlertController = field.get(dialog);
            //通过反射获取AlertController中确定按钮的Field
            Field field2 = mAlertController.getClass().getDeclaredField("mButtonPositive");
            field2.setAccessible(true);
            Button mButtonPositive = (Button) field2.get(mAlertController);
            mButtonPositive.setTextColor(ContextCompat.getColor(context, R.color.blue_3f86ff));
            if (isShowNegative) {
                // 取消按钮
                Field field3 = mAlertController.getClass().getDeclaredField("mButtonNegative");
                field3.setAccessible(true);
                Button mButtonNegative = (Button) field3.get(mAlertController);
                mButtonNegative.setTextColor(ContextCompat.getColor(context, R.color.text_light_grey));
            }
            //信息
            Field fieldMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            fieldMessage.setAccessible(true);
            TextView mTextMessage = (TextView) fieldMessage.get(mAlertController);
            mTextMessage.setTextColor(ContextCompat.getColor(context, R.color.text_bbs_black));
            Field mMessageView = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessageView.setAccessible(true);
            TextView mMessage = (TextView) mMessageView.get(mAlertController);
            mMessage.setTextColor(ContextCompat.getColor(context, R.color.text_bbs_black));
        } catch (Exception e) {

        }
    }

    /**
     * 单按钮样式
     *
     * @param context
     * @param title
     * @param content
     * @param positiveBtnLable
     * @param canCancel
     * @param actionListener
     */
    public void customDialogOne(Context context, String title, String content, String positiveBtnLable,
                                boolean canCancel, final OneButtonListener actionListener) {
        // Same flow as customDialogDouble but with a single button reporting to a
        // OneButtonListener. Whether back or an outside touch closes it depends only on canCancel.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setCancelable(canCancel).setPositiveButton(positiveBtnLable, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        actionListener.onConfirm(null);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();

        // Passing true makes initBtnColor also read and recolor the negative button field,
        // although no negative button was configured here.
        initBtnColor(context, true, dialog);
    }

    public void customLoginDialog(Context context, boolean canCancel, LoginDialogListener loginDialogListener) {
    }

}
