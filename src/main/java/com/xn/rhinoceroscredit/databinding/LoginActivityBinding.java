/*
 * Holds typed references to the eleven views of the login screen that carry ids, plus its root,
 * and tracks one pending-rebind flag. bind checks the root's marker tag before the constructor
 * runs, and the two-argument inflate goes through bind. The constructor fills a twelve-slot array
 * by id, clears the marker, attaches itself to the root and marks itself dirty. The flag, guarded
 * by the instance lock, is the only state; executeBindings only resets it, so input handling and
 * clicks are left to the code that holds the fields.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;

/**
 * Binding for the login_activity layout: phone and SMS code inputs with their tab labels, the
 * agreement box and the login button.
 */
public class LoginActivityBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot index in the array returned by mapBindings; index 0 is reserved
     * for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final CheckBox checkAgreement;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final EditText etSmsCode;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llAgreement;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvGetCode;
    @NonNull
    public final TextView tvTitlePhone;
    @NonNull
    public final TextView tvVerification;
    @NonNull
    public final View vwOne;
    @NonNull
    public final View vwTwo;

    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes run 1 to 11 in the order the ids are registered here, from iv_back to btn_login.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title_phone, 2);
        sViewsWithIds.put(R.id.vw_one, 3);
        sViewsWithIds.put(R.id.tv_verification, 4);
        sViewsWithIds.put(R.id.vw_two, 5);
        sViewsWithIds.put(R.id.et_content, 6);
        sViewsWithIds.put(R.id.et_sms_code, 7);
        sViewsWithIds.put(R.id.tv_get_code, 8);
        sViewsWithIds.put(R.id.check_agreement, 9);
        sViewsWithIds.put(R.id.ll_agreement, 10);
        sViewsWithIds.put(R.id.btn_login, 11);
    }

    public LoginActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits set marks the binding dirty until invalidateAll at the end of the constructor
        // sets the single flag 1.
        this.mDirtyFlags = -1;
        // 12 slots: the root plus the eleven registered ids.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Fields are filled by slot index rather than in registration order: btnLogin reads slot
        // 11, the last id registered, and ivBack reads slot 1.
        this.btnLogin = (Button) bindings[11];
        this.checkAgreement = (CheckBox) bindings[9];
        this.etContent = (EditText) bindings[6];
        this.etSmsCode = (EditText) bindings[7];
        this.ivBack = (ImageView) bindings[1];
        this.llAgreement = (LinearLayout) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker string that bind matched, so binding this root again throws.
        this.mboundView0.setTag(null);
        this.tvGetCode = (TextView) bindings[8];
        this.tvTitlePhone = (TextView) bindings[2];
        this.tvVerification = (TextView) bindings[4];
        // The two separator views stay typed as plain View; slots 3 and 5 hold the views with ids
        // vw_one and vw_two.
        this.vwOne = (View) bindings[3];
        this.vwTwo = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LoginActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LoginActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag is rejected, null included, and the exception message shows the tag that
        // was found.
        if ("layout/login_activity_0".equals(view.getTag())) {
            return new LoginActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through the tag check in
        // bind.
        return bind(inflater.inflate(R.layout.login_activity, null, false), bindingComponent);
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // Hands root and attachToRoot to DataBindingUtil; the cast relies on this layout producing
        // this binding type.
        return (LoginActivityBinding) DataBindingUtil.inflate(inflater, R.layout.login_activity, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag in use; it is written under the lock shared with
            // hasPendingBindings and executeBindings.
            this.mDirtyFlags = 1;
        }
        // Requested after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both -1 and 1 count as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores no variable and answers true for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reads and clears the flag atomically; no view is updated, so after this the binding
            // reports no pending work until invalidateAll runs again.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
