/*
 * Tests an object's type against classes named by string, so the support ViewPager and
 * RecyclerView can be checked without referencing them directly.
 */
package cn.evrorio.analysis;

import android.text.TextUtils;

public class ViewTypeChecker {

    public static boolean isViewPager(Object view) {
        return isInstanceOf(view, "android.support.v4.view.ViewPager");
    }

    public static boolean isInstanceOf(Object view, String className) {
        if (view == null || TextUtils.isEmpty(className)) {
            return false;
        }
        try {
            // A null object, an empty name or a class missing from the classpath all yield false,
            // the last after printing the stack trace.
            Class<?> cls = Class.forName(className);
            return cls.isAssignableFrom(view.getClass());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isRecyclerView(Object view){
        return isInstanceOf(view, "android.support.v7.widget.RecyclerView");
    }
}
