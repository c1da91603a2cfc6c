/*
 * Wraps the inflated activity_consult_detail layout and exposes its title, author, number and time
 * text views, a web view and the included action-bar binding as fields. The constructor maps the
 * tree into a 7-slot array once, then invalidates everything. invalidateAll, hasPendingBindings
 * and executeBindings each also reach the action-bar include. Every static factory ends in the
 * constructor after a tag check, and mDirtyFlags under synchronized(this) is the shared state.
 */
package com.xn.rhinoceroscredit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xn.rhinoceroscredit.R;

public class ActivityConsultDetailBinding extends ViewDataBinding {

    /**
     * Declares the action-bar include under the root; it is filled in the static block at the end
     * of the class.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the five id-only views to slots 2 to 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ActionbarLeftIvRightTvBinding actionbar;
    @NonNull
    public final com.github.lzyzsd.jsbridge.BridgeWebView bridgeWebView;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AppCompatTextView tvAuthor;
    @NonNull
    public final AppCompatTextView tvNumber;
    @NonNull
    public final AppCompatTextView tvTime;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * Bit 1 marks an action-bar change and bit 2 a full invalidation.
     */
    private long mDirtyFlags;

    public ActivityConsultDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the include, handled as id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // All bits stay set until invalidateAll replaces them at the end of the constructor.
        this.mDirtyFlags = -1L;
        // 7 slots: 0 is the root LinearLayout, 1 the action-bar include, 2 to 5 the title, author,
        // number and time texts, and 6 the web view.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarLeftIvRightTvBinding) bindings[1];
        // Routes rebinds the include requests through this binding.
        this.setContainedBinding(this.actionbar);
        this.bridgeWebView = (com.github.lzyzsd.jsbridge.BridgeWebView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapBindings has used it.
        this.mboundView0.setTag((Object) null);
        this.tvAuthor = (AppCompatTextView) bindings[3];
        this.tvNumber = (AppCompatTextView) bindings[4];
        this.tvTime = (AppCompatTextView) bindings[5];
        this.tvTitle = (AppCompatTextView) bindings[2];
        // Lets DataBindingUtil find this binding from the root view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bit 1 with the full-invalidation bit.
            this.mDirtyFlags = 2;
        }

        // The include keeps its own flags and is invalidated separately.
        this.actionbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks own flags under the lock first, then asks the include only if they are clear.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        if (this.actionbar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as handled and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0 is observed; any other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0:
                return this.onChangeActionbar((ActionbarLeftIvRightTvBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeActionbar(ActionbarLeftIvRightTvBinding actionbar, int fieldId) {
        // fieldId 0 sets bit 1 and asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears in one locked step so a change made during binding starts another
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // No view here has an expression, so binding is only the include's pending work.
        executeBindingsOn(this.actionbar);
    }

    @NonNull
    public static ActivityConsultDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityConsultDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityConsultDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_consult_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityConsultDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityConsultDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then applies the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_consult_detail, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityConsultDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityConsultDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws on a null or different tag, so only this layout's root is accepted.
        if (!"layout/activity_consult_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityConsultDetailBinding(bindingComponent, view);
        }
    }

    static {
        // Class initialization runs this block before any constructor can use these tables, even
        // though it sits after the methods; the include hangs under the root (slot 0) and binds
        // into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"actionbar_left_iv_right_tv"}, new int[]{1}, new int[]{R.layout.actionbar_left_iv_right_tv});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_author, 3);
        sViewsWithIds.put(R.id.tv_number, 4);
        sViewsWithIds.put(R.id.tv_time, 5);
        sViewsWithIds.put(R.id.bridgeWebView, 6);
    }
}
