/*
 * Static helpers for the soft keyboard and for amount input fields. Each keyboard method fetches
 * the InputMethodManager from a view or context. Some act at once and some act after a delay on a
 * one-shot Timer. isHideInput decides whether a touch lies outside an EditText, and
 * twoCharSequenceDecimal and setPricePoint share the rules that cap an amount at two decimals and
 * drop leading zeros.
 */
package com.zh.androidtweak.utils;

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
 * 关于输入框的工具类
 */
public class InputToolUtils {


    /**
     * 关闭输入法
     */
    public static void hideKeyBoard(View view) {
        // Nothing is requested when the manager reports no active input.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }

    }


    /**
     * 打开和关闭输入法
     */
    public static void showKeyBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows a hidden keyboard and hides a shown one, so a second call closes
        // it again.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 打开和关闭输入法
     */
    public static void keyBoard(final EditText et, final String type) {
        // The request runs 200 ms later on the Timer's own background thread, not on the main
        // thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task ends the Timer thread after this single run.
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Only the exact string open shows the keyboard; any other value hides it, and a
                // null type throws on the Timer thread.
                if (type.equals("open")) {
                    imm.showSoftInput(et, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                }

            }
        }, 200);

    }

    /**
     * 使用Timer延迟关闭输入法
     */
    public static void timerHideKeyboard(final View view) {
        // Same one-shot Timer pattern as keyBoard, with a 10 ms delay.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // InputMethodManager 调用系统提供的软件盘
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
            }
        }, 10);
    }

    /**
     * 判断输入法是否弹出
     */
    public static boolean isKeyBoard(EditText et) {
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The no-argument isActive is used, so et only supplies the context for the lookup.
        if (imm.isActive()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 点击屏幕其它区域，隐藏掉软键盘
     */
    public static boolean isHideInput(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] l = {0, 0};
            // Window coordinates are compared with event.getX and getY, so the event must be in
            // that same window frame.
            view.getLocationInWindow(l); // 获取左上角坐标
            int left = l[0],
                    top = l[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            // Bounds are strict, so an edge counts as outside: left 0, width 100 and x 100 return
            // true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 当前点击区域为输入框，因此不能隐藏
                return false;
            } else {
                // 隐藏
                return true;
            }
        }
        // 不是EditText，不隐藏
        return false;
    }

    /**
     * 强制隐藏软键盘
     */
    public static void HideSoftInput(View view) {
        if (view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 金额输入框限制两位小数
     */
    public static void twoCharSequenceDecimal(EditText et, CharSequence seq) {
        // For 12.345 the dot is at 2 and three digits follow, so the text is cut to 12.34 with the
        // cursor at the end.
        if (seq.toString().contains(".")) {
            if (seq.length() - 1 - seq.toString().indexOf(".") > 2) {
                seq = seq.toString().subSequence(0, seq.toString().indexOf(".") + 3);
                et.setText(seq);
                et.setSelection(seq.length());
            }
        }
        //判断首位输的不是0 ，又没有.
        if (seq.toString().trim().substring(0).equals(".")) {
            // A lone dot becomes 0. with the cursor after the dot.
            seq = "0" + seq;
            et.setText(seq);
            et.setSelection(2);
        }

        // A leading zero not followed by a dot cuts the text to 0, so 05 becomes 0 while 0.5
        // stays.
        if (seq.toString().startsWith("0") && seq.toString().trim().length() > 1) {
            if (!seq.toString().substring(1, 2).equals(".")) {
                et.setText(seq.subSequence(0, 1));
                et.setSelection(1);
                return;
            }
        }
    }

    /**
     * 只能输入两位小数
     */
    public static void setPricePoint(final EditText et) {
        // Same rules as twoCharSequenceDecimal, applied on each change; each setText fires this
        // watcher again with the new text before the current call returns.
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence seq, int start, int before, int count) {
                if (seq.toString().contains(".")) {
                    if (seq.length() - 1 - seq.toString().indexOf(".") > 2) {
                        seq = seq.toString().subSequence(0, seq.toString().indexOf(".") + 3);
                        et.setText(seq);
                        et.setSelection(seq.length());
                    }
                }
                //判断首位输的不是0 ，又没有.
                if (seq.toString().trim().substring(0).equals(".")) {
                    seq = "0" + seq;
                    et.setText(seq);
                    et.setSelection(2);
                }

                if (seq.toString().startsWith("0") && seq.toString().trim().length() > 1) {
                    if (!seq.toString().substring(1, 2).equals(".")) {
                        et.setText(seq.subSequence(0, 1));
                        et.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence seq, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable seq) {

            }
        });


    }

}
