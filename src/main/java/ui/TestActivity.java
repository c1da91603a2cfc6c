/*
 * Shows a test screen listing device identifiers gathered in several ways, asks for
 * READ_PHONE_STATE if it is not yet granted, and then at once starts JSBridgeWebActivity on a
 * fixed landing-page url. The permission answer is passed from onRequestPermissionsResult into
 * onActivityResult under request code 10010, which shows the identifiers again in a toast once
 * access is granted. getDeviceId falls back from the telephony id to ANDROID_ID and then to a
 * random UUID. getImei chooses its source by API level. getUuid, getUUID and getUUID1 build the
 * same 15-digit string from Build field lengths, and the last two combine it with the serial into
 * a UUID; getGsmImei reads a system property through reflection.
 */
package ui;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.provider.Settings.Secure.ANDROID_ID;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.xn.rhinoceroscredit.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

import ui.activity.JSBridgeWebActivity;

import utils.DeviceIdProvider;

public class TestActivity extends Activity {
    /**
     * Log tag used by getGsmImei.
     */
    private static final String TAG = TestActivity.class.getSimpleName();
    /**
     * Bound in onCreate and filled once with the identifier text; it is not refreshed after the
     * permission is granted.
     */
    TextView infoTextView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_layout);
        infoTextView = (TextView) findViewById(R.id.txtv_test);
        infoTextView.setVisibility(View.VISIBLE);
        // requestPermissions is asynchronous, so the text built just below is computed before the
        // user answers; on a first launch the permission-dependent values come from their
        // fallbacks.
        if (ActivityCompat.checkSelfPermission(this, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 10010 must match the request code checked in onActivityResult, or the toast never
            // appears.
            ActivityCompat.requestPermissions(this, new String[]{READ_PHONE_STATE}, 10010);
        }
        // Without the permission, getDeviceId returns a new random UUID on every call, so this
        // value and the one in the later toast can differ.
        infoTextView.setText("\ndeviceId:" + getDeviceId(this) +
                ";\nandroid_id:" + getAndroidId(this) +
                ";\nimei:" + getImei(this)+"\ngetIMEI:"+getGsmImei(0)+
                "\ngetUUID:"+getUUID()+
                "\nphoneId:"+getUuid()+"\nDeviceUuidFactoryUtils:"+new DeviceIdProvider().getDeviceId());
        // The web activity is started straight after the text is set, without waiting for the
        // permission answer.
        Intent intent = new Intent();
        intent.setClass(this,JSBridgeWebActivity.class);
        // The leading empty string only forces string concatenation; the extra is read under the
        // key "url" and carries the page value as the p query parameter.
        intent.putExtra("url",""+"http://promo.example/landpage/index.html?p="+"PAGE_ID");
        startActivity(intent);
    }

    /** The system answers the permission request here; the answer is handled with the results below. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Super is still called so the framework's own fragment and permission dispatch keeps
        // working.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant into an activity result: an empty grantResults array (an interrupted
        // request) counts as RESULT_CANCELED, and data is null because no intent carries it.
        onActivityResult(requestCode, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? RESULT_OK : RESULT_CANCELED, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the permission request code is handled; other codes do nothing beyond the super
        // call.
        if (requestCode == 10010) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "\ndeviceId:" + getDeviceId(this) +
                        ";\nandroid_id:" + getAndroidId(this) +
                        ";\nimei:" + getImei(this) +
                        ";\nphoneId:" + getUuid(), Toast.LENGTH_SHORT).show();
            } else {
                // The toast text says the READ_PHONE_STATE authorization failed.
                Toast.makeText(this, "READ_PHONE_STATE 授权失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Static, so it can be used without this activity. With the permission, it tries the telephony
     * device id, then ANDROID_ID, then a random UUID. Without the permission it goes straight to a
     * random UUID, which is not stored, so two calls give two different values.
     */
    public static String getDeviceId(Context context) {
        String deviceId;
        // The manager is fetched in every case but used only in the granted branch.
        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            deviceId = UUID.randomUUID().toString();
        } else {
            deviceId = telephonyMgr.getDeviceId();
            if (deviceId == null) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), ANDROID_ID);
                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString();
                }
            }
        }
        return deviceId;
    }
    /**
     * Starts from "1". Below Android Q with the permission, API 26 and up use getImei and older
     * versions use getDeviceId, either of which may return null. Below Q without the permission it
     * stays "1". On Q and above it returns a fresh random UUID without touching the telephony
     * service.
     */
    private String getImei(Context context) {
        String imei = "1";
        if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.Q){
            TelephonyManager tm = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                    imei = tm.getImei();
                }else{
                    imei = tm.getDeviceId();
                }
            }
        }else{
            imei=UUID.randomUUID().toString();
        }
        return imei;
    }
    /**
     * May return null, which the concatenation in onCreate prints as "null".
     */
    private String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), ANDROID_ID);
    }
    /**
     * Deterministic for a given build: "35" followed by the last digit of the length of each of 13
     * Build fields, giving 15 characters. For example, a BRAND of length 12 contributes 2, and one
     * of length 7 contributes 7. Devices with the same build values share the result.
     */
    public static String getUuid(){
            StringBuilder devIdShortBuilder = new StringBuilder("35");// "35" 加各Build字段长度的个位，共15位数字
            devIdShortBuilder.append(Build.BOARD.length() % 10)
                    .append(Build.BRAND.length() % 10)
                    .append(Build.CPU_ABI.length() % 10)
                    .append(Build.DEVICE.length() % 10)
                    .append(Build.DISPLAY.length() % 10)
                    .append(Build.HOST.length() % 10)
                    .append(Build.ID.length() % 10)
                    .append(Build.MANUFACTURER.length() % 10)
                    .append(Build.MODEL.length() % 10)
                    .append(Build.PRODUCT.length() % 10)
                    .append(Build.TAGS.length() % 10)
                    .append(Build.TYPE.length() % 10)
                    .append(Build.USER.length() % 10);
            return devIdShortBuilder.toString();
    }
    /**
     * Uses the 15-digit string's hashCode as the UUID's high 64 bits and the serial's hashCode as
     * the low bits; each int hash is widened to long, so a negative hash sign-extends into the
     * upper half.
     */
    public static String getUUID(){
        StringBuilder devIdShortBuilder = new StringBuilder("35");// "35" 加各Build字段长度的个位，共15位数字
        devIdShortBuilder.append(Build.BOARD.length() % 10)
                .append(Build.BRAND.length() % 10)
                .append(Build.CPU_ABI.length() % 10)
                .append(Build.DEVICE.length() % 10)
                .append(Build.DISPLAY.length() % 10)
                .append(Build.HOST.length() % 10)
                .append(Build.ID.length() % 10)
                .append(Build.MANUFACTURER.length() % 10)
                .append(Build.MODEL.length() % 10)
                .append(Build.PRODUCT.length() % 10)
                .append(Build.TAGS.length() % 10)
                .append(Build.TYPE.length() % 10)
                .append(Build.USER.length() % 10);
        String m_szDevIDShort = devIdShortBuilder.toString();
        // Logged at error level, so it shows even under strict log filters.
        Log.e("m_szDevIDShort","m_szDevIDShort:"+m_szDevIDShort);
        String serial = null;
        String uuid = null;
        try {
            // On API 26 and up Build.getSerial needs READ_PHONE_STATE and throws SecurityException
            // without it, which the catch below absorbs.
            serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
            uuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // Fallback uses the hash of the literal word "serial". Every device whose short string
            // matches then gets the same UUID.
            uuid = new UUID(m_szDevIDShort.hashCode(), "serial"
                    .hashCode()).toString();
        }
        return uuid;
    }
    /**
     * Same result as getUUID, but it also logs every Build field used, the serial and the short
     * string's hash, which helps trace why two devices collide.
     */
    public static String getUUID1(){
        StringBuilder devIdShortBuilder = new StringBuilder("35");// "35" 加各Build字段长度的个位，共15位数字
        devIdShortBuilder.append(Build.BOARD.length() % 10)
                .append(Build.BRAND.length() % 10)
                .append(Build.CPU_ABI.length() % 10)
                .append(Build.DEVICE.length() % 10)
                .append(Build.DISPLAY.length() % 10)
                .append(Build.HOST.length() % 10)
                .append(Build.ID.length() % 10)
                .append(Build.MANUFACTURER.length() % 10)
                .append(Build.MODEL.length() % 10)
                .append(Build.PRODUCT.length() % 10)
                .append(Build.TAGS.length() % 10)
                .append(Build.TYPE.length() % 10)
                .append(Build.USER.length() % 10);
        String m_szDevIDShort = devIdShortBuilder.toString();
        Log.e("m_szDevIDShort","m_szDevIDShort:"+m_szDevIDShort);
        Log.e("m_szDevIDShort","Build.BOARD:"+Build.BOARD+
                "\nBuild.CPU_ABI:"+Build.CPU_ABI+
                "\nBuild.DISPLAY:"+Build.DISPLAY+
                "\nBuild.ID:"+Build.ID+
                "\nBuild.MODEL:"+Build.MODEL+
                "\nBuild.TAGS:"+Build.TAGS+
                "\nBuild.USER:"+Build.USER+
                "\nBuild.BRAND:"+Build.BRAND+
                "\nBuild.DEVICE:"+Build.DEVICE+
                "\nBuild.HOST:"+Build.HOST+
                "\nBuild.MANUFACTURER:"+Build.MANUFACTURER+
                "\nBuild.PRODUCT:"+Build.PRODUCT+
                "\nBuild.TYPE:"+Build.TYPE+
                "\nBuild.SERIAL:"+Build.SERIAL);
        String serial = null;
        String uuid = null;
        try {
            serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
            Log.e("m_szDevIDShort","serial:"+serial);
            Log.e("m_szDevIDShort","m_szDevIDShort.hashCode:"+m_szDevIDShort.hashCode());
            uuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }catch (Exception e){
            uuid = new UUID(m_szDevIDShort.hashCode(), "serial"
                    .hashCode()).toString();
        }
        return uuid;
    }
    /**
     * Calls the hidden SystemProperties.get(key, default) by reflection with "" as the default.
     * The value lists one IMEI per slot separated by commas: "A,B" with slot 1 gives "B". A slot
     * past the end, such as slot 2, returns the whole "A,B". A missing property or a reflection
     * failure returns "".
     */
    private String getGsmImei(int slotId) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            String gsm = (String) method.invoke(null, "ril.gsm.imei", "");
            if (!TextUtils.isEmpty(gsm)) {
                //the value of gsm like:xxxxxx,xxxxxx
                String[] imeiArray = gsm.split(",");
                if (slotId < imeiArray.length) {
                    gsm = imeiArray[slotId];
                }
                Log.d(TAG, "getIMEI imei: " + gsm);
                return gsm;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException |
                 ClassNotFoundException e) {
            e.printStackTrace();
            Log.w(TAG, "getIMEI error : " + e.getMessage());
        }
        return "";
    }
}
