/*
 * Binds the views of the fragment_mine layout to typed fields and forwards rebinding to one
 * included credit_icon_view binding. Static tables give each included binding and id'd view a slot
 * in the array that mapBindings fills, and the constructor casts every slot into its field. Every
 * bind and inflate overload ends in the constructor, either directly after a tag check or through
 * DataBindingUtil. A single dirty-flag word guarded by the instance lock holds the state:
 * invalidateAll and child changes set bits, hasPendingBindings reads them, and executeBindings
 * clears them and then runs the include.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;

public class FragmentMineBinding extends ViewDataBinding {
    /**
     * The view in slot 1 holds one credit_icon_view include, and its binding is stored in slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots in the mapBindings array; each slot must match the index the
     * constructor reads, or the casts there throw ClassCastException.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivHead;
    @NonNull
    public final LinearLayout layoutCheat;
    @Nullable
    public final CreditIconViewBinding layoutRecharge;
    @NonNull
    public final LinearLayout llAuthorization;
    @NonNull
    public final LinearLayout llHelp;
    @NonNull
    public final LinearLayout llOpinion;
    @NonNull
    public final LinearLayout llPrivacy;
    /**
     * Value 1 marks a change reported by the include, value 2 a full invalidation, and zero means
     * nothing is pending; it is only touched inside synchronized (this).
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final LinearLayout rlPersonalInfo;
    @NonNull
    public final RecyclerView rvLoanAbout;
    @NonNull
    public final RecyclerView rvMineList;
    @NonNull
    public final TextView tvPhoneNumber;
    @NonNull
    public final TextView tvSafeguard;
    @NonNull
    public final TextView tvVersion;

    static {
        // Fifteen slots: 0 is the root, 1 the child holding the include, 2 the included binding,
        // and 3 to 14 the id'd views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, new String[]{"credit_icon_view"}, new int[]{2}, new int[]{R.layout.credit_icon_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_personal_info, 3);
        sViewsWithIds.put(R.id.iv_head, 4);
        sViewsWithIds.put(R.id.tv_phone_number, 5);
        sViewsWithIds.put(R.id.tv_safeguard, 6);
        sViewsWithIds.put(R.id.rv_loan_about, 7);
        sViewsWithIds.put(R.id.layout_cheat, 8);
        sViewsWithIds.put(R.id.rv_mine_list, 9);
        sViewsWithIds.put(R.id.ll_opinion, 10);
        sViewsWithIds.put(R.id.ll_help, 11);
        sViewsWithIds.put(R.id.ll_authorization, 12);
        sViewsWithIds.put(R.id.ll_privacy, 13);
        sViewsWithIds.put(R.id.tv_version, 14);
    }

    public FragmentMineBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The count 1 reserves one observed local field, id 0, which onFieldChange routes to the
        // include's handler.
        super(dataBindingComponent, view, 1);
        this.mDirtyFlags = -1L;
        Object[] mapBindings = mapBindings(dataBindingComponent, view, 15, sIncludes, sViewsWithIds);
        this.ivHead = (ImageView) mapBindings[4];
        this.layoutCheat = (LinearLayout) mapBindings[8];
        this.layoutRecharge = (CreditIconViewBinding) mapBindings[2];
        // Registers the include as a child of this binding before any rebind is requested.
        setContainedBinding(this.layoutRecharge);
        this.llAuthorization = (LinearLayout) mapBindings[12];
        this.llHelp = (LinearLayout) mapBindings[11];
        this.llOpinion = (LinearLayout) mapBindings[10];
        this.llPrivacy = (LinearLayout) mapBindings[13];
        this.mboundView0 = (LinearLayout) mapBindings[0];
        // Views 0 and 1 are reached by their binding tags rather than ids, and the tags are
        // cleared once they are mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) mapBindings[1];
        this.mboundView1.setTag(null);
        this.rlPersonalInfo = (LinearLayout) mapBindings[3];
        this.rvLoanAbout = (RecyclerView) mapBindings[7];
        this.rvMineList = (RecyclerView) mapBindings[9];
        this.tvPhoneNumber = (TextView) mapBindings[5];
        this.tvSafeguard = (TextView) mapBindings[6];
        this.tvVersion = (TextView) mapBindings[14];
        // invalidateAll runs last because it calls layoutRecharge.invalidateAll, so the include
        // must already be assigned and non-null.
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // A null tag or one naming another layout fails equals and reaches the RuntimeException
        // below, whose message shows the tag found.
        if ("layout/fragment_mine_0".equals(view.getTag())) {
            return new FragmentMineBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and without attaching, then applies the same tag check through
        // bind.
        return bind(layoutInflater.inflate(R.layout.fragment_mine, null, false), dataBindingComponent);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultBindingComponent());
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot,
                                              @Nullable DataBindingComponent dataBindingComponent) {
        return (FragmentMineBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_mine, viewGroup, attachToRoot, dataBindingComponent);
    }

    private boolean onChangeLayoutRecharge(CreditIconViewBinding creditIconViewBinding, int fieldId) {
        // Only field id 0 from the include counts as a change; any other id returns false and
        // leaves the flags unchanged.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The OR keeps a pending full invalidation, so flags of 2 become 3.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Snapshot and reset share one lock, so a change that arrives afterwards sets fresh
            // bits and is not lost.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // This layout binds no values of its own, so the work is the include's pending bindings.
        executeBindingsOn(this.layoutRecharge);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: after executeBindings the flags are 0, then a change from the include sets
            // 1, and this returns true without querying the child.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // With its own flags clear, pending work can still be waiting in the include.
        return this.layoutRecharge.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces all earlier bits, including the -1 set in the constructor.
            this.mDirtyFlags = 2;
        }
        this.layoutRecharge.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the only observed field that the count passed to super reserved.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutRecharge((CreditIconViewBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and stores nothing.
        return true;
    }
}
