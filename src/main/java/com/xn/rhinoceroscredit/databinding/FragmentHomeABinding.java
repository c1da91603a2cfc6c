/*
 * Gives typed access to the fragment_home_a layout under a RelativeLayout root: 22 views with ids
 * become public fields. They include ImageViews, TextViews, RelativeLayouts, a LinearLayout, two
 * HWLayout views and a RecyclerView. A static inflate or bind method produces or checks the root,
 * and the constructor maps the whole tree once into a 23-slot array. It then casts each slot into
 * its field, so each view's type in the layout must match the cast used here. No variables or
 * observed objects exist, so the dirty flags only record whether the scheduled rebind has run.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;

import ui.view.HWLayout;

public class FragmentHomeABinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers follow this order with 0 kept for the root, from view_top at 1 to
        // layout_bottom_two at 22. The constructor reads the slots back by those numbers; for
        // example, ivTagThree comes from bindings[19] and ivTagTwo from bindings[18].
        sViewsWithIds.put(R.id.view_top, 1);
        sViewsWithIds.put(R.id.layout_one, 2);
        sViewsWithIds.put(R.id.tv_title_one, 3);
        sViewsWithIds.put(R.id.tv_content_one, 4);
        sViewsWithIds.put(R.id.tv_number, 5);
        sViewsWithIds.put(R.id.layout_next_one, 6);
        sViewsWithIds.put(R.id.image1, 7);
        sViewsWithIds.put(R.id.image2, 8);
        sViewsWithIds.put(R.id.image3, 9);
        sViewsWithIds.put(R.id.iv_tag_one, 10);
        sViewsWithIds.put(R.id.layout_two, 11);
        sViewsWithIds.put(R.id.tv_title_two, 12);
        sViewsWithIds.put(R.id.tv_content_two, 13);
        sViewsWithIds.put(R.id.layout_next_two, 14);
        sViewsWithIds.put(R.id.layout_three, 15);
        sViewsWithIds.put(R.id.tv_title_three, 16);
        sViewsWithIds.put(R.id.layout_next_three, 17);
        sViewsWithIds.put(R.id.iv_tag_two, 18);
        sViewsWithIds.put(R.id.iv_tag_three, 19);
        sViewsWithIds.put(R.id.rv, 20);
        sViewsWithIds.put(R.id.layout_bottom_one, 21);
        sViewsWithIds.put(R.id.layout_bottom_two, 22);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    @NonNull
    public final ImageView image1;
    @NonNull
    public final ImageView image2;
    @NonNull
    public final ImageView image3;
    @NonNull
    public final ImageView ivTagOne;
    @NonNull
    public final ImageView ivTagThree;
    @NonNull
    public final ImageView ivTagTwo;
    /**
     * Both layoutBottom fields are cast to ImageView. If those views in the layout become another
     * type, construction throws ClassCastException.
     */
    @NonNull
    public final ImageView layoutBottomOne;
    @NonNull
    public final ImageView layoutBottomTwo;
    @NonNull
    public final RelativeLayout layoutNextOne;
    /**
     * HWLayout is a view type from the ui.view package. The views at slots 17 and 14 must be that
     * type for the casts to succeed.
     */
    @NonNull
    public final HWLayout layoutNextThree;
    @NonNull
    public final HWLayout layoutNextTwo;
    @NonNull
    public final RelativeLayout layoutOne;
    @NonNull
    public final LinearLayout layoutThree;
    @NonNull
    public final RelativeLayout layoutTwo;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final TextView tvContentOne;
    @NonNull
    public final TextView tvContentTwo;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final TextView tvTitleOne;
    @NonNull
    public final TextView tvTitleThree;
    @NonNull
    public final TextView tvTitleTwo;
    @NonNull
    public final View viewTop;
    // runtime
    private long mDirtyFlags = -1L;

    public FragmentHomeABinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 23 slots: the root plus the 22 id entries.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.image1 = (ImageView) bindings[7];
        this.image2 = (ImageView) bindings[8];
        this.image3 = (ImageView) bindings[9];
        this.ivTagOne = (ImageView) bindings[10];
        this.ivTagThree = (ImageView) bindings[19];
        this.ivTagTwo = (ImageView) bindings[18];
        // Slots 21 and 22 hold the views with ids layout_bottom_one and layout_bottom_two.
        this.layoutBottomOne = (ImageView) bindings[21];
        this.layoutBottomTwo = (ImageView) bindings[22];
        this.layoutNextOne = (RelativeLayout) bindings[6];
        this.layoutNextThree = (HWLayout) bindings[17];
        this.layoutNextTwo = (HWLayout) bindings[14];
        this.layoutOne = (RelativeLayout) bindings[2];
        this.layoutThree = (LinearLayout) bindings[15];
        this.layoutTwo = (RelativeLayout) bindings[11];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the plain layout tag from the root after mapping has read it.
        this.mboundView0.setTag(null);
        this.rv = (RecyclerView) bindings[20];
        this.tvContentOne = (TextView) bindings[4];
        this.tvContentTwo = (TextView) bindings[13];
        this.tvNumber = (TextView) bindings[5];
        this.tvTitleOne = (TextView) bindings[3];
        this.tvTitleThree = (TextView) bindings[16];
        this.tvTitleTwo = (TextView) bindings[12];
        this.viewTop = (View) bindings[1];
        // Stores this binding on the root so it can be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single refresh bit and queues executeBindings for a later frame.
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
        // Any variable id is reported as set, though no value is kept.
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
            // Zeroes the flags under the lock shared with invalidateAll and hasPendingBindings. No
            // view content is written here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentHomeABinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static FragmentHomeABinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the optional parent and builds the binding for this layout
        // id.
        return (FragmentHomeABinding)DataBindingUtil.inflate(inflater, R.layout.fragment_home_a, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeABinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static FragmentHomeABinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_home_a, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHomeABinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static FragmentHomeABinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Roots without the tag for this layout, including untagged ones, throw before mapping,
        // and the message shows the found tag.
        if (!"layout/fragment_home_a_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeABinding(bindingComponent, view);
    }
}
