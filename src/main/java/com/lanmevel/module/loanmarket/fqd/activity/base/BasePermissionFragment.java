/*
 * Base fragment that inflates its layout, runs the setup hooks, loads data on resume when visible,
 * and wraps runtime permission requests through AndPermission. onCreateView inflates getLayoutId,
 * stores the root view and activity, calls initViews, addListeners and initData in that order,
 * then sets mIsViewCreated. requestPermissions sends every request under code 101 with a dialog
 * for the rationale. The shared listener maps success on 101 to onPermissionGranted, and maps
 * failure to a toast plus, when a permission is permanently denied, the settings dialog under code
 * 300.
 */
package com.lanmevel.module.loanmarket.fqd.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmevel.module.loanmarket.util.ToastUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * 权限模块BaseFragment，封装权限申请、权限申请模式、动态权限申请
 */
public abstract class BasePermissionFragment extends Fragment {
    private static final int REQUEST_CODE_PERMISSION = 101;
    private static final int REQUEST_CODE_SETTING = 300;
    public View mRootView;//方便直接用
    public Activity mActivity;//方便直接用
    /**
     * Set at the end of onCreateView, so onResume cannot load before the view hooks have run.
     */
    protected boolean mIsViewCreated;//View创建成功
    /**
     * Starts false even though the fragment's own hint defaults to true, so a fragment never given
     * a hint does not load from onResume.
     */
    protected boolean mIsVisible;//是否对用户可见
    protected boolean mIsDataLoaded;//数据加载状态

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // Taken before the hooks run so initViews and the permission listener can use mActivity.
        mActivity = getActivity();
        initViews(mRootView);
        addListeners();
        initData();
        mIsViewCreated = true;
        return mRootView;
    }

    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // A success with any other request code is ignored.
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION: {
                    onPermissionGranted();
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION: {
                    ToastUtil.showToast(mActivity, "拒绝必要权限会影响您的使用体验，请选择允许");
                    break;
                }
            }
            // This check runs for any request code, after the toast, and opens the settings dialog
            // when the library reports a permission denied with do-not-ask-again.
            if (AndPermission.hasAlwaysDeniedPermission(mActivity, deniedPermissions)) {
                AndPermission.defaultSettingDialog(mActivity, REQUEST_CODE_SETTING).show();
            }
        }
    };

    /**
     * 权限申请
     *
     * @param permissions
     */
    public void requestPermissions(String... permissions) {
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION)
                .permission(permissions)
                .callback(mPermissionListener)
                //拒绝权限二次请求管理
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(mActivity, rationale).show();
                    }
                }).start();
    }

    /**
     * 权限二次申请对话框管理，
     * 您的业务逻辑
     *
     * @param permissions 权限
     */
    public void onPermissionRationale(String permissions) {

    }

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    /**
     * Called once, from the first onResume after the view exists while the fragment is visible.
     */
    public abstract void lazyLoad();

    /**
     * 权限申请成功后，您的业务逻辑
     */
    public abstract void onPermissionGranted();

    /**
     * 添加监听
     */
    public abstract void addListeners();

    /**
     * 初始化数据
     */
    public abstract void initData();


    public void startMyActivity(Class<?> cls) {
        Intent intent = new Intent(mActivity, cls);
        startActivity(intent);
    }

    /**
     * The bundle is attached as extras, so the target reads them from its intent.
     */
    public void startMyActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mActivity, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public <T> T getJsonData(String fileName, Class<T> cls) {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are required, and mIsDataLoaded lets lazyLoad run only once.
        if (mIsViewCreated && mIsVisible && !mIsDataLoaded) {
            lazyLoad();
            mIsDataLoaded = true;
        }
    }

}
