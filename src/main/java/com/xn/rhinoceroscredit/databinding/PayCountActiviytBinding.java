/*
 * Wraps the view tree of the pay_count_activiyt layout and exposes its price, discount and type
 * texts, icons, the rlWxPay row with its title and choice image, the explain text, the pay button
 * and an included white title bar binding as final fields. Static tables give each of these a slot
 * in a fourteen-element array, which mapBindings fills and the constructor casts into the fields.
 * mDirtyFlags tracks pending work. invalidateAll and onFieldChange set bits, and executeBindings
 * clears them and rebinds the title bar, which is the only part with its own binding work.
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
import com.zh.custom_view.commonshapeview.CommonShapeButton;

public class PayCountActiviytBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Binding for the included layout_title_white layout in slot 1. It is observed as local field
     * 0, so its changes reach onFieldChange.
     */
    @Nullable
    public final LayoutTitleWhiteBinding actionBar;
    @NonNull
    public final CommonShapeButton btnPay;
    @NonNull
    public final ImageView ivChoice;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivPayIcon;
    /**
     * Bit value 1 marks the title bar as changed, and bit value 2 requests a full rebind. All bits
     * start set through -1.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlWxPay;
    @NonNull
    public final TextView tvDiscountName;
    @NonNull
    public final TextView tvDiscountPrice;
    @NonNull
    public final TextView tvExplain;
    @NonNull
    public final TextView tvOriginalPrice;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvType;

    static {
        // Slot 0 is the root and holds the single include in slot 1. Slots 2 to 13 hold the twelve
        // id'd views, fourteen slots in all.
        sIncludes = new IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"layout_title_white"}, new int[]{1}, new int[]{R.layout.layout_title_white});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_price, 2);
        sViewsWithIds.put(R.id.tv_original_price, 3);
        sViewsWithIds.put(R.id.iv_icon, 4);
        sViewsWithIds.put(R.id.tv_type, 5);
        sViewsWithIds.put(R.id.tv_discount_name, 6);
        sViewsWithIds.put(R.id.tv_discount_price, 7);
        sViewsWithIds.put(R.id.rl_wx_pay, 8);
        sViewsWithIds.put(R.id.iv_pay_icon, 9);
        sViewsWithIds.put(R.id.tv_title, 10);
        sViewsWithIds.put(R.id.iv_choice, 11);
        sViewsWithIds.put(R.id.tv_explain, 12);
        sViewsWithIds.put(R.id.btn_pay, 13);
    }

    public PayCountActiviytBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the included title bar binding.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.actionBar = (LayoutTitleWhiteBinding) bindings[1];
        // Ties the title bar binding to this one as its container.
        setContainedBinding(this.actionBar);
        this.btnPay = (CommonShapeButton) bindings[13];
        this.ivChoice = (ImageView) bindings[11];
        this.ivIcon = (ImageView) bindings[4];
        this.ivPayIcon = (ImageView) bindings[9];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the slot-0 tag means a later bind() on the same view finds no matching tag and
        // throws.
        this.mboundView0.setTag(null);
        this.rlWxPay = (RelativeLayout) bindings[8];
        this.tvDiscountName = (TextView) bindings[6];
        this.tvDiscountPrice = (TextView) bindings[7];
        this.tvExplain = (TextView) bindings[12];
        this.tvOriginalPrice = (TextView) bindings[3];
        this.tvPrice = (TextView) bindings[2];
        this.tvTitle = (TextView) bindings[10];
        this.tvType = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The child is invalidated before requestRebind, so the next pass sees it as pending and
        // rebinds it through executeBindingsOn.
        this.actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending title bar makes the whole screen report pending, even when this binding's own
        // flags are 0.
        if (this.actionBar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The class keeps no variable fields, so nothing is stored and true is returned for any
        // id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title bar, is handled. Every other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeActionBar((LayoutTitleWhiteBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeActionBar(LayoutTitleWhiteBinding actionBar, int fieldId) {
        // Only fieldId 0 ORs in bit 1. For example, flags of 0 after a pass become 1, and flags of
        // 2 become 3. Other ids return false without touching the flags.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting under the lock means a change flagged after this read survives for the next
        // pass.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Work is passed on to the title bar binding, since this layout applies no expressions of
        // its own.
        executeBindingsOn(this.actionBar);
    }

    @NonNull
    public static PayCountActiviytBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static PayCountActiviytBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which can attach the result to root when attachToRoot
        // is true.
        return (PayCountActiviytBinding) DataBindingUtil.inflate(inflater, R.layout.pay_count_activiyt, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PayCountActiviytBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static PayCountActiviytBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind(), so the root tag
        // check applies.
        return bind(inflater.inflate(R.layout.pay_count_activiyt, null, false), bindingComponent);
    }

    @NonNull
    public static PayCountActiviytBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static PayCountActiviytBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout's root tag. A null or other tag, including one
        // cleared by an earlier construction, throws with the tag in the message.
        if ("layout/pay_count_activiyt_0".equals(view.getTag())) {
            return new PayCountActiviytBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
