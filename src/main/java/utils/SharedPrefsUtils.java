package utils;

import com.lanmevel.uabehavior.util.SPUtils;

/** The app's preferences: the same store and calls as SPUtils (put, get, contains, remove, clear, getAll). */
public class SharedPrefsUtils extends SPUtils {
}
