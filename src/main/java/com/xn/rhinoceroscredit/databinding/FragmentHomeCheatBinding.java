/*
 * Gives typed access to the views of the fragment_home_cheat layout. It has no includes, variables
 * or observed fields. The constructor fills a 23-slot array through mapBindings and casts each
 * slot into a public field. The dirty-flag methods only set, test and clear one bit, because
 * nothing in the layout is bound to data. The static inflate and bind methods are the ways to
 * create an instance, and bind checks that the view came from this layout.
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

public class FragmentHomeCheatBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No layout is included here, so only the id table and the root's tag decide the slots.
        sIncludes = null;
        // Twenty-two ids take slots 1 to 22, and the root takes slot 0, which gives the array size
        // of 23 that the constructor passes to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.view_top, 1);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.layout_one, 2);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.tv_title_one, 3);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.tv_content_one, 4);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.tv_number, 5);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.layout_next_one, 6);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.image1, 7);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.image2, 8);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.image3, 9);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.iv_tag_one, 10);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.layout_two, 11);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.tv_title_two, 12);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.tv_content_two, 13);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.layout_next_two, 14);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.layout_three, 15);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.tv_title_three, 16);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.layout_next_three, 17);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.iv_tag_two, 18);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.iv_tag_three, 19);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.rv, 20);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.layout_bottom_one, 21);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.layout_bottom_two, 22);
    }
    // views
    @NonNull
    public final android.widget.ImageView image1;
    @NonNull
    public final android.widget.ImageView image2;
    @NonNull
    public final android.widget.ImageView image3;
    @NonNull
    public final android.widget.ImageView ivTagOne;
    @NonNull
    public final android.widget.ImageView ivTagThree;
    @NonNull
    public final android.widget.ImageView ivTagTwo;
    /**
     * In this layout the layout_bottom_one and layout_bottom_two ids are ImageViews in slots 21
     * and 22. The fragment_home binding holds the same ids only as plain nullable Views.
     */
    @NonNull
    public final android.widget.ImageView layoutBottomOne;
    @NonNull
    public final android.widget.ImageView layoutBottomTwo;
    @NonNull
    public final android.widget.RelativeLayout layoutNextOne;
    @NonNull
    public final ui.view.HWLayout layoutNextThree;
    @NonNull
    public final ui.view.HWLayout layoutNextTwo;
    @NonNull
    public final android.widget.RelativeLayout layoutOne;
    @NonNull
    public final android.widget.LinearLayout layoutThree;
    @NonNull
    public final android.widget.RelativeLayout layoutTwo;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView rv;
    @NonNull
    public final android.widget.TextView tvContentOne;
    @NonNull
    public final android.widget.TextView tvContentTwo;
    @NonNull
    public final android.widget.TextView tvNumber;
    @NonNull
    public final android.widget.TextView tvTitleOne;
    @NonNull
    public final android.widget.TextView tvTitleThree;
    @NonNull
    public final android.widget.TextView tvTitleTwo;
    @NonNull
    public final android.view.View viewTop;

    public FragmentHomeCheatBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local field ids, because this binding watches no observable objects and no included
        // bindings.
        super(bindingComponent, root, 0);
        // Each slot index comes from the id table, not from field order. For example, iv_tag_two
        // maps to 18 and iv_tag_three to 19, so ivTagThree reads bindings[19] even though it is
        // assigned before ivTagTwo.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.image1 = (android.widget.ImageView) bindings[7];
        this.image2 = (android.widget.ImageView) bindings[8];
        this.image3 = (android.widget.ImageView) bindings[9];
        this.ivTagOne = (android.widget.ImageView) bindings[10];
        this.ivTagThree = (android.widget.ImageView) bindings[19];
        this.ivTagTwo = (android.widget.ImageView) bindings[18];
        this.layoutBottomOne = (android.widget.ImageView) bindings[21];
        this.layoutBottomTwo = (android.widget.ImageView) bindings[22];
        this.layoutNextOne = (android.widget.RelativeLayout) bindings[6];
        this.layoutNextThree = (ui.view.HWLayout) bindings[17];
        this.layoutNextTwo = (ui.view.HWLayout) bindings[14];
        this.layoutOne = (android.widget.RelativeLayout) bindings[2];
        this.layoutThree = (android.widget.LinearLayout) bindings[15];
        this.layoutTwo = (android.widget.RelativeLayout) bindings[11];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root carries a marker tag that has to be cleared; every other view was found by
        // its id.
        this.mboundView0.setTag(null);
        this.rv = (android.support.v7.widget.RecyclerView) bindings[20];
        this.tvContentOne = (android.widget.TextView) bindings[4];
        this.tvContentTwo = (android.widget.TextView) bindings[13];
        this.tvNumber = (android.widget.TextView) bindings[5];
        this.tvTitleOne = (android.widget.TextView) bindings[3];
        this.tvTitleThree = (android.widget.TextView) bindings[16];
        this.tvTitleTwo = (android.widget.TextView) bindings[12];
        this.viewTop = (android.view.View) bindings[1];
        setRootTag(root);
        // Called after every field is assigned, so the first rebind sees a fully built binding.
        invalidateAll();
    }

    /**
     * Flag 0 (0x1) is the only flag. Setting it overwrites the all-ones start value and marks the
     * whole binding for one rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings first clears the flags, and again after each
     * invalidateAll.
     */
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
     * Any variable id is accepted with nothing stored, because the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No local field ids were registered (the constructor passes 0), so no change is ever
     * reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flags is the whole pass, because no view here takes a bound value. Afterwards
     * hasPendingBindings returns false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * DataBindingUtil.inflate chooses this class from the fragment_home_cheat resource and
     * attaches the result to root only when attachToRoot is true.
     */
    @NonNull
    public static FragmentHomeCheatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeCheatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentHomeCheatBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home_cheat, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeCheatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, then goes through bind, so the root tag check
     * applies on this path too.
     */
    @NonNull
    public static FragmentHomeCheatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_home_cheat, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHomeCheatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeCheatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/fragment_home_cheat_0 passes. A root from any other layout, or
        // one with a null tag, throws with the tag it actually carries.
        if (!"layout/fragment_home_cheat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeCheatBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
