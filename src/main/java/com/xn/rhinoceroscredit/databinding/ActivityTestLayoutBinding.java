/*
 * Binds the views of the activity_test_layout layout, two buttons and a text view, to final
 * fields, with no nested bindings and no observed fields. mapBindings fills four slots: the root
 * in slot 0 and the id-bearing views in slots 1 to 3. The dirty set has a single bit, 0x1, which
 * only invalidateAll sets. executeBindings clears that bit and does nothing else, so the binding
 * only tracks whether a pass is pending.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;

public class ActivityTestLayoutBinding extends ViewDataBinding {

    /**
     * Null, because this layout has no include tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each button and the text view is found by id; the slot numbers here must match the array
        // indices the constructor reads.
        sViewsWithIds.put(R.id.btn_test_live, 1);
        sViewsWithIds.put(R.id.btn_test_faceid, 2);
        sViewsWithIds.put(R.id.txtv_test, 3);
    }

    @NonNull
    public final Button btnTestFaceid;
    @NonNull
    public final Button btnTestLive;
    @NonNull
    public final TextView txtvTest;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits set until the constructor's invalidateAll replaces the value with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityTestLayoutBinding(@NonNull DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        // Zero observed local fields, so onFieldChange has no case to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnTestFaceid = (Button) bindings[2];
        this.btnTestLive = (Button) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's binding marker tag is cleared once mapping is done.
        this.mboundView0.setTag(null);
        this.txtvTest = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit in use, since there are no per-field bits below it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no children, pending work means only that this binding's own flags are
            // non-zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and keeps nothing; nothing here depends on a variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No local field is observed, so every call reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags under the lock is the whole pass, which is what lets
            // hasPendingBindings return false afterward.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot,
                                                    @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityTestLayoutBinding>inflate(inflater, R.layout.activity_test_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, which checks the tag.
        return bind(inflater.inflate(R.layout.activity_test_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTestLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityTestLayoutBinding bind(@NonNull View view,
                                                 @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted. Anything else, null included,
        // throws a RuntimeException.
        if (!"layout/activity_test_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTestLayoutBinding(bindingComponent, view);
    }
}
