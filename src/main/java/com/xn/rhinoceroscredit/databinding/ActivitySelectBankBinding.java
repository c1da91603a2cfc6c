/*
 * Binds the views of the activity_select_bank layout to final fields: a RecyclerView, a
 * LinearLayout and a nested binding for the included action bar layout. The static tables assign
 * array slots for mapBindings, and the constructor reads each slot once. Bit 0x1 of the dirty set
 * marks a change reported by the action bar binding, and 0x2 marks a full invalidation.
 * executeBindings clears the set under the lock and only forwards the pass to the action bar,
 * since no view here has its own bound value.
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

import com.xn.rhinoceroscredit.R;

public class ActivitySelectBankBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots, 0 to 3, match the array length that the constructor passes to mapBindings.
        sIncludes =
                new ViewDataBinding.IncludedLayouts(4);
        // The root view in slot 0 holds the actionbar_left_iv_right_tv_no_line include, whose
        // binding goes to slot 1.
        sIncludes.setIncludes(0,
                new String[]{"actionbar_left_iv_right_tv_no_line"},
                new int[]{1},
                new int[]{R.layout.actionbar_left_iv_right_tv_no_line});
        // The list and the add layout are found by id and get slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.layout_add, 3);
    }

    @Nullable
    public final ActionbarLeftIvRightTvNoLineBinding actionbar;
    @NonNull
    public final LinearLayout layoutAdd;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with all bits set, so the binding reads as dirty until invalidateAll narrows the
     * value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivitySelectBankBinding(@NonNull DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        // One observed local field, the action bar binding, which matches the single case in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarLeftIvRightTvNoLineBinding) bindings[1];
        // Makes the action bar a child, so its rebind requests and changes come back through this
        // binding.
        setContainedBinding(this.actionbar);
        this.layoutAdd = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the binding marker tag from the root view once mapBindings has used it.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2, the bit above the action bar's 0x1 bit, to mark everything dirty; the
            // child is then invalidated too.
            mDirtyFlags = 0x2L;
        }
        actionbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty child counts as pending even when this binding's own flags are clear.
        if (actionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing; no field here reads a variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the action bar, is observed. Any other id returns false, so no
        // rebind is asked for.
        switch (localFieldId) {
            case 0:
                return onChangeActionbar((ActionbarLeftIvRightTvNoLineBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeActionbar(ActionbarLeftIvRightTvNoLineBinding Actionbar, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The OR adds bit 0x1 without dropping a full invalidation that is already pending.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step keeps a change flagged during the
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only work in the pass is the action bar binding's own pending bindings.
        executeBindingsOn(actionbar);
    }

    @NonNull
    public static ActivitySelectBankBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivitySelectBankBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot,
                                                    @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySelectBankBinding>inflate(inflater, R.layout.activity_select_bank, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySelectBankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivitySelectBankBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_select_bank, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySelectBankBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivitySelectBankBinding bind(@NonNull View view,
                                                 @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this layout's marker, including null, throws before the constructor
        // runs.
        if (!"layout/activity_select_bank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectBankBinding(bindingComponent, view);
    }
}
