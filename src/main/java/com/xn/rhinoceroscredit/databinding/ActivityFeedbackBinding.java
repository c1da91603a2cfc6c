/*
 * Gives the feedback screen's views as typed fields: back button, title, submit text, two
 * RecyclerViews, the content and phone fields and the labels tvEdtCount and tvImgSize, all read
 * from the mapBindings array in the constructor. A caller gets an instance from bind, which checks
 * the root's tag, or from an inflate overload. No values are bound from data; mDirtyFlags alone
 * records whether a rebind is due, and executeBindings only resets it.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;

/**
 * Binding for the activity_feedback layout: title bar, feedback types, text, images and phone.
 */
public class ActivityFeedbackBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids mapped to slots 1 to 9, iv_back first and edt_phone last; slot 0 is the root
     * LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText edtContent;
    @NonNull
    public final EditText edtPhone;
    /**
     * Slot 8, separate from recyclerView at slot 4.
     */
    @NonNull
    public final RecyclerView grideview;
    @NonNull
    public final ImageView ivBack;
    /**
     * Non-zero while a rebind is due: -1 when built, 1 after invalidateAll, 0 after
     * executeBindings.
     */
    private long mDirtyFlags;
    /**
     * The root has no public field; callers use getRoot() for it.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvEdtCount;
    @NonNull
    public final TextView tvImgSize;
    @NonNull
    public final TextView tvSumbit;
    @NonNull
    public final TextView tvTitle;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_sumbit, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.edt_content, 5);
        sViewsWithIds.put(R.id.tv_edt_count, 6);
        sViewsWithIds.put(R.id.tv_img_size, 7);
        sViewsWithIds.put(R.id.grideview, 8);
        sViewsWithIds.put(R.id.edt_phone, 9);
    }

    public ActivityFeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 local fields are observed, consistent with onFieldChange returning false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Size 10 covers slot 0 and the nine mapped ids; an extra view id added to the map would
        // need this count raised.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.edtContent = (EditText) bindings[5];
        this.edtPhone = (EditText) bindings[9];
        this.grideview = (RecyclerView) bindings[8];
        this.ivBack = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag bind matched, before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.tvEdtCount = (TextView) bindings[6];
        this.tvImgSize = (TextView) bindings[7];
        this.tvSumbit = (TextView) bindings[3];
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so a later pass runs executeBindings.
        invalidateAll();
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Tag must match exactly; a title bar view, for example, carries an actionbar tag and
        // makes this throw.
        if ("layout/activity_feedback_0".equals(view.getTag())) {
            return new ActivityFeedbackBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the caller attaches getRoot() itself.
        return bind(inflater.inflate(R.layout.activity_feedback, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFeedbackBinding) DataBindingUtil.inflate(inflater, R.layout.activity_feedback, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Read and reset in one locked step so a concurrent invalidateAll is not lost.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
