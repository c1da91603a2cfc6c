package com.galsanex.sdkservice.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.galsanex.treefinancetools.BitmapUtils;
import com.galsanex.treefinancetools.SaveImageTask;
import com.galsanex.treefinancetools.Screenshotter;
import com.galsanex.treefinancetools.StringUtil;
import com.galsanex.treefinancetools.plugin.BasePlugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UrlHandler extends BasePlugin {
    Activity activity;
    String url;
    String saveImgUrl;

    @Override
    public Boolean shouldOverrideUrl(String url) {
        // activity and url are refreshed on every call; onRequestPermissionsResult later reads
        // activity.
        activity = currentActivity.getActivity();
        this.url = url;

        // With no activity nothing can be started, so the decision is left to the base plugin.
        if (activity == null) {
            return super.shouldOverrideUrl(url);
        }

        Boolean isHandled = false;
        if (url.startsWith("tel:")) {
            isHandled = true;
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // A missing dialer is only logged; the URL still counts as handled, so the WebView
                // does not load it.
                Log.e("TAG", "Error loading url " + url, ex);
            }
        } else if (url.startsWith("sms:")) {
            isHandled = true;
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Log.e("TAG", "Error loading url " + url, ex);
            }
        } else if (url.startsWith("download")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url.substring(9)));
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException ex) {
                // No applications can handle it.
                Log.e("TAG", "Error loading url " + url, ex);
            }
        }
        else if(url.startsWith("gfdbridge://screencap")) {
            isHandled = true;
            //获取截屏
            List<String> permissionList = new ArrayList<>();
            if(!currentActivity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if(!currentActivity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if(permissionList.size() > 0){
                // Request code 23 sends the grant result to the screenshot branch of
                // onRequestPermissionsResult.
                currentActivity.requestPermissions(this, 23, permissionList.toArray(new String[permissionList.size()]));
            }else
            {
                screenshotter = new Screenshotter(currentActivity.getActivity());
                if(screenshotter != null) {
                    screenshotter.capture(webView, new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, true, true);
                }
            }
        }
        else if(url.startsWith("gfdbridge://saveimg")) {
            isHandled = true;
            //保存图片
            List<String> permissionList = new ArrayList<>();
            if(!currentActivity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if(!currentActivity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if(permissionList.size() > 0){
                // The URL is kept only on this path, so the save can run after permission is
                // granted.
                saveImgUrl = url;
                currentActivity.requestPermissions(this, 24, permissionList.toArray(new String[permissionList.size()]));
            }else
            {
                BitmapUtils.sendBitmap(url.substring(20), activity, new SaveImageTask());
            }
        } else if(url.startsWith("gfdbridge://openurl")) {
            //打开第三方app
            String openUrl = url.substring(20);
            try {
                // Clearing the component and selector and adding BROWSABLE limits the intent to
                // apps that accept browsable links. If parsing or launching fails, isHandled stays
                // false.
                Intent intent = Intent.parseUri(openUrl, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
                isHandled = true;
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (url.startsWith("http") || url.startsWith("https") || url.startsWith("about")) {
            // Web and about URLs return false so the WebView loads them itself; only about:blank
            // is taken, and it closes the SDK activity.
            if(url.startsWith("about:blank")) {//跳转到about:blank时关闭sdk页面
                isHandled = true;
                activity.finish();
            }
            return isHandled;
        } else {
            try {
                // Any other scheme is tried as an intent URI with the same restrictions as the
                // openurl branch.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
                isHandled = true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return isHandled;
    }

    private Screenshotter screenshotter;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 23:
            case 24:
                boolean isAllowed = true;
                // Any denial, or an empty result array, means nothing runs and nothing is reported
                // back to the page.
                if(grantResults.length > 0){
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            isAllowed = false;
                            break;
                        }
                    }
                }else{
                    isAllowed = false;
                }

                if(isAllowed){
                    if(requestCode == 24) {
                        //保存图片
                        if (StringUtil.hasContent(saveImgUrl) && activity != null) {
                            BitmapUtils.sendBitmap(saveImgUrl.substring(20), activity, new SaveImageTask());
                        }
                    }else if(requestCode == 23) {
                        //截屏
                        screenshotter = new Screenshotter(currentActivity.getActivity());
                        if(screenshotter != null) {
                            screenshotter.capture(webView, new Runnable() {
                                @Override
                                public void run() {

                                }
                            }, true, true);
                        }
                    }
                }
                break;
        }
    }
}
