/*
 * Turns setUserVisibleHint and onViewCreated into two callbacks: onFirstVisible, called once
 * before the first visible onVisibilityChanged, and onVisibilityChanged for later changes. Hints
 * that arrive before a view exists are not reported; onViewCreated catches up by checking
 * getUserVisibleHint when the first view arrives.
 */
package com.lanmevel.module.loanmarket.fqd.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class VisibleHintFragment extends Fragment {
    private boolean mIsFirstVisible = true;
    private boolean mIsVisible;
    private boolean mUseCachedView = true;
    private View mRootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mRootView != null) {
            if (mIsFirstVisible && isVisibleToUser) {
                onFirstVisible();
                mIsFirstVisible = false;
            }

            // A true hint is reported every time it arrives, while a false hint is reported only
            // if the fragment was marked visible, so repeated hides stay silent.
            if (isVisibleToUser) {
                mIsVisible = true;
                onVisibilityChanged(mIsVisible);
            } else {
                if (mIsVisible) {
                    mIsVisible = false;
                    onVisibilityChanged(mIsVisible);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = view;
            if (getUserVisibleHint()) {
                if (mIsFirstVisible) {
                    onFirstVisible();
                    mIsFirstVisible = false;
                }
                // mIsVisible is set after this call, so isVisibleToUser() read inside this first
                // callback still returns false.
                onVisibilityChanged(true);
                mIsVisible = true;
            }
        }

        // When caching is on, super gets the first root view instead of the newly created one.
        if (mUseCachedView) {
            view = mRootView;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 设置是否使用缓存View
     *
     * @param useCachedView
     */
    protected void setUseCachedView(boolean useCachedView) {
        mUseCachedView = useCachedView;
    }

    /**
     * 当 Fragment 可见状态发生变化时会回调该方法
     *
     * @param isVisible 当前 Fragment 是否可见
     */
    protected void onVisibilityChanged(boolean isVisible) {
    }

    /**
     * 在 Fragment 首次可见时回调，可用于加载数据、防止每次可见都重复加载。该方法将在 {@link #onVisibilityChanged(boolean)} 之前调用
     */
    protected void onFirstVisible() {
    }

    /**
     * 判断当前 Fragment 是否处于可见状态
     *
     * @return true：当前 Fragment 可见 false：当前 Fragment 不可见
     */
    protected boolean isVisibleToUser() {
        return mIsVisible;
    }

    /**
     * mRootView is not cleared here.
     */
    private void resetState() {
        mIsFirstVisible = true;
        mUseCachedView = true;
        mIsVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }
}
