/*
 * Builds a bottom-anchored list dialog or a wheel dialog around a view supplied by the caller. The
 * nested DialogBuilder collects button labels, click listeners and a custom view. One of its two
 * create methods then inflates a layout, hosts the custom view in the rl_root container and wires
 * up the buttons. Both methods return a CustomDialog stretched to the display width, which the
 * caller still has to show. The list variant detaches the custom view so it can be reused; the
 * wheel variant leaves it attached.
 */
package com.sybetro.pubmodle.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybetro.pubmodle.R;

public class PopupDialog extends Dialog {
    public PopupDialog(Context context) {
		super(context);
	}

	public PopupDialog(Context context, int theme) {
		super(context, theme);
	} 
	protected PopupDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Setters return the builder so calls can be chained, except setCustomView, which returns
	 * nothing. Set the custom view before calling a create method, because both methods add it to
	 * rl_root straight away.
	 */
	public static class DialogBuilder{
		private Context context;  
		private String positiveText,negativeText;
        private OnClickListener positiveListener,negativeListener;
        private View content;
	 
	    public DialogBuilder(Context context) {  
	        this.context = context;  
	    }
	    /**
	     * Hosted inside rl_root of the inflated layout. A view can have only one parent, so this
	     * instance cannot be placed in a second dialog while it is still attached to the first.
	     */
	    private View customView;  
		  
        public View getCustomView() {  
            return customView;  
        }  
	  
        public void setCustomView(View customView) {  
            this.customView = customView;  
        }  
        
        public DialogBuilder setContent(View content) {  
            this.content = content;  
            return this;  
        } 	  
        /**
         * Passing a null label, or never calling either overload, hides the positive button. A
         * non-null label with a null listener shows the button but attaches no click handler from
         * this builder.
         */
        public DialogBuilder setPositiveButton(int resId,  
                OnClickListener listener) {  
            this.positiveText = (String) context  
                    .getText(resId);  
            this.positiveListener = listener;  
            return this;
        }  
  
        public DialogBuilder setPositiveButton(String positiveText,  
                OnClickListener listener) {  
            this.positiveText = positiveText;  
            this.positiveListener = listener;  
            return this;
        }    
        public DialogBuilder setNegativeButton(int resId,  
                OnClickListener listener) {  
            this.negativeText = (String) context  
                    .getText(resId);  
            this.negativeListener = listener;
            return this;  
        }  
  
        public DialogBuilder setNegativeButton(String negativeText,  
                OnClickListener listener) {  
            this.negativeText = negativeText;  
            this.negativeListener = listener;  
            return this;  
        }
        /**
         * Adds customView to the list layout and returns a full-width dialog anchored to the
         * bottom. customView is detached from rl_root on cancel, after the positive listener runs,
         * and after the negative listener runs if the dialog is no longer showing.
         */
        public CustomDialog createListDialog(){
        	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
        	View layout = inflater.inflate(R.layout.ssd_listview_custom_dialog, null);
			Window window = dialog.getWindow();
			// Anchors the dialog to the bottom edge. createWheelDialog skips this step and keeps
			// the window's default gravity.
			window.setGravity(Gravity.BOTTOM);
			dialog.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        	final RelativeLayout rootLayout = (RelativeLayout)layout.findViewById(R.id.rl_root);
        	rootLayout.addView(customView);
        	// Cancelling, for example with the back key, empties rl_root so that customView loses
        	// its parent and can be handed to a later builder.
        	dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					 if (rootLayout.getChildCount()>0) {
						  rootLayout.removeAllViews();
					  }
					
				}
			});
			if(positiveText!=null){
				((TextView)layout.findViewById(R.id.positiveButton)).setText(positiveText);
				if (positiveListener!=null) {
					layout.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() { 
					    public void onClick(View v) { 					    	
							positiveListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
							// Runs after the listener whether or not the listener dismissed the
							// dialog. If the dialog stays open, it shows an empty rl_root.
							rootLayout.removeAllViews();
					    } 
					}); 
				}
			}else{
				// With no label the positive button is hidden, and a listener passed together with
				// a null label is never attached.
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			if(negativeText!=null){
				((TextView)layout.findViewById(R.id.negativeButton)).setText(negativeText);
				if (negativeListener!=null) {
					layout.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() { 
					    public void onClick(View v) { 
							negativeListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
							// Detaches customView only if the listener closed the dialog.
							if (!dialog.isShowing()) {
								rootLayout.removeAllViews();
							}
					    } 
					}); 
				}
				
			}else{
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
				// view_1 is hidden only together with the negative button. Hiding the positive
				// button leaves view_1 visible.
				layout.findViewById(R.id.view_1).setVisibility(View.GONE);
			}
	        dialog.setContentView(layout);
	        WindowManager m = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)); 
	        Display d = m.getDefaultDisplay(); 
	        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); 
	        // A factor of 1.0 makes the dialog exactly as wide as the default display, for example
	        // 1080 px for a 1080 px display. Changing the factor scales the width.
	        p.width = (int) (d.getWidth() * 1.0);
	        dialog.getWindow().setAttributes(p);
	        return dialog;
        }
        /**
         * Uses the same wiring as createListDialog, but with the wheel layout, wrap-content sizing
         * before the width override and no bottom gravity. It also does no cleanup: rl_root keeps
         * customView after the dialog closes, so customView must be detached before it is passed
         * to another builder.
         */
        public CustomDialog createWheelDialog(){
        	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
        	View layout = inflater.inflate(R.layout.ssd_wheel_custom_dialog, null);
			dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        	RelativeLayout rootLayout = (RelativeLayout)layout.findViewById(R.id.rl_root);
        	rootLayout.addView(customView);
			if(positiveText!=null){
				((TextView)layout.findViewById(R.id.positiveButton)).setText(positiveText);
				if (positiveListener!=null) {
					layout.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() { 
					    public void onClick(View v) { 					    	
							positiveListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
					    } 
					}); 
				}
			}else{
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			if(negativeText!=null){
				((TextView)layout.findViewById(R.id.negativeButton)).setText(negativeText);
				if (negativeListener!=null) {
					layout.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() { 
					    public void onClick(View v) { 
							negativeListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
					    } 
					}); 
				}
			}else{
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
				layout.findViewById(R.id.view_1).setVisibility(View.GONE);
			}
	        dialog.setContentView(layout);
	        WindowManager m = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)); 
	        Display d = m.getDefaultDisplay();  
	        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); 
	        p.width = (int) (d.getWidth() * 1.0);
	        dialog.getWindow().setAttributes(p);
	        return dialog;
        }
	}
}
