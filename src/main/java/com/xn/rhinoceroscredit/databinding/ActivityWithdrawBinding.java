/*
 * Gives typed access to the views of the withdraw screen layout and keeps its one included action
 * bar binding in step with it. The static inflate and bind factories all end in the constructor.
 * The constructor fills an eight-slot array from the view tree, casts each slot to its field,
 * links the action bar as a child binding, tags the root and calls invalidateAll. Later rebinds go
 * through one dirty-bit field guarded by synchronizing on this: invalidateAll and onFieldChange
 * set bits, hasPendingBindings reads them, and executeBindings clears them and then rebinds the
 * action bar.
 */
package com.xn.rhinoceroscredit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;

public class ActivityWithdrawBinding extends ViewDataBinding {

    /**
     * Include table sized to the eight binding slots: the view in slot 0, the root, contains the
     * action bar layout, whose binding is placed in slot 1.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 2 through 7, so mapBindings can find those views by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"actionbar_left_iv_right_tv_no_line"}, new int[] {1}, new int[] {R.layout.actionbar_left_iv_right_tv_no_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_available_amount, 2);
        sViewsWithIds.put(R.id.tv_withdraw, 3);
        sViewsWithIds.put(R.id.tv_prompt, 4);
        sViewsWithIds.put(R.id.tv_total_amount, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.tv_no_data, 7);
    }
    @Nullable
    public final ActionbarLeftIvRightTvNoLineBinding actionbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView tvAvailableAmount;
    @NonNull
    public final TextView tvNoData;
    @NonNull
    public final TextView tvPrompt;
    @NonNull
    public final AppCompatTextView tvTotalAmount;
    @NonNull
    public final TextView tvWithdraw;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set, so pending work is reported even before the constructor's
     * invalidateAll narrows it to the full-rebind bit.
     */
    private long mDirtyFlags = -1;

    public ActivityWithdrawBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; here that is only the action bar, local
        // field id 0.
        super(bindingComponent, root, 1);
        // Walks the view tree once; the casts below rely on the slot numbers in sIncludes and
        // sViewsWithIds matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarLeftIvRightTvNoLineBinding) bindings[1];
        // Registers the action bar binding as a child of this one, so it is rebound together with
        // this binding.
        setContainedBinding(this.actionbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag, which is only needed to recognise the layout in bind.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[6];
        this.tvAvailableAmount = (AppCompatTextView) bindings[2];
        this.tvNoData = (TextView) bindings[7];
        this.tvPrompt = (TextView) bindings[4];
        this.tvTotalAmount = (AppCompatTextView) bindings[5];
        this.tvWithdraw = (TextView) bindings[3];
        // Stores this binding on the root view so it can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With one observed field owning bit 0 (0x1), the next bit, 0x2, stands for a full
                // rebind; the child has its own flags, so it is invalidated separately.
                mDirtyFlags = 0x2L;
        }
        actionbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any dirty bit, or if the included action bar still has
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionbar((ActionbarLeftIvRightTvNoLineBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionbar(ActionbarLeftIvRightTvNoLineBinding Actionbar, int fieldId) {
        // Field id 0 stands for a change to the whole object; it sets flag 0x1 and returns true so
        // that a rebind is scheduled, and any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under one lock, so a change arriving during this pass sets
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing else here touches a view; the pass only runs the action bar's pending bindings.
        executeBindingsOn(actionbar);
    }
    @NonNull
    public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and binds it in one step, attaching to root only
        // when attachToRoot is true.
        return (ActivityWithdrawBinding)DataBindingUtil.<ActivityWithdrawBinding>inflate(inflater, R.layout.activity_withdraw, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, then goes through bind
        // for the tag check.
        return bind(inflater.inflate(R.layout.activity_withdraw, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWithdrawBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static ActivityWithdrawBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as the root of activity_withdraw; passing the root of any
        // other layout throws a RuntimeException that names the tag found.
        if (!"layout/activity_withdraw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWithdrawBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): actionbar
    flag mapping end*/
}
