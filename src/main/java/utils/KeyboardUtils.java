/*
 * Static helpers that show, hide and toggle the soft keyboard through the system
 * InputMethodManager, plus formatting of typed amounts. Each helper looks up the manager from the
 * context of the view it is given. The delayed variants run once on a Timer thread and cancel the
 * timer inside the task, so the thread ends after that run. formatAmountInput and the watcher from
 * addAmountFormatWatcher apply the same three corrections.
 */
package utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：软键盘工具类
 */
public class KeyboardUtils {

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboardIfActive(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether any view is active in the input method, so
        // the hide can run even when v itself is not focused.
        if (imm.isActive())
            imm.hideSoftInputFromWindow(
                    v.getApplicationWindowToken(), 0);
    }

    /**
     * 打开或者关闭软键盘
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passes no show flags and HIDE_NOT_ALWAYS as the hide flags, so a keyboard shown with
        // SHOW_FORCED is not hidden by this toggle.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 软键盘延迟打开或关闭
     *
     * @param et
     * @param type "open"时打开，否则关闭
     */
    public static void scheduleKeyboard(EditText et, String type) {
        Timer timer = new Timer();
        final EditText finalEt = et;
        // Runs after 200 ms on the Timer's background thread, not the main thread; cancelling the
        // timer first ends that thread once this single run finishes.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) finalEt.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any type other than exactly "open" hides the keyboard; a null type throws on the
                // timer thread.
                if (type.equals("open"))
                    inputManager.showSoftInput(finalEt, InputMethodManager.SHOW_FORCED);
                else
                    inputManager.hideSoftInputFromWindow(finalEt.getWindowToken(), 0);
            }
        }, 200);
    }

    /**
     * 隐藏键盘，指定延迟时间
     *
     * @param v
     */
    public static void hideKeyboardDelayed(View v) {
        Timer timer = new Timer();
        final View iv = v;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) iv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive())
                    imm.hideSoftInputFromWindow(iv.getApplicationWindowToken(), 0);
            }
        }, 10);
    }

    /**
     * 判断输入法是否是可用状态
     *
     * @param et
     */
    public static boolean isKeyboardActive(EditText et) {
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the context of et is used, so the answer is the same for any view sharing that
        // context.
        if (imm.isActive()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 点击屏幕的区域不是edittext返回true,反之返回false
     *
     * @param v
     * @param event
     */
    public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // A null view, or one that is not an EditText, returns false.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // The bounds are in window coordinates, so the event's X and Y must be window-relative
            // too. Example: left 100, top 200, width 300, height 50 give right 400 and bottom 250;
            // a touch at (150, 220) returns false, while (400, 220) on the edge returns true
            // because the comparisons are strict.
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /*
     * 隐藏软键盘
     * @param paramView
     */
    public static void hideKeyboard(View paramView) {
        // A detached view has no window token, so the call is skipped instead of passing null to
        // the manager.
        if (paramView.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) paramView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(paramView.getWindowToken(), 0);
        }
    }

    /**
     * 校正输入框的内容
     *
     * @param edPrice
     * @param s
     */
    public static void formatAmountInput(EditText edPrice, CharSequence s) {
        // Cuts anything past two decimals: in 12.345 the dot is at index 2 and 6 - 1 - 2 = 3
        // digits follow, so the text becomes its first 5 characters, 12.34, with the cursor at the
        // end.
        if (s.toString().contains(".")) {
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                edPrice.setText(s);
                edPrice.setSelection(s.length());
            }
        }
        // A lone dot becomes 0. with the cursor after it; substring(0) is the whole trimmed text.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            edPrice.setText(s);
            edPrice.setSelection(2);
        }
        // A leading zero not followed by a dot is cut to 0, so 05 becomes 0 while 0.5 passes; the
        // length check guarantees index 1 exists.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                edPrice.setText(s.subSequence(0, 1));
                edPrice.setSelection(1);
                return;
            }
        }
    }

    /**
     * 为输入框添加内容校正监听
     *
     * @param ed
     */
    public static void addAmountFormatWatcher(final EditText ed) {
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Calling setText inside this callback fires the watcher again with the corrected
                // text, which passes every check unchanged, so the nesting stops after one extra
                // pass.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        ed.setText(s);
                        ed.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    ed.setText(s);
                    ed.setSelection(2);
                }
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        ed.setText(s.subSequence(0, 1));
                        ed.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


}
