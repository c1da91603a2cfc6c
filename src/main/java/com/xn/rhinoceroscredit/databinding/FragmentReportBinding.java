/*
 * Binds the views of the fragment_report layout to typed fields, including two bindings of the
 * same layout_empty_report include: one held by the root and one by its child. Static tables give
 * each include and id'd view a slot in the array mapBindings fills, and the constructor casts the
 * slots into fields. Every bind and inflate overload ends in the constructor, after a tag check or
 * through DataBindingUtil. One dirty-flag word under the instance lock tracks pending work, and
 * executeBindings clears it and then runs both includes in order.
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
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xn.rhinoceroscredit.R;

import pl.droidsonroids.gif.GifImageView;

public class FragmentReportBinding extends ViewDataBinding {
    /**
     * The root (slot 0) holds one layout_empty_report include stored at slot 3, and its child
     * (slot 1) holds another stored at slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final GifImageView ivGif;
    @Nullable
    public final LayoutEmptyReportBinding layoutLlEmpty;
    @Nullable
    public final LayoutEmptyReportBinding layoutLlEmpty1;
    /**
     * Value 1 marks a change seen from the observed include, value 2 a full invalidation, and zero
     * means nothing is pending; access is under synchronized (this).
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final TextView tvHeadPrompt;
    @NonNull
    public final View viewTop;

    static {
        // Ten slots: 0 and 1 are the tagged containers, 2 and 3 the includes, and 4 to 9 the id'd
        // views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"layout_empty_report"}, new int[]{3}, new int[]{R.layout.layout_empty_report});
        sIncludes.setIncludes(1, new String[]{"layout_empty_report"}, new int[]{2}, new int[]{R.layout.layout_empty_report});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_top, 4);
        sViewsWithIds.put(R.id.smartRefreshLayout, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.rv, 7);
        sViewsWithIds.put(R.id.iv_gif, 8);
        sViewsWithIds.put(R.id.tv_head_prompt, 9);
    }

    public FragmentReportBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        // One observed local field is reserved, and onFieldChange maps its id 0 to the
        // layoutLlEmpty handler.
        super(dataBindingComponent, view, 1);
        this.mDirtyFlags = -1;
        Object[] mapBindings = mapBindings(dataBindingComponent, view, 10, sIncludes, sViewsWithIds);
        this.ivGif = (GifImageView) mapBindings[8];
        this.layoutLlEmpty = (LayoutEmptyReportBinding) mapBindings[2];
        // Both includes are registered as children, so each takes part in this binding's rebinds.
        setContainedBinding(this.layoutLlEmpty);
        this.layoutLlEmpty1 = (LayoutEmptyReportBinding) mapBindings[3];
        setContainedBinding(this.layoutLlEmpty1);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        // The two containers are found by binding tag, and the tags are cleared once they are
        // mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) mapBindings[1];
        this.mboundView1.setTag(null);
        this.rv = (RecyclerView) mapBindings[7];
        this.scrollView = (NestedScrollView) mapBindings[6];
        this.smartRefreshLayout = (SmartRefreshLayout) mapBindings[5];
        this.tvHeadPrompt = (TextView) mapBindings[9];
        this.viewTop = (View) mapBindings[4];
        setRootTag(view);
        // invalidateAll calls into both includes, so both must be assigned and non-null before
        // this point.
        invalidateAll();
    }

    @NonNull
    public static FragmentReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static FragmentReportBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // A null or foreign tag fails equals and reaches the RuntimeException below, which reports
        // the tag found.
        if ("layout/fragment_report_0".equals(view.getTag())) {
            return new FragmentReportBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // Inflated without a parent and without attaching, then checked by bind.
        return bind(layoutInflater.inflate(R.layout.fragment_report, null, false), dataBindingComponent);
    }

    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot,
                                                @Nullable DataBindingComponent dataBindingComponent) {
        return (FragmentReportBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_report, viewGroup, attachToRoot, dataBindingComponent);
    }

    private boolean onChangeLayoutLlEmpty(LayoutEmptyReportBinding layoutEmptyReportBinding, int fieldId) {
        // Field ids other than 0 from the include are ignored and return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The OR preserves a pending invalidation, so 2 becomes 3.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Snapshot and reset share the lock, so later changes land in fresh bits.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs layoutLlEmpty first, then layoutLlEmpty1.
        executeBindingsOn(this.layoutLlEmpty);
        executeBindingsOn(this.layoutLlEmpty1);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own flags first, then each include in turn; the first true answer ends
            // the search.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.layoutLlEmpty.hasPendingBindings()) {
            return true;
        }
        return this.layoutLlEmpty1.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 overwrites the constructor's -1 and any change bit, and both includes
            // are then invalidated before the rebind request.
            this.mDirtyFlags = 2;
        }
        this.layoutLlEmpty.invalidateAll();
        this.layoutLlEmpty1.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The object is cast to LayoutEmptyReportBinding, but the handler reads only
                // fieldId.
                return onChangeLayoutLlEmpty((LayoutEmptyReportBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }
}
