/*
 * Splash screen that gates entry into the app on a privacy agreement and runtime permissions, then
 * fetches a remote switch and moves on. Each onResume posts a task that records user and device
 * data for behaviour tracking and then runs checkPermissionsAndProceed. The first launch shows the
 * agreement dialog. Later launches check permissions and show a permission dialog that either
 * requests them again or sends the user to system settings. Returning from the system dialog or
 * settings resumes the activity, so the check simply reruns; once every permission is granted,
 * enterApp reports activation and calls cheatSwitch, and each outcome of that call moves on to the
 * guide or main screen after 1.5 seconds.
 */
package ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.luoxudong.app.threadpool.ThreadPoolHelp;
import com.taobao.sophix.SophixManager;
import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.ActivityWelcomeBinding;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.yanzhenjie.permission.AndPermission;
import com.zh.androidtweak.utils.ScreenUtils;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;
import com.zh.networkframe.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import manager.RequestUtils2;

import model.CheatAndVersionUpdataBean;

import ui.base.BaseActivity;
import ui.fragment.AgreementDialog;
import ui.fragment.PermissionDialogFragment;

import utils.AntiFraudUtils;
import utils.AppConstants;
import utils.ChannelReporter;
import utils.RomUtils;
import utils.SharedPrefsUtils;
import utils.SystemUtils;

public class WelcomeActivity extends BaseActivity {

    private ActivityWelcomeBinding binding;
    private static final int REQUEST_PERMISSION_CODE = 1001010;

    @Override
    public void initView() {
        // The patch query and setSlidr run on a pooled background thread so they do not hold up
        // startup, while the layout is set on the calling thread right away.
        ThreadPoolHelp.Builder.cached().builder().execute(new Runnable() {
            @Override
            public void run() {
                WelcomeActivity.this.setSlidr(false);
                SophixManager.getInstance().queryAndLoadNewPatch();
            }
        });
        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
    }

    @Override
    public void initImmersionBar() {
        // Hides the navigation bar on the splash screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }

    /**
     * permissionList mirrors the permissions array below: the list form feeds AndPermission and
     * the array feeds the platform checks, so the two must be edited together.
     */
    @Override
    public void initData() {
        permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionList.add(Manifest.permission.READ_PHONE_STATE);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void initListener() {

    }


    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, /*位置*/
            Manifest.permission.ACCESS_FINE_LOCATION, //位置
            Manifest.permission.READ_PHONE_STATE,     // 电话设备信息
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    private AgreementDialog agreementDialog;
    private PermissionDialogFragment permissionDialog;
    private List<String> permissionList;
    private int screenHeight;
    private int screenWidth;
    /**
     * A single handler carries the delayed navigation, so onDestroy can cancel exactly what
     * startNextActivity posted.
     */
    private final Handler nextHandler = new Handler();

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers this work until after onResume returns. It runs again on every resume,
        // including after coming back from the permission dialog or from settings.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The screen size is only logged here.
                screenHeight = ScreenUtils.getInstance(WelcomeActivity.this).getHeight();
                screenWidth = ScreenUtils.getInstance(WelcomeActivity.this).getWidth();
                VLogUtils.e("分辨率", "高：" + screenHeight + "------" + "宽：" + screenWidth);

                String userId = (String) SharedPrefsUtils.get("app_user_id", "");
                String phone = (String) SharedPrefsUtils.get("app_user_phone", "");
                UabehaviorManager.getInstance().setUserId(userId);
                UabehaviorManager.getInstance().setUserTel(phone);

                UabehaviorManager.getInstance().setUserTel((String) SharedPrefsUtils.get("app_user_phone", ""))
                        .setUserId((String) SharedPrefsUtils.get("app_user_id", ""))
                        .setUserName("").setToken((String) SharedPrefsUtils.get("app_user_token", ""))
                        .setUserIdCard("");

                //设置设备Id
                String deviceiId = AntiFraudUtils.getDeviceId(WelcomeActivity.this);
                // Tracking identity and the session id are set only when a device id could be
                // read. An empty id skips them, but the permission check below still runs.
                if (!StringUtils.isEmpty(deviceiId)) {
                    AppConstants.setAppChannel(deviceiId);
                    UabehaviorManager.getInstance().setAnonymousId(deviceiId);
                    //获取SessionId
                    UACountUtil.getSessionId();
                    UabehaviorManager.getInstance().setAnonymousId(deviceiId);
                }
                checkPermissionsAndProceed();
            }
        });
    }

    /**
     * The "isShowPriDialog" flag defaults to true, so a fresh install sees the agreement first,
     * and onAgree clears it. Of the later checks only isAllPer decides the path; isAllOk, isMIUIOK
     * and andIsAways are only logged.
     */
    private void checkPermissionsAndProceed() {
        boolean isFirstShow = (boolean) SharedPrefsUtils.get("isShowPriDialog", true);
        if (isFirstShow) {
            showPrivacyDialog();
        } else {
            boolean isAllPer = AndPermission.hasPermission(WelcomeActivity.this, permissionList);
            Log.e("showPermissionDialog", "onResume-isAllPer:" + isAllPer);
            boolean isAllOk = areAllPermissionsGranted(permissions);
            Log.e("showPermissionDialog", "onResume-isAllOk:" + isAllOk);
            boolean isMIUIOK = initMiuiPermission();
            Log.e("showPermissionDialog", "onResume-isMIUIOK:" + isMIUIOK);
            if (isAllPer) {
                enterApp();
            } else {
                boolean andIsAways = AndPermission.hasAlwaysDeniedPermission(this, permissionList);
                Log.e("showPermissionDialog", "onResume-andIsAways:" + andIsAways);
                // The platform's rationale check is false both for a permission never requested
                // and for one denied with "don't ask again", so those cases get type 2, which
                // opens settings. A plain earlier denial gets type 1, which requests again.
                boolean isAways = shouldShowRequestPermissionRationale(permissions);
                Log.e("showPermissionDialog", "onResume-isAlways:" + isAways);
                if (isAways) {
                    showPermissionDialog(1);
                } else {
                    showPermissionDialog(2);
                }
            }
        }
    }

    /**
     * The dialog is built at most once per activity instance, so repeated resumes on a first
     * launch do not stack copies.
     */
    private void showPrivacyDialog() {
        if (agreementDialog == null) {
            agreementDialog = new AgreementDialog();
            agreementDialog.setListener(new AgreementDialog.AgreementListener() {
                // Declining closes the splash screen without saving the flag, so the agreement
                // appears again on the next launch.
                @Override
                public void onDisagree() {
                    if (agreementDialog != null) {
                        agreementDialog.dismissAllowingStateLoss();
                    }
                    finish();
                }

                // Accepting goes straight to a type 1 permission dialog and stores the flag, so
                // later launches skip the agreement.
                @Override
                public void onAgree() {
                    if (null != agreementDialog)
                        agreementDialog.dismissAllowingStateLoss();
                    showPermissionDialog(1);
                    SharedPrefsUtils.put("isShowPriDialog", false);
                }
            });
            if (!agreementDialog.isAdded()) {
                agreementDialog.show(getSupportFragmentManager(), "agreementPrivateDialogFragment");
            }
        }

    }

    /**
     * Any earlier permission dialog is dismissed first, so at most one is shown. Confirming type 1
     * leads to a runtime request, and confirming type 2 leads to the settings screen.
     */
    private void showPermissionDialog(final int type) {
        if (null != permissionDialog) {
            permissionDialog.dismissAllowingStateLoss();
        }
        permissionDialog = new PermissionDialogFragment();
        permissionDialog.setPermissionType(type);
        permissionDialog.setConfirmListener(new PermissionDialogFragment.PermissionConfirmListener() {
            @Override
            public void onConfirm() {
                if (null != permissionDialog) {
                    permissionDialog.dismissAllowingStateLoss();
                }
                if (1 == type) {
                    requestPermissions(permissions);
                } else if (2 == type) {
                    settingPermissionActivity(WelcomeActivity.this);
                    if (null != permissionDialog) {
                        permissionDialog.dismissAllowingStateLoss();
                    }
                }
            }
        });
        if (!permissionDialog.isAdded()) {
            permissionDialog.show(getSupportFragmentManager(), "permissionDialogFragment");
        }

    }

    /**
     * On MIUI the vendor permission editor is tried first, when some activity resolves its intent.
     * Otherwise, and on any other ROM, the standard app-details settings page opens; both paths
     * use request code 65501.
     */
    public static void settingPermissionActivity(Activity context) {
        boolean isM12 = TextUtils.equals(RomUtils.getInstance().getRomType(), "sys_miui");
        if (isM12) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", context.getPackageName());
            if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                context.startActivityForResult(intent, 65501);
                return;
            }
        }
        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        settingsIntent.setData(uri);
        context.startActivityForResult(settingsIntent, 65501);
    }

    /**
     * True only when every given permission is granted; an empty array yields true. The denied
     * list is built only to log its size.
     */
    private boolean areAllPermissionsGranted(String[] permissions) {
        boolean isAllGrant = false;
        List<String> requestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            int permissionState = ContextCompat.checkSelfPermission(this, permission);
            if ((permissionState != PackageManager.PERMISSION_GRANTED)) {
                requestPermissionList.add(permission);
            }
        }
        if (requestPermissionList.isEmpty()) {
            isAllGrant = true;
        } else {
            Log.e("showPermissionDialog", "requestPermissionList：" + requestPermissionList.size());
        }
        return isAllGrant;
    }

    /**
     * Requests only the permissions not yet granted, and enters the app directly if none are
     * missing. For example, with both location permissions granted, only the remaining three go
     * into the request.
     */
    public void requestPermissions(String[] permissions) {
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            int permissionState = ContextCompat.checkSelfPermission(this, permission);
            if ((permissionState != PackageManager.PERMISSION_GRANTED)) {
                permissionList.add(permission);
            }
        }
        if (permissionList.isEmpty()) {
            enterApp();
        } else {
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), REQUEST_PERMISSION_CODE);
        }
    }

    /**
     * Same filtering as requestPermissions, but logs the state of each permission as it goes.
     */
    public void requestPermissions1(String[] permissions) {
        List<String> permissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int permissionState = ContextCompat.checkSelfPermission(this, permission);
            if ((permissionState != PackageManager.PERMISSION_GRANTED)) {
                permissionList.add(permission);
                Log.e("checkSelfPermission", "拒绝-permission：" + permission);
            } else {
                Log.e("checkSelfPermission", "允许-permission：" + permission);
            }
        }
        if (permissionList.isEmpty()) {
            enterApp();
        } else {
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), REQUEST_PERMISSION_CODE);
        }
    }

    /**
     * 判断是否要显示权限说明的判断
     */
    public boolean shouldShowRequestPermissionRationale(String[] permissions) {
        // Stops at the first permission that needs a rationale; an empty array returns false.
        boolean isAlways = false;
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                isAlways = true;
                break;
            }
        }
        return isAlways;
    }

    /**
     * Dismisses both dialogs before leaving, since either may still be attached when entry happens
     * straight from a permission request.
     */
    private void enterApp() {
        ChannelReporter.reportAction(this, "active");
        ChannelReporter.reportInform();
        if (null != agreementDialog) {
            agreementDialog.dismissAllowingStateLoss();
        }
        if (null != permissionDialog) {
            permissionDialog.dismissAllowingStateLoss();
        }
        cheatSwitch();
    }

    /**
     * Every callback ends in startNextActivity, so startup continues whether the request succeeds,
     * returns an error, fails or finds no network.
     */
    public void cheatSwitch() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelCode", "XNXY");
        params.put("instanceCode", "APP_XNXY_STRONG");
        params.put("appVersion", SystemUtils.getAppVersionName());
        params.put("phoneSystem", "A");
        params.put("function", "STRONG");
        RequestUtils2.getInstance().sendRequestWithOtherParams("https://api.example/mhall/parameter/getByCode.json", params, false, new HttpCallback() {
            @Override
            public void transferSuccess(String url, String resBody) {
                super.transferSuccess(url, resBody);
                CheatAndVersionUpdataBean cheatAndVersionUpdataBean = JSON.parseObject(resBody, CheatAndVersionUpdataBean.class);
                if (cheatAndVersionUpdataBean != null && cheatAndVersionUpdataBean.getData() != null) {
                    // Stores true only when the returned strong value is exactly "0"; "1" stores
                    // false. A response without data leaves the stored flag as it was.
                    SharedPrefsUtils.put("isOpenCheat", "0".equals(cheatAndVersionUpdataBean.getData().getStrong()));
                }
                startNextActivity();
            }

            @Override
            public void errorData(String url, String res_code, String res_msg) {
                super.errorData(url, res_code, res_msg);
                startNextActivity();
            }

            @Override
            public void error(int code) {
                super.error(code);
                startNextActivity();
            }

            @Override
            public void noNetwork(String url) {
                super.noNetwork(url);
                startNextActivity();
            }
        });
    }

    /**
     * Waits 1500 ms, then opens MainActivity if the guide_activity flag is set and GuideActivity
     * otherwise. It finishes this screen so that back does not return to it.
     */
    private void startNextActivity() {
        nextHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                if ((boolean) SharedPrefsUtils.get("guide_activity", false)) {
                    intent.setClass(WelcomeActivity.this, MainActivity.class);
                } else {
                    intent.setClass(WelcomeActivity.this, GuideActivity.class);
                }
                startActivity(intent);
                finish();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending navigation, so backing out during the 1.5-second wait does not start
        // the next screen from a destroyed activity.
        nextHandler.removeCallbacksAndMessages(null);
        ImmersionBar.with(this).destroy();
    }

    /**
     * Walks the five app-op checks in the order of the permissions array and returns false at the
     * first one whose mode is MODE_IGNORED, or true when none is. Other modes, such as errored or
     * default, count as allowed. The result is only logged by checkPermissionsAndProceed.
     */
    public boolean initMiuiPermission() {
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);

        boolean isTargetDeviceAndroid6 = true;
        int locationOp = appOpsManager.checkOp(AppOpsManager.OPSTR_FINE_LOCATION, Binder.getCallingUid(), getPackageName());
        if (locationOp == AppOpsManager.MODE_IGNORED) {
            isTargetDeviceAndroid6 = false;
            Log.e("AppOpsManager", "locationOp false");
        } else {
            int locationCo = appOpsManager.checkOp(AppOpsManager.OPSTR_COARSE_LOCATION, Binder.getCallingUid(), getPackageName());
            if (locationCo == AppOpsManager.MODE_IGNORED) {
                isTargetDeviceAndroid6 = false;
                Log.e("AppOpsManager", "locationCo false");
            } else {
                int phoneStateOp = appOpsManager.checkOp(AppOpsManager.OPSTR_READ_PHONE_STATE, Binder.getCallingUid(), getPackageName());
                if (phoneStateOp == AppOpsManager.MODE_IGNORED) {
                    isTargetDeviceAndroid6 = false;
                    Log.e("AppOpsManager", "phoneStateOp false");
                } else {
                    int readSDOp = appOpsManager.checkOp(AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE, Binder.getCallingUid(), getPackageName());
                    if (readSDOp == AppOpsManager.MODE_IGNORED) {
                        isTargetDeviceAndroid6 = false;
                        Log.e("AppOpsManager", "readSDOp false");
                    } else {
                        int writeSDOp = appOpsManager.checkOp(AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE, Binder.getCallingUid(), getPackageName());
                        if (writeSDOp == AppOpsManager.MODE_IGNORED) {
                            isTargetDeviceAndroid6 = false;
                            Log.e("AppOpsManager", "writeSDOp false");
                        }
                    }
                }
            }
        }
        return isTargetDeviceAndroid6;
    }
}
