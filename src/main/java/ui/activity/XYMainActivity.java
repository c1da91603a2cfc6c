/*
 * Hosts the app's main tabbed screen and also owns the back-to-exit gesture and the download
 * service bound for upgrades. initData builds the fragment list and a matching BottomTabBar from
 * the persisted isOpenCheat preference, so pages and tab items must be added in the same order.
 * MainPageController drives the upgrade and ad dialogs and calls back into bindService when a
 * download starts. The service connection then feeds progress into the controller's progress bar
 * and text, and a static instance field lets other code reach the running activity.
 */
package ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.ActivityMainNewBinding;
import com.lanmevel.module.loanmarket.core.LoanMarketFragment;
import com.lanmevel.module.loanmarket.core.LoanMarketManager;
import com.lanmevel.module.loanmarket.fqd.bean.CityInfo;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.ScreenUtils;
import com.zh.androidtweak.utils.VLogUtils;

import com.zh.networkframe.params.LocationInfo2;

import app.common.CityLocationListener;

import manager.RequestUtils2;

import app.home.MainPageController;

import java.util.ArrayList;
import java.util.List;

import model.MainTabBean;

import service.DownloadService;

import ui.adapter.TabPagerAdapter;
import ui.base.BaseActivity;
import ui.fragment.ConsultFragment;
import ui.fragment.HomeCheatFragment;
import ui.fragment.HomeNewFragment;
import ui.fragment.MineFragment;
import ui.fragment.ReportFragment;
import ui.view.BottomTabBar;
import ui.view.FollowIosToast;

import utils.ActivityManager2;
import utils.AppConstants;
import utils.LoadingManager;
import utils.SharedPrefsUtils;
import utils.SystemUtils;

/**
 * description  主页  XYMainActivity
 */
public class XYMainActivity extends BaseActivity implements MainPageController.UpgradeDownloadCallback {

    /**
     * Set in initData and cleared in onDestroy, but only if it still points at this object.
     */
    private static XYMainActivity instance;
    public static XYMainActivity getInstance() {
        return instance;
    }

    public static void setInstance(XYMainActivity instance) {
        XYMainActivity.instance = instance;
    }


    private ActivityMainNewBinding binding;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    /**
     * True while downloadConnection is bound; it guards both unbind paths, since unbinding a
     * connection that isn't bound throws IllegalArgumentException.
     */
    private boolean serviceBound;
    /**
     * Static, so every instance shares the pending-exit window; handler clears it two seconds
     * after the first back press.
     */
    private static boolean exitPending = false;

    private MainPageController updateHelper;
    /**
     * Tab reselected on each resume. It starts from the "position" intent extra (default 0) and
     * changes only when a tab switch is allowed.
     */
    private int position;//记录当前点击的位置

    @Override
    public void initView() {
        setSlidr(false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_new);
    }

    @Override
    public void initData() {
        setInstance(this);
        position = getIntent().getIntExtra("position",0);

        updateHelper = new MainPageController(this);
        // Keeps up to two pages on each side of the current one alive, instead of recreating them
        // when the user moves between tabs.
        binding.viewPager.setOffscreenPageLimit(2);
        updateHelper.loadMainTabs(new MainPageController.MainTabsCallback() {
            @Override
            public void onMainTabsLoaded(List<MainTabBean> data) {

            }
        });

        fragments = new ArrayList<>();
        // With isOpenCheat true the pages are HomeCheat, Consult, Report and Mine (four);
        // otherwise they are HomeNew, LoanMarket and Mine (three). The tab items below follow the
        // same order, so the false case gives 首页, 贷款, 我的.
        if(((Boolean) SharedPrefsUtils.get("isOpenCheat",false))){
            fragments.add(new HomeCheatFragment());
        }else {
            fragments.add(new HomeNewFragment());
        }
        if(((Boolean) SharedPrefsUtils.get("isOpenCheat",false))){
            fragments.add(new ConsultFragment());
            fragments.add(new ReportFragment());
        }else {
            // Loan market settings are pushed before its fragment is created, and only in the
            // branch that adds that fragment.
            uploadCityInfo();
            fragments.add(new LoanMarketFragment());

        }
        fragments.add(new MineFragment());
        pagerAdapter= new TabPagerAdapter(getSupportFragmentManager(),fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // Sizes are converted from dp to pixels for the current screen, and the bar is attached to
        // viewPager before any tab items are added.
        binding.bottomTabBar.initFragmentorViewPager(binding.viewPager)
                .isShowDivider(true)
                .setDividerColor(getResources().getColor(R.color.color_e6e6e6))
                .setDividerHeight(ScreenUtils.getInstance(this).dip2px(1))
                .setTabBarBackgroundColor(getResources().getColor(com.zh.androidtweak.R.color.color_white_fff))
                .setFontSize(11)
                .setTabPadding(ScreenUtils.getInstance(this).dip2px(4), ScreenUtils.getInstance(this).dip2px(2), ScreenUtils.getInstance(this).dip2px(2))
                .setImgSize(ScreenUtils.getInstance(this).dip2px(25), ScreenUtils.getInstance(this).dip2px(25))
                .setChangeColor(getResources().getColor(R.color.blue_108EE9), getResources().getColor(R.color.grey_888888))
                .addTabItem("首页", R.mipmap.ic_credit_sel, R.mipmap.ic_credit_nav)
                .addTabItem(((Boolean)SharedPrefsUtils.get("isOpenCheat",false))?"资讯":"贷款", ((Boolean)SharedPrefsUtils.get("isOpenCheat",false))?R.mipmap.ic_news_sel:R.mipmap.ic_report_sel, ((Boolean)SharedPrefsUtils.get("isOpenCheat",false))?R.mipmap.ic_news_nav:R.mipmap.ic_report_nav);
        // 报告 is added only under the same preference that added ReportFragment, so the number of
        // tabs matches the number of pages.
        if(((Boolean) SharedPrefsUtils.get("isOpenCheat",false))){
            binding.bottomTabBar.addTabItem("报告", R.mipmap.ic_report_sel, R.mipmap.ic_report_nav);
        }
        binding.bottomTabBar.addTabItem("我的", R.mipmap.ic_mine_sel, R.mipmap.ic_mine_nav)
                .setOnTabChangeListener(new BottomTabBar.OnTabChangeListener(){
                    @Override
                    public void onTabChange(int index, View tabView) {
                        // Indices follow the tab order built above, so with isOpenCheat true index
                        // 2 is the 报告 tab and index 3 matches no case.
                        switch (index){
                            case 0:

                                position = 0;
                                // 首页tab点击
                                UACountUtil.NewCountBtn("8010000000000","","信用tab点击");
                                break;
                            case 1:
                                // A logged-out tap opens login without updating position, so the
                                // next onResume reselects the previous tab through showPosition.
                                if(!isUserLogin()){
                                    startMyActivity(LoginActivity.class);
                                    break;
                                }
                                if(((Boolean)SharedPrefsUtils.get("isOpenCheat",false))){
                                    // 咨询tab点击
                                    UACountUtil.NewCountBtn("8030000000000","","咨询tab点击");
                                }else{
                                    // 报告tab点击
                                    UACountUtil.NewCountBtn("8020000000000","","报告tab点击");
                                }
                                position = 1;
                                break;
                            case 2:
                                // Same login guard for index 2, but here the click is counted
                                // whether or not the user is logged in.
                                if(!isUserLogin()){
                                    startMyActivity(LoginActivity.class);
                                }else{
                                    position = 2;
                                }
                                // 我的tab点击
                                UACountUtil.NewCountBtn("8040000000000","","我的tab点击");
                                break;
                        }
                    }
                }).commit();
    }

    @Override
    public void initListener() {
    }

    public BottomTabBar getBottomTabBarView(){
        return binding.bottomTabBar;
    }

    @Override
    public void initImmersionBar(){
        ImmersionBar bar = ImmersionBar.with(this);
        // When the system supports dark status-bar icons, the bar is made transparent with dark
        // icons; otherwise content is fitted below an opaque white bar.
        if (ImmersionBar.isSupportStatusBarDarkFont()){
            bar.transparentStatusBar().statusBarDarkFont(true).init();
        }else {
            bar.fitsSystemWindows(true)
                    .statusBarColor(com.zh.androidtweak.R.color.color_white_fff)
                    .statusBarAlpha(1f)
                    .init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // One-shot flag: it is cleared before the check, so the download check runs once each time
        // the flag is set rather than on every resume.
        if(AppConstants.isCacheEnabled()){
            AppConstants.setCacheEnabled(false);
            updateHelper.checkDownloadEnabled(this);
        }
        // Re-applied on every resume because login state can change while another activity is on
        // top.
        binding.viewPager.setNoScroll(isUserLogin());
        // Restores the remembered tab, which also undoes a tab switch that was redirected to
        // login.
        showPosition(position);


    }

    /**
     * Called back by MainPageController when an upgrade download should start. BIND_AUTO_CREATE
     * creates the service if needed, and the bind result is kept so the connection is unbound only
     * once.
     */
    @Override
    public void bindService(String downloadUrl) {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("download_url", downloadUrl);
        serviceBound = bindService(intent, downloadConnection, BIND_AUTO_CREATE);
    }

    private ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            DownloadService downloadService = binder.getService();
            downloadService.setProgressListener(new DownloadService.ProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    VLogUtils.i("","下载进度："+fraction);
                    updateHelper.getProgressBar().setProgress((int) (fraction*100));
                    updateHelper.getTextView().setText((int) (fraction*100)+"%");
                    if(fraction == 1.0f && serviceBound){
                        unbindService(downloadConnection);
                        serviceBound = false;
                        VLogUtils.i("","下载完成");
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Open dialogs are dismissed when the activity leaves the foreground, so none stays
        // attached to its window.
        if(updateHelper.getUpgradeDialog() != null && updateHelper.getUpgradeDialog().isShowing()){
            updateHelper.getUpgradeDialog().dismiss();
        }
        if(updateHelper.getAdDialog() != null && updateHelper.getAdDialog().isShowing()){
            updateHelper.getAdDialog().dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(updateHelper.getUpgradeDialog() != null && updateHelper.getUpgradeDialog().isShowing()){
            updateHelper.getUpgradeDialog().dismiss();
        }
        if(updateHelper.getAdDialog() != null && updateHelper.getAdDialog().isShowing()){
            updateHelper.getAdDialog().dismiss();
        }

        // Cancels pending network requests registered for this activity.
        RequestUtils2.getInstance().cancelRequests(this);
        ImmersionBar.with(this).destroy();
        if(serviceBound){
            unbindService(downloadConnection);
            serviceBound = false;
        }
        if(instance == this){
            setInstance(null);
        }
    }

    public void closeRefreshLayout() {
        LoadingManager.getInstance().dismissLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled entirely here and super is not called, so the default back action never
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPress() {
        // Two presses within two seconds exit. The first sets exitPending and posts a delayed
        // message that clears it; a second press before that message runs finishes every activity
        // and ends the process with System.exit(0).
        if (!exitPending) {
            exitPending = true;
            FollowIosToast.myToast("再按一次退出程序");
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            ActivityManager2.getInstance().finishAllActivities();
            System.exit(0);
        }
    }

    /**
     * Any message clears the exit window; the only one sent is the delayed message from
     * handleBackPress.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPending = false;
        }
    };

    public void setShowWZ(String text, int pos){
        binding.bottomTabBar.setCharacter(text, pos);
    }

    public void showPosition(int pos){
        binding.bottomTabBar.setSeclectPage(pos);
    }

    private void uploadCityInfo(){
        // Uses only the last cached location; with none cached, nothing is configured for the loan
        // market. Province, city and coordinates go into CityInfo, and the other fields are passed
        // as 0.
        LocationInfo2 info = CityLocationListener.getCachedLocation();
        if(info != null){
            CityInfo cityInfo = new CityInfo(0, info.getProvince(),
                    0, info.getCity(),
                    info.getLongitude(), info.getLatitude(),
                    0);
            LoanMarketManager.getInstance()
                    .setOrderNo("YOUR_APP_ID")
                    .setUserId(SystemUtils.getChannel())
                    .setBrandName(SystemUtils.getAppVersionName())
                    .setDeviceId(info == null?"1":info.getProvince())
                    .setAppId((String) SharedPrefsUtils.get("app_user_id","")) //用户id
                    .setProductCode((String) SharedPrefsUtils.get("app_user_id","")) //用户id
                    .setAccessKey((String) SharedPrefsUtils.get("app_user_token", ""))//token
                    .setAppSecret((String) SharedPrefsUtils.get("app_user_phone", ""))//用户手机号
                    .setCityInfo(cityInfo);
        }

    }
}
