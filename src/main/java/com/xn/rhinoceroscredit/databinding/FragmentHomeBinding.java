/*
 * Gives typed access to the views of the fragment_home layout and carries the binding of the
 * layout_home_cheat layout nested inside it. The two static tables tell mapBindings which view
 * goes in which slot of a seven-slot array, and the constructor casts each slot into its field.
 * One long of dirty bits, guarded by synchronized(this), records pending work. invalidateAll,
 * hasPendingBindings and executeBindings each act on that long and then pass the same call on to
 * the nested binding.
 */
package com.xn.rhinoceroscredit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xn.rhinoceroscredit.R;

public class FragmentHomeBinding extends android.databinding.ViewDataBinding {

    /**
     * The view in slot 1, the LinearLayout kept in mboundView1, holds the included
     * layout_home_cheat. Its binding is placed in slot 4, which is why layoutCheat is read from
     * bindings[4].
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[]{"layout_home_cheat"}, new int[]{4}, new int[]{com.xn.rhinoceroscredit.R.layout.layout_home_cheat});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.layout_bottom_one, 2);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.layout_bottom_two, 3);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.banner, 5);
        sViewsWithIds.put(com.xn.rhinoceroscredit.R.id.rv, 6);
    }
    // views
    @NonNull
    public final com.youth.banner.Banner banner;
    @Nullable
    public final android.view.View layoutBottomOne;
    @Nullable
    public final android.view.View layoutBottomTwo;
    @Nullable
    public final com.xn.rhinoceroscredit.databinding.LayoutHomeCheatBinding layoutCheat;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.support.v7.widget.RecyclerView rv;

    public FragmentHomeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is how many local field ids this binding watches; the only one is the included
        // binding, at id 0.
        super(bindingComponent, root, 1);
        // Walks the view tree once and returns seven slots. The id table fills slots 2, 3, 5 and
        // 6, the include table fills slot 4, and tagged views fill slots 0 and 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.banner = (com.youth.banner.Banner) bindings[5];
        this.layoutBottomOne = (android.view.View) bindings[2];
        this.layoutBottomTwo = (android.view.View) bindings[3];
        this.layoutCheat = (com.xn.rhinoceroscredit.databinding.LayoutHomeCheatBinding) bindings[4];
        // Links the included binding to this one as its container, so that executeBindings can run
        // the child's pending work.
        setContainedBinding(this.layoutCheat);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rv = (android.support.v7.widget.RecyclerView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces every bit with flag 1 (0x2), including the all-ones value the field starts with,
     * and invalidates the included binding before one rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2l;
        }
        layoutCheat.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true while any bit is set here or the included binding has pending work of its own.
     * Before the constructor calls invalidateAll, the all-ones start value alone makes this true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutCheat.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables are declared, so any id is accepted, nothing is stored, and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutCheat((com.xn.rhinoceroscredit.databinding.LayoutHomeCheatBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets flag 0 (0x1) and reports a change. Any other fieldId leaves the flags
     * untouched and returns false.
     */
    private boolean onChangeLayoutCheat(com.xn.rhinoceroscredit.databinding.LayoutHomeCheatBinding LayoutCheat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the flags and clears them under the lock, so a bit set during this pass survives for
     * the next one. The layout binds no values of its own, so the included binding is the only
     * work left.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutCheat);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (FragmentHomeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout carries another tag, such as
        // layout/fragment_home_new_0, and is rejected with that tag in the message. A view with a
        // null tag fails the same way.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutCheat
        flag 1 (0x2L): null
    flag mapping end*/
}
