/*
 * Wraps the inflated activity_check_network_loans layout and exposes its progress view, two text
 * views and one included action-bar binding as fields. The constructor maps the tree into a 5-slot
 * array once, then invalidates everything. invalidateAll, hasPendingBindings and executeBindings
 * also reach the action-bar include, so it rebinds together with this binding. Every inflate and
 * bind overload ends in the constructor after a tag check, and mDirtyFlags under
 * synchronized(this) is the shared state.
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

import ui.view.CircleProgressView;
import ui.view.WaitingTextView;

public class ActivityCheckNetworkLoansBinding extends ViewDataBinding {

    /**
     * Declares the action-bar include that sits under the root view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives views that have only an id the fixed slots 2 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CircleProgressView CircleProgressView;
    @Nullable
    public final ActionbarLeftIvRightTvBinding actionbar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final WaitingTextView tvPoint;
    @NonNull
    public final TextView tvPrompt;
    /**
     * Bit 1 means the action-bar include changed and bit 2 means a full invalidation.
     */
    private long mDirtyFlags;

    static {
        // 5 slots: 0 is the root LinearLayout, 1 the action-bar include, 2 the progress view, 3
        // the prompt text and 4 the point text.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Parent slot 0 means the include hangs directly under the root, and its binding goes to
        // slot 1.
        sIncludes.setIncludes(0, new String[]{"actionbar_left_iv_right_tv"}, new int[]{1}, new int[]{R.layout.actionbar_left_iv_right_tv});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.CircleProgressView, 2);
        sViewsWithIds.put(R.id.tv_prompt, 3);
        sViewsWithIds.put(R.id.tv_point, 4);
    }

    public ActivityCheckNetworkLoansBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the action-bar include, handled as id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // All bits are set until invalidateAll replaces them at the end of the constructor.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.CircleProgressView = (CircleProgressView) bindings[2];
        this.actionbar = (ActionbarLeftIvRightTvBinding) bindings[1];
        // Routes rebinds the include requests through this binding.
        this.setContainedBinding(this.actionbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapBindings has used it.
        this.mboundView0.setTag((Object) null);
        this.tvPoint = (WaitingTextView) bindings[4];
        this.tvPrompt = (TextView) bindings[3];
        // Lets DataBindingUtil find this binding from the root view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bit 1 with the full-invalidation bit.
            this.mDirtyFlags = 2;
        }

        // The include keeps its own flags, so it is invalidated separately.
        this.actionbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending when own flags are non-zero, checked under the lock, or else when the
            // include has pending work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        if (this.actionbar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as handled and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, the action bar, is observed; any other id returns false and requests no
        // rebind.
        switch (localFieldId) {
            case 0:
                return this.onChangeActionbar((ActionbarLeftIvRightTvBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeActionbar(ActionbarLeftIvRightTvBinding actionbar, int fieldId) {
        // Only fieldId 0 sets bit 1 and asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears in one locked step so a change made during binding schedules a
            // fresh pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // No view here has an expression, so only the include's pending bindings run.
        executeBindingsOn(this.actionbar);
    }

    @NonNull
    public static ActivityCheckNetworkLoansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityCheckNetworkLoansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCheckNetworkLoansBinding) DataBindingUtil.inflate(inflater, R.layout.activity_check_network_loans, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCheckNetworkLoansBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityCheckNetworkLoansBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then applies the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_check_network_loans, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCheckNetworkLoansBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityCheckNetworkLoansBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws on a null or different tag, so only this layout's root can be bound.
        if (!"layout/activity_check_network_loans_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityCheckNetworkLoansBinding(bindingComponent, view);
        }
    }
}
