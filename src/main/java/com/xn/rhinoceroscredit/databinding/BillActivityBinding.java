/*
 * Gives typed access to the bill screen layout, a refreshable scroll area with a list, an animated
 * image and a header prompt, and manages two included child bindings: an action bar and a no-data
 * placeholder. The constructor fills nine slots from the view tree, links both children, clears
 * the tags on the two container views and schedules the first rebind. One dirty-bit field, locked
 * on this, records changes to each child and a full-rebind request. Every method that invalidates,
 * checks or executes bindings handles the action bar first and the no-data layout second.
 */
package com.xn.rhinoceroscredit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xn.rhinoceroscredit.R;

import pl.droidsonroids.gif.GifImageView;

public class BillActivityBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two include groups: the root in slot 0 holds the action bar, bound into slot 2, and the
        // RelativeLayout in slot 1 holds the no-data layout, bound into slot 3.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"actionbar_left_iv_right_tv"}, new int[] {2}, new int[] {R.layout.actionbar_left_iv_right_tv});
        sIncludes.setIncludes(1, new String[] {"layout_no_data"}, new int[] {3}, new int[] {R.layout.layout_no_data});
        // The remaining five views, slots 4 through 8, are located by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.smartRefreshLayout, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.iv_gif, 7);
        sViewsWithIds.put(R.id.tv_head_prompt, 8);
    }
    @Nullable
    public final ActionbarLeftIvRightTvBinding actionbar;
    @NonNull
    public final GifImageView ivGif;
    @Nullable
    public final LayoutNoDataBinding layoutNoData;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final TextView tvHeadPrompt;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;

    /**
     * Every bit starts set; after construction only the full-rebind bit 0x4 stays set until the
     * first pass.
     */
    private long mDirtyFlags = -1;

    public BillActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed local fields: id 0 is layoutNoData and id 1 is the action bar, which must
        // match the switch in onFieldChange.
        super(bindingComponent, root, 2);
        // Slot numbers 0 to 8 come from the include and id tables above; a mismatch with the
        // layout would break the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarLeftIvRightTvBinding) bindings[2];
        setContainedBinding(this.actionbar);
        this.ivGif = (GifImageView) bindings[7];
        this.layoutNoData = (LayoutNoDataBinding) bindings[3];
        // Each child binding is registered under this one, so it is rebound with the parent.
        setContainedBinding(this.layoutNoData);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        // Both container views had tags used only during mapping; clearing them leaves the views
        // untagged.
        this.mboundView1.setTag(null);
        this.recyclerView = (RecyclerView) bindings[6];
        this.scrollView = (NestedScrollView) bindings[5];
        this.smartRefreshLayout = (SmartRefreshLayout) bindings[4];
        this.tvHeadPrompt = (TextView) bindings[8];
        // Makes this binding findable from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With two fields owning bits 0x1 and 0x2, the next bit, 0x4, means rebind all;
                // each child is then invalidated separately because it keeps its own flags.
                mDirtyFlags = 0x4L;
        }
        actionbar.invalidateAll();
        layoutNoData.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any local bit is set, or if either child binding reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionbar.hasPendingBindings()) {
            return true;
        }
        if (layoutNoData.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the order given in the constructor's field count: 0 is the
        // no-data layout and 1 is the action bar.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutNoData((LayoutNoDataBinding) object, fieldId);
            case 1 :
                return onChangeActionbar((ActionbarLeftIvRightTvBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutNoData(LayoutNoDataBinding LayoutNoData, int fieldId) {
        // A whole-object change (field id 0) on the no-data layout sets bit 0x1 and returns true
        // so that a rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionbar(ActionbarLeftIvRightTvBinding Actionbar, int fieldId) {
        // The same rule for the action bar, setting bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the flags in one locked step, so changes during the pass are kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings; this binding applies nothing to its own views.
        executeBindingsOn(actionbar);
        executeBindingsOn(layoutNoData);
    }
    @NonNull
    public static BillActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static BillActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout and binds it at once through DataBindingUtil.
        return (BillActivityBinding)DataBindingUtil.<BillActivityBinding>inflate(inflater, R.layout.bill_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BillActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static BillActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the result is detached; bind then verifies the root tag.
        return bind(inflater.inflate(R.layout.bill_activity, null, false), bindingComponent);
    }
    @NonNull
    public static BillActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static BillActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of bill_activity is accepted; for example, passing a
        // child view of that layout throws, because the child lacks the tag.
        if (!"layout/bill_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BillActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): layoutNoData
        flag 1 (0x2L): actionbar
    flag mapping end*/
}
