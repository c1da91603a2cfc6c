/*
 * Gives typed access to the views of the fragment_average_capital layout: four TextViews become
 * public fields, so callers never look them up by id. A static inflate or bind method creates the
 * layout or checks an existing one, and the constructor then walks the tree once into an indexed
 * array and copies each slot into a field. The layout declares no variables and no observed
 * objects. The dirty-flag cycle of invalidateAll, hasPendingBindings and executeBindings therefore
 * only tracks whether a rebind is still queued, and never writes view content.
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

public class FragmentAverageCapitalBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id names a slot in the array that mapBindings returns. Slot 0 is kept for the root,
        // so the four TextViews take slots 1 to 4; for example, tv_interest lands in bindings[3].
        sViewsWithIds.put(R.id.tv_mouth_pay, 1);
        sViewsWithIds.put(R.id.tv_pay_decrease, 2);
        sViewsWithIds.put(R.id.tv_interest, 3);
        sViewsWithIds.put(R.id.tv_all_pay, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    public final TextView tvAllPay;
    @NonNull
    public final TextView tvInterest;
    @NonNull
    public final TextView tvMouthPay;
    @NonNull
    public final TextView tvPayDecrease;
    // runtime
    private long mDirtyFlags = -1L;

    public FragmentAverageCapitalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 5 is the root plus the four id entries above, which fills slots 0 through 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain tag on the root once mapping has used it.
        this.mboundView0.setTag(null);
        this.tvAllPay = (TextView) bindings[4];
        this.tvInterest = (TextView) bindings[3];
        this.tvMouthPay = (TextView) bindings[1];
        this.tvPayDecrease = (TextView) bindings[2];
        // Stores this binding on the root view so the library can find it from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is needed because there are no variables. requestRebind schedules
                // executeBindings instead of running it at once.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags under the same lock invalidateAll uses, so
            // hasPendingBindings returns false after the queued rebind has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentAverageCapitalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static FragmentAverageCapitalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the optional parent and builds the binding for this layout
        // itself.
        return (FragmentAverageCapitalBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_average_capital, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAverageCapitalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static FragmentAverageCapitalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the view through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.fragment_average_capital, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAverageCapitalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static FragmentAverageCapitalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is null or names another layout fails here before any mapping. The
        // message shows the tag that was found.
        if (!"layout/fragment_average_capital_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAverageCapitalBinding(bindingComponent, view);
    }
}
