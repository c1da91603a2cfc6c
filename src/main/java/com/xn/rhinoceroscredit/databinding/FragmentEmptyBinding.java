/*
 * Binds the fragment_empty layout, which exposes nothing but its LinearLayout root. No ids,
 * includes, variables or observed objects are registered, so construction maps a single slot. The
 * flag methods only track whether the scheduled rebind has run.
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

public class FragmentEmptyBinding extends ViewDataBinding {

    /**
     * Both tables are null, so mapBindings fills only the root slot and gives no other view in the
     * tree a field.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    // runtime
    private long mDirtyFlags = -1L;

    public FragmentEmptyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot, index 0, for the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the plain layout tag from the root after it has been mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root for later lookup from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Keeps one bit as the whole refresh state, then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is answered as set even though no variable exists to hold it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swaps the flags to zero under the lock, which is all a rebind of this layout does.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library creates the binding for this layout and attaches it to the parent only when
        // attachToRoot is true.
        return (FragmentEmptyBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_empty, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflation, followed by the tag check.
        return bind(inflater.inflate(R.layout.fragment_empty, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static FragmentEmptyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a root that is untagged or tagged for another layout, naming the found tag.
        if (!"layout/fragment_empty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEmptyBinding(bindingComponent, view);
    }
}
