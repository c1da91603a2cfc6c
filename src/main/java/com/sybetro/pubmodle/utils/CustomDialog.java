/*
 * Builds a styled dialog with up to two buttons from an inflated layout. The nested Builder
 * collects a title, a message, button texts with click listeners and an optional custom view.
 * create() then inflates the layout, fills or hides each part and sizes the window. Setters may be
 * called in any order and the last value of each wins, but create() reads the fields only once, so
 * everything must be set before it is called. The dialog class adds nothing to Dialog; its
 * constructors only pass their arguments to the superclass.
 */
package com.sybetro.pubmodle.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybetro.pubmodle.AppResources;

/**
 * @Descirption 自定义dialog
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * create() uses this constructor, passing the style from AppResources as the theme.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        /**
         * Used for resource text lookups and for the inflater and window services in create(), so
         * it must be able to host a window.
         */
        private Context context;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        private String title, message, positiveText, negativeText;
        private View customView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         *
         * @param message
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         *
         * @param message
         */
        public Builder setMessage(int message) {
            // getText returns a CharSequence that is cast to String, so the resource must be plain
            // text without styling spans.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         *
         * @param title
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         */

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog. If a message is set, the contentView is not
         * added to the Dialog...
         *
         * @param v
         */
        public Builder setCustomView(View v) {
            // Used only when no message is set, because create() checks the message first.
            this.customView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }


        /**
         * Steps in order: inflate, set the title, configure the positive and then the negative
         * button, fill the content area, set the layout as content, then set the window width.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, AppResources.StyleRes.Dialog);
            View layout = inflater.inflate(AppResources.Layout2.ssd_custom_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(AppResources.Id.title)).setText(title);
            // A button is shown only when its text was set. If text is set without a listener, the
            // button is visible but does nothing on click.
            if (positiveText != null) {
                ((TextView) layout.findViewById(AppResources.Id.positiveButton)).setText(positiveText);
                if (positiveListener != null) {
                    layout.findViewById(AppResources.Id.positiveButton)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The listener receives the dialog and BUTTON_POSITIVE.
                                    // Nothing here dismisses the dialog, so a listener that should
                                    // close it must call dismiss itself.
                                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(AppResources.Id.positiveButton).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((TextView) layout.findViewById(AppResources.Id.negativeButton)).setText(negativeText);
                if (negativeListener != null) {
                    layout.findViewById(AppResources.Id.negativeButton)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // With no negative text, view_1 is hidden along with the negative button.
                layout.findViewById(AppResources.Id.negativeButton).setVisibility(View.GONE);
                layout.findViewById(AppResources.Id.view_1).setVisibility(View.GONE);
            }
            // The message takes precedence: when both a message and a custom view are set, only
            // the message is shown. When neither is set, the content area stays as the layout
            // defines it.
            if (message != null) {
                ((TextView) layout.findViewById(AppResources.Id.message)).setText(message);
            } else if (customView != null) {
                ((LinearLayout) layout.findViewById(AppResources.Id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(AppResources.Id.content)).addView(customView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The window gets 77% of the display width in pixels, truncated: on a 1080-pixel
            // display, 1080 * 0.77 = 831.6, giving 831. Height is left as the window attributes
            // already have it.
            lp.width = (int) (display.getWidth() * 0.77);
            dialog.getWindow().setAttributes(lp);

            return dialog;
        }

    }
}
