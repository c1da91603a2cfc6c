/*
 * Feeds presses from an on-screen KeyboardView into one EditText: the view is looked up in the
 * activity, loaded with the ID-card key layout, and given a listener whose onKey edits the text at
 * the cursor. Delete removes one character, Done hides the view, and any other code is inserted as
 * a character; the other callbacks do nothing. Showing and hiding only change the view's
 * visibility.
 */
package com.sybetro.pubmodle.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.sybetro.pubmodle.R;

/**
 * ID-number keyboard (digits, X and delete) shown in the screen's keyboard_view in place of the
 * system keyboard; keys edit the given field at its cursor.
 */
public class SymbolKeyboardHelper {
    private final KeyboardView keyboardView;
    private final EditText editText;

    public SymbolKeyboardHelper(Activity activity, Context context, EditText editText) {
        this.editText = editText;
        // The activity's current layout must contain keyboard_view; otherwise the lookup yields
        // null and the next line throws.
        keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(new Keyboard(context, R.xml.ssd_id_card_keyboard));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                Editable text = SymbolKeyboardHelper.this.editText.getText();
                // getSelectionStart is -1 when the field has no cursor, hence the start > 0 check
                // for delete and the clamp to 0 for insert.
                int start = SymbolKeyboardHelper.this.editText.getSelectionStart();
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    if (start > 0) {
                        text.delete(start - 1, start);
                    }
                } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                    hideKeyboard();
                } else {
                    // The key code is cast straight to a char, so keys must carry character codes;
                    // code 88, for example, inserts X.
                    text.insert(Math.max(start, 0), Character.toString((char) primaryCode));
                }
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }
}
