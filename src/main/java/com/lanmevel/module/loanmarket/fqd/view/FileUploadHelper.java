package com.lanmevel.module.loanmarket.fqd.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.io.File;

/**
 * Takes a picture or picks one for a page's file input and hands the result back to the page.
 */
public class FileUploadHelper {
    private static final int REQUEST_PICK = 4101;
    private static final int REQUEST_CAPTURE = 4102;
    private static final FileUploadHelper INSTANCE = new FileUploadHelper();
    private Context appContext;
    private ValueCallback<Uri[]> pending;
    private File captureFile;

    public static FileUploadHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Called when a web screen sets up its page; the app context keeps the captured pictures.
     */
    public void attach(WebView webView, Context appContext) {
        this.appContext = appContext;
    }

    void pick(Activity activity, ValueCallback<Uri[]> callback) {
        pending = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    void capture(Activity activity, ValueCallback<Uri[]> callback) {
        pending = callback;
        captureFile = new File(appContext.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * @return true when the result was for a picture asked here
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAPTURE) {
            return false;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAPTURE) {
                result = new Uri[]{Uri.fromFile(captureFile)};
            } else if (data != null && data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        if (pending != null) {
            pending.onReceiveValue(result);
            pending = null;
        }
        return true;
    }
}
