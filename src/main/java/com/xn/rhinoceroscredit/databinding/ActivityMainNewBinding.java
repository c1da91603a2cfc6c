/*
 * Gives typed references to the root, the pager and the bottom tab bar of the activity_main_new
 * layout, found in one walk of the tree. Every bind and inflate path ends in the constructor.
 * There, mapBindings fills a three-slot array, each field is cast from its slot, and a first pass
 * is scheduled. The layout declares no variables or includes, so the dirty flag only tracks
 * whether that pass is still pending.
 */
package com.xn.rhinoceroscredit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xn.rhinoceroscredit.R;

import ui.view.BottomTabBar;
import ui.view.NoScrollViewPager;

/**
 * Binding for the activity_main_new layout: the tab pages and the bottom tab bar.
 */
public class ActivityMainNewBinding extends ViewDataBinding {
    /**
     * No includes, so mapBindings gets null for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final BottomTabBar bottomTabBar;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final NoScrollViewPager viewPager;

    static {
        // Slot 0 is the root, slot 1 the pager and slot 2 the bottom bar. The casts in the
        // constructor must use the same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.bottom_tab_bar, 2);
    }

    public ActivityMainNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields, since nothing here can report a change.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // If the layout used a different view type for this id, the cast would throw while the
        // binding is built.
        this.bottomTabBar = (BottomTabBar) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the binding tag from the root once mapping is done.
        this.mboundView0.setTag(null);
        this.viewPager = (NoScrollViewPager) bindings[1];
        // Keeps this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityMainNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityMainNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; anything else, null included, throws
        // with the tag shown.
        if ("layout/activity_main_new_0".equals(view.getTag())) {
            return new ActivityMainNewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and without attaching, then passed through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_main_new, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id; the cast assumes it chose
        // this one.
        return (ActivityMainNewBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main_new, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // With no child bindings, a zero flag word means nothing is pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There is no variable to set, so any id is accepted and the value ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so there is no change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag under the lock is all the pass does, because no view has a bound
            // value.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
