/*
 * Wraps the inflated blacklist-query screen, casting its twelve tagged or id-bearing views into
 * typed fields and holding two nested bindings for the included title and query-input layouts. The
 * two static tables tell mapBindings which slot each view or include lands in; the constructor
 * casts those slots and calls invalidateAll last. The binding carries no data of its own: dirty
 * bits are kept under the instance lock, and executeBindings and hasPendingBindings also cover the
 * two nested bindings. Every inflate overload ends in either DataBindingUtil or bind, and bind
 * checks the root's layout tag before constructing.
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

public class ActivityBlacklistQueryBinding extends ViewDataBinding {
    /**
     * Records where each include sits: the include inside the slot-2 view fills slot 4, and the
     * one inside the slot-1 view fills slot 3.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids to slots 5 to 11 for views that are found by id rather than by binding
     * tag.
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
    public final ImageView iv4;
    @NonNull
    public final ImageView ivBg;
    @Nullable
    public final LayoutQueryInputBinding layoutQueryInput;
    @NonNull
    public final LinearLayout layoutTitle;
    @Nullable
    public final LayoutTitleBinding layoutTitleInclude;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final View viewTop;
    /**
     * Bit 1 marks a change in the title include, bit 2 a change in the query-input include, and
     * bit 4 a full invalidation; it is read and written only inside synchronized blocks.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;

    public ActivityBlacklistQueryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the count of observed local fields, matching onFieldChange ids 0 and 1.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        // Walks the view tree once and returns 12 slots indexed as the static tables assign; slots
        // 0 to 2 come from binding tags on the root and its two containers.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, ActivityBlacklistQueryBinding.sIncludes, ActivityBlacklistQueryBinding.sViewsWithIds);
        this.iv1 = (ImageView) bindings[7];
        this.iv2 = (ImageView) bindings[8];
        this.iv3 = (ImageView) bindings[9];
        this.iv4 = (ImageView) bindings[10];
        this.ivBg = (ImageView) bindings[6];
        this.layoutQueryInput = (LayoutQueryInputBinding) bindings[3];
        // Marks the include as contained by this binding, which then drives it from invalidateAll
        // and executeBindings.
        this.setContainedBinding(this.layoutQueryInput);
        this.layoutTitle = (LinearLayout) bindings[2];
        // Clears the tag mapBindings used to find this view, as is also done for slots 0 and 1.
        this.layoutTitle.setTag(null);
        this.layoutTitleInclude = (LayoutTitleBinding) bindings[4];
        this.setContainedBinding(this.layoutTitleInclude);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView = (NestedScrollView) bindings[5];
        this.viewTop = (View) bindings[11];
        this.setRootTag(root);
        // This call must come after both include fields are assigned, because invalidateAll
        // dereferences them and would throw earlier; it also replaces the -1 above with 4.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityBlacklistQueryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivityBlacklistQueryBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityBlacklistQueryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBlacklistQueryBinding) DataBindingUtil.inflate(inflater, R.layout.activity_blacklist_query, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBlacklistQueryBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityBlacklistQueryBinding.inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityBlacklistQueryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the root is the layout's own top view,
        // then validates it through bind.
        return ActivityBlacklistQueryBinding.bind(inflater.inflate(R.layout.activity_blacklist_query, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBlacklistQueryBinding bind(@NonNull View view) {
        return ActivityBlacklistQueryBinding.bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityBlacklistQueryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's tag passes; binding the same root twice throws, because the
        // constructor clears this tag on slot 0.
        if (!"layout/activity_blacklist_query_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBlacklistQueryBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so any pending include-change bits collapse into
            // the single full-invalidation bit.
            this.mDirtyFlags = 4L;
        }
        // Cascades so that both nested bindings also rebuild on the next pass.
        this.layoutQueryInput.invalidateAll();
        this.layoutTitleInclude.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked under the lock and the includes outside it, so an include with
            // pending work keeps this true even when this binding's bits are zero.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.layoutQueryInput.hasPendingBindings() || this.layoutTitleInclude.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted; there is no variable field here to store into.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the title include and 1 is the query-input include, matching bits 1
        // and 2 below; any other id reports no change.
        switch (localFieldId) {
            case 0: {
                return this.onChangeLayoutTitleInclude((LayoutTitleBinding) object, fieldId);
            }
            case 1: {
                return this.onChangeLayoutQueryInput((LayoutQueryInputBinding) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeLayoutTitleInclude(LayoutTitleBinding LayoutTitleInclude, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false and leaves the flags
        // untouched.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLayoutQueryInput(LayoutQueryInputBinding LayoutQueryInput, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Snapshot and reset share one lock, so a flag raised during the pass survives for the
            // next one.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs pending bindings of both includes, the query input first and then the title.
        ViewDataBinding.executeBindingsOn(this.layoutQueryInput);
        ViewDataBinding.executeBindingsOn(this.layoutTitleInclude);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        ActivityBlacklistQueryBinding.sIncludes.setIncludes(2, new String[]{"layout_title"}, new int[]{4}, new int[]{R.layout.layout_title});
        ActivityBlacklistQueryBinding.sIncludes.setIncludes(1, new String[]{"layout_query_input"}, new int[]{3}, new int[]{R.layout.layout_query_input});
        (sViewsWithIds = new SparseIntArray()).put(R.id.scrollView, 5);
        ActivityBlacklistQueryBinding.sViewsWithIds.put(R.id.iv_bg, 6);
        ActivityBlacklistQueryBinding.sViewsWithIds.put(R.id.iv1, 7);
        ActivityBlacklistQueryBinding.sViewsWithIds.put(R.id.iv2, 8);
        ActivityBlacklistQueryBinding.sViewsWithIds.put(R.id.iv3, 9);
        ActivityBlacklistQueryBinding.sViewsWithIds.put(R.id.iv4, 10);
        ActivityBlacklistQueryBinding.sViewsWithIds.put(R.id.view_top, 11);
    }
}
