/*
 * Hosts a bridged web view that shows either a remote page, loaded with extra headers, or inline
 * HTML passed in the "url" extra. It registers named native handlers the page can call to close
 * the screen, share or save a base64 image, read tracking data, open the native recharge, login
 * and pay screens, open another instance of itself, and change the window chrome. It also answers
 * the page's file-upload requests: selectImage offers camera or gallery, the outcome returns
 * through onActivityResult, and the pending ValueCallback kept in AppConstants gets either a Uri
 * or null through resetFileChooserCallback. The header back button, the back key and the close
 * button share one path: when the page has asked for interception, its stored callback is fired
 * instead of navigating. initData and initListener rely on the binding and the intent fields that
 * initView sets.
 */
package ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;

import app.MyApplication;
import app.common.CityLocationListener;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.ActivityWebJsBinding;
import com.lanmevel.module.xnpay.NativePageListener;
import com.lanmevel.module.xnpay.XnPay;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.bean.UABehaviorParamsFromH5;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;
import com.zh.networkframe.params.LocationInfo2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.IntegralStoreBean;

import org.json.JSONException;
import org.json.JSONObject;

import ui.base.BaseActivity;
import ui.view.FollowIosToast;
import ui.view.JSBridgeWebChromeClient;

import utils.AppConstants;
import utils.DeviceIdProvider;
import utils.FileUtils;
import utils.ImageUtils;
import utils.LoadingManager;
import utils.SharedPrefsUtils;
import utils.SystemUtils;
import utils.WechatChecker;

public class JSBridgeWebActivity extends BaseActivity {
    /**
     * Set in initView and used by every later step to reach the web view and the action bar.
     */
    private ActivityWebJsBinding binding;
    /**
     * Holds either a web address or raw HTML markup; initData decides how to load it by looking at
     * its content.
     */
    private String url;
    private boolean welcome = false;
    private boolean richText = false;
    public static final int FILECHOOSER_RESULTCODE = 1;
    private String title;
    private Context context;
    /**
     * Extra HTTP headers for loadUrl, taken from the "head" extra and always given a Referer
     * entry.
     */
    private Map<String, String> headers;
    /**
     * Request codes that onActivityResult uses to tell a camera capture apart from a gallery pick.
     */
    public static final int REQ_CAMERA = 2;
    public static final int REQ_CHOOSE = 3;
    /**
     * selectImage assigns this only after openCamera or openGallery returns. So openGallery's
     * delete sees the path from an earlier choice (empty the first time), while
     * resolvePickedImageUri later sees the new path.
     */
    private String tempImagePath = ""; //压缩图片的临时路径
    /**
     * A final int set from a literal is a compile-time constant, which lets
     * CameraPermissionListener use it as a switch case label.
     */
    private final int cameraRequestCode = 101; //动态拍照权限请求Code
    private int settingRequestCode = 300;   //打开设置页的Code
    private File cameraImageFile = null;    //拍照图片保存路径
    private boolean backDisabled = false;   //按返回键是否触发事件
    /**
     * Set by the page through isBackIntercept. When true, the next back or close press resets it
     * to false and fires jsCallback instead of navigating.
     */
    private boolean backIntercepted = false;   //是否拦截按返回键
    /**
     * The callback from the latest isBackIntercept call. It is kept after firing, so later
     * interceptions reuse it until the page sends a new one.
     */
    private CallBackFunction jsCallback;        //js返回给app的触发函数
    /**
     * Passed to every share made in shareBitmap. It only logs each stage, so the page receives no
     * share outcome.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            VLogUtils.e("分享中...");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            VLogUtils.e("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            VLogUtils.e("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            VLogUtils.e("取消分享");
        }
    };
    /**
     * The target the camera writes its photo to. launchCameraIntent sets it, and it is returned as
     * the upload result for REQ_CAMERA.
     */
    private Uri imageUri;

    @Override
    public void initView() {
        // The whole setup is wrapped, so a failure only logs and shows a toast rather than ending
        // the activity.
        try {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_web_js);
            binding.actionbar.center.setText("正在加载中...");
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            // The X5 extension is non-null only when that engine is available. The bundle then
            // asks it for full-screen video playback with the small-window mode enabled.
            if (binding.bridgeWebView.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏
                data.putBoolean("supportLiteWnd", true);// false：关闭小窗；true：开启小窗
                data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放
                binding.bridgeWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
            title = getIntent().getStringExtra("title");
            welcome = getIntent().getBooleanExtra("welcome", false);
            richText = getIntent().getBooleanExtra("richText", false);
            url = getIntent().getStringExtra("url");
            // The center text view, which already shows the loading text, is handed to the chrome
            // client only when no title extra was supplied.
            if (!StringUtils.isEmpty(title)) {
                binding.actionbar.center.setText(title);
                binding.bridgeWebView.setWebChromeClient(new JSBridgeWebChromeClient(this, binding.bridgeWebView));
            } else {
                binding.bridgeWebView.setWebChromeClient(new JSBridgeWebChromeClient(this, binding.actionbar.center, binding.bridgeWebView));
            }
            // Kept so the anonymous handlers and shareBitmap can use the activity; shareBitmap
            // casts it back to Activity.
            context = this;
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
            FollowIosToast.myToast("您的手机系统可能存在问题");
        }
    }

    @Override
    public void initData() {
        try {
            // A flag shared through AppConstants: if it was cleared elsewhere, this screen opens
            // without the action bar and sets the flag again, so the next screen shows its bar.
            if (AppConstants.isLoadingVisible()) {
                binding.actionbar.layout.setVisibility(View.VISIBLE);
            } else {
                binding.actionbar.layout.setVisibility(View.GONE);
                AppConstants.setLoadingVisible(true);
            }
            // The "head" extra must be a HashMap or the cast throws. The catch below only logs
            // that, and nothing gets loaded.
            headers = (HashMap<String, String>) getIntent().getSerializableExtra("head");
            if (headers == null) {
                headers = new HashMap<>();
            }
            // Replaces any Referer value that came in with the extra.
            headers.put("Referer", "www.service.example://");
            // Branch order matters. richText forces HTML; otherwise a literal <html> tag is loaded
            // as-is; any other angle bracket marks an HTML fragment; only after that is "http"
            // tested. For example, "<p>Hi</p><img src=a.png>" with richText false takes the
            // fragment branch, and its img tag gets width 100%.
            if (!StringUtils.isEmpty(url)) {//加载url
                if (richText) {
                    // Encoding is null and the charset sits in the MIME type instead. The inserted
                    // attributes make each img tag scale to the view width.
                    binding.bridgeWebView.loadData(url.replace("<img", "<img height=\"auto\"; width=\"100%\""), "text/html; charset=UTF-8", null);
                } else if (url.contains("<html>")) {
                    binding.bridgeWebView.loadData(url, "text/html", "utf-8");
                } else if (url.contains("<") || url.contains(">")) {
                    binding.bridgeWebView.loadData(url.replace("<img", "<img height=\"auto\"; width=\"100%\""), "text/html; charset=UTF-8", null);
                } else if (url.contains("http") || url.contains("https")) {
                    if (headers != null && headers.size() > 0) {
                        binding.bridgeWebView.loadUrl(url, headers);
                    } else {
                        binding.bridgeWebView.loadUrl(url);
                    }
                } else {
                    FollowIosToast.myToastWithImg("网页加载路径似乎不正确", 1);
                }
            }
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }

    @Override
    public void initListener() {
        // Both header buttons are routed to onClick.
        binding.actionbar.back.setOnClickListener(this);
        binding.actionbar.close.setOnClickListener(this);
        //关闭页面
        binding.bridgeWebView.registerHandler("finishWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The keyboard is hidden before finish so the soft input tied to this window goes
                // with it.
                hintKeyBoard();
                finish();
            }
        });
        // Each handler name is the string the page passes when calling into native code. WXLoop
        // and WXFriend decode data as a base64 image and share it, and differ only in share target
        // and counted event.
        binding.bridgeWebView.registerHandler("WXLoop", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The click is counted before the install check, so it is recorded even when
                // sharing cannot go ahead; if the app is absent, nothing else happens.
                UACountUtil.NewCountBtn("8040131111000", "", "微信朋友圈");
                if (WechatChecker.isWechatInstalled(context)) {
                    Bitmap bitmap = ImageUtils.base64ToBitmap(data);
                    if (bitmap != null) {
                        shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, bitmap);
                    } else {
                        FollowIosToast.myToast("图片异常");
                    }
                }
            }
        });
        binding.bridgeWebView.registerHandler("WXFriend", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                UACountUtil.NewCountBtn("8040131110000", "", "微信好友");
                if (WechatChecker.isWechatInstalled(context)) {
                    Bitmap bitmap = ImageUtils.base64ToBitmap(data);
                    if (bitmap != null) {
                        shareBitmap(SHARE_MEDIA.WEIXIN, bitmap);
                    } else {
                        FollowIosToast.myToast("图片异常");
                    }
                }
            }
        });
        binding.bridgeWebView.registerHandler("savePic", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                UACountUtil.NewCountBtn("8040131112000", "", "保存图片");
                // data goes straight to ImageUtils.saveImage under the name share_pic, and no
                // reply is sent to the page.
                ImageUtils.saveImage(context, data, "share_pic");
            }
        });
        //获取埋点数据
        binding.bridgeWebView.registerHandler("getLogData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Builds a snapshot of app, user, session and device fields and returns it to the
                // page as fastjson text; prefs entries that are missing come back as empty
                // strings.
                IntegralStoreBean logDatastr = new IntegralStoreBean();
                logDatastr.setAppChannel(AppConstants.CHANNEL_CODE);
                logDatastr.setChannel(SystemUtils.getChannel());
                logDatastr.setAppId("demoapp");
                logDatastr.setAppName("demoapp");
                logDatastr.setAppVersion(SystemUtils.getAppVersionName());
                LocationInfo2 locationInfo = CityLocationListener.getCachedLocation();
                // A missing cached location and an empty province both become "", so the location
                // field is never null.
                if (locationInfo != null) {
                    logDatastr.setLocation(StringUtils.isEmpty(locationInfo.getProvince()) ? "" : locationInfo.getProvince());
                } else {
                    logDatastr.setLocation("");
                }
                logDatastr.setPackageName(SystemUtils.getCurrentProcessName());
                logDatastr.setPhone((String) SharedPrefsUtils.get("app_user_phone", ""));
                logDatastr.setUserId((String) SharedPrefsUtils.get("app_user_id", ""));
                logDatastr.setUnionUserId((String) SharedPrefsUtils.get("union_app_user_id", ""));
                logDatastr.setToken((String) SharedPrefsUtils.get("app_user_token", ""));
                logDatastr.setSeesionId(UabehaviorManager.getInstance().getSessionId());
                logDatastr.setAnonymousId(UabehaviorManager.getInstance().getAnonymousId());
                logDatastr.setTimestamp(System.currentTimeMillis() + "");
                logDatastr.setDeviceId(new DeviceIdProvider().getDeviceId());
                logDatastr.setPhoneType(android.os.Build.BRAND + android.os.Build.MODEL);
                logDatastr.setPhoneSystem("A");
                logDatastr.setPhoneVersion(android.os.Build.VERSION.RELEASE);
                function.onCallBack(JSON.toJSONString(logDatastr));
                // Apart from the callback, the behavior manager's current data is pushed to the
                // page's global UABehaviorBack function. str is spliced in unquoted, so it must be
                // valid script, such as a JSON object.
                String str = UabehaviorManager.getInstance().Build().toJsonData();
                binding.bridgeWebView.loadUrl("javascript:UABehaviorBack(" + str + ")");
            }
        });
        //到充值页面
        binding.bridgeWebView.registerHandler("goNativePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // data must be a JSON object; other input throws JSONException, which is only
                    // logged. A missing payNo gives "", and no screen opens.
                    String payNo = new JSONObject(data).optString("payNo");
                    if (!TextUtils.isEmpty(payNo)) {
                        UACountUtil.NewCountBtn("8040120000000", "", "我的信用币");
                        Intent intent = new Intent();
                        intent.setClass(JSBridgeWebActivity.this, RechargeActivity.class);
                        intent.putExtra("payNo", payNo);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    VLogUtils.e(e.getMessage());
                }
            }
        });
        //跳转登录页面
        binding.bridgeWebView.registerHandler("toAppLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // isOpenCheat is read before the wipe and written back, and the guide is marked as
                // seen; every other stored pref, including token and user id, is cleared before
                // login. The login result comes back as request 200.
                boolean istrue = (boolean) SharedPrefsUtils.get("isOpenCheat", false);
                SharedPrefsUtils.clear();
                SharedPrefsUtils.put("guide_activity", true);
                SharedPrefsUtils.put("isOpenCheat", istrue);
                Intent intent = new Intent(JSBridgeWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 200);
            }
        });
        //进入支付前公共页面
        binding.bridgeWebView.registerHandler("toPayCentre", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    String payNo = new JSONObject(data).optString("payNo");
                    if (!StringUtils.isEmpty(payNo)) {
                        // Configures the shared pay singleton with this activity, the stored token
                        // and payNo, then opens its page.
                        XnPay.getInstance().initContext(JSBridgeWebActivity.this)
                                .setAppId("demoapp")
                                .setToken((String) SharedPrefsUtils.get("app_user_token", ""))
                                .setPayNo(payNo)
                                .setSmsChannel("demoapp")
                                .setAppName("demoapp")
                                .setChannel(SystemUtils.getChannel())
                                .setAppParam(SystemUtils.getCurrentProcessName())
                                .setDebug(false)
                                .setListener(new NativePageListener() {
                                    @Override
                                    public void onBack() {
                                        super.onBack();
                                        // Leaving the pay page also closes this web screen.
                                        finish();
                                    }

                                    @Override
                                    public void onPageCreate(Context context) {
                                        super.onPageCreate(context);
                                        // The global loading indicator is shown for as long as the
                                        // pay page exists and is dismissed when that page is
                                        // destroyed.
                                        LoadingManager.getInstance().showDefaultLoading();
                                    }

                                    @Override
                                    public void onPageDestroy(Context context) {
                                        super.onPageDestroy(context);
                                        LoadingManager.getInstance().dismissLoading();
                                    }
                                }).openPay();
                    }
                } catch (JSONException e) {
                    VLogUtils.e(e.getMessage());
                }
            }
        });
        //跳转其他网页
        binding.bridgeWebView.registerHandler("goNext", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Title and url are parsed separately, so a bad field does not stop the other. If
                // data is not JSON, both stay empty and the new instance gets an empty url, which
                // its initData does not load.
                String titleStr = "";
                String urlStr = "";
                try {
                    titleStr = new JSONObject(data).optString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    urlStr = new JSONObject(data).optString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intentWeb = new Intent(JSBridgeWebActivity.this, JSBridgeWebActivity.class);
                intentWeb.putExtra("url", urlStr);
                if (!StringUtils.isEmpty(titleStr)) {
                    intentWeb.putExtra("title", titleStr);
                }
                startActivity(intentWeb);
            }
        });
        //隐藏nabBar
        binding.bridgeWebView.registerHandler("hideNativeNavBar", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Hiding the bar also hides the back and close buttons, leaving the hardware back
                // key.
                binding.actionbar.layout.setVisibility(View.GONE);
            }
        });
        //开启全屏（隐藏状态栏）
        binding.bridgeWebView.registerHandler("fullScreenShow", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A window-level flag that nothing in this class clears, so it lasts for the rest
                // of this activity.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
        //是否拦截返回键
        binding.bridgeWebView.registerHandler("isBackIntercept", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // optBoolean gives false when isIntercept is absent, so {} turns interception
                    // off. The callback is stored either way, and only canGoBack or the close
                    // button fires it later.
                    backIntercepted = new JSONObject(data).optBoolean("isIntercept");
                    jsCallback = function;
                } catch (JSONException e) {
                    VLogUtils.e(e.getMessage());
                }
            }
        });
        //获取h5的参数 page_id page_name event_id
        binding.bridgeWebView.registerHandler("BehaviorParamsToNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                // The page's event id, page id and page name become the behavior manager's
                // "previous" event and page for the next tracked events.
                UABehaviorParamsFromH5 behaviorParams = gson.fromJson(data, UABehaviorParamsFromH5.class);
                UabehaviorManager.getInstance()
                        .setUaPreviousEvents(behaviorParams.getEvent_id())
                        .setUaPreviousPageId(behaviorParams.getPage_id())
                        .setUaPreviousPageName(behaviorParams.getPage_name());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back goes through canGoBack so page history is walked first. Close skips history and
        // finishes, unless interception is on, in which case it acts like an intercepted back.
        switch (v.getId()) {
            case R.id.back:
                canGoBack();
                break;
            case R.id.close:
                hintKeyBoard();
                if (backIntercepted) {
                    backIntercepted = false;
                    if (jsCallback != null) {
                        String backBack = "";
                        // fastjson serializes the empty string as the two-character quoted form,
                        // which is what the page receives.
                        jsCallback.onCallBack(JSON.toJSONString(backBack));
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    /*
    * 检查是否有SD卡
    * */
    public final boolean checkSDcard() {
        // Only MEDIA_MOUNTED counts; read-only or unmounted storage fails and shows a toast.
        boolean flag = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (!flag) {
            FollowIosToast.myToast("请插入手机存储卡再使用本功能");
        }
        return flag;
    }

    /*
     * 拍摄或从相册选取图片
     * */
    public void selectImage() {
        if (!checkSDcard()) {
            // The pending upload callback is still answered with null, so the web view's file
            // chooser is released.
            resetFileChooserCallback();
            return;
        }
        String[] choiceItems = new String[2];
        choiceItems[0] = "拍照";
        choiceItems[1] = "相册";
        AlertDialog.Builder builder = new AlertDialog.Builder(JSBridgeWebActivity.this);
        builder.setItems(choiceItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the camera and index 1 is the gallery, matching choiceItems.
                switch (which) {
                    case 0://拍照
                        openCamera();
                        break;
                    case 1://相册
                        openGallery();
                        break;
                }

                // The directory is created here so that compressImage can later write compress.jpg
                // into it.
                tempImagePath = Environment.getExternalStorageDirectory()
                        .getPath() + "/fuiou_wmp/temp";
                new File(tempImagePath).mkdirs();
                tempImagePath += File.separator + "compress.jpg";
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Dismissing the dialog without a choice releases the upload callback with null.
                resetFileChooserCallback();
            }
        }).show();
    }

    /**
     * 启动相机拍照
     */
    private void openCamera() {
        // Before API 23 the permission is granted at install, so only newer versions check at
        // runtime; AndPermission reports back to CameraPermissionListener under cameraRequestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            AndPermission.with(this)
                    .requestCode(cameraRequestCode)
                    .permission(new String[]{Manifest.permission.CAMERA})
                    .callback(new CameraPermissionListener())
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            // The rationale step resumes at once, so the system prompt appears
                            // with no explanation dialog first.
                            rationale.resume();
                        }
                    })
                    .start();
        } else {
            launchCameraIntent();
        }
    }

    private void launchCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture, and the upload callback
        // is then released.
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                // If creation throws, cameraImageFile keeps its earlier value (null the first
                // time), and the existence check below decides what happens next.
                cameraImageFile = FileUtils.createImageFile(this);
            } catch (IOException e) {
                VLogUtils.e(e.getMessage());
            }
            if (cameraImageFile != null && cameraImageFile.exists()) {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                VLogUtils.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
                if (currentapiVersion < 24) {
                    imageUri = Uri.fromFile(cameraImageFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, REQ_CAMERA);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, cameraImageFile.getAbsolutePath());
                    imageUri = MyApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, REQ_CAMERA);
                }
            } else {
                FollowIosToast.myToast("图片不存在");
                resetFileChooserCallback();
            }
        } else {
            FollowIosToast.myToast("打开相机失败");
            resetFileChooserCallback();
        }
    }

    private void onCameraResult() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            insertImageToGallery(cameraImageFile);
        }
    }

    /**
     * 将拍摄的图片插入到系统图库
     */
    private void insertImageToGallery(File photoFile) {
        // Registers the file by its absolute DATA path with a JPEG MIME type; the Uri that insert
        // returns is not used.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 打开系统相册
     */
    private void openGallery() {
        // Removes a compressed copy left from an earlier pick.
        FileUtils.deleteFile(tempImagePath);
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        // The action given to the constructor is replaced by ACTION_PICK on the images collection,
        // so the chooser lists gallery apps.
        i.setAction(Intent.ACTION_PICK);
        i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(
                Intent.createChooser(i, null),
                REQ_CHOOSE);
    }

    /**
     * 处理系统相册选中的图片返回的Uri,如果不满足要求，则返回null
     */
    private Uri resolvePickedImageUri(Intent intent) {
        String picturePath = null;
        try {
            Uri selectedImage = intent.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Maps the picked content Uri to a file path through the DATA column. managedQuery
            // ties the cursor's lifecycle to this activity.
            Cursor cursor = managedQuery(selectedImage, filePathColumn, null,
                    null, null);
            if (cursor != null) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                picturePath = cursor.getString(column_index);
            } else {
                FollowIosToast.myToast("上传的图片仅支持png或jpg格式");
                return null;
            }
        } catch (IllegalArgumentException e) {
            VLogUtils.e(e.getMessage());
        }
        // Only .png, .PNG, .jpg and .JPG suffixes pass; for example, photo.jpeg or image.Png gives
        // a toast and null.
        if (picturePath == null ||
                (!(picturePath.endsWith(".png") || picturePath.endsWith(".PNG") || picturePath.endsWith(".jpg") || picturePath.endsWith(".JPG")))) {
            FollowIosToast.myToast("上传的图片仅支持png或jpg格式");
            return null;
        }
        // The upload is a compressed copy written to tempImagePath, not the original file.
        return Uri.fromFile(FileUtils.compressImage(picturePath, tempImagePath));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        try {
            // Request 200 is the login started by toAppLogin; with result 9999, the page's global
            // loginSuccess function is called.
            if (requestCode == 200 && resultCode == 9999) {
                binding.bridgeWebView.loadUrl("javascript:loginSuccess()");
            } else if (resultCode < 0) {
                // With no pending callback there is nothing to answer. This early return also
                // skips super.onActivityResult.
                if (AppConstants.getFileUploadCallback() == null && AppConstants.getFileUploadCallbacks() == null)
                    return;
                Uri result = null;
                // Any other request code leaves result null, and null is still delivered.
                switch (requestCode) {
                    case REQ_CAMERA:
                        onCameraResult();
                        result = imageUri;
                        break;
                    case REQ_CHOOSE:
                        result = resolvePickedImageUri(intent);
                        break;
                }

                // The array form takes priority, so only one of the two callbacks is answered;
                // both are cleared afterwards.
                if (AppConstants.getFileUploadCallbacks() != null) {
                    Uri[] resultArr = new Uri[1];
                    resultArr[0] = result;
                    AppConstants.getFileUploadCallbacks().onReceiveValue(resultArr);
                } else {
                    AppConstants.getFileUploadCallback().onReceiveValue(result);
                }
                AppConstants.setFileUploadCallbacks(null);
                AppConstants.setFileUploadCallback((ValueCallback<Uri>) null);
            } else {
                resetFileChooserCallback();
            }
            super.onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
            // A failure anywhere above still releases whatever callback is pending.
            resetFileChooserCallback();
        }
    }

    /**
     * 重置ValueCallback
     */
    private void resetFileChooserCallback() {
        // Answers the pending callback with null and clears it; when neither is set, nothing
        // happens, so a second call has no further effect.
        if (AppConstants.getFileUploadCallbacks() != null) {
            AppConstants.getFileUploadCallbacks().onReceiveValue(null);
            AppConstants.setFileUploadCallbacks(null);
        } else if (AppConstants.getFileUploadCallback() != null) {
            AppConstants.getFileUploadCallback().onReceiveValue(null);
            AppConstants.setFileUploadCallback((ValueCallback<Uri>) null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Acts only on the non-UP event. Returning true for back stops the default finish, leaving
        // canGoBack to decide.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            if (!backDisabled)
                canGoBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /****
     * 根据canGoBack判断，决定finish或goBack
     ******/
    public void canGoBack() {
        hintKeyBoard();
        if (backIntercepted) {//是否要拦截返回操作
            // The flag is cleared before the page is notified, so a second back press navigates
            // normally unless the page calls isBackIntercept again.
            backIntercepted = false;
            if (jsCallback != null) {
                String backBack = "";
                jsCallback.onCallBack(JSON.toJSONString(backBack));
            }
        } else {
            // Without interception, page history is walked first, and the activity closes only
            // from the first page.
            if (binding.bridgeWebView.canGoBack()) {
                binding.bridgeWebView.goBack();
            } else
                finish();
        }
    }

    @Override
    protected void onDestroy() {
        binding.bridgeWebView.clearHistory();
        if (binding.bridgeWebView != null) {
            // Blank content and cleared history come before the view is detached from its parent
            // and destroyed, the usual order for releasing a web view.
            binding.bridgeWebView.loadDataWithBaseURL(null, "",
                    "text/html", "utf-8", null);
            binding.bridgeWebView.clearHistory();
            ((ViewGroup) binding.bridgeWebView.getParent()).removeView(binding.bridgeWebView);
            binding.bridgeWebView.destroy();
        }
        super.onDestroy();
    }

    private void shareBitmap(SHARE_MEDIA shareMedia, Bitmap bitmap) {
        // Wraps the bitmap in a UMImage for the given platform; the outcome reaches only
        // shareListener's log lines.
        new ShareAction((Activity) context)
                .withMedia(new UMImage(context, bitmap))
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .share();
    }

    /*
    * 解析相机权限请求结果监听
    * */
    public class CameraPermissionListener implements PermissionListener {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // Only cameraRequestCode is handled; other codes are ignored.
            switch (requestCode) {
                case cameraRequestCode:
                    launchCameraIntent();
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            switch (requestCode) {
                case cameraRequestCode:
                    FollowIosToast.myToast("拒绝拍摄权限，将不能上传图片");
                    resetFileChooserCallback();
                    break;
            }
            /*
            * 这个方法为true，即是用户选择了Never asks again，此时就只能让用户自己打开权限了。
            * */
            if (AndPermission.hasAlwaysDeniedPermission(JSBridgeWebActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(JSBridgeWebActivity.this, settingRequestCode).show();
            }
        }
    }

    /*
    * 隐藏键盘
    * */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) JSBridgeWebActivity.this.getSystemService(INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && JSBridgeWebActivity.this.getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (JSBridgeWebActivity.this.getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(JSBridgeWebActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
