/*
 * Binds the views of the activity_netloan_query layout to final fields, including two nested
 * bindings for the included layout_title and layout_query_input layouts. The static tables tell
 * mapBindings which array slot each id-bearing view and each included layout goes to, and the
 * constructor reads those slots once. A long bit set records pending work: bits 0x1 and 0x2 mark
 * changes reported by the two nested bindings, and 0x4 marks a full invalidation. executeBindings
 * clears that set under the instance lock and passes the rebind on to both nested bindings, which
 * hold every bound value. The static inflate and bind methods are the only ways in, and both end
 * in the tag check in bind.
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

public class ActivityNetloanQueryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten slots, indices 0 to 9, one per tracked view or nested binding; the constructor asks
        // mapBindings for an array of the same length.
        sIncludes =
                new ViewDataBinding.IncludedLayouts(10);
        // The view in slot 2 holds the layout_title include, whose binding lands in slot 4; the
        // tag-marked view in slot 1 holds layout_query_input in slot 3 in the same way.
        sIncludes.setIncludes(2,
                new String[]{"layout_title"},
                new int[]{4},
                new int[]{R.layout.layout_title});
        sIncludes.setIncludes(1,
                new String[]{"layout_query_input"},
                new int[]{3},
                new int[]{R.layout.layout_query_input});
        // These views have an id but no binding tag, so they get fixed slots 5 to 9, which the
        // constructor casts back to their widget types.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.iv_bg, 6);
        sViewsWithIds.put(R.id.iv1, 7);
        sViewsWithIds.put(R.id.iv2, 8);
        sViewsWithIds.put(R.id.view_top, 9);
    }

    @NonNull
    public final ImageView iv1;
    @NonNull
    public final ImageView iv2;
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
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;

    /**
     * Starts with every bit set, so the binding counts as dirty even before the constructor's
     * invalidateAll narrows the value to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityNetloanQueryBinding(@NonNull DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        // The 2 is the number of observed local fields, and it matches the two cases in
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.iv1 = (ImageView) bindings[7];
        this.iv2 = (ImageView) bindings[8];
        this.ivBg = (ImageView) bindings[6];
        this.layoutQueryInput = (LayoutQueryInputBinding) bindings[3];
        // Registers the nested binding as a child, so its rebind requests go through this binding
        // and its changes arrive in onFieldChange.
        setContainedBinding(this.layoutQueryInput);
        this.layoutTitle = (LinearLayout) bindings[2];
        // Clearing the tag removes the binding marker that mapBindings used to find this view.
        this.layoutTitle.setTag(null);
        this.layoutTitleInclude = (LayoutTitleBinding) bindings[4];
        setContainedBinding(this.layoutTitleInclude);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView = (NestedScrollView) bindings[5];
        this.viewTop = (View) bindings[9];
        // Tags the root with this binding so that DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x4 is the bit just above the two per-child bits (0x1
            // and 0x2) and marks everything dirty.
            mDirtyFlags = 0x4L;
        }
        layoutQueryInput.invalidateAll();
        layoutTitleInclude.invalidateAll();
        // Schedules executeBindings for a later pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own flags first and then each nested binding. Any one of them that is
            // dirty means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutQueryInput.hasPendingBindings()) {
            return true;
        }
        if (layoutTitleInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing, because no field of this binding depends on
        // a variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the order in which the children were registered: 0 is the title
        // binding and 1 is the query input. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutTitleInclude((LayoutTitleBinding) object, fieldId);
            case 1:
                return onChangeLayoutQueryInput((LayoutQueryInputBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutTitleInclude(LayoutTitleBinding LayoutTitleInclude, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The OR keeps any other pending bits. 0x1 is the bit for local field 0.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeLayoutQueryInput(LayoutQueryInputBinding LayoutQueryInput, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags under the lock means a change flagged during the pass
            // is kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view here has its own expression, so the pass only runs the pending work of the
        // nested bindings, query input first.
        executeBindingsOn(layoutQueryInput);
        executeBindingsOn(layoutTitleInclude);
    }

    @NonNull
    public static ActivityNetloanQueryBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityNetloanQueryBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot,
                                                      @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for this layout id, and when attachToRoot is
        // true it also adds the inflated view to root.
        return DataBindingUtil.<ActivityNetloanQueryBinding>inflate(inflater, R.layout.activity_netloan_query, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNetloanQueryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityNetloanQueryBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root element's layout_ attributes are not resolved
        // against a container. bind then checks the tag.
        return bind(inflater.inflate(R.layout.activity_netloan_query, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNetloanQueryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityNetloanQueryBinding bind(@NonNull View view,
                                                   @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's marker. A null tag, or a view from another layout,
        // fails the equals check and throws before any cast is tried.
        if (!"layout/activity_netloan_query_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNetloanQueryBinding(bindingComponent, view);
    }
}
