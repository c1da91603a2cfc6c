package utils;

import android.widget.PopupWindow;

/**
 * Shared set-up of the app's full-screen popups.
 */
public class PopupHelper {

    /**
     * With fullScreen the popup is not clipped to the screen's decor, so it also covers the status
     * bar; the soft keyboard pushes its content up instead of covering it.
     */
    public static void setupPopup(PopupWindow popupWindow, boolean fullScreen) {
        popupWindow.setClippingEnabled(!fullScreen);
        popupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
