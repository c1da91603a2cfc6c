/*
 * Gives typed references to the root, the pager and the tab strip of the main layout, resolved in
 * one walk of the tree. bind and every inflate overload end in the constructor, which relies on
 * bind's tag test for the first two paths. The layout has no variables and no includes.
 * mDirtyFlags therefore only records that a pass is due, and executeBindings just clears it.
 */
package com.xn.rhinoceroscredit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xn.rhinoceroscredit.R;

import ui.view.NoScrollViewPager;

/**
 * Binding for the activity_main layout (its id is read from com.lanmevel.uamodule.R): the tab
 * pages and the tab strip.
 */
public class ActivityMainBinding extends ViewDataBinding {
    /**
     * There are no include tags to resolve, so mapBindings receives null for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TabLayout tabLayoutMain;
    @NonNull
    public final NoScrollViewPager viewPager;

    static {
        // Slot 0 is the root, slot 1 the pager and slot 2 the tab strip. These view ids are taken
        // from com.xn.rhinoceroscredit.R.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.tab_layout_main, 2);
    }

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, because nothing in this layout reports changes.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's binding tag once mapBindings has used it.
        this.mboundView0.setTag(null);
        this.tabLayoutMain = (TabLayout) bindings[2];
        this.viewPager = (NoScrollViewPager) bindings[1];
        // Stores the binding on the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag differs, including one with no tag, throws with the found tag in the
        // message.
        if ("layout/activity_main_0".equals(view.getTag())) {
            return new ActivityMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then applies the same tag check as bind.
        return bind(inflater.inflate(com.lanmevel.uamodule.R.layout.activity_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The result is a cast of whichever binding DataBindingUtil maps to this layout id.
        return (ActivityMainBinding) DataBindingUtil.inflate(inflater, com.lanmevel.uamodule.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit this binding ever sets.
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
        // There are no child bindings, so the flag word alone gives the answer.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared; any id is accepted and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags under the lock is the whole pass, since no view takes a bound
            // value.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
