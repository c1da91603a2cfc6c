/*
 * Uses reflection on adapters and on ViewPager's private page list to map between pages and their
 * views. getItemCount estimates the real page count, looking into the adapter's own List and array
 * fields when getCount reports 100 or more. findPositionOf and getViewAt read the pager's mItems
 * entries through cached Field handles and reduce positions modulo that count. This lets a pager
 * whose adapter reports a large count over fewer pages map to indices below the real count. Any
 * reflection failure yields -1 or null.
 */
package cn.evrorio.analysis;

import android.annotation.TargetApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@TargetApi(11)
public class ViewPagerUtils {
    /**
     * Field handles resolved on first use and cached for all later calls by both lookup methods;
     * the object and position handles come from the class of the first mItems entry examined.
     */
    private static Field itemsField = null;
    private static Field objectField = null;
    private static Field positionField = null;

    /**
     * 获取PagerAdapter中的item数量
     */
    public static int getItemCount(PagerAdapter pagerAdapter) {
        if (pagerAdapter == null) {
            return -1;
        }

        //页面小于100个可直接返回
        if (pagerAdapter.getCount() < 100) {
            return pagerAdapter.getCount();
        }

        // Only fields declared by the adapter's own class are searched, not inherited ones.
        Field[] fields = pagerAdapter.getClass().getDeclaredFields();
        if (fields == null) {
            return pagerAdapter.getCount();
        }

        // 先查找首元素为View的集合变量
        int items = countItems(pagerAdapter, fields, true);
        if (items != -1) {
            return items;
        }

        //第二次查找所有集合变量
        return countItems(pagerAdapter, fields, false);
    }

    /**
     * Returns the size of the first non-empty List or array field, in the order getDeclaredFields
     * gives, that passes the optional View check on its first element. Null or empty fields are
     * skipped, and the adapter's getCount is returned when none qualifies.
     */
    private static int countItems(PagerAdapter pagerAdapter, Field[] fields, boolean checkType) {
        for (Field field : fields) {
            try {
                int items;
                if (List.class.isAssignableFrom(field.getType())) {
                    // setAccessible lets private fields be read; an access failure only skips that
                    // field.
                    field.setAccessible(true);
                    List<?> itemsObj = (List<?>) field.get(pagerAdapter);
                    items = itemsObj == null ? 0 : itemsObj.size();
                    if (items > 0 && (!checkType || itemsObj.get(0) instanceof View)) {
                        return items;
                    }
                } else if (field.getType().isArray()) {
                    field.setAccessible(true);
                    Object itemsObj = field.get(pagerAdapter);
                    items = itemsObj == null ? 0 : Array.getLength(itemsObj);
                    if (items > 0 && (!checkType || Array.get(itemsObj, 0) instanceof View)) {
                        return items;
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return pagerAdapter.getCount();
    }

    /**
     * 找到当前页面的实际位置
     */
    public static int findPositionOf(ViewPager pager, View view) {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            return -1;
        }

        try {
            int count = getItemCount(adapter);
            if (count == -1) {
                return -1;
            }

            // mItems is ViewPager's private list of page records, looked up by name once.
            if (itemsField == null) {
                itemsField = ViewPager.class.getDeclaredField("mItems");
                itemsField.setAccessible(true);
            }

            ArrayList<?> itemsObj = (ArrayList<?>) itemsField.get(pager);
            // Only entries present in mItems are checked; a view with no entry there yields -1.
            for (int i = 0; i < itemsObj.size(); i++) {
                Object item = itemsObj.get(i);
                if (objectField == null) {
                    objectField = item.getClass().getDeclaredField("object");
                    objectField.setAccessible(true);
                }
                final Object object = objectField.get(item);
                // Identity comparison; Fragment pages match through their root view.
                if (toView(object) == view) {
                    if (positionField == null) {
                        positionField = item.getClass().getDeclaredField("position");
                        positionField.setAccessible(true);
                    }
                    final int position = (Integer) positionField.get(item);
                    // Maps the pager position to the real index: with count 5, position 12 gives
                    // 2. A count of 0 throws ArithmeticException, which the catch below turns into
                    // -1.
                    return position % count;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * 找出哪个当前显示的item在给定的位置
     */
    public static View getViewAt(ViewPager pager, int position) {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            return null;
        }

        try {
            int count = getItemCount(adapter);
            if (count == -1) {
                return null;
            }

            if (itemsField == null) {
                itemsField = ViewPager.class.getDeclaredField("mItems");
                itemsField.setAccessible(true);
            }

            ArrayList<?> itemsObj = (ArrayList<?>) itemsField.get(pager);
            for (int i = 0; i < itemsObj.size(); i++) {
                Object item = itemsObj.get(i);
                if (positionField == null) {
                    positionField = item.getClass().getDeclaredField("position");
                    positionField.setAccessible(true);
                }
                int itemPosition = (Integer) positionField.get(item);
                // Both sides are reduced modulo count, so with count 5, a requested position of 7
                // matches an item at position 2 or 12; the first match in mItems wins.
                if (itemPosition % count == position % count) {
                    if (objectField == null) {
                        objectField = item.getClass().getDeclaredField("object");
                        objectField.setAccessible(true);
                    }
                    // May be null when the matched page is a fragment that has no view.
                    return toView(objectField.get(item));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Resolves a page object to its View: the object itself, or the root view of a support or
     * platform Fragment; any other type gives null.
     */
    private static View toView(Object item) {
        if (item instanceof View) {
            return (View) item;
        } else if (item instanceof Fragment) {
            return ((Fragment) item).getView();
        } else if (item instanceof android.app.Fragment) {
            return ((android.app.Fragment) item).getView();
        }
        return null;
    }
}
