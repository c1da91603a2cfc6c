package ui.base;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import utils.SharedPrefsUtils;

/**
 * Data-binding fragment. It inflates getLayoutId() through data binding, hands the binding to
 * bindViews and then calls initData. Each time the page becomes visible it calls resetFlags and
 * onVisible (the reload hooks); when it leaves the screen, onInvisible.
 */
public abstract class BaseFragment extends LazyVisibilityFragment {

    public abstract int getLayoutId();

    public abstract void bindViews(ViewDataBinding binding);

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        rootView = binding.getRoot();
        bindViews(binding);
        initData();
        return rootView;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            resetFlags();
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void resetFlags() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public boolean isUserLogin() {
        return !TextUtils.isEmpty((String) SharedPrefsUtils.get("app_user_token", ""));
    }

    public void startMyActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
