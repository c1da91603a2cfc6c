/*
 * Wraps the inflated activity_check_phone_risk layout and exposes its circular progress view,
 * progress text and included action-bar binding as fields. The constructor maps the tree into a
 * 4-slot array once, then invalidates everything. invalidateAll, hasPendingBindings and
 * executeBindings each also act on the action-bar include, so it rebinds together with this
 * binding. Every static factory ends in the constructor after a tag check, and mDirtyFlags under
 * synchronized(this) is the only mutable state.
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

public class ActivityCheckPhoneRiskBinding extends ViewDataBinding {

    /**
     * Declares the action-bar include under the root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Puts the two id-only views in slots 2 and 3.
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
    public final TextView tvProgress;
    /**
     * Bit 1 marks an action-bar change and bit 2 a full invalidation.
     */
    private long mDirtyFlags;

    static {
        // 4 slots: 0 is the root LinearLayout, 1 the action-bar include, 2 the progress view and 3
        // the progress text.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Parent slot 0 places the include directly under the root, and its binding goes to slot
        // 1.
        sIncludes.setIncludes(0, new String[]{"actionbar_left_iv_right_tv"}, new int[]{1}, new int[]{R.layout.actionbar_left_iv_right_tv});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.CircleProgressView, 2);
        sViewsWithIds.put(R.id.tv_progress, 3);
    }

    public ActivityCheckPhoneRiskBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, matching id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Every bit stays set until invalidateAll overwrites the value at the end of the
        // constructor.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.CircleProgressView = (CircleProgressView) bindings[2];
        this.actionbar = (ActionbarLeftIvRightTvBinding) bindings[1];
        // Routes rebinds the include requests through this binding.
        this.setContainedBinding(this.actionbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag now that mapBindings has used it.
        this.mboundView0.setTag((Object) null);
        this.tvProgress = (TextView) bindings[3];
        // Lets DataBindingUtil find this binding from the root view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bit 1 with the full-invalidation bit.
            this.mDirtyFlags = 2;
        }

        // The include has its own flags and needs its own invalidation.
        this.actionbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first, under the lock, and the include only when they are
            // clear.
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
        // Reports every variable id as handled and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0 is observed; any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0:
                return this.onChangeActionbar((ActionbarLeftIvRightTvBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeActionbar(ActionbarLeftIvRightTvBinding actionbar, int fieldId) {
        // fieldId 0 sets bit 1 and asks for a rebind; other ids are ignored.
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
            // Reads and clears in one locked step so a change made mid-bind schedules another
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // No view here has an expression, so binding only runs the include's pending work.
        executeBindingsOn(this.actionbar);
    }

    @NonNull
    public static ActivityCheckPhoneRiskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityCheckPhoneRiskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCheckPhoneRiskBinding) DataBindingUtil.inflate(inflater, R.layout.activity_check_phone_risk, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCheckPhoneRiskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityCheckPhoneRiskBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds through the tag check.
        return bind(inflater.inflate(R.layout.activity_check_phone_risk, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCheckPhoneRiskBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityCheckPhoneRiskBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag throws, so views from other layouts cannot be bound here.
        if (!"layout/activity_check_phone_risk_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityCheckPhoneRiskBinding(bindingComponent, view);
        }
    }
}
