/*
 * Ties the views of one inflated title bar to typed fields and tracks whether a rebind is pending.
 * The bind method and the two-argument inflate reach the constructor only after bind has compared
 * the root's tag with this layout's marker string. The constructor collects the views by id into a
 * three-slot array, clears that marker, attaches itself to the root and marks itself dirty. A
 * single dirty flag, read and written under the instance lock, is the only state kept, and
 * executeBindings clears it without setting any view value.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;

/**
 * Binding for the layout_title_white layout: a back arrow and a title. The arrow has the id back,
 * which the pay activities compare clicks against.
 */
public class LayoutTitleWhiteBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings returns; slot 0 is always the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivBack;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvTitle;

    static {
        sViewsWithIds = new SparseIntArray();
        // The id back fills slot 1, which becomes ivBack, and tv_title fills slot 2, which becomes
        // tvTitle.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }

    public LayoutTitleWhiteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1 has every bit set, so the binding counts as dirty from the start; invalidateAll at
        // the end of the constructor narrows this to 1.
        this.mDirtyFlags = -1;
        // 3 is the slot count: the root plus the two ids registered in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the marker string that bind checked, so calling bind a second time on this same
        // root throws.
        this.mboundView0.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutTitleWhiteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LayoutTitleWhiteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag fails, null included; a root with no tag throws with a message ending in
        // "view:null".
        if ("layout/layout_title_white_0".equals(view.getTag())) {
            return new LayoutTitleWhiteBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static LayoutTitleWhiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LayoutTitleWhiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.layout_title_white, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutTitleWhiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LayoutTitleWhiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // Unlike the two-argument form, passes root and attachToRoot through DataBindingUtil; the
        // cast assumes this layout yields this binding type.
        return (LayoutTitleWhiteBinding) DataBindingUtil.inflate(inflater, R.layout.layout_title_white, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag this binding uses; it is written under the lock that
            // hasPendingBindings and executeBindings also take.
            this.mDirtyFlags = 1;
        }
        // Asked for only after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the -1 from the constructor, means a rebind is still
            // pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports every variable id as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every field change is reported as needing no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reads and resets the flag under the lock; no view is touched, and hasPendingBindings
            // returns false until invalidateAll runs again.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
