/*
 * Gives typed access to the views of the fragment_home_new layout and owns a
 * FragmentHomeCheatNewBinding for the layout included inside it. Two static tables tell
 * mapBindings how to fill a 17-slot array, and the constructor casts the slots into fields and
 * attaches the child. invalidateAll, hasPendingBindings and executeBindings first act on this
 * binding's dirty long under synchronized(this) and then on the child. A change the child reports
 * through onFieldChange sets flag 0x1 here.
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

public class FragmentHomeNewBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the LinearLayout kept in mboundView1, holds fragment_home_cheat_new, and its
        // binding goes in slot 2. That is why llayoutHomeCheat reads bindings[2].
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, new String[]{"fragment_home_cheat_new"}, new int[]{2}, new int[]{com.xn.rhinoceroscredit.R.layout.fragment_home_cheat_new});
        // Fourteen ids take slots 3 to 16. With the root at 0, the tagged LinearLayout at 1 and
        // the include at 2, all 17 slots are filled.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.rlayout_top, 3);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.iv_top_gif, 4);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.img_top_gif, 5);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.img_bottom_two, 6);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.smartRefreshLayout, 7);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.scrollView, 8);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.llayout_home_list, 9);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.rv_hor, 10);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.rv_ver, 11);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.rv_home_news_list, 12);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.img_bottom_one, 13);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.llayout_refresh_bottom, 14);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.iv_gif, 15);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.tv_head_prompt, 16);
    }
    // views
    @NonNull
    public final android.widget.ImageView imgBottomOne;
    @NonNull
    public final android.widget.ImageView imgBottomTwo;
    @NonNull
    public final android.widget.ImageView imgTopGif;
    @NonNull
    public final pl.droidsonroids.gif.GifImageView ivGif;
    @NonNull
    public final pl.droidsonroids.gif.GifImageView ivTopGif;
    @Nullable
    public final com.xn.rhinoceroscredit.databinding.FragmentHomeCheatNewBinding llayoutHomeCheat;
    @NonNull
    public final android.widget.LinearLayout llayoutHomeList;
    @NonNull
    public final android.widget.LinearLayout llayoutRefreshBottom;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.RelativeLayout rlayoutTop;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvHomeNewsList;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvHor;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvVer;
    @NonNull
    public final android.support.v4.widget.NestedScrollView scrollView;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final android.widget.TextView tvHeadPrompt;

    public FragmentHomeNewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field id, 0, which stands for the included FragmentHomeCheatNewBinding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.imgBottomOne = (android.widget.ImageView) bindings[13];
        this.imgBottomTwo = (android.widget.ImageView) bindings[6];
        this.imgTopGif = (android.widget.ImageView) bindings[5];
        this.ivGif = (pl.droidsonroids.gif.GifImageView) bindings[15];
        this.ivTopGif = (pl.droidsonroids.gif.GifImageView) bindings[4];
        this.llayoutHomeCheat = (com.xn.rhinoceroscredit.databinding.FragmentHomeCheatNewBinding) bindings[2];
        // Makes this binding the container of the child, so executeBindings can run the child's
        // pending work.
        setContainedBinding(this.llayoutHomeCheat);
        this.llayoutHomeList = (android.widget.LinearLayout) bindings[9];
        this.llayoutRefreshBottom = (android.widget.LinearLayout) bindings[14];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Slots 0 and 1 were found by their marker tags, so both tags are cleared once the views
        // are held in fields.
        this.mboundView1.setTag(null);
        this.rlayoutTop = (android.widget.RelativeLayout) bindings[3];
        this.rvHomeNewsList = (android.support.v7.widget.RecyclerView) bindings[12];
        this.rvHor = (android.support.v7.widget.RecyclerView) bindings[10];
        this.rvVer = (android.support.v7.widget.RecyclerView) bindings[11];
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[8];
        this.smartRefreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[7];
        this.tvHeadPrompt = (android.widget.TextView) bindings[16];
        setRootTag(root);
        // Must run last, because invalidateAll dereferences llayoutHomeCheat, which is assigned a
        // few lines above.
        invalidateAll();
    }

    /**
     * Overwrites all bits with flag 1 (0x2), including the all-ones start value. It then calls
     * invalidateAll on the child, which sets the child's own flag 0x1, before one rebind is
     * requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2l;
        }
        llayoutHomeCheat.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding has any bit set, otherwise true only if the child still holds its flag.
     * After executeBindings clears both, it returns false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (llayoutHomeCheat.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables are declared, so any id is accepted, nothing is stored, and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Local field id 0 is the included binding; any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLlayoutHomeCheat((com.xn.rhinoceroscredit.databinding.FragmentHomeCheatNewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts. It sets flag 0 (0x1), so hasPendingBindings stays true until the next
     * executeBindings clears it.
     */
    private boolean onChangeLlayoutHomeCheat(com.xn.rhinoceroscredit.databinding.FragmentHomeCheatNewBinding LlayoutHomeCheat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the flags under the lock so that changes arriving mid-pass set new bits for
     * a later pass. This layout binds no values itself, so the pass only forwards to the child.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings inside this pass. The child's executeBindings clears
        // its own flag, so both bindings end with no pending work.
        executeBindingsOn(llayoutHomeCheat);
    }

    @NonNull
    public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (FragmentHomeNewBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent or attachment and then binds, so a root from the wrong layout
     * fails at the tag check.
     */
    @NonNull
    public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_home_new, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHomeNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must be layout/fragment_home_new_0. For example, a root tagged
        // layout/fragment_home_0, or one with a null tag, throws here with that tag in the
        // message.
        if (!"layout/fragment_home_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeNewBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): llayoutHomeCheat
        flag 1 (0x2L): null
    flag mapping end*/
}
