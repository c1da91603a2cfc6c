/*
 * Gives typed access to the views of the fragment_home_cheat_new layout, whose root is the public
 * LinearLayout llayoutHomeCheatChild. FragmentHomeNewBinding uses this binding as its included
 * child: it calls invalidateAll and hasPendingBindings here and runs executeBindings through
 * executeBindingsOn. No variables or observed fields exist, so the single dirty flag is set by
 * invalidateAll and cleared by executeBindings.
 */
package com.xn.rhinoceroscredit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xn.rhinoceroscredit.R;

public class FragmentHomeCheatNewBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Six ids take slots 1 to 6, and the root takes slot 0, which gives the seven slots passed
        // to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.rlayout_zb_gjj, 1);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.text_tab_gjj, 2);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.rlayout_zb_sy, 3);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.text_tag_sydk, 4);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.rlayout_zb_thfx, 5);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.text_tag_thfx, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout llayoutHomeCheatChild;
    @NonNull
    public final android.widget.RelativeLayout rlayoutZbGjj;
    @NonNull
    public final android.widget.RelativeLayout rlayoutZbSy;
    @NonNull
    public final android.widget.RelativeLayout rlayoutZbThfx;
    @NonNull
    public final android.widget.TextView textTabGjj;
    @NonNull
    public final android.widget.TextView textTagSydk;
    @NonNull
    public final android.widget.TextView textTagThfx;

    public FragmentHomeCheatNewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local field ids; this binding watches nothing, so any change has to come from its
        // container or from invalidateAll.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // The root is exposed publicly here, unlike the private mboundView0 in the other bindings,
        // and its marker tag is cleared once the field holds it.
        this.llayoutHomeCheatChild = (android.widget.LinearLayout) bindings[0];
        this.llayoutHomeCheatChild.setTag(null);
        this.rlayoutZbGjj = (android.widget.RelativeLayout) bindings[1];
        this.rlayoutZbSy = (android.widget.RelativeLayout) bindings[3];
        this.rlayoutZbThfx = (android.widget.RelativeLayout) bindings[5];
        this.textTabGjj = (android.widget.TextView) bindings[2];
        this.textTagSydk = (android.widget.TextView) bindings[4];
        this.textTagThfx = (android.widget.TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single flag 0x1. When FragmentHomeNewBinding invalidates itself, it calls this
     * method too, so both bindings get pending work at once.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1l;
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

    /**
     * No variables exist, so any id is accepted, nothing is stored, and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false, because the constructor registered no local field ids.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags. When called through FragmentHomeNewBinding's executeBindingsOn, this
     * is what makes the container's hasPendingBindings stop seeing child work.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentHomeCheatNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeCheatNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentHomeCheatNewBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home_cheat_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeCheatNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and then binds, so the tag check in bind guards this path.
     */
    @NonNull
    public static FragmentHomeCheatNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_home_cheat_new, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHomeCheatNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeCheatNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must be layout/fragment_home_cheat_new_0. The fragment_home_cheat tag, or a null
        // tag, throws with the tag shown in the message.
        if (!"layout/fragment_home_cheat_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeCheatNewBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
