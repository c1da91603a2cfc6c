/*
 * Passes each text and listener straight to AlertDialog.Builder and returns the created dialog
 * without showing it.
 */
package ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/** A tip with a title, a message and two buttons; the caller shows it. */
public class TipDialogs {

    /**
     * A null listener still leaves its button on the dialog, and it only closes the dialog, as
     * AlertDialog buttons close it after their listener runs.
     */
    public static AlertDialog showTipDialog(Activity activity, String title, String message, String positiveText, String negativeText,
                                            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
