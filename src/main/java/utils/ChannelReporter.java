/*
 * Reports app events to remote HTTP endpoints through RequestUtils2. Each public report method
 * posts its work to a Handler on the calling thread's Looper, then builds a parameter map from
 * stored user data, device details and version info and sends it with a callback that only logs
 * success. reportInform and reportRegister serialize their map to JSON, RSA-encrypt it with the
 * embedded public key through encryptRsa and getPublicKey, and send only the ciphertext.
 * reportAction sends its fields unencrypted and builds a WebView user agent, so it needs the main
 * thread.
 */
package utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;
import com.zh.networkframe.callback.HttpCallback;
import com.zh.networkframe.params.LocationInfo2;

import app.common.CityLocationListener;
import manager.RequestUtils2;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class ChannelReporter {

    //上报数据加密用的RSA公钥
    private static String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAia8L1e8UkpPtil0lqDavOLq69KdcyDOo9PdRdwcdto0H2FxUoFmDM4r5ZYa2qCsKZP9qArj47raLaYzsuUWWIlc/O0m+PX2BskVCmODLDjnjnR18QrtQ1yikIRs7WA/ULMkXmMztDVXs3C3lKkdnjeZOxfPGqIj6B8yOgHJlEz5XYIPGMr6s8QLBIJj09gSmqNkPGx4fvuJkRoMXISqb//N11GT7GSOo9xXweL3SIe3iZOLaYwYbAjo6LO4OvEhFK6kI+PxxTvVqZJPaFh5O2l5dfU/RwJVyB3yg68OqCnHdf4mNRurPKH3MTp9QqrL26Aah6GA0JoK9md0qA4B7cwIDAQAB";

    /**
     * 上报渠道
     *
     * @param actionType 行为
     */
    public static void reportAction(final Context context, final String actionType) {
        // The no-argument Handler binds to the calling thread's Looper and throws if that thread
        // has none; this try catches that case, but anything thrown later inside run() is outside
        // it and surfaces on the Looper thread.
        try {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> params = new HashMap<>();
                    params.put("actionType", actionType);
                    // getUserAgent creates a WebView, which must happen on the main (UI) thread,
                    // so reportAction should be called from it.
                    params.put("userAgent", getUserAgent(context));

                    // A null or empty stored id is sent as an empty string, so appUserId is
                    // present in every request; the token below follows the same rule.
                    String userId = (String) SharedPrefsUtils.get(AppConstants.USER_ID_KEY, "");
                    if (!StringUtils.isEmpty(userId)) {
                        params.put("appUserId", userId);
                    } else {
                        params.put("appUserId", "");
                    }

                    String userToken = (String) SharedPrefsUtils.get(AppConstants.USER_TOKEN_KEY, "");
                    if (!StringUtils.isEmpty(userToken)) {
                        params.put("token", userToken);
                    } else {
                        params.put("token", "");
                    }

                    params.put("packageName", SystemUtils.getCurrentProcessName());
                    params.put("appName", AppConstants.APP_CHANNEL_NAME);

                    // Epoch milliseconds taken when run() executes, not when reportAction was
                    // called.
                    params.put("timestamp", System.currentTimeMillis());
                    params.put("appVersion", SystemUtils.getAppVersionName());

                    params.put("deviceId", new DeviceIdProvider().getDeviceId());
                    // Brand and model are joined with no separator between them.
                    params.put("phoneType", Build.BRAND + Build.MODEL);
                    params.put("phoneSystem", "A");
                    params.put("phoneVersion", Build.VERSION.RELEASE);

                    CityLocationListener cityLocationListener=null;
                    // Without a cached location the three location fields become empty strings.
                    // Otherwise longitude and latitude carry the LocationInfo2 values, and an
                    // empty province is sent as an empty string.
                    LocationInfo2 info = cityLocationListener.getCachedLocation();
                    if (info != null) {
                        params.put("location", StringUtils.isEmpty(info.getProvince()) ? "" : info.getProvince());
                        params.put("longitude", info.getLongitude());
                        params.put("latitude", info.getLatitude());
                    } else {
                        params.put("location", "");
                        params.put("longitude", "");
                        params.put("latitude", "");
                    }

                    // channel uses the suffix fixed when AppConstants loaded, while appChannel
                    // asks SystemUtils.getChannel() on every call.
                    params.put("channel", AppConstants.CHANNEL_CODE);
                    params.put("appChannel",SystemUtils.getChannel());
                    params.put("appId", AppConstants.APP_CHANNEL_NAME);

                    // Only the success variants are overridden and they just log, so failures fall
                    // to HttpCallback's own handling and nothing here retries.
                    RequestUtils2.getInstance().sendRequestWithoutCommonParams(
                            "https://api.channel.example/adchannel/ocpc/appCallback.json",

                            params,1, false,new HttpCallback(){
                                @Override
                                public void success(String responseInfo) {
                                    super.success(responseInfo);
                                    VLogUtils.e("提交成功啦1");
                                }

                                @Override
                                public void success(String responseInfo, String jsonString) {
                                    super.success(responseInfo, jsonString);
                                    VLogUtils.e("提交成功啦1");
                                }
                            });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an activation payload, encrypts it and posts it to the inform endpoint; unlike
     * reportAction it sends no user id, token or location.
     */
    public static  void reportInform() {
        try {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> params = new HashMap<>();
                    params.put("appType", "android");
                    params.put("transformType", "ACTIVITE");
                    params.put("appId", "YOUR_APP_ID");
                    params.put("imei", new DeviceIdProvider().getDeviceId());
                    params.put("version", SystemUtils.getAppVersionName());
                    params.put("channel", SystemUtils.getChannel());

                    // The whole JSON string is encrypted as one RSA block, so it must stay under
                    // the key size in bytes minus 11 bytes of PKCS#1 padding; extra fields can
                    // push it past that limit and make encryptRsa return null.
                    String post = JSON.toJSONString(params);
                    // Base64.DEFAULT wraps output with newlines, which are stripped here, and
                    // every '+' becomes '-', so the receiver must undo that swap before decoding.
                    String posts = encryptRsa(post).replace("\n", "").replace("+", "-");
                    Map<String, Object> params1 = new HashMap<>();
                    // Only the ciphertext goes out, under the single field xnadc.
                    params1.put("xnadc", posts);

                    RequestUtils2.getInstance().sendRequestWithoutCommonParams(
                            "https://api.channel.example/adchannel/inform",
                            params1, 0, false, new HttpCallback(){
                                // Unlike the other two reports, this callback overrides only
                                // transferSuccess, so success delivered through the other success
                                // methods is not logged here.
                                @Override
                                public void transferSuccess(String responseInfo, String info) {
                                    super.transferSuccess(responseInfo, info);
                                    VLogUtils.e("提交成功啦2");
                                }
                            });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same flow as reportInform with an extra appname field, posted to the register endpoint; the
     * longer JSON leaves less room under the single-block size limit.
     */
    public static  void reportRegister() {
        try {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> params = new HashMap<>();
                    params.put("appType", "android");
                    params.put("transformType", "ACTIVITE");
                    params.put("appId", "YOUR_APP_ID");
                    params.put("imei", new DeviceIdProvider().getDeviceId());
                    params.put("version", SystemUtils.getAppVersionName());
                    params.put("channel", SystemUtils.getChannel());
                    params.put("appname", "demoapp");

                    String post = JSON.toJSONString(params);
                    String posts = encryptRsa(post).replace("\n", "").replace("+", "-");
                    Map<String, Object> params1 = new HashMap<>();
                    params1.put("xnadc", posts);

                    RequestUtils2.getInstance().sendRequestWithoutCommonParams("https://api.channel.example/adchannel/activate/register",
                            params1, 0, false,new HttpCallback(){
                                @Override
                                public void success(String responseInfo) {
                                    super.success(responseInfo);
                                    VLogUtils.e("提交成功啦3");
                                }

                                @Override
                                public void success(String responseInfo, String jsonString) {
                                    super.success(responseInfo, jsonString);
                                    VLogUtils.e("提交成功啦3");
                                }
                            });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取UA
     */
    public static String getUserAgent(Context context) {
        String userAgent;
        // A throwaway WebView is created only to read its default user agent and is destroyed at
        // once, so every call pays the cost of building one.
        WebView webView = new WebView(context);
        userAgent = webView.getSettings().getUserAgentString();
        webView.destroy();
        // All spaces are removed, e.g. "Mozilla/5.0 (Linux; Android" is sent as
        // "Mozilla/5.0(Linux;Android".
        userAgent = userAgent.replace(" ", "");
        return userAgent;
    }


    /**
     * 公钥加密，失败时返回 null
     */
    public static String encryptRsa(String str) {
        String result = null;
        try {
            // ECB with PKCS1 padding encrypts a single block; doFinal throws
            // IllegalBlockSizeException for oversized input, which is caught below and leaves the
            // result null.
            Cipher encryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            byte[] data = str.getBytes("UTF-8");
            encryptCipher.init(Cipher.ENCRYPT_MODE, getPublicKey());
            result = Base64.encodeToString(encryptCipher.doFinal(data), Base64.DEFAULT);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } finally {
            // Returning from finally discards any exception not caught above, including the
            // Exception from getPublicKey and an encoding failure, so every failure ends as a null
            // result instead of a thrown exception.
            return result;
        }
    }


    /**
     * 获得公钥
     *
     * @throws Exception
     */
    public static PublicKey getPublicKey() throws Exception {
        PublicKey publicKey = null;
        try {
            // The key is parsed again on each call, from Base64 to bytes and then as an X.509
            // SubjectPublicKeyInfo spec for the RSA KeyFactory.
            byte[] b = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            publicKey = (RSAPublicKey) kf.generatePublic(new X509EncodedKeySpec(b));
        } catch (NoSuchAlgorithmException e) {
            // 此处应该Log异常，这里简单的抛出
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            // Each failure is rethrown as a bare Exception carrying only a message, without the
            // original as its cause, and encryptRsa then discards it.
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
        return publicKey;
    }


}
