/*
 * Builds a privacy dialog from a custom layout. The policy title inside the message is a clickable
 * span that opens a web page in JSBridgeWebActivity. onCreateDialog inflates and wires the views,
 * setupAgreementText builds the spanned message, and onClick routes the two buttons to the
 * listener from setListener. The link and the agree button share lastClickTime, so a click on
 * either blocks both for CLICK_INTERVAL_MS.
 */
package ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;

import ui.activity.JSBridgeWebActivity;

/**
 * Privacy agreement dialog that reports the user's choice through AgreementListener. A dialog
 * without a listener (one the system re-created) only closes itself when a button is clicked.
 */
public class AgreementDialog extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * A click counts only when strictly more than this many milliseconds have passed since the
     * last accepted click.
     */
    public static final long CLICK_INTERVAL_MS = 1000;

    private TextView messageView;
    private Button agreeButton;
    private Button disagreeButton;

    private AgreementListener listener;
    /**
     * Starts at 0, so the first click always passes the interval check.
     */
    private long lastClickTime = 0;


    /**
     * Makes the window background transparent so only the layout's own background shows; the view
     * comes from the super call, since the content is set in onCreateDialog.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the view is handed to the AlertDialog builder
        // through setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_agreement_private, null);
        messageView = (TextView) view.findViewById(R.id.text_agree_msg);
        agreeButton = (Button) view.findViewById(R.id.btn_agree);
        disagreeButton = (Button) view.findViewById(R.id.btn_agree_no);

        // A transparent highlight hides the tint LinkMovementMethod draws while the span is
        // pressed.
        messageView.setHighlightColor(Color.TRANSPARENT);
        // Must run after messageView is found, because setupAgreementText writes into it.
        setupAgreementText();
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
        final AlertDialog dialog = builder.setView(view).create();
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    private void setupAgreementText() {
        final int color = ContextCompat.getColor(getContext(), R.color.cl_256cff);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the fixed colour with no underline or shadow.
                ds.setColor(color);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(@NonNull View widget) {
                long curClickTime = System.currentTimeMillis();
                // Example: with lastClickTime at 0 the first tap passes; a second tap 800 ms later
                // fails 800 > 1000 and is dropped.
                if ((curClickTime - lastClickTime) > CLICK_INTERVAL_MS) {
                    lastClickTime = curClickTime;
                    //android 跳h5的activity
                    Intent intent = new Intent(getActivity(), JSBridgeWebActivity.class);
                    intent.setClass(getActivity(), JSBridgeWebActivity.class);
                    intent.putExtra("url",
                            "https://h5.example/app/agree" + "?isShowHeader=" + false + "&isApp=" + "A");
                    startActivity(intent);
                }
            }
        };
        String content = "感谢您使用示例应用，我们依据最新法律要求，更新了隐私权政策并向您推送本提示。\n\n" +
                "我们一直采取行业领先的安全防护措施来保护您的信息安全。我们会根据您使用服务的功能需要收集使用信息。我们不会向任何第三方提供您的信息，除非得到您的授权。\n\n" +
                "您可以阅读我们完整的" + "《示例应用法律申明及隐私权政策》" + "了解我们的承诺。";

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // The title is part of content, so the index is not -1. The span covers exactly the
        // title's characters, and EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of
        // the link.
        int startIndex = content.indexOf("《示例应用法律申明及隐私权政策》", 0);
        builder.setSpan(clickableSpan, startIndex, startIndex + "《示例应用法律申明及隐私权政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A TextView passes taps to a ClickableSpan only with this movement method set.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(builder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agree:
                // Only the agree button is throttled; disagree responds to every tap.
                long curClickTime = System.currentTimeMillis();
                if ((curClickTime - lastClickTime) > CLICK_INTERVAL_MS) {
                    lastClickTime = curClickTime;
                    if (listener != null) {
                        listener.onAgree();
                    } else {
                        // Without a listener the dialog closes itself, and
                        // dismissAllowingStateLoss lets that happen even after state was saved.
                        // With a listener, closing is left to the listener.
                        dismissAllowingStateLoss();
                    }
                }
                break;
            case R.id.btn_agree_no:
                if (listener != null) {
                    listener.onDisagree();
                } else {
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * Should be set before the user can click; while it is null both buttons only dismiss.
     */
    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two buttons. When one is present the dialog does not dismiss itself.
     */
    public interface AgreementListener {
        void onDisagree();

        void onAgree();
    }
}
