/*
 * Gives typed references to the seventeen id-carrying views of layout_query_input: text inputs,
 * password rows, a progress bar and several text links. The constructor has mapBindings walk the
 * tree once into an eighteen-slot array and casts each field from a fixed slot, while bind and
 * inflate decide whether a view may be wrapped at all. The layout declares no variables and no
 * includes. The dirty flag therefore only marks that a first pass is pending, and executeBindings
 * clears it without touching any view.
 */
package com.xn.rhinoceroscredit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;

/**
 * Binding for the layout_query_input layout: the name, id card, phone and password inputs of the
 * check pages, their links and the commit button.
 */
public class LayoutQueryInputBinding extends ViewDataBinding {
    /**
     * The layout has no includes, so mapBindings gets null for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etIdcard;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etPassword2;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etUsername;
    @NonNull
    public final ImageView ivUsu;
    @NonNull
    public final LinearLayout llCommit;
    @NonNull
    public final LinearLayout llUsuallyPassword;
    @NonNull
    public final LinearLayout llUsuallyPassword2;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvAddPassword;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final TextView tvExampleReport;
    @NonNull
    public final TextView tvForgetPwd;
    @NonNull
    public final TextView tvHelpCenter;
    @NonNull
    public final TextView tvHistoryReport;
    @NonNull
    public final TextView tvTip;

    static {
        // Slot numbers run 1 to 17 in the order of this map, with slot 0 kept for the root, which
        // gives the eighteen slots the constructor asks for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tip, 1);
        sViewsWithIds.put(R.id.et_username, 2);
        sViewsWithIds.put(R.id.iv_usu, 3);
        sViewsWithIds.put(R.id.et_idcard, 4);
        sViewsWithIds.put(R.id.et_phone, 5);
        sViewsWithIds.put(R.id.ll_usually_password, 6);
        sViewsWithIds.put(R.id.et_password, 7);
        sViewsWithIds.put(R.id.tv_forget_pwd, 8);
        sViewsWithIds.put(R.id.tv_add_password, 9);
        // The second password row takes slots 10 and 11 and the first takes 6 and 7. The two sets
        // must not be swapped in the casts below.
        sViewsWithIds.put(R.id.ll_usually_password2, 10);
        sViewsWithIds.put(R.id.et_password2, 11);
        sViewsWithIds.put(R.id.ll_commit, 12);
        sViewsWithIds.put(R.id.progressBar, 13);
        sViewsWithIds.put(R.id.tv_agreement, 14);
        sViewsWithIds.put(R.id.tv_help_center, 15);
        sViewsWithIds.put(R.id.tv_example_report, 16);
        sViewsWithIds.put(R.id.tv_history_report, 17);
    }

    public LayoutQueryInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields: nothing in this layout reports changes.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        // Fields are assigned in name order, not slot order, so each cast must keep its slot from
        // the map above; for example etIdcard is slot 4 and etPassword2 is slot 11.
        this.etIdcard = (EditText) bindings[4];
        this.etPassword = (EditText) bindings[7];
        this.etPassword2 = (EditText) bindings[11];
        this.etPhone = (EditText) bindings[5];
        this.etUsername = (EditText) bindings[2];
        // A change of view type for one of these ids in the layout would make its cast throw when
        // the binding is built.
        this.ivUsu = (ImageView) bindings[3];
        this.llCommit = (LinearLayout) bindings[12];
        this.llUsuallyPassword = (LinearLayout) bindings[6];
        this.llUsuallyPassword2 = (LinearLayout) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's binding tag once mapping is done.
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[13];
        this.tvAddPassword = (TextView) bindings[9];
        this.tvAgreement = (TextView) bindings[14];
        this.tvExampleReport = (TextView) bindings[16];
        this.tvForgetPwd = (TextView) bindings[8];
        this.tvHelpCenter = (TextView) bindings[15];
        this.tvHistoryReport = (TextView) bindings[17];
        this.tvTip = (TextView) bindings[1];
        // Stores the binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutQueryInputBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LayoutQueryInputBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout passes; any other tag, null included, throws with
        // that tag in the message.
        if ("layout/layout_query_input_0".equals(view.getTag())) {
            return new LayoutQueryInputBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static LayoutQueryInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LayoutQueryInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and without attaching, then run through bind's tag check.
        return bind(inflater.inflate(R.layout.layout_query_input, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutQueryInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LayoutQueryInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout id, and this cast depends on
        // that mapping.
        return (LayoutQueryInputBinding) DataBindingUtil.inflate(inflater, R.layout.layout_query_input, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the single bit this binding uses.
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
        // There are no child bindings, so a zero flag word means no pass is pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no declared variables, any id is accepted and its value discarded.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag under the lock is the whole pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
