/*
 * Turns setUserVisibleHint calls and view creation into onFragmentVisibleChange notices, which
 * subclasses override. isVisibleNotified makes sure a false notice follows only a true one.
 * isInitialized records that a hint arrived while rootView was set. onCreate clears both flags.
 */
package ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zh.androidtweak.utils.VLogUtils;

public class LazyVisibilityFragment extends Fragment {

    /** 已经初始化 */
    private boolean isInitialized;
    /** 已经响应onFragmentVisibleChange()方法为true时的通知（即onFragmentVisibleChange()方法被调用后，此处会被置为true） */
    private boolean isVisibleNotified;
    /** 根视图，为空时不响应可见性变化 */
    protected View rootView;

    /**
     * Only logs while rootView is null. Once rootView is set, every visible hint sends true, but a
     * hidden hint sends false only after a true was sent, so two hidden hints in a row stay
     * silent.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VLogUtils.e("setUserVisibleHint() -> isVisibleToUser: " + isVisibleToUser);
        //做初始化检查
        if (rootView == null) return;

        isInitialized = true;

        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isVisibleNotified = true;
        } else if (isVisibleNotified) {
            onFragmentVisibleChange(false);
            isVisibleNotified = false;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing the flags here means each new instance starts with no notice pending.
        resetFlags();
    }


    /**
     * Covers a fragment that was already visible before any hint reached it with rootView set.
     * Without this, it would never get its first true notice.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //尚未经setUserVisibleHint()处理且当前对用户可见时，补发可见通知
        if (!isInitialized && getUserVisibleHint()) {
            onFragmentVisibleChange(true);
            isVisibleNotified = true;
        }
    }

    private void resetFlags() {
        isInitialized = false;
        isVisibleNotified = false;
    }

    /**
     * 当Fragment对用户的可见性发生了变化的时候就会回调此方法
     *
     * @param isVisible
     *         true：Fragment对用户可见 false：Fragment对用户不可见
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Only logs here; subclasses override it to react to the change.
        VLogUtils.e("onFragmentVisibleChange -> isVisible: " + isVisible);
    }
}
