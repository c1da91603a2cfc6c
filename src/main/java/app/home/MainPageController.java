/*
 * Decides what the main screen shows after launch: an app-upgrade prompt, a popup ad, and the main
 * tab list. checkDownloadEnabled runs first; it goes on to checkUpgrade only when the system
 * download provider is not disabled. Otherwise it offers to open the app's settings page. The
 * upgrade response decides between an UpdatePopup and loadPopupAd, and cancelling the popup also
 * falls through to loadPopupAd. The two popups and the progress bar and text view handed over by
 * the update popup are kept in shared fields, which the callbacks fill through the setters and
 * other code reads through the getters.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.MyApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;
import com.zh.networkframe.callback.HttpCallback;
import com.zh.networkframe.log.HttpLogUtils;
import com.zh.networkframe.params.LocationInfo2;

import java.util.HashMap;
import java.util.List;

import manager.RequestUtils2;
import model.CheatAndVersionUpdataBean;
import model.MainTabBean;
import model.SinglyAdsBean;

import ui.activity.JSBridgeWebActivity;
import ui.activity.MainActivity;
import ui.popup.AdPopup;
import ui.popup.CommonDialogPopup;
import ui.popup.UpdatePopup;

import utils.SharedPrefsUtils;
import utils.SystemUtils;

public class MainPageController {

    private boolean upgradeChecked;
    private Activity activity;

    /**
     * Set from inside the response callbacks, so they stay null until the matching request has
     * come back and its popup was built.
     */
    private UpdatePopup upgradeDialog;
    private AdPopup adDialog;
    private ProgressBar progressBar;
    private TextView textView;

    public MainPageController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Gets the server-supplied package URL when the user starts an upgrade download that has not
     * yet been downloaded; the controller does no downloading itself.
     */
    public interface UpgradeDownloadCallback {
        void bindService(String downloadUrl);
    }

    /**
     * Reads the enabled state of the system downloads provider package and either continues with
     * checkUpgrade using the same callback or shows a confirm dialog instead; in that case no
     * upgrade request is sent.
     */
    public void checkDownloadEnabled(UpgradeDownloadCallback callback) {
        boolean downloadEnabled = false;
        PackageManager packageManager = MyApplication.getInstance().getPackageManager();
        int settingEnable = packageManager.getApplicationEnabledSetting("com.android.providers.downloads");

        // DEFAULT and ENABLED states count as usable; only the three disabled states stop the
        // upgrade check.
        if (settingEnable != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                && settingEnable != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                && settingEnable != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            downloadEnabled = true;
        }

        if (downloadEnabled) {
            checkUpgrade(callback);
        } else {
            // Confirming opens the system app-details settings page so the user can look into the
            // disabled component; cancelling only closes the dialog.
            new CommonDialogPopup(activity, "确定", "取消", "任务管理器被禁用，是否打开?", new CommonDialogPopup.DialogActionListener() {
                @Override
                public void onConfirm(CommonDialogPopup dialog) {
                    dialog.dismiss();
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The current process name is used as the package in the package: URI that
                        // selects which app's details page opens.
                        Uri uri = Uri.parse("package:" + SystemUtils.getCurrentProcessName());
                        intent.setData(uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        VLogUtils.e(e.getMessage());
                    }
                }

                @Override
                public void onCancel(CommonDialogPopup dialog) {
                    dialog.dismiss();
                }
            }).showDelayed();
        }
    }

    /**
     * 检查更新
     */
    public void checkUpgrade(UpgradeDownloadCallback callback) {
        // Closes a popup left from an earlier check so repeated calls do not stack two update
        // dialogs.
        if (upgradeDialog != null) upgradeDialog.dismiss();
        // All values except the app version are fixed strings that select the upgrade parameter
        // set on the server.
        HashMap<String, Object> upgradeParams = new HashMap<>();
        upgradeParams.put("channelCode", "XNXY");
        upgradeParams.put("instanceCode", "APP_UPGRADE");
        upgradeParams.put("appVersion", SystemUtils.getAppVersionName());
        upgradeParams.put("phoneSystem", "A");
        upgradeParams.put("function", "UPGRADE");

        HttpLogUtils.logUrl("https://api.lender.example/mhall/parameter/getByCode.json");
        RequestUtils2.getInstance().sendRequestWithOtherParams("https://api.lender.example/mhall/parameter/getByCode.json", upgradeParams, false, new HttpCallback() {
            @Override
            public void transferSuccess(String sCode, String sMsg) {

                super.transferSuccess(sCode, sMsg);
                // transferSuccess receives the whole response body, so the full envelope is parsed
                // here rather than only its data part.
                final CheatAndVersionUpdataBean versionUpdata = JSON.parseObject(sMsg, CheatAndVersionUpdataBean.class);
                if (versionUpdata != null && versionUpdata.getData() != null) {
                    final CheatAndVersionUpdataBean.DataBean data = versionUpdata.getData();
                    String status = data.getStatus();
                    // Status "1" or "2" means an update is offered, and the status is passed to
                    // the popup unchanged; any other value, including null, counts as no update
                    // and goes straight to the ad.
                    if ("1".equals(status) || "2".equals(status)) {

                        upgradeDialog = new UpdatePopup(activity, data.getVersion(), data.getContext(), status, new UpdatePopup.UpdateActionListener() {
                            @Override
                            public void onDownload(UpdatePopup dialog, ProgressBar progressBar, TextView textView, boolean isDownloaded) {
                                //执行升级
                                if (!isDownloaded) {
                                    // The popup's progress bar and label are stored so the
                                    // download side can reach them through getProgressBar and
                                    // getTextView.
                                    setProgressBar(progressBar);
                                    setTextView(textView);
                                    // An empty URL means the popup stays open, but no download is
                                    // started.
                                    if (!StringUtils.isEmpty(data.getUrl())) {
                                        callback.bindService(data.getUrl());
                                    }
                                } else {
                                    // The APK path was saved under "download.path" by the download
                                    // side; it defaults to an empty string when nothing was saved.
                                    String apkName = (String) SharedPrefsUtils.get("download.path", "");
                                    VLogUtils.d("APK存储路径为", apkName);
                                    // Installation only starts when SystemUtils reports a
                                    // downloaded APK on disk; otherwise the tap does nothing.
                                    if (SystemUtils.hasOldApk()) {
                                        SystemUtils.installApkCompat(activity, apkName);
                                    }
                                }
                            }

                            @Override
                            public void onCancel(UpdatePopup dialog) {
                                //取消升级
                                dialog.dismiss();
                                // Cancelling the update is one of the paths into the popup ad;
                                // starting a download does not load an ad.
                                loadPopupAd();
                            }
                        });

                        upgradeDialog.showDelayed();
                        setUpgradeDialog(upgradeDialog);
                    } else {
                        //版本不需要更新
                        loadPopupAd();
                    }
                } else {
                    //没有获取到配置信息
                    loadPopupAd();
                }
            }
        });
    }

    public void loadPopupAd() {
        // When the stored isOpenCheat flag is true, the whole method does nothing and no ad
        // request is made.
        boolean isOpenCheat = (boolean) SharedPrefsUtils.get("isOpenCheat", false);
        if (!isOpenCheat) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("channelCode", "XNXY");
            params.put("sceneCode", "BOMB_SCREEN_ADS");
            // The stored location is JSON; only its province is sent. With no stored value an
            // empty location string is sent.
            String locationInfo = (String) SharedPrefsUtils.get("bd_location_key", "");
            if (!StringUtils.isEmpty(locationInfo)) {
                LocationInfo2 info = JSON.parseObject(locationInfo, LocationInfo2.class);
                params.put("location", info.getProvince());
            } else {
                params.put("location", "");
            }

            params.put("appVersion", SystemUtils.getAppVersionName());
            // random, width and height are sent as the fixed strings "NO", "0" and "0".
            params.put("random", "NO");
            params.put("width", "0");
            params.put("height", "0");
            HttpLogUtils.logUrl("https://api.lender.example/mfabric/cspadve/adve/single.json");
            RequestUtils2.getInstance().sendRequest("https://api.lender.example/mfabric/cspadve/adve/single.json", params, 1, false,
                    new HttpCallback() {
                        @Override
                        public void success(String jsonStr, String dataStr) {
                            super.success(jsonStr, dataStr);
                            // Unlike the upgrade call, success gets the data part of the response,
                            // which is parsed as the ad bean.
                            final SinglyAdsBean ads = JSON.parseObject(dataStr, SinglyAdsBean.class);
                            if (ads != null && ads.getAdveMsgSingleBO() != null) {
                                // The ad is shown only when the server's exist field is the string
                                // "true" and the host activity is a MainActivity.
                                if (ads.getAdveMsgSingleBO().getExist().equals("true")) {
                                    if (activity instanceof MainActivity) {
                                        Handler handler = new Handler();
                                        // The popup is built 400 ms after the response rather than
                                        // at once, and the new AdPopup replaces any earlier one in
                                        // adDialog.
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                //如果不需要更新，加载弹窗广告
                                                adDialog = new AdPopup(activity, ads.getAdveMsgSingleBO().getLogo(), ads.getAdveMsgSingleBO().getUrl(), new AdPopup.AdClickListener() {
                                                    @Override
                                                    public void onAdClick(String url) {
                                                        // Clicks with an empty URL are ignored: nothing is
                                                        // counted and no page opens.
                                                        if (!StringUtils.isEmpty(url)) {
                                                            // The event id joins a fixed prefix, the ad's
                                                            // marking and its id with "+", so marking M and id 7
                                                            // give "2010200000000+M+7"; "20" is passed as a
                                                            // string.
                                                            UACountUtil.NewCountBtn("2010200000000+" + ads.getAdveMsgSingleBO().getMarking() + "+" + ads.getAdveMsgSingleBO().getId(), 20 + "", "弹窗广告");
                                                            Intent intent = new Intent(activity, JSBridgeWebActivity.class);
                                                            intent.putExtra("url", url);
                                                            activity.startActivity(intent);
                                                        }
                                                    }
                                                });

                                                adDialog.showDelayed();
                                                setAdDialog(adDialog);
                                            }
                                        }, 400);
                                    }
                                }
                            }
                        }
                    });
        }

    }

    public UpdatePopup getUpgradeDialog() {
        return upgradeDialog;
    }

    public void setUpgradeDialog(UpdatePopup upgradeDialog) {
        this.upgradeDialog = upgradeDialog;
    }

    public AdPopup getAdDialog() {
        return adDialog;
    }

    public void setAdDialog(AdPopup adDialog) {
        this.adDialog = adDialog;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public interface MainTabsCallback {
        void onMainTabsLoaded(List<MainTabBean> mainTabList);
    }

    /**
     * Asks the server for the main tab list and hands the parsed list to the callback; nothing is
     * delivered when the request does not succeed.
     */
    public void loadMainTabs(final MainTabsCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        boolean isOpenCheat = (boolean) SharedPrefsUtils.get("isOpenCheat", false);
        // The stored isOpenCheat flag is sent as the boolean isGodMode, so the server may return a
        // different tab set depending on it.
        params.put("isGodMode", isOpenCheat);
        RequestUtils2.getInstance().sendRequest("https://api.lender.example/gateway/tabList", params, 1, false,
                new HttpCallback() {
                    @Override
                    public void success(String jsonStr, String dataStr) {
                        super.success(jsonStr, dataStr);
                        Log.i("getMainTagList", "data:" + dataStr);
                        // The data part is expected to be a JSON array of MainTabBean objects.
                        List<MainTabBean> mainTabList = JSONArray.parseArray(dataStr, MainTabBean.class);
                        callback.onMainTabsLoaded(mainTabList);
                    }
                });
    }
}
