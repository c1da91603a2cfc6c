/*
 * Binds the fragment_consult layout: a GifImageView, a RecyclerView inside a NestedScrollView, a
 * SmartRefreshLayout and several TextViews, plus an included layout_no_data held as its own child
 * binding. The constructor maps the tree with both include and id information and registers the
 * child through setContainedBinding. After that, invalidateAll, hasPendingBindings and
 * executeBindings each pass through to the child. The child is also this binding's one observed
 * object (local field 0), so a whole-object change in it sets a flag bit here and queues a rebind.
 * Static inflate and bind methods create or validate the root before the constructor runs.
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

public class FragmentConsultBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 10 to match the bindings array. The entry says the view in slot 1 holds a
        // layout_no_data include tagged "layout_no_data", whose binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[] {"layout_no_data"}, new int[] {2}, new int[] {R.layout.layout_no_data});
        // Id slots start at 3 because slot 0 is the root, slot 1 is the include's parent and slot
        // 2 is the child binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_top, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.smartRefreshLayout, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.iv_gif, 8);
        sViewsWithIds.put(R.id.tv_head_prompt, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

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
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewTop;
    // runtime
    private long mDirtyFlags = -1L;

    public FragmentConsultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; only the included binding, at local field
        // 0, is watched.
        super(bindingComponent, root, 1);
        // 10 slots: root, include parent, child binding and the seven id entries at 3 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivGif = (GifImageView) bindings[8];
        // Slot 2 holds a binding object rather than a view, because the include entry put it
        // there.
        this.layoutNoData = (LayoutNoDataBinding) bindings[2];
        // Makes this binding the container of the child, so the child's rebinds run through this
        // one.
        setContainedBinding(this.layoutNoData);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        // The include's parent is mapped by position rather than by id, so its plain tag is
        // cleared like the root's.
        this.mboundView1.setTag(null);
        this.recyclerView = (RecyclerView) bindings[7];
        this.scrollView = (NestedScrollView) bindings[6];
        this.smartRefreshLayout = (SmartRefreshLayout) bindings[5];
        this.tvHeadPrompt = (TextView) bindings[9];
        this.tvTitle = (TextView) bindings[4];
        this.viewTop = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 belongs to the watched child, so the full-refresh state uses the next
                // bit, 0x2. The child is invalidated as well so that both re-run.
                mDirtyFlags = 0x2L;
        }
        layoutNoData.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here even when this binding's own flags are
        // zero.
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
        // Only local field 0 is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutNoData((LayoutNoDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutNoData(LayoutNoDataBinding LayoutNoData, int fieldId) {
        // Field id 0 is the whole-object change. Setting 0x1 and returning true makes the library
        // request a rebind. For example, flags of 0x2 after invalidateAll become 0x3, and
        // executeBindings resets them to 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Clears this binding's flags first, then has the child run its own pending bindings in
        // the same pass.
        executeBindingsOn(layoutNoData);
    }

    @NonNull
    public static FragmentConsultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static FragmentConsultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the optional parent and builds this binding,
        // including the child for the include.
        return (FragmentConsultBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_consult, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentConsultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static FragmentConsultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then validates through bind.
        return bind(inflater.inflate(R.layout.fragment_consult, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentConsultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }
    @NonNull
    public static FragmentConsultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. A null or foreign tag throws and reports
        // the tag that was found.
        if (!"layout/fragment_consult_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentConsultBinding(bindingComponent, view);
    }
}
