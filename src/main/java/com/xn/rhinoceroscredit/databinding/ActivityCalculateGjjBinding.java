/*
 * Wraps the inflated gjj calculation screen, casting fourteen views into typed fields: a scroll
 * root, two top groups each with a text view and a plain view, a pager, three edit texts with two
 * of their row layouts, and an image. There are no variables, observed fields or includes, so
 * binding work reduces to one dirty flag that invalidateAll sets and executeBindings clears under
 * the instance lock. The inflate overloads end in DataBindingUtil or bind, and bind checks the
 * root's layout tag before the constructor maps the views.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;

import ui.view.WrapContentHeightViewPager;

public class ActivityCalculateGjjBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids to slots 1 to 13; slot 0 is the root, which is found by its binding tag
     * instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etDeadline;
    @NonNull
    public final EditText etInterest;
    @NonNull
    public final EditText etMoney;
    @NonNull
    public final ImageView layoutBottomTwo;
    @NonNull
    public final LinearLayout layoutDeadline;
    @NonNull
    public final LinearLayout layoutInterest;
    @NonNull
    public final RelativeLayout layoutOne;
    @NonNull
    public final RelativeLayout layoutTwo;
    @NonNull
    public final TextView tvTopOne;
    @NonNull
    public final TextView tvTopTwo;
    @NonNull
    public final View viewTopOne;
    @NonNull
    public final View viewTopTwo;
    @NonNull
    public final WrapContentHeightViewPager viewpager;
    /**
     * Holds 1 after invalidateAll and 0 after executeBindings; the constructor's -1 lasts only
     * until its own invalidateAll call.
     */
    private long mDirtyFlags;
    @NonNull
    private final NestedScrollView mboundView0;

    static {
        // Static blocks run in textual order during class initialisation, so both this table and
        // the null include table below exist before any constructor reads them.
        sViewsWithIds = new SparseIntArray();
        ActivityCalculateGjjBinding.sViewsWithIds.put(R.id.layout_one, 1);
        ActivityCalculateGjjBinding.sViewsWithIds.put(R.id.tv_top_one, 2);
        ActivityCalculateGjjBinding.sViewsWithIds.put(R.id.view_top_one, 3);
        ActivityCalculateGjjBinding.sViewsWithIds.put(R.id.layout_two, 4);
        ActivityCalculateGjjBinding.sViewsWithIds.put(R.id.tv_top_two, 5);
        ActivityCalculateGjjBinding.sViewsWithIds.put(R.id.view_top_two, 6);
        ActivityCalculateGjjBinding.sViewsWithIds.put(R.id.viewpager, 7);
        ActivityCalculateGjjBinding.sViewsWithIds.put(R.id.et_money, 8);
        ActivityCalculateGjjBinding.sViewsWithIds.put(R.id.layout_deadline, 9);
        ActivityCalculateGjjBinding.sViewsWithIds.put(R.id.et_deadline, 10);
        ActivityCalculateGjjBinding.sViewsWithIds.put(R.id.layout_interest, 11);
        ActivityCalculateGjjBinding.sViewsWithIds.put(R.id.et_interest, 12);
        ActivityCalculateGjjBinding.sViewsWithIds.put(R.id.layout_bottom_two, 13);
    }

    public ActivityCalculateGjjBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Returns 14 slots, one for each id above plus the root at index 0.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, ActivityCalculateGjjBinding.sIncludes, ActivityCalculateGjjBinding.sViewsWithIds);
        this.etDeadline = (EditText) bindings[10];
        this.etInterest = (EditText) bindings[12];
        this.etMoney = (EditText) bindings[8];
        this.layoutBottomTwo = (ImageView) bindings[13];
        this.layoutDeadline = (LinearLayout) bindings[9];
        this.layoutInterest = (LinearLayout) bindings[11];
        this.layoutOne = (RelativeLayout) bindings[1];
        this.layoutTwo = (RelativeLayout) bindings[4];
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Clears the root's binding tag; a second bind on the same view then fails the tag check.
        this.mboundView0.setTag(null);
        this.tvTopOne = (TextView) bindings[2];
        this.tvTopTwo = (TextView) bindings[5];
        this.viewTopOne = (View) bindings[3];
        this.viewTopTwo = (View) bindings[6];
        this.viewpager = (WrapContentHeightViewPager) bindings[7];
        this.setRootTag(root);
        // Marks everything dirty and schedules a pass, so hasPendingBindings is true straight
        // after construction.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityCalculateGjjBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivityCalculateGjjBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityCalculateGjjBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil does the inflation and attaches the result to root only when
        // attachToRoot is true.
        return (ActivityCalculateGjjBinding) DataBindingUtil.inflate(inflater, R.layout.activity_calculate_gjj, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCalculateGjjBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityCalculateGjjBinding.inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityCalculateGjjBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and hands the top view to bind for the tag check.
        return ActivityCalculateGjjBinding.bind(inflater.inflate(R.layout.activity_calculate_gjj, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCalculateGjjBinding bind(@NonNull View view) {
        return ActivityCalculateGjjBinding.bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityCalculateGjjBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only this layout's tag; for example, a root inflated from activity_calculate_sy
        // carries a different tag and raises a RuntimeException.
        if (!"layout/activity_calculate_gjj_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCalculateGjjBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit, assigned rather than OR-ed, stands for everything needing a rebind.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that guards every write.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as set while keeping nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change notification ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, because no view here receives a bound value.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    static {
        // No includes, so mapBindings receives null for the include table.
        sIncludes = null;
    }
}
