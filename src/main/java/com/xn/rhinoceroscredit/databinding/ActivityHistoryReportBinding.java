/*
 * Gives typed references to the views of the activity_history_report tree and to its two nested
 * include bindings, found in one walk of the tree instead of repeated lookups. A static bind or
 * inflate call checks the root tag, then the constructor lets mapBindings fill an eight-slot
 * array, and each field is cast from its slot. Dirty state lives in mDirtyFlags and is guarded by
 * the instance lock. Change callbacks and invalidateAll set bits in it, and executeBindings clears
 * them and then runs the title and empty-state bindings. Those two child bindings also decide
 * hasPendingBindings once this binding's own flags are clear.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xn.rhinoceroscredit.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binding for the activity_history_report layout: the title bar, the refreshable report list with
 * its load-more footer, and the empty-list placeholder.
 */
public class ActivityHistoryReportBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final GifImageView ivGif;
    @Nullable
    public final LayoutEmptyReportBinding layoutLlEmpty;
    @Nullable
    public final LayoutTitleWhiteNolineBinding layoutTitleWhite;
    /**
     * Bit 1 marks the title include as changed, bit 2 the empty include, and bit 4 a full
     * invalidation. It starts at -1 (every bit set), and the constructor's invalidateAll narrows
     * it to 4.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final TextView tvHeadPrompt;

    static {
        // There are eight slots: 0 and 1 are the two LinearLayouts, 2 and 3 the included bindings,
        // and 4 to 7 the views mapped by id below.
        sIncludes = new IncludedLayouts(8);
        // The title include is a child of slot 0 and its binding fills slot 2. The empty-report
        // include is a child of slot 1 and fills slot 3.
        sIncludes.setIncludes(0, new String[]{"layout_title_white_noline"}, new int[]{2}, new int[]{R.layout.layout_title_white_noline});
        sIncludes.setIncludes(1, new String[]{"layout_empty_report"}, new int[]{3}, new int[]{R.layout.layout_empty_report});
        // Maps resource ids to slots so that mapBindings can place views that carry no binding tag
        // of their own.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.smartRefreshLayout, 4);
        sViewsWithIds.put(R.id.rv, 5);
        sViewsWithIds.put(R.id.iv_gif, 6);
        sViewsWithIds.put(R.id.tv_head_prompt, 7);
    }

    public ActivityHistoryReportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observer slots, numbered 0 and 1 to match the cases in onFieldChange.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivGif = (GifImageView) bindings[6];
        this.layoutLlEmpty = (LayoutEmptyReportBinding) bindings[3];
        // Registers the include as a child, so it follows this binding's lifecycle. The title
        // include below is registered the same way.
        setContainedBinding(this.layoutLlEmpty);
        this.layoutTitleWhite = (LayoutTitleWhiteNolineBinding) bindings[2];
        setContainedBinding(this.layoutTitleWhite);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read, so the view no longer carries a binding marker.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rv = (RecyclerView) bindings[5];
        this.smartRefreshLayout = (SmartRefreshLayout) bindings[4];
        this.tvHeadPrompt = (TextView) bindings[7];
        // Stores this binding on the root view so it can be looked up from that view later, for
        // example through DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityHistoryReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityHistoryReportBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is written on the layout's root when the app is built. A view from any other
        // layout, or one with no tag, fails here and the found tag appears in the message.
        if ("layout/activity_history_report_0".equals(view.getTag())) {
            return new ActivityHistoryReportBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActivityHistoryReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityHistoryReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout parameters are not
        // resolved against a container before the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_history_report, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityHistoryReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityHistoryReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id and the result is cast, so
        // this layout id must map to this class or the cast throws.
        return (ActivityHistoryReportBinding) DataBindingUtil.inflate(inflater, R.layout.activity_history_report, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-invalidation bit, then invalidates both children so they rebind
            // too, and only then schedules the rebind.
            this.mDirtyFlags = 4;
        }
        this.layoutTitleWhite.invalidateAll();
        this.layoutLlEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked first under the lock; the children are asked only
        // when those flags are zero.
        return this.layoutTitleWhite.hasPendingBindings() || this.layoutLlEmpty.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and ignores the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title include and slot 1 the empty include; any other slot reports that
        // nothing changed.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutTitleWhite((LayoutTitleWhiteNolineBinding) object, fieldId);
            case 1:
                return onChangeLayoutLlEmpty((LayoutEmptyReportBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayoutTitleWhite(LayoutTitleWhiteNolineBinding layoutTitleWhite, int fieldId) {
        // Only field id 0, the whole-object change, dirties this binding. Returning true makes the
        // base class schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeLayoutLlEmpty(LayoutEmptyReportBinding layoutLlEmpty, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Value 2 is the empty-report bit, which is distinct from the title's 1 and the
            // full-invalidation 4.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and zeroed in one locked step, so a change that arrives
            // afterwards sets fresh bits for the next pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // No view of this layout takes a bound value, so the pass only runs the two included
        // bindings, the title first.
        executeBindingsOn(this.layoutTitleWhite);
        executeBindingsOn(this.layoutLlEmpty);
    }
}
