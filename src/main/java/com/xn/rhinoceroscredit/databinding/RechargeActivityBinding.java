/*
 * Data-binding class for the recharge_activity layout. The static tables tell mapBindings which of
 * six slots each view fills, and the constructor casts those slots into fields; slot 1 holds the
 * included action-bar binding. It has no variables, so its dirty flags only track a pending rebind
 * and changes reported by the included binding, and executeBindings forwards to that binding.
 * Instances come from the inflate and bind factories, which require the view to carry the layout's
 * tag.
 */
package com.xn.rhinoceroscredit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;
import com.zh.custom_view.commonshapeview.CommonShapeButton;

import ui.view.MoneyFrontTextView;

public class RechargeActivityBinding extends ViewDataBinding {

    /**
     * Slot 0, the root, includes the action-bar layout, whose binding goes into slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot, 2 to 5, matching the casts in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ActionbarLeftIvRightTvNoLineBinding actionBar;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits are set at creation. invalidateAll sets the value to 2, an action-bar change ORs in
     * 0x1, and executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final CommonShapeButton btnCommit;
    @NonNull
    public final RecyclerView rvMoney;
    @NonNull
    public final MoneyFrontTextView tvCoin;
    @NonNull
    public final TextView tvRecharge;

    public RechargeActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields: the included actionBar, with local field
        // id 0.
        super(bindingComponent, root, 1);
        // 6 is the slot count, 0 through 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.actionBar = (ActionbarLeftIvRightTvNoLineBinding) bindings[1];
        setContainedBinding(this.actionBar);
        this.btnCommit = (CommonShapeButton) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once the view has been matched.
        this.mboundView0.setTag(null);
        this.rvMoney = (RecyclerView) bindings[4];
        this.tvCoin = (MoneyFrontTextView) bindings[2];
        this.tvRecharge = (TextView) bindings[3];
        setRootTag(root);
        // Marks everything dirty and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // Invalidation is passed on to the included binding, which keeps its own flags.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the action bar, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeActionBar((ActionbarLeftIvRightTvNoLineBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeActionBar(ActionbarLeftIvRightTvNoLineBinding ActionBar, int fieldId) {
        // Only field id 0 marks this binding dirty.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionBar);
    }

    @NonNull
    public static RechargeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static RechargeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RechargeActivityBinding) DataBindingUtil.<RechargeActivityBinding>inflate(inflater, R.layout.recharge_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RechargeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static RechargeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, which checks the layout tag.
        return bind(inflater.inflate(R.layout.recharge_activity, null, false), bindingComponent);
    }

    @NonNull
    public static RechargeActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static RechargeActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from recharge_activity lacks this tag and is rejected with a
        // RuntimeException.
        if (!"layout/recharge_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RechargeActivityBinding(bindingComponent, view);
    }
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_left_iv_right_tv_no_line"},
            new int[] {1},
            new int[] {R.layout.actionbar_left_iv_right_tv_no_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_coin, 2);
        sViewsWithIds.put(R.id.tv_recharge, 3);
        sViewsWithIds.put(R.id.rv_money, 4);
        sViewsWithIds.put(R.id.btn_commit, 5);
    }

}
