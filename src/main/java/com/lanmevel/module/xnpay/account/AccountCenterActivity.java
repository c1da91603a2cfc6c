/*
 * Hosts a bridge WebView that loads an account-center or bank-card page and answers calls from
 * that page's JavaScript with native data and actions. The static starters put parameters into the
 * Intent and also persist them through PrefUtils. onCreate takes only gotoPageUrl and type_from
 * from the extras and reads everything else back from preferences. The registered handlers return
 * account data, signatures, RSA-processed maps, the SMS channel and the app icon and name, and
 * they report pay or card outcomes to the static NativePageListener. A photo request stores the
 * page's callback in jsCallback and shows a chooser, and onActivityResult later answers that
 * callback with a Base64 image or an empty string.
 */
package com.lanmevel.module.xnpay.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmevel.module.xnpay.NativePageListener;
import com.lanmevel.module.xnpay.R;
import com.lanmevel.module.xnpay.camera.CameraActivity;
import com.lanmevel.module.jsbridgenox5.BridgeHandler2;
import com.lanmevel.module.jsbridgenox5.BridgeWebView;
import com.lanmevel.module.jsbridgenox5.ResponseCallback;
import com.lanmevel.module.xnpay.modle.AccountBean;
import com.lanmevel.module.xnpay.util.ApiParams;
import com.lanmevel.module.xnpay.util.FileUtil;
import com.lanmevel.module.xnpay.util.ImageUtils;
import com.lanmevel.module.xnpay.util.Logger2;
import com.lanmevel.module.xnpay.util.PrefUtils;
import com.lanmevel.module.xnpay.util.RsaUtils;
import com.lanmevel.module.xnpay.util.SignUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-screen activity that owns one BridgeWebView; all native-to-page replies go through
 * ResponseCallback objects handed in by the bridge.
 */
public class AccountCenterActivity extends Activity {

    private static final String TAG = "AccountCenterActivity";
    private Intent launchIntent;

    public static final int FILECHOOSER_RESULTCODE = 1;
    BridgeWebView webView;
    /**
     * Pending callback of the latest getPhoto call. It is answered at most once and then nulled,
     * so a stray later result has nothing to deliver to. A second getPhoto before a result
     * replaces it.
     */
    private ResponseCallback jsCallback; // 当前js调用本地
    /**
     * Request codes matched in onActivityResult, which also handles code 19 on its own, so any new
     * code must differ from 2, 3 and 19.
     */
    public static final int REQ_CAMERA = 2;
    public static final int REQ_CHOOSE = 3;

    /**
     * Target file for the compressed album image; pickPhoto sets it to <external
     * storage>/xnaccountcenter/temp/compress.jpg, and getImageUriFromIntent writes there.
     */
    private String tempPath = "";
    /**
     * Read by the REQ_CAMERA branch of onActivityResult as the captured image's location.
     */
    private Uri photoUri;// 相机拍照后的uri

    /**
     * Static, so it outlives any one activity instance and is shared by all of them; every use
     * below checks it for null first.
     */
    private static NativePageListener pageListener;

    /**
     * Declared final with a constant initializer so it is a compile-time constant and can serve as
     * a case label in PermissionCallback.
     */
    private final int permissionRequestCode = 101;
    /**
     * Passed to the library's settings dialog when a permission has been permanently denied.
     */
    private int settingRequestCode = 300;
    /**
     * File registered with the media store by addPhotoToGallery in the REQ_CAMERA result path.
     */
    private File cameraFile = null;
    private Uri imageUri = null;

    /**
     * Static so a host can register its listener before launching the activity; each call replaces
     * the previous listener.
     */
    public static void setOnGoNativePageListener(
            NativePageListener listener) {
        pageListener = listener;
    }

    /**
     * Snapshot of values loaded from preferences in onCreate; getLogData uses these, while
     * projectAppSign, getSms and getIcon re-read preferences at call time.
     */
    private String appId;
    private String token;
    private String returnUrl;
    private String smsChannelName;
    private String channel;
    private String appName;
    private String gotoPageUrl; // 跳转至指定界面
    /**
     * Read from the int extra "type_from"; it is -1 when that extra is absent, and only the value
     * 1 selects the account-center URL.
     */
    private int typeFrom;
    private Bundle extras;
    private String signResult;
    private String extraOne;
    private String extraTwo;
    private String extraThree;
    private String extraFour;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must precede initWebView, because that method looks up views from this layout.
        setContentView(R.layout.activity_account_center_layout);

        // The listener hears about creation before the page starts loading.
        if (null != pageListener) {
            pageListener.onPageCreate(this);
        }

        extras = getIntent().getExtras();
        gotoPageUrl = extras.getString("gotoPageUrl");
        typeFrom = extras.getInt("type_from", -1);
        // Apart from gotoPageUrl and type_from, values come from preferences written by the
        // starters, not from the bundle.
        appId = PrefUtils.getValue(this, "appId");
        token = PrefUtils.getValue(this, "token");
        returnUrl = PrefUtils.getValue(this, "returnUrl");
        smsChannelName = PrefUtils.getValue(this, "smsChannelName");
        channel = PrefUtils.getValue(this, "channel");
        appName = PrefUtils.getValue(this, "appName");
        initWebView();
    }

    private void initWebView() {

        webView = (BridgeWebView) findViewById(R.id.bridgewebview_account_center);
        // A non-empty gotoPageUrl always wins. Otherwise, with typeFrom 1, appId "A" and token
        // "T", the result is ACCOUNT_CENTER_URL + "?appId=A&token=T"; any other typeFrom gives
        // NEW_CARD_URL + "&appId=A&token=T", which relies on NEW_CARD_URL already containing a
        // query string.
        if (1 == typeFrom) {
            gotoPageUrl = TextUtils.isEmpty(gotoPageUrl) ? ApiParams.ACCOUNT_CENTER_URL + "?appId=" + appId + "&token=" + token : gotoPageUrl;
        } else {
            gotoPageUrl = TextUtils.isEmpty(gotoPageUrl) ? ApiParams.NEW_CARD_URL + "&appId=" + appId + "&token=" + token : gotoPageUrl;
        }
        webView.loadUrl(gotoPageUrl);
        Logger2.debug("链接地址：" + gotoPageUrl);
        // Invoked when the bridge reports the page finished loading, and it forwards that to the
        // listener's onPageDestroy.
        webView.setFinishLoadListener(new BridgeWebView.FinishLoadListener() {
            @Override
            public void onFinish() { // 加载完成后回调
                if (pageListener != null) {
                    pageListener.onPageDestroy(AccountCenterActivity.this);
                }
            }
        });

        // Same behaviour as the hardware back key: step back in the WebView history first, and
        // only close the screen when there is no history left.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Replaces the chrome client so the header's center TextView always shows the current
        // page's title.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                ((TextView) findViewById(R.id.center)).setText(title);
                super.onReceivedTitle(view, title);
            }
        });

        registerJsHandlers();
    }

    /**
     * Each registered name is what the page's JavaScript calls. Most handlers reply through the
     * callback at once; getPhoto replies later from onActivityResult, and exitApp and goNativePage
     * never reply.
     */
    private void registerJsHandlers() {

        // js调本地获取数据
        webView.registerHandler("getLogData", new BridgeHandler2() {
            @Override
            public void handle(String data, ResponseCallback function) {
                try {
                    // Built from the fields cached in onCreate, so preference changes made after
                    // this screen opened are not reflected here.
                    AccountBean accountBean = new AccountBean();
                    accountBean.setAppId(appId);
                    accountBean.setToken(token);
                    accountBean.setReturnUrl(returnUrl);
                    accountBean.setSmsChannel(smsChannelName);
                    accountBean.setChannel(channel);
                    accountBean.setAppName(appName);

                    Gson gson = new Gson();
                    String accountStr = gson.toJson(accountBean);
                    Logger2.info("getLogData---accountStr--->" + accountStr);
                    function.onResponse(accountStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.info("getLogData--->" + e.getMessage());
                }
            }
        });

        // js调本地 签名
        webView.registerHandler("projectAppSign", new BridgeHandler2() {
            @Override
            public void handle(String data, ResponseCallback function) {
                try {
                    Logger2.info("projectAppSign--data-->" + data);

                    // The data is expected to be a flat JSON object of string pairs, signed with
                    // the token currently in preferences. A null payload gets a plain-text message
                    // instead of a signature, so the page must tell the two apart.
                    if (null != data) {
                        Type type = new TypeToken<Map<String, String>>() {
                        }.getType();
                        Map<String, String> result = new Gson().fromJson(data, type);
                        // This local token shadows the field and reflects any token stored after
                        // onCreate.
                        String token = PrefUtils.getValue(AccountCenterActivity.this, "token");
                        Logger2.info("projectAppSign--token-->" + token);
                        String _sign = SignUtils.sign(result, token);
                        Logger2.info("projectAppSign--_sign-->" + _sign);
                        function.onResponse(_sign);
                    } else {
                        function.onResponse("H5签名数据为空");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    function.onResponse("H5签名失败");
                }
            }
        });

        //加密
        webView.registerHandler("getEncrypt", new BridgeHandler2() {

            @Override
            public void handle(String data, ResponseCallback function) {
                Logger2.info("getEncrypt---data--->" + data);
                // Empty or null input is answered with a plain-text marker rather than JSON.
                if (TextUtils.isEmpty(data)) {
                    function.onResponse("data is null");
                } else {
                    try {
                        // Each top-level value is encrypted separately and keeps its key:
                        // {"card":"6222","name":"A"} becomes {"card":enc("6222"),"name":enc("A")}.
                        // getString turns non-string values such as numbers into their text form
                        // first.
                        JSONObject jsonObject = new JSONObject(data);
                        Iterator<String> iterator = jsonObject.keys();
                        Map<String, String> maps = new HashMap<>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = jsonObject.getString(key);
                            System.out.println("加密前：" + key);
                            maps.put(key, RsaUtils.encrypt(value));
                            System.out.println("加密后：" + key + "===" + RsaUtils.encrypt(value));
                        }
                        function.onResponse(new Gson().toJson(maps));
                    } catch (Exception e) {
                        e.printStackTrace();
                        function.onResponse("encrypt error");
                    }
                }
            }
        });

        //解密
        webView.registerHandler("getDecode", new BridgeHandler2() {
            @Override
            public void handle(String data, ResponseCallback function) {
                Logger2.info("getDecode---data--->" + data);
                if (TextUtils.isEmpty(data)) {
                    function.onResponse("data is null");
                } else {
                    try {
                        // Mirror of getEncrypt: every top-level value is decrypted on its own, and
                        // the keys are returned unchanged in a JSON map.
                        JSONObject jsonObject = new JSONObject(data);
                        Iterator<String> iterator = jsonObject.keys();
                        Map<String, String> maps = new HashMap<>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = jsonObject.getString(key);
                            System.out.println(key + "===" + value);
                            maps.put(key, RsaUtils.decrypt(value));
                        }
                        function.onResponse(new Gson().toJson(maps));
                    } catch (Exception e) {
                        e.printStackTrace();
                        function.onResponse("decode error");
                    }
                }
            }
        });

        // js调本地 获取短信渠道
        webView.registerHandler("getSms", new BridgeHandler2() {
            @Override
            public void handle(String data, ResponseCallback function) {
                // Re-read at call time. startActivityForBank never writes this key, so after that
                // starter it holds whatever an earlier startActivity stored, or PrefUtils' result
                // for a missing key.
                String smsChannelName = PrefUtils.getValue(AccountCenterActivity.this, "smsChannelName");
                Logger2.info("getSms---smsChannelName--->" + smsChannelName);
                function.onResponse(smsChannelName);
            }
        });

        // js调本地 获取照片
        webView.registerHandler("getPhoto", new BridgeHandler2() {
            @Override
            public void handle(String data, ResponseCallback function) {
                // The reply is deferred: the callback is kept until onActivityResult answers it
                // with a Base64 image or an empty string.
                jsCallback = function;
                pickPhoto();
            }

        });

        // js调本地 获取APP名及icon图标的地址
        webView.registerHandler("getIcon", new BridgeHandler2() {
            @Override
            public void handle(String data, ResponseCallback function) {
                String appname = PrefUtils.getValue(AccountCenterActivity.this, "appName");
                // Reply assembled by string concatenation, for example
                // {"img":"123","name":"<appName>"}, using the values the starters stored.
                function.onResponse("{\"img\":" + "\"" + PrefUtils.getValue(AccountCenterActivity.this, "appIcon") + "\"" + ","
                        + "\"" + "name" + "\"" + ":" + "\"" + appname + "\"" + "}");
            }
        });

        // js调本地 退出APP代码
        webView.registerHandler("exitApp", new BridgeHandler2() {

            @Override
            public void handle(String data, ResponseCallback function) {

                try {
                    // Data looks like {"type":"PAY","status":"SUCCESS"}. The type is compared
                    // case-insensitively but the status is case-sensitive, and optString yields ""
                    // rather than null for a missing status, so the string switch never throws on
                    // it.
                    String status = new JSONObject(data).optString("status");
                    //判断data数据中type的值，来判断时支付还是绑卡
                    String type = new JSONObject(data).optString("type");

                    if ("PAY".equalsIgnoreCase(type)) {
                        //判断支付的结果
                        switch (status) {
                            case "SUCCESS":
                                // A successful payment only notifies the listener; this screen
                                // stays open unless the listener closes it.
                                if (pageListener != null) {
                                    pageListener.onBack();
                                }
                                break;
                            case "FAIL":
                                break;
                            case "PAYING":
                                Toast.makeText(AccountCenterActivity.this, "支付处理中", Toast.LENGTH_LONG).show();
                                break;
                            case "PENDING_PAY":
                                break;
                        }

                    } else if ("CARD".equalsIgnoreCase(type)) {
                        //判断绑卡的结果
                        switch (status) {
                            // A successful card binding shows a toast and closes the screen; a
                            // failed one only shows a toast.
                            case "SUCCESS":
                                Toast.makeText(AccountCenterActivity.this, "绑卡成功", Toast.LENGTH_LONG).show();
                                finish();
                                break;
                            case "FAIL":
                                Toast.makeText(AccountCenterActivity.this, "绑卡失败", Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON closes the screen.
                    finish();
                }
            }
        });

        // js调本地 跳转至原生界面
        webView.registerHandler("goNativePage", new BridgeHandler2() {

            @Override
            public void handle(String data, ResponseCallback function) {
                try {
                    // A missing or empty payNo is ignored; otherwise it is forwarded to the
                    // listener, and no reply is ever sent to the page.
                    String payNo = new JSONObject(data).optString("payNo");
                    if (!TextUtils.isEmpty(payNo)) {
                        if (pageListener != null) {
                            pageListener.onNavigate(payNo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not finish the
        // activity before the WebView history has been used up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键退回
            canGoBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 点击返回键，回到上一层
     */
    public void canGoBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 启动账户中心页面，并保存参数
     *
     * @param mContext
     * @param appId
     * @param token
     * @param smsChannelName
     * @param gotoPageUrl
     * @param type_from
     * @param channel
     */
    public static void startActivity(Context mContext, String appId, String token, String smsChannelName, String gotoPageUrl, int type_from, String channel) {
        // Builds the launch Intent for the account-center flow. onCreate reads only gotoPageUrl
        // and type_from from it and takes the other values from the preferences written just
        // below.
        Intent intent = new Intent();
        intent.setClass(mContext, AccountCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type_from", appId);
        bundle.putString("appId", appId);
        bundle.putString("token", token);
        bundle.putString("smsChannelName", smsChannelName);
        bundle.putString("gotoPageUrl", gotoPageUrl);
        bundle.putString("channel", channel);
        bundle.putInt("type_from", type_from);
        intent.putExtras(bundle);
        mContext.startActivity(intent);

        PrefUtils.putValue(mContext, "appId", appId);
        PrefUtils.putValue(mContext, "token", token);
        PrefUtils.putValue(mContext, "smsChannelName", smsChannelName);
        PrefUtils.putValue(mContext, "channel", channel); // 渠道号
        // appName and appIcon are fixed literals in this flow, and returnUrl is not written, so it
        // keeps any value stored earlier.
        PrefUtils.putValue(mContext, "appName", "示例应用");
        PrefUtils.putValue(mContext, "appIcon", "123");
    }


    /**
     * 银行卡页面跳转，并保存参数
     *
     * @param mContext
     * @param appId
     * @param token
     * @param returnUrl
     * @param gotoPageUrl
     * @param type_from
     * @param channel
     * @param appName
     */
    public static void startActivityForBank(Context mContext, String appId, String token, String returnUrl, String gotoPageUrl, int type_from, String channel, String appName) {
        // Bank-card variant; it persists returnUrl and the caller's appName but not
        // smsChannelName.
        Intent intent = new Intent();
        intent.setClass(mContext, AccountCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type_from", appId);
        bundle.putString("appId", appId);
        bundle.putString("token", token);
        bundle.putString("returnUrl", returnUrl);
        bundle.putString("gotoPageUrl", gotoPageUrl);
        bundle.putInt("type_from", type_from);
        bundle.putString("channel", channel);
        bundle.putString("appName", appName);
        intent.putExtras(bundle);
        mContext.startActivity(intent);

        PrefUtils.putValue(mContext, "appId", appId);
        PrefUtils.putValue(mContext, "token", token);
        PrefUtils.putValue(mContext, "returnUrl", returnUrl);
        PrefUtils.putValue(mContext, "channel", channel); // 渠道号
        PrefUtils.putValue(mContext, "appName", appName);
        PrefUtils.putValue(mContext, "appIcon", "123");
    }

    /**
     * 拍摄照片并选择照片
     */
    public void pickPhoto() {
        // When external storage is not mounted, only a toast is shown and no dialog appears, so
        // the pending jsCallback stays unanswered.
        boolean flag = checkSDcard();
        if (flag) {
            String[] items = {"拍照", "相册"};
            AlertDialog.Builder imageChooseItem = new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Index 0 is the first item (camera) and index 1 the second (album), matching
                    // the order of items.
                    switch (which) {
                        case 0:
                            requestCameraPermission(); // 调用拍照装置
                            break;
                        case 1:
                            openAlbum();
                            break;
                    }

                    // Runs after the chosen action has been started, so openAlbum has already
                    // executed with the previous tempPath. The compression that uses this path
                    // happens later, in onActivityResult, and so sees the new value.
                    tempPath = Environment.getExternalStorageDirectory().getPath() + "/" + "xnaccountcenter/" + "temp";
                    File p = new File(tempPath);
                    p.mkdirs();
                    tempPath = tempPath + File.separator + "compress.jpg";
                }
            });

            // A cancelled dialog leaves jsCallback set; it is only answered by a later
            // onActivityResult.
            imageChooseItem.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            // 显示文件上传提示框
            imageChooseItem.show();
        }
    }

    /**
     * 获取相机权限
     */
    private void requestCameraPermission() {
        // On API 23+ without CAMERA, only the camera permission is requested, and onSucceed goes
        // straight to CameraActivity without checking storage. Otherwise, missing storage
        // permission is requested, and with both held CameraActivity opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            AndPermission.with(this).requestCode(permissionRequestCode).permission(new String[]{Manifest.permission.CAMERA}).callback(new PermissionCallback())
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            // Continues the request at once without showing any explanation to the
                            // user.
                            rationale.resume();
                        }
                    })
                    .start();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AndPermission.with(this).requestCode(permissionRequestCode).permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .callback(new PermissionCallback()).rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            rationale.resume();
                        }
                    }).start();
        } else {
            CameraActivity.navToCamera(this, 0);
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (openCameraIntent.resolveActivity(getPackageManager()) != null) {
            try {
                cameraFile = FileUtil.createImageFile(this);
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
            if (cameraFile != null && cameraFile.exists()) {
                int currentapiVersion = Build.VERSION.SDK_INT;
                Logger2.error("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
                if (currentapiVersion < 24) { // android 7.0以下
                    photoUri = Uri.fromFile(cameraFile);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(openCameraIntent, REQ_CAMERA);
                } else { // android 7.0及以上，通过MediaStore生成uri

                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
                    Uri uri = this.getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    photoUri = uri;
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(openCameraIntent, REQ_CAMERA);
                }
            } else {
                Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // Removes the previous compressed file before a new pick.
        FileUtil.deleteFile(tempPath);
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        // ACTION_PICK replaces the GET_CONTENT action set in the constructor, so the chooser lists
        // gallery pickers for external images.
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, null), REQ_CHOOSE);
    }

    /**
     * 将拍摄的照片放入相册
     */
    private void addPhotoToGallery() {
        insertImageToMediaStore(cameraFile);
    }

    /**
     * 把图片文件登记到系统媒体库。
     *
     * @param newFile
     */
    private void insertImageToMediaStore(File newFile) {
        // Registers the file path as a JPEG in the external images table; the returned Uri is not
        // kept.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, newFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 获取图片的uri
     * @param intent
     * @return
     */
    private Uri getImageUriFromIntent(Intent intent) {
        // Resolves the picked content Uri to a file path through the DATA column, checks its
        // extension and compresses it to tempPath, returning a file Uri of that copy or null.
        String imgpath = null;
        Uri imageUri = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(intent.getData(), proj, null, null, null);
            // A null cursor is answered with the format toast and null, the same user message as a
            // rejected extension.
            if (cursor == null) {
                Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            imgpath = cursor.getString(column_index);
        } catch (IllegalArgumentException iae) {
            Logger2.error(iae.getMessage());
        }

        // Only these four exact suffixes pass: "a.jpg" is accepted, but "a.Jpg" or "a.jpeg" is
        // rejected with the toast and a null result.
        if (imgpath != null && (imgpath.endsWith(".png") || imgpath.endsWith(".PNG") ||
                imgpath.endsWith(".jpg") || imgpath.endsWith(".JPG"))) {
            imageUri = Uri.fromFile(FileUtil.compressImage(imgpath, tempPath));
        } else {
            imageUri = null;
            Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
        }
        return imageUri;
    }

    // 判断SD卡
    public final boolean checkSDcard() {
        boolean flag = true;
        // Returns false and shows a toast unless the external storage state is exactly
        // MEDIA_MOUNTED.
        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // A cancelled or failed result for any of the three photo requests answers the page
            // with an empty string and clears the callback, so it is never answered twice.
            if ((requestCode == REQ_CAMERA || requestCode == REQ_CHOOSE || requestCode == 19) && resultCode != RESULT_OK) {
                if (jsCallback != null) {
                    jsCallback.onResponse("");
                    jsCallback = null;
                }
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            if (requestCode == REQ_CAMERA) { // 使用相机上传
                // Registers the captured file with the media store, then encodes the image found
                // at photoUri.
                addPhotoToGallery();// 添加大图片
                imageUri = photoUri;

                signResult = FileUtil.imageToBase64(ImageUtils.getPathFromUri(this, imageUri), 150, 100);
                if (jsCallback != null) {
                    // Removes newline characters from the encoded text so the page receives one
                    // unbroken string.
                    signResult = signResult.replaceAll("\\n", "");
                    jsCallback.onResponse(signResult);
                    jsCallback = null;
                } else {
                    Toast.makeText(this, "is null 1", Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == REQ_CHOOSE) { // 使用相册上传
                // Album picks go through getImageUriFromIntent, so the Base64 sent back is of the
                // compressed copy, not the original file.
                imageUri = getImageUriFromIntent(data);
                signResult = ImageUtils.fileToBase64(ImageUtils.getPathFromUri(this, imageUri) + "");
                if (jsCallback != null) {
                    signResult = signResult.replaceAll("\\n", "");
                    jsCallback.onResponse(signResult);
                    jsCallback = null;
                } else {
                    Toast.makeText(this, "is null 2", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 19) {
                // The image path comes from the "result" extra. With null data nothing is sent and
                // jsCallback stays pending.
                if (data != null) {
                    signResult = ImageUtils.fileToBase64(data.getStringExtra("result") + "");
                    if (jsCallback != null) {
                        signResult = signResult.replaceAll("\\n", "");
                        jsCallback.onResponse(signResult);
                        jsCallback = null;
                    } else {
                        Toast.makeText(this, "is null 2", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            Logger2.error(ex.getMessage());
            if (jsCallback != null) {
                jsCallback.onResponse("");
                jsCallback = null;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    // 将选中图片转成base64回传给js
    private void sendImageCallback() {
        String signResult = ImageUtils.fileToBase64(ImageUtils.getPathFromUri(this, imageUri) + "");
        jsCallback.onResponse(signResult);
    }

    /**
     * Receives the permission library's outcome for requests made with permissionRequestCode.
     */
    public class PermissionCallback implements com.yanzhenjie.permission.PermissionListener {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            switch (requestCode) {
                case permissionRequestCode: {
                    // A grant opens CameraActivity, the same target as the already-granted path in
                    // requestCameraPermission.
                    CameraActivity.navToCamera(AccountCenterActivity.this, 0);
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            switch (requestCode) {
                case permissionRequestCode: {
                    Toast.makeText(AccountCenterActivity.this, "拒绝拍摄权限，将不能拍照上传图片", Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
            // When the user has chosen never to be asked again, a dialog leading to the system
            // settings is shown, tagged with settingRequestCode.
            if (AndPermission.hasAlwaysDeniedPermission(AccountCenterActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(AccountCenterActivity.this, settingRequestCode).show();
            }
        }
    }
}
