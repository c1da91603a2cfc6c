/*
 * Saves a base64 image ("save") or screenshots the WebView ("screen") for page JavaScript, but
 * only once both storage permissions are held. When either is missing, handle asks for them with
 * request code 24 for save or 23 for screen and returns without resolving.
 * onRequestPermissionsResult then finishes the action or rejects it. Both methods share the
 * callback, base64Data and screenshotter fields, so a second call made before the permission
 * result arrives replaces the callback and data that the result will use.
 */
package com.galsanex.sdkservice.bridge;

import android.Manifest;
import android.content.pm.PackageManager;

import com.galsanex.sdkservice.SdkContext;
import com.galsanex.treefinancetools.BitmapUtils;
import com.galsanex.treefinancetools.SaveImageTask;
import com.galsanex.treefinancetools.Screenshotter;
import com.galsanex.treefinancetools.plugin.BasePlugin;
import com.galsanex.treefinancetools.plugin.JsCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveScreenHandler extends BasePlugin  {
    private Screenshotter screenshotter;
    private static final String saveAction = "save";
    private static final String screenAction = "screen";

    JsCallback callback;

    @Override
    public boolean handle(String action, JSONObject inArgs, JsCallback callback) throws JSONException {
        // The callback is stored for every action, even unmatched ones, because
        // onRequestPermissionsResult has no other way to reach it.
        this.callback = callback;
        boolean isHandled = false;

        // The list holds zero, one or both storage permissions; an empty list means the action can
        // run at once.
        List<String> permissionList = new ArrayList<>();
        if(!currentActivity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if(!currentActivity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if(saveAction.equals(action)){
            isHandled = true;

            // getString throws JSONException when base64String is missing. The value is kept in a
            // field so the permission path can still save it later.
            base64Data = inArgs.getString("base64String");
            if(permissionList.size() > 0){
                // Request code 24 sends the result to the save branch of
                // onRequestPermissionsResult, which resolves or rejects this callback later.
                currentActivity.requestPermissions(this, 24, permissionList.toArray(new String[permissionList.size()]));
            }else {
                BitmapUtils.sendBitmap(base64Data, currentActivity.getActivity(), new SaveImageTask());
                callback.resolve();
            }
        }else if(screenAction.equals(action)){
            isHandled = true;

            if(permissionList.size() > 0){
                currentActivity.requestPermissions(this, 23, permissionList.toArray(new String[permissionList.size()]));
            }else
            {
                // The Screenshotter is created on first use and then reused by both methods.
                if(screenshotter == null){
                    screenshotter = new Screenshotter(currentActivity.getActivity());
                }
                if(screenshotter != null){
                    screenshotter.capture(webView, new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, true, true);
                    // The callback resolves as soon as capture returns; the Runnable passed to
                    // capture does nothing.
                    callback.resolve();
                }
            }
        }

        return isHandled;
    }

    private String base64Data;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only codes 23 and 24 are acted on; any other code does nothing beyond the superclass
        // call.
        switch (requestCode) {
            case 23:
            case 24:
                boolean isAllowed = true;
                String msg = "无'读写手机存储'权限，请前往相关设置对"+ SdkContext.getAppName() +"进行授权";
                // The loop stops at the first denied permission. An empty grantResults array,
                // which Android delivers when the request is interrupted, also counts as denied.
                if(grantResults.length > 0){
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            isAllowed = false;
                            if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                isAllowed = false;
                                msg = "无'读写手机存储'权限，请前往相关设置对" + SdkContext.getAppName() + "进行授权";
                            }
                            break;
                        }
                    }
                }else{
                    isAllowed = false;
                }

                if(isAllowed == false){//权限未授予
                    // A denial rejects with code 20001 and a storage-permission message that names
                    // the app from SdkContext.getAppName.
                    callback.reject(20001, msg);
                    return;
                }

                // After a grant, this repeats the original action from the stored base64Data or
                // with the shared screenshotter.
                if(requestCode == 24){
                    BitmapUtils.sendBitmap(base64Data, currentActivity.getActivity(), new SaveImageTask());
                    callback.resolve();
                }else if(requestCode == 23){
                    if(screenshotter == null){
                        screenshotter = new Screenshotter(currentActivity.getActivity());
                    }
                    if(screenshotter != null){
                        screenshotter.capture(webView, new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, true, true);
                        callback.resolve();
                    }else {
                        callback.reject(20001, "异常，无法截屏！");
                    }
                }
                break;
        }
    }
}
