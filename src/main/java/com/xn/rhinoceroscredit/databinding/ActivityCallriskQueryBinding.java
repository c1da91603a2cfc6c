/*
 * Wraps the inflated activity_callrisk_query layout and exposes its image views, title bar, scroll
 * view, top view and two included-layout bindings as fields. The constructor maps the view tree
 * once into an 11-slot array, keeps the references, and marks everything dirty. invalidateAll,
 * hasPendingBindings and executeBindings each pass the call on to both included bindings, so they
 * rebind together with this one. Every static inflate and bind factory ends in the constructor,
 * and bind rejects any view whose tag is not this layout's tag. The only mutable state is
 * mDirtyFlags, guarded by synchronized(this).
 */
package com.xn.rhinoceroscredit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xn.rhinoceroscredit.R;

public class ActivityCallriskQueryBinding extends ViewDataBinding {

    /**
     * For each parent slot, this lists the included layout's name, the slot that receives its
     * binding and its layout resource, for mapBindings to use.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives views that have only an id a fixed place in the bindings array, from slot 5 to slot
     * 10.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView iv1;
    @NonNull
    public final ImageView iv2;
    @NonNull
    public final ImageView iv3;
    @NonNull
    public final ImageView ivBg;
    @Nullable
    public final LayoutQueryInputBinding layoutQueryInput;
    @NonNull
    public final LinearLayout layoutTitle;
    @Nullable
    public final LayoutTitleBinding layoutTitleInclude;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final View viewTop;
    /**
     * Bit 1 marks a change on the title include, bit 2 a change on the query input include, and
     * bit 4 a full invalidation.
     */
    private long mDirtyFlags;

    static {
        // 11 slots: 0 is the root, 1 the inner RelativeLayout, 2 the title LinearLayout, 3 and 4
        // the includes, and 5 to 10 the id-only views; the constructor passes the same count to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The title include sits inside the view in slot 2 and its binding goes to slot 4; the
        // query input include sits in slot 1 and goes to slot 3.
        sIncludes.setIncludes(2, new String[]{"layout_title"}, new int[]{4}, new int[]{R.layout.layout_title});
        sIncludes.setIncludes(1, new String[]{"layout_query_input"}, new int[]{3}, new int[]{R.layout.layout_query_input});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.iv_bg, 6);
        sViewsWithIds.put(R.id.iv1, 7);
        sViewsWithIds.put(R.id.iv2, 8);
        sViewsWithIds.put(R.id.iv3, 9);
        sViewsWithIds.put(R.id.view_top, 10);
    }

    public ActivityCallriskQueryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of observed local fields and matches the ids 0 and 1 handled in
        // onFieldChange.
        super(bindingComponent, root, 2);
        // -1 sets every bit, so nothing counts as clean until invalidateAll below replaces the
        // value.
        this.mDirtyFlags = -1L;
        // Fills the array by tag and by id, so each cast below relies on the slot numbers set in
        // the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.iv1 = (ImageView) bindings[7];
        this.iv2 = (ImageView) bindings[8];
        this.iv3 = (ImageView) bindings[9];
        this.ivBg = (ImageView) bindings[6];
        this.layoutQueryInput = (LayoutQueryInputBinding) bindings[3];
        // Makes this binding the container of the include, so a rebind the include requests is
        // routed through this binding.
        this.setContainedBinding(this.layoutQueryInput);
        this.layoutTitle = (LinearLayout) bindings[2];
        // Clears the tag that mapBindings used to find this view, now that a reference is held.
        this.layoutTitle.setTag((Object) null);
        this.layoutTitleInclude = (LayoutTitleBinding) bindings[4];
        this.setContainedBinding(this.layoutTitleInclude);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.scrollView = (NestedScrollView) bindings[5];
        this.viewTop = (View) bindings[10];
        // Stores this binding on the root view so DataBindingUtil can find it from that view
        // later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so bits 1 and 2 left by earlier include changes give way to
            // the single full-invalidation bit.
            this.mDirtyFlags = 4;
        }

        // Each include keeps its own flags, so it has to be invalidated separately before it will
        // rebind.
        this.layoutQueryInput.invalidateAll();
        this.layoutTitleInclude.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first, under the lock; the includes are asked only when this
            // binding is clean, and one pending include is enough to return true.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        if (this.layoutQueryInput.hasPendingBindings()) {
            return true;
        } else if (this.layoutTitleInclude.hasPendingBindings()) {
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
        // Id 0 is the title include and id 1 the query input; any other id returns false and
        // requests no rebind.
        switch (localFieldId) {
            case 0:
                return this.onChangeLayoutTitleInclude((LayoutTitleBinding) object, fieldId);
            case 1:
                return this.onChangeLayoutQueryInput((LayoutQueryInputBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayoutTitleInclude(LayoutTitleBinding layoutTitleInclude, int fieldId) {
        // Only fieldId 0 marks the title include with bit 1, and returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeLayoutQueryInput(LayoutQueryInputBinding layoutQueryInput, int fieldId) {
        // Works like the title case, using bit 2 for the query input include.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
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
            // Reads and clears the flags in one locked step, so a change made during binding sets
            // new bits and causes another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // No view in this layout has an expression, so binding means only running the two
        // includes' pending bindings.
        executeBindingsOn(this.layoutQueryInput);
        executeBindingsOn(this.layoutTitleInclude);
    }

    @NonNull
    public static ActivityCallriskQueryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityCallriskQueryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCallriskQueryBinding) DataBindingUtil.inflate(inflater, R.layout.activity_callrisk_query, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCallriskQueryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityCallriskQueryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the new root through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.activity_callrisk_query, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCallriskQueryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityCallriskQueryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag fails equals and throws, so a view from another layout is never
        // cast into this binding.
        if (!"layout/activity_callrisk_query_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityCallriskQueryBinding(bindingComponent, view);
        }
    }
}
