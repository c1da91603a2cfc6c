/*
 * Shows a checkout web page in a bridge-enabled WebView and answers the page's native calls. The
 * static startActivity puts the launch values into the Intent extras and, after starting the
 * activity, writes them to PrefUtils. onCreate reads most of them back from PrefUtils, taking only
 * gotoPageUrl and type_from from the extras. The JS handlers then use those fields or read
 * PrefUtils again to return account data, sign requests, encrypt or decrypt each JSON value, pick
 * photos, and close or leave the page. A static NativePageListener lets the host app see page
 * creation, a successful payment and a jump to a native page. For photos, getPhoto keeps the page
 * callback in photoCallback, pickPhoto opens a dialog, and onActivityResult answers that callback
 * once and then clears it.
 */
package com.lanmevel.module.xnpay.pay;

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
import com.lanmevel.module.xnpay.R;
import com.lanmevel.module.xnpay.NativePageListener;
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
 * Activity that hosts the payment page, with its state taken from preferences written by
 * startActivity rather than from saved instance state.
 */
public class AccountPayActivity extends Activity {

    private static final String TAG = "AccountCenterActivity";
    BridgeWebView webView;
    private Bundle extras;
    private String appId;
    private String smsChannelName;
    private String appName;
    private String appIcon;
    private String token;
    private int typeFrom;
    private String accountNo;
    private String payNo;
    private String gotoPageUrl;
    private String appType;
    private String appSdkName;
    private String appParam;

    private String smsChannelCode;

    /**
     * Static, so one listener serves every instance and outlives each activity; every use is
     * null-checked, so events are dropped when no listener is set.
     */
    private static NativePageListener goNativePageListener;

    /**
     * Replaces any earlier listener; call it before launching so that onPageCreate in onCreate can
     * reach the host.
     */
    public static void setOnGoNativePageListener(NativePageListener nativePageListener) {
        goNativePageListener = nativePageListener;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must provide bridgewebview_account_center, center, back and close, because
        // initWebView looks each of them up by id.
        setContentView(R.layout.activity_account_center_layout);
        // 界面创建时，配置调用
        if (goNativePageListener != null) {
            goNativePageListener.onPageCreate(this);
        }

        // Expects to be launched with extras, as startActivity does; if getExtras returns null,
        // the next line throws.
        extras = getIntent().getExtras();
        gotoPageUrl = extras.getString("gotoPageUrl");
        // startActivity never puts type_from, so when launched that way this is always the default
        // -1.
        typeFrom = extras.getInt("type_from", -1);
        // These values come from PrefUtils, not from the extras, so they are whatever
        // startActivity (or an earlier launch) last stored.
        appId = PrefUtils.getValue(this, "appId");
        smsChannelName = PrefUtils.getValue(this, "smsChannelName");
        appName = PrefUtils.getValue(this, "appName");
        appType = PrefUtils.getValue(this, "appType");
        payNo = PrefUtils.getValue(this, "payNo");
        appParam = PrefUtils.getValue(this, "appParam");
        token = PrefUtils.getValue(this, "token");
        channel = PrefUtils.getValue(this, "channel");

        // Must run after the fields above are loaded, because initWebView builds the page URL from
        // appId, token and payNo.
        initWebView();
    }

    private void initWebView() {
        webView = (BridgeWebView) findViewById(R.id.bridgewebview_account_center);
        webView.setFinishLoadListener(new BridgeWebView.FinishLoadListener() {
            @Override
            public void onFinish() {
                if (goNativePageListener != null) {
                    goNativePageListener.onPageDestroy(AccountPayActivity.this);
                }
            }
        });


        // Copies each page title into the center TextView, so the header follows the page as it
        // navigates.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                ((TextView) findViewById(R.id.center)).setText(title);

                super.onReceivedTitle(view, title);

            }
        });

        // Handlers are registered before any URL is loaded, so the page can call them as soon as
        // it runs.
        registerJsHandlers();


        // Values are appended with '&' exactly as stored; for example appId a1, token t and payNo
        // p give CHECKOUT_URL + "&appId=a1&token=t&payNo=p".
        String url = ApiParams.CHECKOUT_URL + "&appId=" + appId
                + "&token=" + token + "&payNo=" + payNo;

        // A non-empty gotoPageUrl replaces the whole default URL, so appId, token and payNo are
        // not appended to it.
        if (!TextUtils.isEmpty(gotoPageUrl)) {
            url = gotoPageUrl;
        }
        // The redirect script is loaded with BASE_URL as its base, and the target URL is placed
        // inside a double-quoted JavaScript string.
        if("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE) ){
            //4.4.3和4.4.4不支持webview 设置refer，所以通过页面脚本间接跳转
            String data = "<script>window.location.href=\""+url+"\";</script>";
            webView.loadDataWithBaseURL(ApiParams.BASE_URL,data, "text/html", "utf-8", null);
        }else {
            // On every other release the Referer header is sent straight with loadUrl, set to the
            // same BASE_URL.
            Map<String, String> header = new HashMap<>();
            header.put("Referer", ApiParams.BASE_URL);
            webView.loadUrl(url, header);
        }
        Logger2.debug("链接地址：" + url);

        // Same behaviour as the hardware back key: step back through web history first, and close
        // only when there is none.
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

        // Closes the activity no matter how much web history there is.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void registerJsHandlers() {

        // Ignores its input and returns the account fields loaded in onCreate as a Gson JSON
        // string; the log keeps only its length.
        webView.registerHandler("getLogData", new BridgeHandler2() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                try {
                    AccountBean accountBean = new AccountBean();
                    accountBean.setAppId(appId);
                    accountBean.setSmsChannel(smsChannelName);
                    accountBean.setToken(token);
                    accountBean.setAppName(appName);
                    accountBean.setAppType(appType);

                    accountBean.setAppParam(appParam);
                    accountBean.setPayNo(payNo);
                    accountBean.setChannel(channel);

                    Gson gson = new Gson();
                    String accountStr = gson.toJson(accountBean);

                    // 账户数据含 token，日志中只记录长度
                    Logger2.info("getLogData---accountStr--->"
                            + accountStr.length());

                    callback.onResponse(accountStr);

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.info("getLogData--->"
                            + e.getMessage());
                }

            }

        });

        // Parses the page's JSON object into a string map and signs it with the token; SignUtils
        // decides the signature format.
        webView.registerHandler("projectAppSign", new BridgeHandler2() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                try {
                    Logger2.info("projectAppSign--data-->" + data);
                    if (data != null) {
                        String sign;

                        Type type = new TypeToken<Map<String, String>>() {
                        }.getType();

                        Gson gson = new Gson();
                        Map<String, String> map2 = gson.fromJson(data, type);

                        // Reads the token again from preferences rather than using the field, so a
                        // token stored after onCreate is still picked up.
                        String token = PrefUtils.getValue(AccountPayActivity.this, "token");

                        Logger2.info("projectAppSign--token-->"
                                + (TextUtils.isEmpty(token) ? "empty" : "***"));
                        sign = SignUtils.sign(map2, token);
                        Logger2.info("projectAppSign--_sign-->" + sign);
                        callback.onResponse(sign);
                    } else {
                        // A null argument is answered with a plain message string in place of a
                        // signature, which the page has to tell apart itself.
                        callback.onResponse("H5签名数据为空");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Encrypts each top-level value on its own and keeps its key; for example {"a":"1","b":2}
        // becomes {"a":enc("1"),"b":enc("2")}, because getString turns numbers into strings.
        webView.registerHandler("getEncrypt", new BridgeHandler2() {

            @Override
            public void handle(String data, ResponseCallback callback) {
                Logger2.info("getEncrypt---data--->" + data);
                // Null or empty input is answered with the literal "data is null", not JSON.
                if (TextUtils.isEmpty(data)) {
                    callback.onResponse("data is null");
                } else {
                    try {
                        JSONObject json = new JSONObject(data);
                        Iterator<String> keys = json.keys();
                        Map<String, String> params = new HashMap<String, String>();

                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = json.getString(key);
                            // 明文不输出
                            System.out.println("加密前：" + key);
                            String enpviewstr = RsaUtils.encrypt(value);
                            params.put(key, enpviewstr);
                            System.out.println("加密后：" + key + "===" + RsaUtils.encrypt(value));
                        }

                        Gson gson = new Gson();

                        callback.onResponse(gson.toJson(params));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The reverse of getEncrypt: each value is decrypted with RsaUtils.decrypt and returned as
        // JSON under its original key.
        webView.registerHandler("getDecode", new BridgeHandler2() {

            @Override
            public void handle(String data, ResponseCallback callback) {
                Logger2.info("getDecode---data--->" + data);
                if (TextUtils.isEmpty(data)) {
                    callback.onResponse("data is null");
                } else {
                    try {
                        JSONObject json = new JSONObject(data);
                        Iterator<String> keys = json.keys();
                        Map<String, String> params = new HashMap<String, String>();

                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = json.getString(key);
                            System.out.println(key + "===" + value);
                            String enpviewstr = RsaUtils.decrypt(value);
                            params.put(key, enpviewstr);
                        }

                        Gson gson = new Gson();
                        callback.onResponse(gson.toJson(params));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Reads smsChannelName from preferences on each call rather than using the field loaded in
        // onCreate.
        webView.registerHandler("getSms", new BridgeHandler2() {

            @Override
            public void handle(String data, ResponseCallback callback) {
                String smsChannelName = PrefUtils.getValue(AccountPayActivity.this,
                        "smsChannelName");
                Logger2.info("getSms---smsChannelName--->"
                        + smsChannelName);
                callback.onResponse(smsChannelName);
            }
        });

        // Only one photo request can be pending: a second call replaces the stored callback, so
        // only the newer request is answered.
        webView.registerHandler("getPhoto", new BridgeHandler2() {

            @Override
            public void handle(String data, ResponseCallback callback) {
                photoCallback = callback;
                pickPhoto();
            }

        });

        // Builds JSON by hand with keys img and name; img is the appIcon preference, which
        // startActivity sets to a fixed literal.
        webView.registerHandler("getIcon", new BridgeHandler2() {

            @Override
            public void handle(String data, ResponseCallback callback) {
                String name = PrefUtils.getValue(AccountPayActivity.this, "appName");
                callback.onResponse("{\"img\":\"" + PrefUtils.getValue(AccountPayActivity.this,
                        "appIcon")
                        + "\",\"name\":\"" + name + "\"}");
            }
        });
        webView.registerHandler("exitApp", new BridgeHandler2() {

            @Override
            public void handle(String data, ResponseCallback callback) {

                try {
                    // optString gives "" for a missing key, so the switches below see an empty
                    // string rather than null and fall to their default branches.
                    String status = new JSONObject(data).optString("status");
                    String type = new JSONObject(data).optString("type");
                    int action = -1;
                    // type is matched without regard to case, but status must match exactly, e.g.
                    // "success" maps to no action.
                    if ("PAY".equalsIgnoreCase(type)) {//处理支付结果
                        switch (status){
                            case "PAYING"://支付中
                                action = 1;
                                break;
                            case "SUCCESS"://支付成功
                                action = 0;
                                break;
                            case "PENDING_PAY":
                                action = 3;
                                break;
                            case "FAIL"://支付失败
                                action = 2;
                                break;
                            default:
                                break;
                        }
                        // Only SUCCESS (action 0) notifies the listener through onBack; PAYING,
                        // PENDING_PAY and FAIL just close the page.
                        switch (action) {
                            case 0://支付成功
                                if (goNativePageListener != null) {
                                    goNativePageListener.onBack();
                                }
                                break;
                            default:
                                break;
                        }
                    } else if ("CARD".equalsIgnoreCase(type)){//处理绑卡结果
                        switch (status){
                            case "SUCCESS"://绑卡成功
                                action = 0;
                                break;
                            case "FAIL"://绑卡失败
                                action = 1;
                                break;
                            default:
                                action = -1;
                                break;
                        }
                        switch (action) {
                            case 0://绑卡成功
                                Toast.makeText(AccountPayActivity.this, "绑卡成功", Toast.LENGTH_LONG).show();
                                break;
                            case 1://绑卡失败
                                Toast.makeText(AccountPayActivity.this, "绑卡失败", Toast.LENGTH_LONG).show();
                                break;
                            default:
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after the try block, so the activity closes even when data is not valid
                // JSON.
                finish();
            }

        });


        // Leaves for a native page only when payNo is non-empty and a listener is set; otherwise
        // the web page stays open.
        webView.registerHandler("goNativePage", new BridgeHandler2() {

            @Override
            public void handle(String data, ResponseCallback callback) {
                try {
                    String payNo = new JSONObject(data).optString("payNo");
                    if (!TextUtils.isEmpty(payNo)) {
                        if (goNativePageListener != null) {
                            // The activity is finished before onNavigate is called, so the host's
                            // navigation happens after this page has been asked to close.
                            finish();
                            goNativePageListener.onNavigate(payNo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The back key is always consumed here and sent through canGoBack, so the system never handles
     * it directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            canGoBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Despite its name, this navigates: it goes back in web history, or finishes when there is no
     * history.
     */
    public void canGoBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Entry point for callers: the values go into the extras, but onCreate reads all except
     * gotoPageUrl from the preferences written below.
     */
    public static void startActivity(Context context, String appId,
                                     String token, String smsChannel, String payNo, String appName,
                                     String appType, String appSdkName, String gotoPageUrl, String channel) {
        Intent intent = new Intent();
        intent.setClass(context, AccountPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        bundle.putString("token", token);
        bundle.putString("smsChannelName", smsChannel);
        bundle.putString("payNo", payNo);
        bundle.putString("appName", appName);
        bundle.putString("appType", appType);
        bundle.putString("appSdkName", appSdkName);
        bundle.putString("channel", channel);
        bundle.putString("gotoPageUrl", gotoPageUrl);

        intent.putExtras(bundle);


        // The preferences are written after startActivity is called; onCreate reads them as its
        // source for appId, token and the rest.
        context.startActivity(intent);

        PrefUtils.putValue(context, "appId", appId);
        PrefUtils.putValue(context, "token", token);
        PrefUtils.putValue(context, "smsChannelName", smsChannel);
        PrefUtils.putValue(context, "appName", appName);
        // appIcon always receives this fixed literal, whatever the caller passes; getIcon returns
        // it as img.
        PrefUtils.putValue(context, "appIcon", "123");
        PrefUtils.putValue(context, "channel", channel);
        PrefUtils.putValue(context, "payNo", payNo);
        PrefUtils.putValue(context, "appType", appType);
        // appSdkName is stored under the key appParam, which onCreate reads into the appParam
        // field and getLogData sends to the page.
        PrefUtils.putValue(context, "appParam", appSdkName);

    }


    /**
     * Callback from the latest getPhoto call, held until onActivityResult answers it and sets it
     * back to null.
     */
    private ResponseCallback photoCallback;
    public static final int FILECHOOSER_RESULTCODE = 1;
    private Uri fileUri;
    private String channel;
    private Intent intent;

    /**
     * Target file for the compressed gallery image; it is set only after a choice in the pickPhoto
     * dialog, and stays empty until then.
     */
    private String compressedPath = "";

    /**
     * Shows the camera/gallery dialog only when external storage is mounted; otherwise checkSDcard
     * shows a toast and the pending callback stays unanswered.
     */
    public void pickPhoto() {
        // 图片选择对话框
        String[] items = {"拍照", "相册"};

        if (checkSDcard()) {
            new AlertDialog.Builder(this).setItems(items,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 opens the camera and item 1 the gallery; both only start
                            // other screens, so compressedPath is set before any result comes
                            // back.
                            switch (which) {
                                case 0:
                                    openCamera();
                                    break;

                                case 1:
                                    pickFromGallery();
                                    break;
                            }
                            // 创建一个用于存放压缩文件的目录
                            compressedPath = Environment
                                    .getExternalStorageDirectory().getPath()
                                    + "/xnaccountcenter"
                                    + "/temp";
                            // mkdirs also returns false when the folder already exists; the result
                            // is not checked.
                            new File(compressedPath).mkdirs();
                            // Gives the full path <external
                            // storage>/xnaccountcenter/temp/compress.jpg, which
                            // getImageUriFromIntent writes to.
                            compressedPath += File.separator + "compress.jpg";
                        }

                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }

            }).show();
        }
    }

    /**
     * 101 is the code PermissionListener checks for in both of its callbacks.
     */
    private final int requestCode = 101;
    private int settingRequestCode = 300;

    /**
     * Asks for one permission per call, camera first and then storage; once camera is granted,
     * onSucceed opens CameraActivity without checking storage again.
     */
    private void openCamera() {

        // The camera check applies only from Android M, while the storage check runs on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            AndPermission.with(this)
                    .requestCode(requestCode)
                    .permission(new String[]{Manifest.permission.CAMERA})
                    .callback(new PermissionListener())
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            // Resumes the request at once, without showing the user any
                            // explanation first.
                            rationale.resume();
                        }
                    })
                    .start();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            AndPermission.with(this)
                    .requestCode(requestCode)
                    .permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .callback(new PermissionListener())
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            rationale.resume();
                        }
                    })
                    .start();
        } else {
            CameraActivity.navToCamera(AccountPayActivity.this, 0);
        }

    }


    private File cameraFile = null;
    private void takePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Context context = AccountPayActivity.this;
        if (cameraIntent.resolveActivity(AccountPayActivity.this.getPackageManager()) != null) {

            // 创建使用摄像头拍摄后用于存放图片的文件
            try {
                cameraFile = FileUtil.createImageFile(context);
            } catch (Exception ex) {
                Logger2.error(ex.getMessage());
            }

            if (cameraFile != null && cameraFile.exists()) {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                Logger2.error("currentapiVersion", "currentapiVersion====>"
                        + currentapiVersion);
                if (currentapiVersion < 24) {
                    // 7.0以下,用file://uri
                    fileUri = Uri.fromFile(cameraFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            fileUri);

                    startActivityForResult(cameraIntent, REQ_CAMERA);
                } else {
                    // 7.0以上用content://uri
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
                    fileUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(cameraIntent, REQ_CAMERA);

                }
            } else {
                Toast.makeText(AccountPayActivity.this, "图片不存在", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(AccountPayActivity.this, "打开相机失败",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request codes for the system camera and the gallery chooser, matched in onActivityResult.
     */
    public static final int REQ_CAMERA = 2;
    public static final int REQ_CHOOSE = 3;

    /**
     * Deletes the previous compressed file first, so an old image can't be mistaken for the new
     * pick.
     */
    private void pickFromGallery() {
        // Create and start the Intent
        FileUtil.deleteFile(compressedPath);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // setAction replaces ACTION_GET_CONTENT, so the chooser is built for ACTION_PICK over
        // MediaStore images, with no title.
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, null),
                REQ_CHOOSE);
    }

    /**
     * Registers cameraFile with MediaStore so the photo also appears in the gallery; the
     * REQ_CAMERA branch calls it before encoding.
     */
    private void addCameraFileToGallery() {
        insertImageIntoMediaStore(cameraFile);
    }

    /**
     * Adds one MediaStore row pointing at the file's absolute path and labelled image/jpeg.
     */
    private void insertImageIntoMediaStore(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Turns a gallery result into the file path from the DATA column, checks its extension,
     * compresses it to compressedPath and returns a file URI, or null.
     */
    private Uri getImageUriFromIntent(Intent data) {
        Uri uri = null;
        String filePath = null;

        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(data.getData(), filePathColumn,
                    null, null, null);
            // A null cursor gets the same format toast as an unsupported file and returns null.
            if (cursor == null) {
                Toast.makeText(this,
                        "上传的图片仅支持png或jpg格式",
                        Toast.LENGTH_SHORT).show();
                return null;
            }
            int columnIndex = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Reads only the first row, the single item the picker returned.
            cursor.moveToFirst();
            filePath = cursor.getString(columnIndex);

        } catch (IllegalArgumentException iae) {
            Logger2.error(iae.getMessage());
        }

        // Only .png, .PNG, .jpg and .JPG pass; for example photo.jpeg or photo.Jpg is rejected and
        // null is returned.
        if (filePath != null
                && (filePath.endsWith(".png") || filePath.endsWith(".PNG")
                || filePath.endsWith(".jpg") || filePath
                .endsWith(".JPG"))) {

            File compressedFile = FileUtil.compressImage(filePath,
                    compressedPath);
            uri = Uri.fromFile(compressedFile);

        } else {
            Toast.makeText(this,
                    "上传的图片仅支持png或jpg格式",
                    Toast.LENGTH_SHORT).show();
        }
        return uri;
    }

    /**
     * True only when the external storage state is MEDIA_MOUNTED; on false it also shows a toast.
     */
    public final boolean checkSDcard() {
        boolean flag = android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (!flag) {
            Toast.makeText(this,
                    "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }


    /**
     * Each branch answers photoCallback at most once and clears it; any exception answers "" so
     * the page is not left waiting.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            if (requestCode == REQ_CAMERA) { // 拍照
                // 在存储卡保存图片并添加到相册，以便在相册里继续保留该图片
                addCameraFileToGallery();
                // The URI is taken from fileUri, and the image is encoded by
                // FileUtil.imageToBase64 with the arguments 150 and 100.
                imageUri = fileUri;
                base64Image = FileUtil.imageToBase64(ImageUtils.getPathFromUri(this, imageUri), 150, 100);
                if (photoCallback != null) {
                    // The regex removes line breaks so the base64 text reaches JavaScript as a
                    // single line.
                    base64Image = base64Image.replaceAll("\\n", "");
                    photoCallback.onResponse(base64Image);
                    photoCallback = null;
                } else {
                    Toast.makeText(this, "is null 1",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQ_CHOOSE) { // 相册选择
                // A rejected or unreadable pick gives a null imageUri, and the string
                // concatenation below then passes the path "null".
                imageUri = getImageUriFromIntent(intent);
                base64Image = ImageUtils
                        .fileToBase64("" + ImageUtils.getPathFromUri(this, imageUri));
                if (photoCallback != null) {
                    base64Image = base64Image.replaceAll("\\n", "");
                    photoCallback.onResponse(base64Image);
                    photoCallback = null;
                } else {
                    Toast.makeText(this, "is null 2",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 19) {
                if (intent != null) {
                    base64Image = ImageUtils
                            .fileToBase64("" + intent.getStringExtra("result"));
                    if (photoCallback != null) {
                        base64Image = base64Image.replaceAll("\\n", "");
                        photoCallback.onResponse(base64Image);
                        photoCallback = null;
                    } else {
                        Toast.makeText(this, "is null 2",
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (photoCallback != null) {
                    photoCallback.onResponse("");
                    photoCallback = null;
                }
            }
            // Reached only when no exception was thrown, because the catch block does not call
            // super.
            super.onActivityResult(requestCode, resultCode, intent);
        } catch (Exception ex) {
            Logger2.error(ex.getMessage());
            if (photoCallback != null) {
                photoCallback.onResponse("");
                photoCallback = null;
            }
        }
    }

    /**
     * Last image URI and base64 text, overwritten by each result in onActivityResult.
     */
    private Uri imageUri = null;
    private String base64Image;

    // 将图片发送给页面回调
    private void sendImageToCallback() {
        // 将图片编码成base64码
        String tempPath = ImageUtils.getPathFromUri(this, imageUri);
        String file_path = "" + tempPath;
        String base64 = ImageUtils.fileToBase64(file_path);
        // 发送javascript,执行web界面回调
        photoCallback.onResponse(base64);
    }

    /**
     * 动态请求权限的回调.
     */
    public class PermissionListener implements com.yanzhenjie.permission.PermissionListener {

        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            switch (requestCode) {
                case 101: {
                    CameraActivity.navToCamera(AccountPayActivity.this, 0);
                }
                break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            switch (requestCode) {
                case 101: {
                    Toast.makeText(AccountPayActivity.this, "拒绝拍摄权限，将不能拍照上传图片", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            // Code 300 matches none of the branches in onActivityResult, so returning from
            // settings only reaches super.onActivityResult.
            if (AndPermission.hasAlwaysDeniedPermission(AccountPayActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(AccountPayActivity.this, settingRequestCode).show();
            }
        }
    }
}
