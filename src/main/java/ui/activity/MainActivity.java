/*
 * Hosts the main tabbed screen. initData asks MainPageController for the tab list. It builds one
 * fragment per entry into the ViewPager and mirrors each entry as a custom TabLayout tab.
 * setupTabListener then routes each selection to analytics, a login screen or an H5 page.
 * currentTab is the state shared between tab selection and onResume, which moves the pager to it.
 * The controller also drives upgrades by calling back into bindService, so DownloadService
 * progress feeds the controller's progress bar and label. Back must be pressed twice within two
 * seconds to exit.
 */
package ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.xn.rhinoceroscredit.databinding.ActivityMainBinding;
import com.lanmevel.module.loanmarket.core.LoanMarketFragment;
import com.lanmevel.module.loanmarket.core.LoanMarketManager;
import com.lanmevel.module.loanmarket.fqd.bean.CityInfo;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uamodule.R;
import com.lanmevel.uabehavior.util.UACountUtil;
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
import ui.fragment.HomeNewFragment;
import ui.fragment.MineFragment;
import ui.fragment.ReportFragment;
import ui.fragment.WebTabFragment;
import ui.view.FollowIosToast;

import utils.ActivityManager2;
import utils.AppConstants;
import utils.LoadingManager;
import utils.SharedPrefsUtils;
import utils.SystemUtils;

public class MainActivity extends BaseActivity implements MainPageController.UpgradeDownloadCallback
{

    private ActivityMainBinding binding;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private MainPageController tabLoader;

    private boolean serviceBound;
    /**
     * Static, so it is shared by every instance; the first back press sets it and exitHandler
     * clears it two seconds later.
     */
    private static boolean exitPending = false;
    /**
     * Only receives the delayed message from exitApp; any message it gets ends the double-press
     * window.
     */
    private Handler exitHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            exitPending = false;
        }
    };
    /**
     * Returns null until initData has run setInstance, and again once that activity is destroyed.
     */
    public static MainActivity getInstance()
    {
        return instance;
    }

    public static void setInstance(MainActivity a)
    {
        instance = a;
    }

    /**
     * Read through getInstance and used as the Glide context in updateTabIcons.
     */
    private static MainActivity instance;//获取初始化MainActivity的实例对象


    private int initPosition;
    private HomeNewFragment homeFragment;
    private LoanMarketFragment marketFragment;
    private ConsultFragment articleFragment;
    private ReportFragment reportFragment;
    private MineFragment myFragment;
    private WebTabFragment webTabFragment;

    private List<MainTabBean> tabBeans;
    /**
     * Index the pager shows on the next onResume; an H5 tab leaves it unchanged, and a logged-out
     * user selecting a login-only tab resets it to 0.
     */
    private int currentTab = 0;//记录mainActivity 页面选中的tab

    /**
     * Set only by the TabLayout click listener in initListener; elsewhere it is only logged.
     */
    private boolean tabClicked = false;// 记录mainActivity 页面tab是否点击过
    /**
     * Used after bindService(String) connects; the progress listener it installs runs until the
     * download reports 1.0, and then this connection unbinds itself.
     */
    private ServiceConnection downloadConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            DownloadService.DownloadBinder downloadBinder = (DownloadService.DownloadBinder) service;
            DownloadService downloadService = downloadBinder.getService();
            downloadService.setProgressListener(new DownloadService.ProgressListener()
            {

                @Override
                public void onProgress(float progress)
                {

                    VLogUtils.i("", "下载进度：" + progress);
                    // progress is a 0..1 fraction; 0.375 becomes 37 on both the bar and the label,
                    // since the int cast truncates.
                    tabLoader.getProgressBar().setProgress((int) (progress * 100));
                    tabLoader.getTextView().setText((int) (progress * 100) +"%");
                    // Because serviceBound is cleared on unbind, a second 1.0 report, or one
                    // arriving after onDestroy has unbound, does not call unbindService again.
                    if (progress == 1.0f && serviceBound)
                    {
                        unbindService(downloadConnection);//更新完毕，则解绑Service
                        serviceBound = false;
                        VLogUtils.i("", "下载完成");
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {

        }
    };

    @Override
    public void initView()
    {
        setSlidr(false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
    }

    /**
     * Builds one page per tab from the loaded list. A tab whose jumpType is not "native", or whose
     * type is unknown, gets its own WebTabFragment.
     */
    @Override
    public void initData()
    {
        setInstance(this);
        initPosition = getIntent().getIntExtra("position", 0);

        tabLoader = new MainPageController(this);
        // Keeps pages up to two positions from the current one alive, so switching between nearby
        // tabs does not recreate their fragments.
        binding.viewPager.setOffscreenPageLimit(2);
        // Swiping stays off until onResume sets it from the login state.
        binding.viewPager.setNoScroll(true);
        homeFragment = new HomeNewFragment();
        articleFragment = new ConsultFragment();
        reportFragment = new ReportFragment();
        myFragment = new MineFragment();
        webTabFragment = new WebTabFragment();
        // Filled in the callback below in tab order, so fragment i, tabBeans entry i and TabLayout
        // position i all describe the same tab.
        fragments = new ArrayList<>();

        tabLoader.loadMainTabs(new MainPageController.MainTabsCallback()
        {
            @Override
            public void onMainTabsLoaded(List<MainTabBean> tabs)
            {

                // A null list leaves the pager without an adapter, and no tab listener is
                // installed.
                if (tabs != null)
                {
                    tabBeans = tabs;
                    for (int i = 0; i < tabs.size(); i++)
                    {
                        MainTabBean tabBean = tabs.get(i);
                        String type = tabs.get(i).getType();
                        String jumpType = tabs.get(i).getJumpType();
                        // A fresh instance for each entry, so two web tabs never share one
                        // fragment; it is added only when a web branch is taken.
                        webTabFragment = new WebTabFragment();

                        if ("INDEX".equals(type))
                        {
                            if ("native".equals(jumpType))
                            {
                                fragments.add(homeFragment);
                            }
                            else
                            {
                                fragments.add(webTabFragment);
                            }
                        }
                        else if ("MARKET".equals(type))
                        {
                            // Configures the loan market module from the cached location before
                            // its fragment exists; this runs for web MARKET tabs as well.
                            uploadCityInfo();
                            if ("native".equals(jumpType))
                            {
                                marketFragment = new LoanMarketFragment();
                                fragments.add(marketFragment);
                            }
                            else
                            {
                                fragments.add(webTabFragment);
                            }
                        }
                        else if ("REPORT".equals(type))
                        {
                            if ("native".equals(jumpType))
                            {
                                fragments.add(reportFragment);
                            }
                            else
                            {
                                fragments.add(webTabFragment);
                            }
                        }
                        else if ("ARTICLE".equals(type))
                        {
                            if ("native".equals(jumpType))
                            {
                                fragments.add(articleFragment);
                            }
                            else
                            {
                                fragments.add(webTabFragment);
                            }
                        }
                        else if ("MY".equals(type))
                        {
                            if ("native".equals(jumpType))
                            {
                                fragments.add(myFragment);
                            }
                            else
                            {
                                fragments.add(webTabFragment);
                            }
                        }
                        else
                        {
                            fragments.add(webTabFragment);
                        }

                        addTab(i, tabBean);
                    }
                    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
                    binding.viewPager.setAdapter(pagerAdapter);

                    // setupWithViewPager rebuilds the tabs from the adapter and drops the custom
                    // views, so the tabs are removed and added again through addTab.
                    binding.tabLayoutMain.setupWithViewPager(binding.viewPager);

                    binding.tabLayoutMain.removeAllTabs();
                    for (int j = 0; j < tabs.size(); j++)
                    {
                        MainTabBean tabBean = tabs.get(j);
                        addTab(j, tabBean);
                    }
                    // Registered only after the tabs are in place, so selecting position 0 while
                    // re-adding does not trigger tracking or login redirects.
                    setupTabListener();
                }

            }
        });
    }

    /**
     * Inflates the custom tab view and sets its title and icon. It is called with each entry's
     * index, so position 0 is added selected with its checked icon and every other tab is added
     * unselected.
     */
    private void addTab(int position, MainTabBean tabBean)
    {
        TabLayout.Tab tab = binding.tabLayoutMain.newTab();
        View view = getLayoutInflater().inflate(com.xn.rhinoceroscredit.R.layout.layout_tab_item, null);
        tab.setCustomView(view);
        TextView title = view.findViewById(com.xn.rhinoceroscredit.R.id.tab_item_tv);
        title.setText(tabBean.getTitle());
        ImageView imgView = view.findViewById(com.xn.rhinoceroscredit.R.id.tab_item_img);
        if (position == 0)
        {
            binding.tabLayoutMain.addTab(tab, true);
            Glide.with(MainActivity.this)
                    .load(tabBean.getCheckedIcon())
                    .into(imgView);
        }
        else
        {
            binding.tabLayoutMain.addTab(tab, false);
            Glide.with(MainActivity.this)
                    .load(tabBean.getUnCheckedIcon())
                    .into(imgView);
        }
    }

    private void setupTabListener()
    {
        binding.tabLayoutMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                int index = tab.getPosition();
                Log.i("initListener", "2-initListener：" + tabClicked);
                // Redraws the icon of every tab, not only the two whose state changed.
                updateTabIcons(index);


                MainTabBean tabBean = tabBeans.get(index);
                String jumpType = tabBean.getJumpType();//h5 和native
                // An H5 tab opens its jumpAddress in a web activity and keeps currentTab, so on
                // return onResume moves the pager back to the tab shown before.
                if ("h5".equals(jumpType))
                {
                    Intent intent = new Intent(MainActivity.this, JSBridgeWebActivity.class);
                    intent.putExtra("url", tabBean.getJumpAddress());
                    startActivity(intent);
                }
                else
                {
                    currentTab = index;
                }

                String type = tabBean.getType();
                if ("INDEX".equals(type))
                {
                    UACountUtil.NewCountBtn("8010000000000", "", "首页tab点击");
                }
                else if ("MARKET".equals(type))
                {
                    if (!isUserLogin())
                    {
                        // A logged-out user is sent back to the first page: currentTab is set to 0,
                        // so onResume moves the pager there. Moving it here, inside the tab
                        // selection, would make TabLayout and ViewPager select each other forever.
                        startMyActivity(LoginActivity.class);
                        currentTab = 0;
                    }
                    UACountUtil.NewCountBtn("8020000000000", "", "贷款tab点击");
                }
                else if ("REPORT".equals(type))
                {
                    // Same login redirect as MARKET: LoginActivity opens and the pager returns to
                    // the first page on resume.
                    if (!isUserLogin())
                    {
                        startMyActivity(LoginActivity.class);
                        currentTab = 0;
                    }
                    UACountUtil.NewCountBtn("8030000000000", "", "报告tab点击");
                }
                else if ("ARTICLE".equals(type))
                {
                    UACountUtil.NewCountBtn("8050000000000", "", "资讯tab点击");
                }
                else if ("MY".equals(type))
                {
                    // MY also requires login; ARTICLE and INDEX do not.
                    if (!isUserLogin())
                    {
                        startMyActivity(LoginActivity.class);
                        currentTab = 0;
                    }
                    UACountUtil.NewCountBtn("8040000000000", "", "我的tab点击");
                }
                // The position tag is the fixed prefix plus the index, e.g. "119900000000001+2"
                // for the third tab; it is sent for every selection, including redirected ones.
                UabehaviorManager.getInstance().Build()
                        .uiPosition("119900000000001+" + index)
                        .uiContent(tabBean.getTitle())
                        .toClickData();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
            }
        });
    }

    /**
     * Loops over tabBeans, so it relies on the TabLayout holding one tab per entry, as initData
     * builds it.
     */
    private void updateTabIcons(int selectedIndex)
    {
        for (int i = 0; i < tabBeans.size(); i++)
        {
            boolean selected = (i == selectedIndex);
            View tabView = binding.tabLayoutMain.getTabAt(i).getCustomView();
            ImageView imgView = tabView.findViewById(com.xn.rhinoceroscredit.R.id.tab_item_img);
            MainTabBean bean = tabBeans.get(i);

            // Remote icons are used only when both URLs are set, with the matching local icon
            // shown while loading; otherwise the local pair from getTabIconRes is used.
            if (!TextUtils.isEmpty(bean.getCheckedIcon()) && !TextUtils.isEmpty(bean.getUnCheckedIcon()))
            {
                // 使用图片URL加载图标
                Glide.with(instance)
                        .load(selected ? bean.getCheckedIcon() : bean.getUnCheckedIcon())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(getTabIconRes(bean.getType(), selected)))
                        .into(imgView);
            }
            else
            {
                // 使用本地资源
                Glide.with(instance)
                        .load(getTabIconRes(bean.getType(), selected))
                        .into(imgView);

            }
        }

    }

    /**
     * Maps a tab type to its local icon pair; an unlisted type gets the unselected INDEX icon
     * whether or not it is selected.
     */
    private int getTabIconRes(String type, boolean selected)
    {
        int resId = com.xn.rhinoceroscredit.R.mipmap.ic_credit_nav;
        switch (type)
        {
            case "INDEX":
                resId = selected ? com.xn.rhinoceroscredit.R.mipmap.ic_credit_sel : com.xn.rhinoceroscredit.R.mipmap.ic_credit_nav;
                break;
            case "MARKET":
                resId = selected ? com.xn.rhinoceroscredit.R.mipmap.ic_loan_sel : com.xn.rhinoceroscredit.R.mipmap.ic_loan_nav;
                break;
            case "REPORT":
                resId = selected ? com.xn.rhinoceroscredit.R.mipmap.ic_report_sel : com.xn.rhinoceroscredit.R.mipmap.ic_report_nav;
                break;
            case "MY":
                resId = selected ? com.xn.rhinoceroscredit.R.mipmap.ic_mine_sel : com.xn.rhinoceroscredit.R.mipmap.ic_mine_nav;
                break;
            case "ARTICLE":
                resId = selected ? com.xn.rhinoceroscredit.R.mipmap.ic_news_sel : com.xn.rhinoceroscredit.R.mipmap.ic_news_nav;
                break;
        }
        return resId;
    }

    @Override
    public void initListener()
    {
        // Listens for clicks on the TabLayout view itself, not on individual tabs.
        binding.tabLayoutMain.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.i("initListener", "1-initListener：" + tabClicked);
                tabClicked = true;//如果点击过，此处变为true

            }
        });

    }

    @Override
    public void initImmersionBar()
    {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        //判断手机设备是否支持沉浸式状态栏字体变色功能
        if (ImmersionBar.isSupportStatusBarDarkFont())
        {
            immersionBar.transparentStatusBar().statusBarDarkFont(true).init();
        }
        else
        {
            // Without dark status-bar text support, an opaque white bar with fitsSystemWindows is
            // used instead of a transparent one.
            immersionBar
                    .fitsSystemWindows(true)
                    .statusBarColor(com.zh.androidtweak.R.color.color_white_fff)
                    .statusBarAlpha(1.0f)
                    .init();
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The flag is cleared before checkUpgrade, so the check runs once each time the flag is
        // set rather than on every resume.
        if (AppConstants.isCacheEnabled())
        {
            AppConstants.setCacheEnabled(false);
            tabLoader.checkUpgrade(this);
        }
        // Login state is passed straight to setNoScroll and re-read on each resume, because login
        // can happen in LoginActivity while this screen is paused.
        binding.viewPager.setNoScroll(isUserLogin());
        Log.i("currIndex", "currIndex:" + currentTab);
        // Applies the currentTab value chosen by tab selection; this is what returns a logged-out
        // user to the first page.
        binding.viewPager.setCurrentItem(currentTab);
    }

    /**
     * Called by MainPageController to start an upgrade download; the bind result is kept so that
     * only a successful bind is unbound later.
     */
    @Override
    public void bindService(String downloadUrl)
    {

        Intent intent = new Intent(MainActivity.this, DownloadService.class);
        intent.putExtra("download_url", downloadUrl);
        serviceBound = bindService(intent, downloadConnection, BIND_AUTO_CREATE);

    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Both controller dialogs are closed whenever the activity leaves the foreground.
        if (tabLoader.getUpgradeDialog() != null && tabLoader.getUpgradeDialog().isShowing())
        {
            tabLoader.getUpgradeDialog().dismiss();
        }

        if (tabLoader.getAdDialog() != null && tabLoader.getAdDialog().isShowing())
        {
            tabLoader.getAdDialog().dismiss();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unbinds only if the download is still bound, because the progress listener unbinds by
        // itself when the download completes.
        if (serviceBound)
        {
            unbindService(downloadConnection);
            serviceBound = false;
        }
        if (tabLoader.getUpgradeDialog() != null && tabLoader.getUpgradeDialog().isShowing())
        {
            tabLoader.getUpgradeDialog().dismiss();
        }
        if (tabLoader.getAdDialog() != null && tabLoader.getAdDialog().isShowing())
        {
            tabLoader.getAdDialog().dismiss();
        }
        // Cancels the requests that RequestUtils2 holds for this activity.
        RequestUtils2.getInstance().cancelRequests(this);
        ImmersionBar.with(this).destroy();
        // Clears the static reference only while it still points here, so a newer MainActivity
        // that registered in its own initData keeps its entry.
        if (instance == this)
        {
            setInstance(null);
        }

    }

    public void closeRefreshLayout()
    {
        LoadingManager.getInstance().dismissLoading();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Back goes to exitApp, is not passed to super and returns false; every other key keeps
        // the default handling.
        boolean onKeyDown = false;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                exitApp();
                break;

            default:
                onKeyDown = super.onKeyDown(keyCode, event);
                break;
        }
        return onKeyDown;
    }

    /*  退出APP  */
    private void exitApp()
    {
        // The first press shows the toast and schedules the reset for 2000 ms later; a second
        // press before then finishes all tracked activities and ends the process.
        if (!exitPending)
        {
            exitPending = true;
            FollowIosToast.myToast("再按一次退出程序");
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        }
        else
        {
            finish();
            ActivityManager2.getInstance().finishAllActivities();
            System.exit(0);
        }
    }

    /**
     * Reads the cached location and configures nothing when there is none; any exception is
     * printed, so tab building continues.
     */
    private void uploadCityInfo()
    {
        try
        {
            LocationInfo2 location = CityLocationListener.getCachedLocation();
            if (location != null)
            {
                //匹配定位获取的城市
                CityInfo cityInfo = new CityInfo(0, location.getProvince(), 0, location.getCity(), location.getLongitude(), location.getLatitude(), 0);
                // The manager is filled from the channel, the version name, the province and
                // stored user values; CityInfo carries only province, city and coordinates, with
                // its other fields 0.
                LoanMarketManager.getInstance()
                        .setOrderNo("xnxy").setUserId(SystemUtils.getChannel()).setBrandName(SystemUtils.getAppVersionName()).setDeviceId(location == null ? "杭州市" : location.getProvince()).setRemark(location == null ? "杭州市" : location.getProvince()).setAppId((String) SharedPrefsUtils.get("app_user_id", "")).setProductCode((String) SharedPrefsUtils.get("app_user_id", "")).setAccessKey((String) SharedPrefsUtils.get("app_user_token", ""))
                        .setAppSecret((String) SharedPrefsUtils.get("app_user_phone", "")).setCityInfo(cityInfo);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
