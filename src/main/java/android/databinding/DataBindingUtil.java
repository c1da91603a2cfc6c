/*
 * Inflates layouts and binds their views through one shared DataBinderMapper, which turns a layout
 * id and a root view or views into a ViewDataBinding. The inflate and setContentView paths count
 * the container's children before and after inflating, so only the views just added get bound.
 * bind(View) instead reads the root's String tag and asks the mapper for its layout id. Overloads
 * without a component fall back to sDefaultComponent, so setDefaultComponent must run first for a
 * component to reach the binders. findBinding walks up the parents until it meets a binding or an
 * unbound layout root.
 */
package android.databinding;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Static entry points that inflate and bind layouts through the DataBinderMapper.
 * sDefaultComponent is the default component, used when a caller passes none. It stays null until setDefaultComponent is called.
 */
public class DataBindingUtil {

    /**
     * Shared by every static call: it maps a tag to a layout id and a layout id to a binding.
     */
    private static DataBinderMapper sMapper = new DataBinderMapper();
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    public static void setDefaultComponent(DataBindingComponent bindingComponent) {
        DataBindingUtil.sDefaultComponent = bindingComponent;
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static DataBindingComponent getDefaultBindingComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
            DataBindingComponent bindingComponent) {
        // New views join the parent only when a parent is given and attachToParent is true. In
        // that case the child count taken before inflating marks where they start: if the parent
        // had 3 children and the layout adds 1, child 3 is bound.
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        } else {
            // Without attaching, the view from inflate is the layout root and is bound directly.
            return bind(bindingComponent, view, layoutId);
        }
    }

    public static <T extends ViewDataBinding> T bind(View view) {
        return bind(view, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T bind(View view, DataBindingComponent bindingComponent) {
        // A view that already has a binding gets it back, so a second call builds no second
        // binding.
        T binding = getBinding(view);
        if (binding != null) {
            return binding;
        }
        Object tagObj = view.getTag();
        // A binding layout's root carries a String tag; no tag, or a tag of another type, means
        // the view is not such a root.
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        } else {
            String tag = (String) tagObj;
            int layoutId = sMapper.getLayoutId(tag);
            // The mapper answers 0 for a tag it doesn't know.
            if (layoutId == 0) {
                throw new IllegalArgumentException("View is not a binding layout");
            } else {
                return (T) sMapper.getDataBinder(bindingComponent, view, layoutId);
            }
        }
    }

    static <T extends ViewDataBinding> T bind(
            DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, views, layoutId);
    }

    static <T extends ViewDataBinding> T bind(
            DataBindingComponent bindingComponent, View view, int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T findBinding(View view) {
        while (view != null) {
            ViewDataBinding binding = ViewDataBinding.getBinding(view);
            if (binding != null) {
                return (T) binding;
            }
            // not bound, search parents.
            Object tagObj = view.getTag();
            if (tagObj instanceof String) {
                String tag = (String) tagObj;
                // A tag matching both tests is at least 8 characters ("layout" plus "_0"), so
                // charAt(6) is in range.
                if (tag.startsWith("layout") && tag.endsWith("_0")) {
                    final char nextChar = tag.charAt(6);
                    // The search starts at 7 to skip a '/' at index 6. "layout/main_0" gives -1,
                    // so it is a root. "layout-land/main_0" gives 11, and with no slash after 11
                    // it is a root too.
                    final int slashIndex = tag.indexOf('/', 7);
                    boolean isUnboundRoot = false;
                    if (nextChar == '/') {
                        // "layout/name_0"
                        isUnboundRoot = slashIndex == -1;
                    } else if (nextChar == '-' && slashIndex != -1) {
                        // "layout-qualifier/name_0"
                        isUnboundRoot = tag.indexOf('/', slashIndex + 1) == -1;
                    }
                    if (isUnboundRoot) {
                        // a layout root without a binding: stop searching
                        return null;
                    }
                }
            }
            ViewParent viewParent = view.getParent();
            // The walk stops when the parent is not a View, at the top of the hierarchy.
            view = viewParent instanceof View ? (View) viewParent : null;
        }
        return null;
    }

    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T)ViewDataBinding.getBinding(view);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity,
            int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity,
            int layoutId, DataBindingComponent bindingComponent) {
        // Setting the content view replaces the content frame's children, so counting from 0
        // covers exactly the new views.
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        return bindToAddedViews(bindingComponent, content, 0, layoutId);
    }

    public static String convertBrIdToString(int layoutId) {
        return sMapper.convertBrIdToString(layoutId);
    }

    private static <T extends ViewDataBinding> T bindToAddedViews(
            DataBindingComponent bindingComponent, ViewGroup container, int startChildren,
            int layoutId) {
        final T binding;
        final int childrenAdded = container.getChildCount() - startChildren;
        // Exactly one new child is bound as a single root. Zero or several go to the array path,
        // which DataBinderMapper answers with null.
        if (childrenAdded == 1) {
            final View childView = container.getChildAt(startChildren);
            binding = bind(bindingComponent, childView, layoutId);
        } else {
            final View[] children = new View[childrenAdded];
            for (int index = 0; index < childrenAdded; index++) {
                children[index] = container.getChildAt(index + startChildren);
            }
            binding = bind(bindingComponent, children, layoutId);
        }
        return binding;
    }
}
