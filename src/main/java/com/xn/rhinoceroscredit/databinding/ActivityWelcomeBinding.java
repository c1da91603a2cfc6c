/*
 * Binds the views of the activity_welcome layout: a RelativeLayout root and one child of type
 * HWLayout found by id, with no includes and no observed fields. mapBindings fills two slots, the
 * root in slot 0 and the child in slot 1. The single dirty bit, 0x1, is set only by invalidateAll,
 * and executeBindings simply clears it, because no view has a bound value.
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
import android.widget.RelativeLayout;

import com.xn.rhinoceroscredit.R;

import ui.view.HWLayout;

public class ActivityWelcomeBinding extends ViewDataBinding {

    /**
     * Null, because this layout has no include tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The image view is found by id; slot 1 must match the index the constructor reads.
        sViewsWithIds.put(R.id.image, 1);
    }

    @NonNull
    public final HWLayout image;
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * All bits set until the constructor's invalidateAll replaces the value with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityWelcomeBinding(@NonNull DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // Zero observed local fields, so onFieldChange never matches a case.
        super(bindingComponent, root, 0);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.image = (HWLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's binding marker tag once mapBindings has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit in use, since there are no per-field bits.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no nested bindings, a pass is pending only while the flags are non-zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No local field is observed, so every change notice returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags under the lock is the entire pass, after which hasPendingBindings
            // returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityWelcomeBinding>inflate(inflater, R.layout.activity_welcome, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_welcome, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker passes. A null tag or another layout's root
        // throws a RuntimeException.
        if (!"layout/activity_welcome_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWelcomeBinding(bindingComponent, view);
    }
}
