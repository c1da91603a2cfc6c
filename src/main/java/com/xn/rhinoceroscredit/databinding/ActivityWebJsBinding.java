/*
 * Binds the views of the activity_web_js layout to final fields: a BridgeWebView and a nested
 * binding for the included action bar layout with a close control. mapBindings fills three slots:
 * the root in slot 0, the action bar binding in slot 1 and the web view, found by id, in slot 2.
 * Bit 0x1 of the dirty set marks a change reported by the action bar, and 0x2 marks a full
 * invalidation. executeBindings clears the set under the lock and forwards the pass to the action
 * bar, which holds every bound value.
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

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.xn.rhinoceroscredit.R;

public class ActivityWebJsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots, 0 to 2, the same length that the constructor passes to mapBindings.
        sIncludes =
                new ViewDataBinding.IncludedLayouts(3);
        // The root in slot 0 holds the actionbar_left_iv_and_close_right_tv include, whose binding
        // goes to slot 1.
        sIncludes.setIncludes(0,
                new String[]{"actionbar_left_iv_and_close_right_tv"},
                new int[]{1},
                new int[]{R.layout.actionbar_left_iv_and_close_right_tv});
        // The web view is found by its id and goes to slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bridgeWebView, 2);
    }

    @Nullable
    public final ActionbarLeftIvAndCloseRightTvBinding actionbar;
    @NonNull
    public final BridgeWebView bridgeWebView;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits set, so the binding reads as dirty until invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityWebJsBinding(@NonNull DataBindingComponent bindingComponent,
                                @NonNull View root) {
        // One observed local field, the action bar binding, matching the single case in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarLeftIvAndCloseRightTvBinding) bindings[1];
        // Registers the action bar as a child, so its rebind requests and changes come through
        // this binding.
        setContainedBinding(this.actionbar);
        this.bridgeWebView = (BridgeWebView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the binding marker tag from the root after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 sits just above the action bar's 0x1 bit and marks everything dirty; the child
            // is then invalidated in turn.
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
        // A pending rebind in the action bar keeps this binding pending too.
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
        switch (localFieldId) {
            case 0:
                // Local field 0 is the action bar; every other id reports no change.
                return onChangeActionbar((ActionbarLeftIvAndCloseRightTvBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeActionbar(ActionbarLeftIvAndCloseRightTvBinding Actionbar, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The OR sets bit 0x1 without clearing a full invalidation that is already pending.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags under one lock keeps a change raised during the pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The pass consists only of running the action bar's pending bindings.
        executeBindingsOn(actionbar);
    }

    @NonNull
    public static ActivityWebJsBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityWebJsBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot,
                                               @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityWebJsBinding>inflate(inflater, R.layout.activity_web_js, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWebJsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityWebJsBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_web_js, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityWebJsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityWebJsBinding bind(@NonNull View view,
                                            @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's marker, null included, throws before the
        // constructor runs.
        if (!"layout/activity_web_js_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebJsBinding(bindingComponent, view);
    }
}
