/*
 * Gives typed references to the views of the activity_netloan_empty_changepwd layout and to its
 * one nested title binding. mapBindings fills a three-slot array: the root, the included title and
 * the password-change text. The included binding is tied in everywhere state is kept.
 * invalidateAll cascades to it, hasPendingBindings asks it, onFieldChange tracks it in slot 0, and
 * executeBindings runs it after clearing this binding's flags, which the instance lock guards.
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

/**
 * Binding for the activity_netloan_empty_changepwd layout: the title bar and the "try another
 * password" link.
 */
public class ActivityNetloanEmptyChangepwdBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final LayoutTitleWhiteNolineBinding layoutTitleWhite;
    /**
     * Bit 1 marks the title include as changed and bit 2 a full invalidation. It starts at -1 and
     * is narrowed to 2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvChangePwd;

    static {
        // Three slots: 0 the root, 1 the title include and 2 the text view.
        sIncludes = new IncludedLayouts(3);
        // The layout_title_white_noline include sits under slot 0, and its binding fills slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_title_white_noline"}, new int[]{1}, new int[]{R.layout.layout_title_white_noline});
        sViewsWithIds = new SparseIntArray();
        // Only this view is found by id; the root and the include are found through tags.
        sViewsWithIds.put(R.id.tv_change_pwd, 2);
    }

    public ActivityNetloanEmptyChangepwdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observer slot, numbered 0, matching the single case in onFieldChange.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutTitleWhite = (LayoutTitleWhiteNolineBinding) bindings[1];
        // Registers the include as a child so it shares this binding's lifecycle.
        setContainedBinding(this.layoutTitleWhite);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root tag after mapping.
        this.mboundView0.setTag(null);
        this.tvChangePwd = (TextView) bindings[2];
        // Keeps the binding on the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityNetloanEmptyChangepwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityNetloanEmptyChangepwdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view tagged for another layout, or untagged, throws here with its tag in the message.
        if ("layout/activity_netloan_empty_changepwd_0".equals(view.getTag())) {
            return new ActivityNetloanEmptyChangepwdBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActivityNetloanEmptyChangepwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityNetloanEmptyChangepwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.activity_netloan_empty_changepwd, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNetloanEmptyChangepwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityNetloanEmptyChangepwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast requires DataBindingUtil to map this layout id to this class.
        return (ActivityNetloanEmptyChangepwdBinding) DataBindingUtil.inflate(inflater, R.layout.activity_netloan_empty_changepwd, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets just the full-invalidation bit, then invalidates the title binding so it
            // rebinds as well.
            this.mDirtyFlags = 2;
        }
        this.layoutTitleWhite.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are zero; the title then decides the answer.
        return this.layoutTitleWhite.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and keeps no value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title include; no other slot is observed.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutTitleWhite((LayoutTitleWhiteNolineBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayoutTitleWhite(LayoutTitleWhiteNolineBinding layoutTitleWhite, int fieldId) {
        // Only field id 0, the whole-object change, counts. Returning true lets the base class
        // schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are zeroed in one locked step so that later changes set fresh bits.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // This layout binds no values itself; the pass only runs the included title binding.
        executeBindingsOn(this.layoutTitleWhite);
    }
}
