/*
 * Binds the layout_home_cheat layout, a root LinearLayout and four child LinearLayouts found by
 * resource id, to typed fields, with no includes, observed fields or variables. The static id
 * table gives each child a slot in the array mapBindings fills, and the constructor casts each
 * slot into its field. Each bind and inflate overload ends in the constructor after a tag check or
 * through DataBindingUtil. One dirty-flag word under the instance lock only records whether a
 * rebind is pending.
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

public class LayoutHomeCheatBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the four child view ids to slots 1 to 4; slot 0 is the root and has no entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout llCheat;
    @NonNull
    public final LinearLayout llCheatGjj;
    @NonNull
    public final LinearLayout llCheatSb;
    @NonNull
    public final LinearLayout llCheatThfx;
    @NonNull
    public final LinearLayout llCheatWdsq;
    /**
     * Nonzero means a rebind is pending: invalidateAll sets 1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_cheat_gjj, 1);
        sViewsWithIds.put(R.id.ll_cheat_sb, 2);
        sViewsWithIds.put(R.id.ll_cheat_thfx, 3);
        sViewsWithIds.put(R.id.ll_cheat_wdsq, 4);
    }

    public LayoutHomeCheatBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Zero reserves no observed local fields, which is why onFieldChange always returns false.
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Five slots: the root plus the four id'd children; the slot numbers must match those in
        // the static table.
        Object[] mapBindings = mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.llCheat = (LinearLayout) mapBindings[0];
        // The root is found by its binding tag, which is cleared once it is mapped; the children
        // are found by id and keep their tags.
        this.llCheat.setTag(null);
        this.llCheatGjj = (LinearLayout) mapBindings[1];
        this.llCheatSb = (LinearLayout) mapBindings[2];
        this.llCheatThfx = (LinearLayout) mapBindings[3];
        this.llCheatWdsq = (LinearLayout) mapBindings[4];
        setRootTag(view);
        // Runs last, once every final field is set; it replaces the -1 with 1 and requests a
        // rebind.
        invalidateAll();
    }

    @NonNull
    public static LayoutHomeCheatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LayoutHomeCheatBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // A null or foreign tag fails equals and reaches the RuntimeException below, which reports
        // the tag found.
        if ("layout/layout_home_cheat_0".equals(view.getTag())) {
            return new LayoutHomeCheatBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static LayoutHomeCheatBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LayoutHomeCheatBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // Inflated with no parent and without attaching, then checked by bind.
        return bind(layoutInflater.inflate(R.layout.layout_home_cheat, null, false), dataBindingComponent);
    }

    @NonNull
    public static LayoutHomeCheatBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LayoutHomeCheatBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot,
                                                 @Nullable DataBindingComponent dataBindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, and the cast holds for
        // layout_home_cheat.
        return (LayoutHomeCheatBinding) DataBindingUtil.inflate(layoutInflater, R.layout.layout_home_cheat, viewGroup, attachToRoot, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Only clears the flag, since no values are bound into these views.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the lock shared with invalidateAll and executeBindings.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every change report is declined.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing it.
        return true;
    }
}
