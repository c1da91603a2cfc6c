/*
 * Binds the layout_no_data layout, a root LinearLayout and one TextView found by id, to typed
 * fields, with no includes, observed fields or variables. The id table puts the TextView in slot 1
 * of the array mapBindings fills, and the constructor casts both slots. Each bind and inflate
 * overload ends in the constructor after a tag check or through DataBindingUtil. The dirty flag
 * under the instance lock only records whether a rebind is pending.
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
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;

public class LayoutNoDataBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds one entry, tv_prompt in slot 1; the root takes slot 0 without an entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout noData;
    /**
     * Nonzero means a rebind is pending: invalidateAll sets 1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags;
    @NonNull
    public final TextView tvPrompt;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_prompt, 1);
    }

    public LayoutNoDataBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Zero reserves no observed local fields, matching onFieldChange, which always returns
        // false.
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Two slots: 0 for the root and 1 for the prompt text view.
        Object[] mapBindings = mapBindings(dataBindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.noData = (LinearLayout) mapBindings[0];
        // The root is found by its binding tag, which is cleared once it is mapped.
        this.noData.setTag(null);
        this.tvPrompt = (TextView) mapBindings[1];
        setRootTag(view);
        // Runs after both fields are set; it replaces the -1 with 1 and requests a rebind.
        invalidateAll();
    }

    @NonNull
    public static LayoutNoDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LayoutNoDataBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // A null or foreign tag fails equals and reaches the RuntimeException below.
        if ("layout/layout_no_data_0".equals(view.getTag())) {
            return new LayoutNoDataBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static LayoutNoDataBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LayoutNoDataBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // Inflated without a parent and without attaching, then checked by bind.
        return bind(layoutInflater.inflate(R.layout.layout_no_data, null, false), dataBindingComponent);
    }

    @NonNull
    public static LayoutNoDataBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LayoutNoDataBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot,
                                              @Nullable DataBindingComponent dataBindingComponent) {
        return (LayoutNoDataBinding) DataBindingUtil.inflate(layoutInflater, R.layout.layout_no_data, viewGroup, attachToRoot, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Only clears the flag; the prompt text is not set here.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the lock shared with invalidateAll and executeBindings.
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
