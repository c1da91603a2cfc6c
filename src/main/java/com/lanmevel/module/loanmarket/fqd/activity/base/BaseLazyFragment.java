/*
 * Runs lazyLoad once both onActivityCreated and setUserVisibleHint(true) have happened, in
 * whichever order they arrive: each of these callbacks records its flag and then tries to load.
 * After a load, mIsLoaded blocks further calls from this class, and mIsDataLoaded is set so the
 * parent's onResume check skips its own call.
 */
package com.lanmevel.module.loanmarket.fqd.activity.base;

import android.os.Bundle;
import android.view.View;

/**
 * Fragment懒加载
 */
public abstract class BaseLazyFragment extends BasePermissionFragment {
    protected boolean mIsActivityCreated;
    protected boolean mIsVisibleToUser;
    protected boolean mIsLoaded;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsActivityCreated = true;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser){
            tryLoad();
        }
    }

    public void tryLoad(){
        loadIfReady();
    }

    public void loadIfReady(){
        // Needs both the visible hint and onActivityCreated. mIsLoaded is never reset here, and
        // mIsDataLoaded keeps the parent's onResume from loading again.
        if (mIsVisibleToUser && mIsActivityCreated && !mIsLoaded){
            lazyLoad();
            mIsLoaded = true;
            mIsDataLoaded = true;
        }
    }

    @Override
    public abstract void lazyLoad();

    @Override
    public int getLayoutId() {
        // Returns 0 by default; the parent's onCreateView inflates whatever this returns.
        return 0;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void addListeners() {

    }

    @Override
    public void initData() {

    }
}
