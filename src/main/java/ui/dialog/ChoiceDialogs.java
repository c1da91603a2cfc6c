/*
 * Builds a list dialog over a SingleChoiceAdapter filled with the given people. A tap marks that
 * row in the adapter, passes the matching list item to the listener, and closes the dialog.
 */
package ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.List;

import model.HistoryQueryUserInfoBean;
import ui.adapter.SingleChoiceAdapter;

/** Lets the user pick one of the earlier queried people; the caller shows it. */
public class ChoiceDialogs {

    public interface OnItemPickedListener {
        void onItemSelected(HistoryQueryUserInfoBean item);
    }

    public static AlertDialog showSingleChoiceDialog(Activity activity, final List<HistoryQueryUserInfoBean> items, final OnItemPickedListener listener) {
        // A new adapter for each dialog, so no selection carries over from an earlier dialog.
        final SingleChoiceAdapter<HistoryQueryUserInfoBean> adapter = new SingleChoiceAdapter<>();
        adapter.setItems(items);
        return new AlertDialog.Builder(activity)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marks the tapped row in the adapter before the dialog closes.
                        adapter.setSelectedPosition(which);
                        // which is the tapped row's index, and the adapter was filled from this
                        // same list, so items.get(which) is the row that was shown; listener must
                        // not be null.
                        listener.onItemSelected(items.get(which));
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
