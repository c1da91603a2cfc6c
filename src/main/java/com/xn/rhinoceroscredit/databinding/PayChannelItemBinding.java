/*
 * Wraps the view tree of the pay_channel_item layout, a RelativeLayout root holding a pay icon, a
 * title and a choice image, and exposes those three views as final fields. A static id table gives
 * each view a slot in a four-element array, which mapBindings fills and the constructor casts into
 * the fields. With no includes and no observed fields, mDirtyFlags only ever holds the
 * invalidate-all bit. A binding pass just clears that bit.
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

public class PayChannelItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivChoice;
    @NonNull
    public final ImageView ivPayIcon;
    /**
     * Holds only bit value 1, set by invalidateAll and cleared by executeBindings. -1 at
     * construction sets every bit until invalidateAll narrows it.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvTitle;

    static {
        // This layout has no includes. Slot 0 is the root and slots 1 to 3 are the id'd views,
        // four in all.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_pay_icon, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_choice, 3);
    }

    public PayChannelItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields means nothing can report a change, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivChoice = (ImageView) bindings[3];
        this.ivPayIcon = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the slot-0 tag means a later bind() on the same view finds no matching tag and
        // throws.
        this.mboundView0.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is the only flag this class uses. hasPendingBindings stays true until
            // executeBindings resets it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable fields exist, so nothing is stored and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply, so the pass only resets the flags to 0, and
        // hasPendingBindings then returns false.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PayChannelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static PayChannelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PayChannelItemBinding) DataBindingUtil.inflate(inflater, R.layout.pay_channel_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PayChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static PayChannelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind(), so the root tag
        // check applies.
        return bind(inflater.inflate(R.layout.pay_channel_item, null, false), bindingComponent);
    }

    @NonNull
    public static PayChannelItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static PayChannelItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag, including one cleared by an earlier construction, throws, and
        // the message shows that tag.
        if ("layout/pay_channel_item_0".equals(view.getTag())) {
            return new PayChannelItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
