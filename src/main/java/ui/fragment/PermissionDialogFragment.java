/*
 * Builds a permission-confirmation dialog with a transparent window, so only the inflated layout
 * is visible. The caller sets the permission type and a confirm listener before the dialog is
 * created. Type 2 reveals a tip and a help link and relabels the confirm button. The confirm
 * button hands control to the listener, and the help link opens an explanation page in the web
 * activity.
 */
package ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.common.ThrottledClickListener;

import com.xn.rhinoceroscredit.R;

import ui.activity.JSBridgeWebActivity;

public class PermissionDialogFragment extends AppCompatDialogFragment
{
    /**
     * When set, confirming calls only this listener and does not dismiss the dialog, so the
     * listener has to close it.
     */
    private PermissionConfirmListener confirmListener;
    private Button okButton;
    private TextView tipView;
    public static final long DOUBLE_CLICK_INTERVAL = 1000;
    private TextView helpView;
    private long lastTapTime = 0;
    private long prevTapTime = 0;
    /**
     * Read only in onCreateDialog, so it must be set before the dialog is created; the default -1
     * leaves the tip and help link as the layout inflates them.
     */
    private int permissionType = -1;

    public void setPermissionType(int permissionType)
    {
        this.permissionType = permissionType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        // Clears the window's default background so only what the inflated layout draws is
        // visible.
        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialog = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_permission, null);
        okButton = dialog.findViewById(R.id.btn_per_ok);
        tipView = dialog.findViewById(R.id.text_per_tip);
        helpView = dialog.findViewById(R.id.text_open_help);

        okButton.setOnClickListener(new ThrottledClickListener()
        {
            @Override
            protected void onSingleClick(View v)
            {
                // A dialog the system re-created has no listener, so it only closes itself.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                } else {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            protected void onRapidClick(View view)
            {

            }
        });


        helpView.setOnClickListener(new ThrottledClickListener()
        {
            @Override
            protected void onSingleClick(View v)
            {
                Intent intent = new Intent(getActivity(), JSBridgeWebActivity.class);
                intent.setClass(getActivity(), JSBridgeWebActivity.class);
                intent.putExtra("url", "https://h5.app.example/creditCourseActivity/xygjStaticPages/rootExplanation?scene=xygj");
                startActivity(intent);
            }

            @Override
            protected void onRapidClick(View view)
            {

            }
        });
        // Type 2 shows the tip and help link and relabels the button to go to settings; any other
        // value leaves the layout as inflated.
        if (2 == (permissionType)) {
            tipView.setVisibility(View.VISIBLE);
            okButton.setText("去设置");
            helpView.setVisibility(View.VISIBLE);
        }
        AlertDialog alertDialog = builder.setView(dialog).create();

        // Touches outside the dialog do not close it.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }


    public void setConfirmListener(PermissionConfirmListener listener)
    {
        this.confirmListener = listener;
    }

    public interface PermissionConfirmListener
    {
        void onConfirm();
    }
}
