/*
 * Builds a dialog with a single numeric EditText and confirm and cancel buttons. It hands the
 * trimmed input, or the cancel, to a SmsCodeCallback together with the built dialog. The base
 * callback dismisses the dialog on both answers.
 */
package ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

/** Asks for the SMS code the carrier sent; the caller shows it. */
public class SmsCodeDialogs {

    /** Both answers close the dialog; subclasses add what follows. */
    public static class SmsCodeCallback {
        /**
         * code arrives trimmed, and may be empty; no length or digit check is made before this
         * call.
         */
        public void onConfirm(AlertDialog dialog, String code) {
            dialog.dismiss();
        }

        public void onCancel(AlertDialog dialog) {
            dialog.dismiss();
        }
    }

    /**
     * When cancelable is false, back presses and taps outside the dialog do not close it, so only
     * the two buttons do.
     */
    public static AlertDialog showSmsCodeDialog(Activity activity, boolean cancelable, final SmsCodeCallback callback) {
        final EditText etCode = new EditText(activity);
        // A fixed id, so the field can be found by id inside the dialog's view tree.
        etCode.setId(com.xn.rhinoceroscredit.R.id.et_sms_code);
        // A number input type, so the keyboard opens in its numeric layout.
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCode.setHint("请输入短信验证码");
        // A one-element array lets the anonymous listeners reach the dialog, which does not exist
        // yet when they are created; it is filled before any click can happen.
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(activity)
                .setTitle("短信验证码")
                .setView(etCode)
                .setCancelable(cancelable)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Spaces alone arrive as an empty string because of the trim.
                        callback.onConfirm(dialog[0], etCode.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onCancel(dialog[0]);
                    }
                })
                .create();
        return dialog[0];
    }
}
