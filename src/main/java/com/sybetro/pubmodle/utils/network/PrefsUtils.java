/*
 * Stores small flags and strings in Android SharedPreferences and offers MD5 hashing plus two
 * keyboard helpers for edit fields. Most named setters and getters keep their value in a
 * preferences file of its own, named like its key. saveValue and loadValue keep typed values in
 * one shared file. Every write uses commit, which writes synchronously and returns whether it
 * succeeded. The getters fall back to false or null when nothing has been stored.
 */
package com.sybetro.pubmodle.utils.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.security.MessageDigest;

public class PrefsUtils {

    /**
     * One file is shared by saveValue and loadValue, so a key name refers to one value whatever
     * its type.
     */
    private static final String prefsFileName = "save_file_name";

    /**
     * Removes every entry in the account file in one synchronous commit.
     */
    public static void clearAccount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    public static boolean setHomeGuide(Context context, boolean guide) {
        SharedPreferences preferences = context.getSharedPreferences("homeGuide", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("homeGuide", guide);
        return editor.commit();
    }

    public static boolean isHomeGuide(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("homeGuide", Context.MODE_PRIVATE);
        return preferences.getBoolean("homeGuide", false);
    }

    public static boolean setBillAnalysis(Context context, boolean guide) {
        SharedPreferences preferences = context.getSharedPreferences("isBillAnalysis", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("isBillAnalysis", guide);
        return editor.commit();
    }

    public static boolean isBillAnalysis(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("isBillAnalysis", Context.MODE_PRIVATE);
        return preferences.getBoolean("isBillAnalysis", false);
    }

    /**
     * IMEI and UUID share the deviceId file under separate keys, so writing one leaves the other
     * in place.
     */
    public static boolean setImei(Context context, String imei) {
        SharedPreferences preferences = context.getSharedPreferences("deviceId", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("imei", imei);
        return editor.commit();
    }

    public static String getImei(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("deviceId", Context.MODE_PRIVATE);
        return preferences.getString("imei", null);
    }

    public static boolean setUuid(Context context, String uuid) {
        SharedPreferences preferences = context.getSharedPreferences("deviceId", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("uuid", uuid);
        return editor.commit();
    }

    public static String getUuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("deviceId", Context.MODE_PRIVATE);
        return preferences.getString("uuid", null);
    }

    public static boolean setBillKey(Context context, String uuid) {
        SharedPreferences preferences = context.getSharedPreferences("billKey", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("billKey", uuid);
        return editor.commit();
    }

    public static String getBillKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("billKey", Context.MODE_PRIVATE);
        return preferences.getString("billKey", null);
    }

    /**
     * The key names both the preferences file and the entry inside it, so each flag lives in its
     * own file. loadBoolean must be given the same key, and it returns false when nothing has been
     * saved.
     */
    public static boolean saveBoolean(Context context, String key, boolean guide) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean(key, guide);
        return editor.commit();
    }

    public static boolean loadBoolean(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    public static boolean setTokenKey(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("tokenKey", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("tokenKey", key);
        return editor.commit();
    }

    public static String getTokenKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("tokenKey", Context.MODE_PRIVATE);
        return preferences.getString("tokenKey", null);
    }

    public static boolean setGeTuiClientId(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("geTuiClientid", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("geTuiClientid", key);
        return editor.commit();
    }

    public static String getGeTuiClientId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("geTuiClientid", Context.MODE_PRIVATE);
        return preferences.getString("geTuiClientid", null);
    }

    /**
     * The branch is picked by the runtime class name of value. A value of any other type, such as
     * a Double, writes nothing although commit still runs, and a null value throws before any
     * write.
     */
    public static void saveValue(Context ctx, String key, Object value) {
        String type = value.getClass().getSimpleName();
        SharedPreferences sharedPre = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        Editor editor = sharedPre.edit();

        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        }
        editor.commit();
    }

    /**
     * defValue both supplies the default and selects the getter, so it must be non-null and of the
     * type that was saved. An unsupported type returns null, and reading a key stored under
     * another type makes SharedPreferences throw ClassCastException. For example, loadValue(ctx,
     * "count", 0) returns the stored int, or 0.
     */
    public static Object loadValue(Context ctx, String key, Object defValue) {
        String type = defValue.getClass().getSimpleName();
        SharedPreferences sharedPre = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        Object result = null;

        if ("Integer".equals(type)) {
            result = sharedPre.getInt(key, (Integer) defValue);
        } else if ("Boolean".equals(type)) {
            result = sharedPre.getBoolean(key, (Boolean) defValue);
        } else if ("String".equals(type)) {
            result = sharedPre.getString(key, (String) defValue);
        } else if ("Float".equals(type)) {
            result = sharedPre.getFloat(key, (Float) defValue);
        } else if ("Long".equals(type)) {
            result = sharedPre.getLong(key, (Long) defValue);
        }
        return result;
    }

    /**
     * Uses String.getBytes with the platform default charset, so for non-ASCII input the hash can
     * differ from SignUtils.md5Hex, which hashes UTF-8 bytes.
     */
    public static String md5Hex(String pass) {
        return toMd5Hex(pass.getBytes());
    }

    /**
     * Returns the 32-character lowercase hex form of the 16-byte MD5 digest, or null if the digest
     * cannot be made.
     */
    private static String toMd5Hex(final byte[] input) {
        final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3',
                '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
                'f'};

        final String algorithm = "MD5";
        try {
            final MessageDigest encoder = MessageDigest.getInstance(algorithm);
            encoder.update(input);

            final byte[] md5 = encoder.digest();

            final char[] str = new char[md5.length * 2];
            int k = 0;
            for (final byte element : md5) {
                final byte byte0 = element;
                // The shift works on the byte widened to int, so the mask removes the sign bits.
                // Byte -1 (0xff) gives 0x0fffffff after >>> 4, which & 0xf turns into 15, written
                // as 'f'. The next line writes the low nibble, so each byte yields two digits.
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }

            return new String(str);
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * The window token of editText tells the input method which window's keyboard to close.
     */
    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);   //强制隐藏键盘
    }

    /**
     * 检测触屏点是否在编辑框之外
     */
    public static boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        // Returns true only for an EditText touched outside its bounds. A null view or any other
        // view gives false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. For a
            // view at (100, 200) sized 300 by 80, the span is x 100 to 400 and y 200 to 280. A
            // touch at (250, 240) is inside and gives false, and one at (50, 240) gives true.
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
