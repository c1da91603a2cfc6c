/*
 * Gives typed access to the views of the fragment_average_interest layout: three TextViews under a
 * LinearLayout root. The static inflate and bind methods create or validate the root, and the
 * constructor maps it once into a slot array that fills the final fields. With no variables and no
 * observed objects, the dirty flags only record whether a scheduled rebind has run, and no view is
 * written by executeBindings.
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

public class FragmentAverageInterestBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers follow these entries, with 0 kept for the root: tv_mouth_pay goes to 1,
        // tv_interest to 2 and tv_all_pay to 3.
        sViewsWithIds.put(R.id.tv_mouth_pay, 1);
        sViewsWithIds.put(R.id.tv_interest, 2);
        sViewsWithIds.put(R.id.tv_all_pay, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    public final TextView tvAllPay;
    @NonNull
    public final TextView tvInterest;
    @NonNull
    public final TextView tvMouthPay;
    // runtime
    private long mDirtyFlags = -1L;

    public FragmentAverageInterestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 4 covers the root and the three id slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the plain layout tag from the root after mapping has read it.
        this.mboundView0.setTag(null);
        this.tvAllPay = (TextView) bindings[3];
        this.tvInterest = (TextView) bindings[2];
        this.tvMouthPay = (TextView) bindings[1];
        // Attaches this binding to the root so the library can look it up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the single bit this layout uses, then queues
                // executeBindings for a later frame.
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
        // Every id is accepted and reported as set, although nothing is kept.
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
            // Taking and zeroing the flags under the lock makes hasPendingBindings false once the
            // rebind runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentAverageInterestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static FragmentAverageInterestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library builds the binding for this layout id and attaches the result to the parent
        // when attachToRoot is true.
        return (FragmentAverageInterestBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_average_interest, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAverageInterestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static FragmentAverageInterestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_average_interest, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAverageInterestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static FragmentAverageInterestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws here before the constructor runs.
        if (!"layout/fragment_average_interest_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAverageInterestBinding(bindingComponent, view);
    }
}
