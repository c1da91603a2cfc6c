/*
 * Gives typed access to the credit icon row layout: three LinearLayout containers and three money
 * text views, all found by id. The layout has no includes and no observed fields, so the dirty
 * flags only ever hold the full-rebind bit, and a binding pass only clears them. The constructor
 * maps the views, clears the root tag, stores the binding on the root and schedules the first
 * pass.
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

import com.xn.rhinoceroscredit.R;

import ui.view.MoneyFrontTextView;

public class CreditIconViewBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings receives null for includes.
        sIncludes = null;
        // Id-to-slot table for slots 1 through 6; slot 0 is the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_recharge, 1);
        sViewsWithIds.put(R.id.tv_coin, 2);
        sViewsWithIds.put(R.id.layout_red_packet, 3);
        sViewsWithIds.put(R.id.tv_red_packet, 4);
        sViewsWithIds.put(R.id.layout_yh, 5);
        sViewsWithIds.put(R.id.tv_yh, 6);
    }
    @NonNull
    public final LinearLayout layoutRecharge;
    @NonNull
    public final LinearLayout layoutRedPacket;
    @NonNull
    public final LinearLayout layoutYh;
    @NonNull
    public final MoneyFrontTextView tvCoin;
    @NonNull
    public final MoneyFrontTextView tvRedPacket;
    @NonNull
    public final MoneyFrontTextView tvYh;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Every bit starts set; invalidateAll in the constructor narrows this to 0x1.
     */
    private long mDirtyFlags = -1;

    public CreditIconViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so onFieldChange below has nothing to map.
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six views in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.layoutRecharge = (LinearLayout) bindings[1];
        this.layoutRedPacket = (LinearLayout) bindings[3];
        this.layoutYh = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping is done, since bind checks it before
        // construction.
        this.mboundView0.setTag(null);
        this.tvCoin = (MoneyFrontTextView) bindings[2];
        this.tvRedPacket = (MoneyFrontTextView) bindings[4];
        this.tvYh = (MoneyFrontTextView) bindings[6];
        // Stores this binding on the root so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no field flags, bit 0 (0x1) is itself the full-rebind bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is no child binding here, so only this binding's own flags decide the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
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
        // No observed fields exist, so no change can trigger a rebind and the result is always
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resets the flags under the lock; this layout has no bound values, so nothing is applied
        // to the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static CreditIconViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static CreditIconViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates credit_icon_view and binds it in one call, attaching it to root
        // only when attachToRoot is true.
        return (CreditIconViewBinding)DataBindingUtil.<CreditIconViewBinding>inflate(inflater, R.layout.credit_icon_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CreditIconViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static CreditIconViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind to check the root tag.
        return bind(inflater.inflate(R.layout.credit_icon_view, null, false), bindingComponent);
    }
    @NonNull
    public static CreditIconViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static CreditIconViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view lacking the credit_icon_view root tag, such as a child of that layout, makes this
        // throw a RuntimeException showing the tag it found.
        if (!"layout/credit_icon_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CreditIconViewBinding(bindingComponent, view);
    }
}
