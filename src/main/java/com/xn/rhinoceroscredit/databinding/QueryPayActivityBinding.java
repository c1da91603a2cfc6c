/*
 * Wraps the view tree of the query_pay_activity layout and exposes the price and discount texts,
 * the rlWxPay row, the credit payment block with its coin row, icon, choice image and not-enough
 * notice, the charge and pay buttons, the bottom and share layouts, and an included white title
 * bar binding as final fields. Static tables give each view a slot in a twenty-six-element array,
 * which mapBindings fills and the constructor casts into the fields. invalidateAll and
 * onFieldChange set bits in mDirtyFlags, and executeBindings clears them and rebinds the title
 * bar. The bind factory checks the root view's layout tag before it builds an instance.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;
import com.zh.custom_view.commonshapeview.CommonLinearLayout;
import com.zh.custom_view.commonshapeview.CommonShapeButton;

public class QueryPayActivityBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Binding for the included layout_title_white layout, held in slot 1. It is watched as local
     * field 0.
     */
    @Nullable
    public final LayoutTitleWhiteBinding actionBar;
    @NonNull
    public final CommonShapeButton btnPay;
    @NonNull
    public final CommonShapeButton btnXybCharge;
    @NonNull
    public final ImageView ivChoice;
    @NonNull
    public final ImageView ivCreditChoice;
    @NonNull
    public final ImageView ivCreditIcon;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivPayIcon;
    @NonNull
    public final ImageView ivYh;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final LinearLayout llCreditPay;
    /**
     * This is a CommonLinearLayout rather than a plain LinearLayout, so the cast from slot 24
     * expects that type.
     */
    @NonNull
    public final CommonLinearLayout llShare;
    @NonNull
    public final LinearLayout llXybNotEnough;
    /**
     * Bit value 1 marks a title bar change, and bit value 2 asks for a full rebind. -1 at
     * construction sets every bit.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlCreditCoin;
    @NonNull
    public final RelativeLayout rlWxPay;
    @NonNull
    public final TextView tvDiscountMoney;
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
    @NonNull
    public final TextView tvUsedXyb;
    @NonNull
    public final TextView tvXyb;

    static {
        // Slot 0 is the root and holds the single include in slot 1. Slots 2 to 25 hold the
        // twenty-four id'd views below, twenty-six slots in all.
        sIncludes = new IncludedLayouts(26);
        sIncludes.setIncludes(0, new String[]{"layout_title_white"}, new int[]{1}, new int[]{R.layout.layout_title_white});
        sViewsWithIds = new SparseIntArray();
        // The slots run in layout order. For example, btn_pay sits at 23, after the credit block
        // (12 to 20) and the explain text (21), which is a different slot from the pay count
        // screen's 13.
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
        sViewsWithIds.put(R.id.ll_credit_pay, 12);
        sViewsWithIds.put(R.id.rl_credit_coin, 13);
        sViewsWithIds.put(R.id.iv_credit_icon, 14);
        sViewsWithIds.put(R.id.tv_xyb, 15);
        sViewsWithIds.put(R.id.iv_yh, 16);
        sViewsWithIds.put(R.id.iv_credit_choice, 17);
        sViewsWithIds.put(R.id.ll_xyb_not_enough, 18);
        sViewsWithIds.put(R.id.tv_used_xyb, 19);
        sViewsWithIds.put(R.id.btn_xyb_charge, 20);
        sViewsWithIds.put(R.id.tv_explain, 21);
        sViewsWithIds.put(R.id.ll_bottom, 22);
        sViewsWithIds.put(R.id.btn_pay, 23);
        sViewsWithIds.put(R.id.ll_share, 24);
        sViewsWithIds.put(R.id.tv_discount_money, 25);
    }

    public QueryPayActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the included title bar binding.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.actionBar = (LayoutTitleWhiteBinding) bindings[1];
        // Ties the title bar binding to this one as its container.
        setContainedBinding(this.actionBar);
        this.btnPay = (CommonShapeButton) bindings[23];
        this.btnXybCharge = (CommonShapeButton) bindings[20];
        this.ivChoice = (ImageView) bindings[11];
        this.ivCreditChoice = (ImageView) bindings[17];
        this.ivCreditIcon = (ImageView) bindings[14];
        this.ivIcon = (ImageView) bindings[4];
        this.ivPayIcon = (ImageView) bindings[9];
        this.ivYh = (ImageView) bindings[16];
        this.llBottom = (LinearLayout) bindings[22];
        this.llCreditPay = (LinearLayout) bindings[12];
        this.llShare = (CommonLinearLayout) bindings[24];
        this.llXybNotEnough = (LinearLayout) bindings[18];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the slot-0 tag means a later bind() on the same view finds no matching tag and
        // throws.
        this.mboundView0.setTag(null);
        this.rlCreditCoin = (RelativeLayout) bindings[13];
        this.rlWxPay = (RelativeLayout) bindings[8];
        this.tvDiscountMoney = (TextView) bindings[25];
        this.tvDiscountName = (TextView) bindings[6];
        this.tvDiscountPrice = (TextView) bindings[7];
        this.tvExplain = (TextView) bindings[21];
        this.tvOriginalPrice = (TextView) bindings[3];
        this.tvPrice = (TextView) bindings[2];
        this.tvTitle = (TextView) bindings[10];
        this.tvType = (TextView) bindings[5];
        this.tvUsedXyb = (TextView) bindings[19];
        this.tvXyb = (TextView) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The child is invalidated before requestRebind, so the scheduled pass finds it pending
        // and rebinds it through executeBindingsOn.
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
        // A pending title bar makes this binding report pending, even when its own flags are 0.
        if (this.actionBar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable fields are kept, so nothing is stored and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title bar. Any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeActionBar((LayoutTitleWhiteBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeActionBar(LayoutTitleWhiteBinding actionBar, int fieldId) {
        // Only fieldId 0 ORs in bit 1. For example, flags of 2 become 3. Any other fieldId leaves
        // the flags as they are and returns false.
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
        // Flags are reset under the lock, so a change flagged after this read stays set for the
        // next pass.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only the title bar has binding work, so the pass is passed on to it.
        executeBindingsOn(this.actionBar);
    }

    @NonNull
    public static QueryPayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static QueryPayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which can attach the result to root when attachToRoot
        // is true.
        return (QueryPayActivityBinding) DataBindingUtil.inflate(inflater, R.layout.query_pay_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static QueryPayActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static QueryPayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind(), so the root tag
        // check applies.
        return bind(inflater.inflate(R.layout.query_pay_activity, null, false), bindingComponent);
    }

    @NonNull
    public static QueryPayActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static QueryPayActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this layout's root tag. A null or other tag, including one cleared by
        // an earlier construction, throws with that tag in the message.
        if ("layout/query_pay_activity_0".equals(view.getTag())) {
            return new QueryPayActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
