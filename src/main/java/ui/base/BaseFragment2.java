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
 * Lazy data-binding fragment. It inflates getLayoutId() (or getLayoutResId()) through data
 * binding and hands the binding and then the listeners to the subclass hooks. The first time the
 * page is visible it calls the first-show hooks (onVisible, onShow, onLazyLoad); when it becomes
 * visible again, by paging back or by returning to the screen, the again-hooks (onUserVisible,
 * onPageResume, onResumeRefresh); when it leaves the screen, onInvisible.
 */
public class BaseFragment2 extends LazyVisibilityFragment {
    private boolean shownOnce;
    private boolean paused;

    protected int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId() != 0 ? getLayoutId() : getLayoutResId();
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        rootView = binding.getRoot();
        bindDataBinding(binding);
        onBindingCreated(binding);
        bindData(binding);
        setupViews(binding);
        bindClickListeners();
        bindListeners();
        return rootView;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (!isVisible) {
            onInvisible();
        } else if (!shownOnce) {
            shownOnce = true;
            onVisible();
            onShow();
            onLazyLoad();
        } else {
            onUserVisible();
            onPageResume();
            onResumeRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused && shownOnce && getUserVisibleHint()) {
            onUserVisible();
            onPageResume();
            onResumeRefresh();
        }
        paused = false;
    }

    protected void bindDataBinding(ViewDataBinding binding) {
    }

    public void onBindingCreated(ViewDataBinding binding) {
    }

    public void bindData(ViewDataBinding binding) {
    }

    public void setupViews(ViewDataBinding binding) {
    }

    public void bindClickListeners() {
    }

    public void bindListeners() {
    }

    protected void onVisible() {
    }

    protected void onUserVisible() {
    }

    public void onInvisible() {
    }

    protected void onShow() {
    }

    protected void onPageResume() {
    }

    protected void onLazyLoad() {
    }

    protected void onResumeRefresh() {
    }

    /** The page has its views and is the one the user sees. */
    public boolean canLoadData() {
        return rootView != null && isAdded() && getUserVisibleHint();
    }

    public boolean isUserLogin() {
        return !TextUtils.isEmpty((String) SharedPrefsUtils.get("app_user_token", ""));
    }

    public void startMyActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void openActivity(Class<?> cls) {
        startMyActivity(cls);
    }
}
