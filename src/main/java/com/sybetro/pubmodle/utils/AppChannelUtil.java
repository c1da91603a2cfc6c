/*
 * Supplies app-level identifiers. It reads the distribution channel from the installed package,
 * with a fixed fallback. It builds an MD5 hex digest, used to sign a parameter string together
 * with key and secret constants. It also returns a device identifier chosen by API level and
 * permission, and the package version name. All methods are static and keep no state; HttpUtil
 * reads the channel and version name here when it builds signed POST requests.
 */
package com.sybetro.pubmodle.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppChannelUtil {
	public static String getChannel(Context context,String str){
		// The Walle channel reader gets the channel from the installed package; a null or empty
		// result is replaced by the literal "channelvalue", so this method never returns empty.
		String channelNumber = WalleChannelReader.getChannel(context );
		if(TextUtils.isEmpty(channelNumber)) {
			channelNumber = "channelvalue";
		}
		return channelNumber;
	}

    public static String signParams(String soucreParams) {
        //参数+appkey +secret
        String pa = soucreParams + "," + "YOUR_APP_KEY" + "," + "YOUR_APP_SECRET" ;
        String signed = md5(pa);
        return signed;
    }

    public static String md5(String src){
        String s = "";
        //声明字符串对象
        try{
            //得到对象
            MessageDigest imDigest = MessageDigest.getInstance ( "MD5" );//指定信息摘要提供者
            //指定加密信息的计算机制,并对加密信息进行计算
            imDigest.update ( src.getBytes () );//更新摘要信息
            //整理得到加密后的信息
            byte[] bb = imDigest.digest ();
            StringBuffer ss = new StringBuffer ( "" );
            for(int i = 0;i<bb.length;i++){
                // Java bytes are signed, so adding 256 maps -1 to 255; values under 16 get a
                // leading zero, so each byte becomes exactly two hex digits (10 gives "0a", -1
                // gives "ff") and the result is 32 characters.
                int a =bb[i];
                if(a < 0) a += 256;
                if(a < 16) ss.append ( "0" );
                ss.append ( Integer.toHexString ( a ) );

            }
            s=ss.toString ();
            System.out.println ("result: " + s);//加密的结果输出
        }
        catch(NoSuchAlgorithmException e){
        }
        // Stays "" when the MD5 provider cannot be obtained.
        return s;
    }
	
	/**
	 * Before Android Q it reads the IMEI (O and later) or the legacy device ID, but only when
	 * READ_PHONE_STATE is granted; otherwise it returns "". From Q on it returns ANDROID_ID
	 * instead.
	 */
	public static String getDeviceId(Context context) {
	    String deviceId="";
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					deviceId = tm.getImei();
				} else {
					deviceId = tm.getDeviceId();
				}
			}
		}
		else {
			deviceId= Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}
	 /** 获取数字版本号 */
	 public static String getVersionDigits(Context context) {
        // Removes dots and hyphens, e.g. "2.1.0-beta" becomes "210beta".
        String version = getVersionName(context);
        version = version.replace(".", "");
        version = version.replace("-", "");
        return version;
    }

     /** 获取版本号 */
     public static String getVersionName(Context context) {
         PackageInfo packageInfo = null;
         String versionName = "";
         // Any failure in the package lookup leaves versionName as "".
         try {
             packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
             versionName = packageInfo.versionName;
         } catch (Exception ignored) {

         }
         return versionName;
     }

}
