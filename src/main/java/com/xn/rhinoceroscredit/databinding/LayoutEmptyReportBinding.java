/*
 * Binds the layout_empty_report layout, whose only bound view is its root LinearLayout, with no
 * includes, observed fields or variables. Construction maps one slot, clears the root's binding
 * tag and requests a first bind. After that the dirty flag only records whether a rebind is
 * pending, because executeBindings has no view property to set. Each bind and inflate overload
 * ends in the constructor after a tag check or through DataBindingUtil.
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

public class LayoutEmptyReportBinding extends ViewDataBinding {
    /**
     * Both tables are null, so mapBindings fills only slot 0, the root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout llEmpty;
    /**
     * Nonzero means a rebind is pending: invalidateAll sets 1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags;

    public LayoutEmptyReportBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Zero reserves no observed local fields, and onFieldChange below always answers false.
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1;
        Object[] mapBindings = mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds);
        this.llEmpty = (LinearLayout) mapBindings[0];
        // The root is found by its binding tag, which is cleared once it is mapped.
        this.llEmpty.setTag(null);
        setRootTag(view);
        // invalidateAll replaces the -1 with 1 and requests a rebind.
        invalidateAll();
    }

    @NonNull
    public static LayoutEmptyReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LayoutEmptyReportBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // A null or foreign tag fails equals and reaches the RuntimeException below.
        if ("layout/layout_empty_report_0".equals(view.getTag())) {
            return new LayoutEmptyReportBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static LayoutEmptyReportBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LayoutEmptyReportBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // Inflated without a parent and without attaching, then passed through the tag check in
        // bind.
        return bind(layoutInflater.inflate(R.layout.layout_empty_report, null, false), dataBindingComponent);
    }

    @NonNull
    public static LayoutEmptyReportBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LayoutEmptyReportBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot,
                                                   @Nullable DataBindingComponent dataBindingComponent) {
        return (LayoutEmptyReportBinding) DataBindingUtil.inflate(layoutInflater, R.layout.layout_empty_report, viewGroup, attachToRoot, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Only clears the flag, since there is no value to push into the view.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use, so it sees
            // their latest write.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing it.
        return true;
    }
}
