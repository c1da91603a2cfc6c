/*
 * Gives typed access to the views of the withdraw confirmation layout, including a card picker row
 * and a withdraw button, and keeps the included action bar binding up to date. Every static
 * factory ends in the constructor. The constructor maps a nine-slot array from the view tree: slot
 * 0 is the root LinearLayout, slot 1 is the action bar binding, and slots 2 through 8 are views
 * located by id. State shared between methods is one dirty-bit field locked on this: invalidateAll
 * marks a full rebind, onFieldChange marks action bar changes, and executeBindings consumes the
 * bits before rebinding the child.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;
import com.zh.custom_view.commonshapeview.CommonShapeButton;

public class ActivityWithdrawConfirmBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine matches the slot count passed to mapBindings; the root in slot 0 holds the action
        // bar include, whose binding goes to slot 1.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"actionbar_left_iv_right_tv_no_line"}, new int[] {1}, new int[] {R.layout.actionbar_left_iv_right_tv_no_line});
        // Id-to-slot table for the seven views found by id, from the recycler in slot 2 to the
        // withdraw button in slot 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.tv_max_withdraw_money, 3);
        sViewsWithIds.put(R.id.layout_select_card, 4);
        sViewsWithIds.put(R.id.iv_card_icon, 5);
        sViewsWithIds.put(R.id.tv_card_name, 6);
        sViewsWithIds.put(R.id.tv_card_number, 7);
        sViewsWithIds.put(R.id.btn_withdraw, 8);
    }
    @Nullable
    public final ActionbarLeftIvRightTvNoLineBinding actionbar;
    @NonNull
    public final CommonShapeButton btnWithdraw;
    @NonNull
    public final ImageView ivCardIcon;
    @NonNull
    public final LinearLayout layoutSelectCard;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvCardName;
    @NonNull
    public final TextView tvCardNumber;
    @NonNull
    public final TextView tvMaxWithdrawMoney;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits set at first, so hasPendingBindings is true until a binding pass clears the flags.
     */
    private long mDirtyFlags = -1;

    public ActivityWithdrawConfirmBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the action bar; its flag is bit 0, as the flag mapping below
        // records.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarLeftIvRightTvNoLineBinding) bindings[1];
        // Makes the action bar binding a child of this binding, so the two are rebound together.
        setContainedBinding(this.actionbar);
        this.btnWithdraw = (CommonShapeButton) bindings[8];
        this.ivCardIcon = (ImageView) bindings[5];
        this.layoutSelectCard = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag from the root once the mapping is done; bind only needs it before
        // construction.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.tvCardName = (TextView) bindings[6];
        this.tvCardNumber = (TextView) bindings[7];
        this.tvMaxWithdrawMoney = (TextView) bindings[3];
        // Records this binding on the root view so it can be found from the view afterwards.
        setRootTag(root);
        // Schedules the first binding pass; without it nothing would mark the binding dirty after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit after the action bar's 0x1 and means rebind everything; the child
                // is invalidated as well because it keeps its own flags.
                mDirtyFlags = 0x2L;
        }
        actionbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending; otherwise the answer depends on the child
            // binding.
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
                // Local field id 0 is the only observed field, so any other id falls through to
                // false.
                return onChangeActionbar((ActionbarLeftIvRightTvNoLineBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionbar(ActionbarLeftIvRightTvNoLineBinding Actionbar, int fieldId) {
        // Only field id 0, a change to the whole action bar object, sets 0x1; returning true makes
        // the caller schedule a rebind.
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
        // Snapshot and reset happen under the same lock that setters use, so no bit set
        // concurrently is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only work in the pass is running the action bar's pending bindings.
        executeBindingsOn(actionbar);
    }
    @NonNull
    public static ActivityWithdrawConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static ActivityWithdrawConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Single-step inflate and bind through DataBindingUtil, optionally attaching the new view
        // to root.
        return (ActivityWithdrawConfirmBinding)DataBindingUtil.<ActivityWithdrawConfirmBinding>inflate(inflater, R.layout.activity_withdraw_confirm, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWithdrawConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static ActivityWithdrawConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then passes the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_withdraw_confirm, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWithdrawConfirmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static ActivityWithdrawConfirmBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the activity_withdraw_confirm marker tag; a view from another
        // layout, or one with no tag, ends in a RuntimeException.
        if (!"layout/activity_withdraw_confirm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWithdrawConfirmBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): actionbar
    flag mapping end*/
}
