/*
 * Wraps the view tree of the login_out_activity layout and exposes its head image, name and phone
 * text views, logout button and included action bar binding as final fields. Static tables give
 * each view a slot in a six-element array, which mapBindings fills and the constructor casts into
 * the fields. State changes go through mDirtyFlags. invalidateAll and onFieldChange set bits,
 * requestRebind schedules a pass, and executeBindings clears the bits and passes the work on to
 * the included binding. The bind factory checks the root view's layout tag before it builds an
 * instance.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;
import com.zh.custom_view.commonshapeview.CommonShapeButton;

public class LoginOutActivityBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CommonShapeButton btnLoginOut;
    @NonNull
    public final ImageView ivHead;
    @Nullable
    public final ActionbarLeftIvRightTvBinding layoutAction;
    /**
     * Bit value 1 marks the included action bar as changed, and bit value 2 means everything must
     * rebind. -1 sets every bit.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvPhoneNumber;
    @NonNull
    public final TextView tvPickName;

    static {
        // Slot 0 is the root and holds one include, actionbar_left_iv_right_tv, in slot 1. Slots 2
        // to 5 hold the id'd views, six slots in all.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"actionbar_left_iv_right_tv"}, new int[]{1}, new int[]{R.layout.actionbar_left_iv_right_tv});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_head, 2);
        sViewsWithIds.put(R.id.tv_pick_name, 3);
        sViewsWithIds.put(R.id.tv_phone_number, 4);
        sViewsWithIds.put(R.id.btn_login_out, 5);
    }

    public LoginOutActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields, and the included binding is local field 0.
        super(bindingComponent, root, 1);
        // -1 makes hasPendingBindings true from the very start. invalidateAll at the end of the
        // constructor then narrows the flags to 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnLoginOut = (CommonShapeButton) bindings[5];
        this.ivHead = (ImageView) bindings[2];
        this.layoutAction = (ActionbarLeftIvRightTvBinding) bindings[1];
        // Ties the included binding to this one as its container.
        setContainedBinding(this.layoutAction);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the slot-0 tag means a later bind() on the same view finds no matching tag and
        // throws.
        this.mboundView0.setTag(null);
        this.tvPhoneNumber = (TextView) bindings[4];
        this.tvPickName = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The include is invalidated before requestRebind, so the scheduled pass rebinds it too
        // when it reaches it through executeBindingsOn.
        this.layoutAction.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty action bar counts as pending for the whole screen, even when this binding's own
        // flags are 0.
        if (this.layoutAction.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The class holds no variable fields, so nothing is stored and true is returned for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutAction((ActionbarLeftIvRightTvBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayoutAction(ActionbarLeftIvRightTvBinding layoutAction, int fieldId) {
        // Only fieldId 0 sets bit 1. For example, flags of 2 after invalidateAll become 3. Any
        // other fieldId leaves the flags as they are and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are reset to 0 under the lock, so a change marked after this point is kept for the
        // next pass.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // This layout applies no expressions itself, so the only work is rebinding the include.
        executeBindingsOn(this.layoutAction);
    }

    @NonNull
    public static LoginOutActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LoginOutActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LoginOutActivityBinding) DataBindingUtil.inflate(inflater, R.layout.login_out_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LoginOutActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LoginOutActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind(), so the root tag
        // check applies.
        return bind(inflater.inflate(R.layout.login_out_activity, null, false), bindingComponent);
    }

    @NonNull
    public static LoginOutActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static LoginOutActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal the layout's root tag. A null tag, any other tag, or one already
        // cleared by an earlier construction throws, and the message shows that tag.
        if ("layout/login_out_activity_0".equals(view.getTag())) {
            return new LoginOutActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
