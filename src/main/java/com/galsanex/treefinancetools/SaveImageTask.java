/*
 * Writes a Bitmap as a PNG into the shared image media store on a background thread, then shows a
 * toast on the main thread. The constructor fixes the timestamp, file name and path, and creates
 * the DCIM app folder. saveImage inserts a MediaStore row pointing at that path, writes the PNG
 * through the returned Uri and then records the file size. The ImageHolder passed in is filled
 * with uri and errorCode and handed to onPostExecute. Because the name is set in the constructor,
 * each instance names only one file.
 */
package com.galsanex.treefinancetools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 保存图片的后台任务。
 * <br/>
 */
public class SaveImageTask extends AsyncTask<ImageHolder, Void, ImageHolder> {

    private long startTime;

    private String fileName;
    private String filePath;

    private static final String FOLDER_PATH_PATTERN = "%s/%s";

    private static final String FILE_PATH_PATTERN = "%s/%s/%s";

    private static final String FILE_NAME_PATTERN = "Brightpath_%s.png";

    private static final String APP_FOLDER = "Brightpath";

    @Override
    protected ImageHolder doInBackground(ImageHolder... params) {
        return saveImage(params);
    }

    @Override
    protected void onPostExecute(ImageHolder imageHolder) {
        showResult(imageHolder);
    }

    public SaveImageTask() {
        startTime = System.currentTimeMillis();
        // Names resolve only to the second, so two tasks created within the same second produce
        // the same fileName and filePath.
        String strDateTime = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date(startTime));
        String sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        fileName = String.format(FILE_NAME_PATTERN, strDateTime);
        filePath = String.format(FILE_PATH_PATTERN, sdCard, APP_FOLDER, fileName);

        String folderPath = String.format(FOLDER_PATH_PATTERN, sdCard, APP_FOLDER);
        File folder = new File(folderPath);
        if (!folder.exists()) {
            // Runs on the calling thread during construction, before any background work starts.
            folder.mkdirs();
        }
    }

    protected ImageHolder saveImage(ImageHolder... params) {
        // Only exactly one holder is handled; any other count returns null.
        if (params.length == 1) {
            Context context = params[0].context;
            Bitmap image = params[0].bitmap;

            // Any exception from here on, whether from the insert, the write or the update, sets
            // errorCode to 1, and the holder is still returned.
            try {
                ContentValues values = new ContentValues();
                ContentResolver resolver = context.getContentResolver();
                // DATA points the row at the path chosen in the constructor, and the later SIZE
                // update reads the length of that same File.
                values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                values.put(MediaStore.Images.ImageColumns.TITLE, fileName);
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, startTime);
                values.put(MediaStore.Images.ImageColumns.DATE_ADDED, startTime);
                values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, startTime);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                Uri url = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                OutputStream out = resolver.openOutputStream(url);
                try {
                    // The quality argument of 100 has no effect for PNG, which is lossless.
                    image.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } finally {
                    // Closing in finally releases the stream even if compress or flush throws.
                    out.close();
                }
                values.clear();
                // Runs after the stream is closed, so the reported length covers the whole written
                // PNG.
                values.put(MediaStore.Images.ImageColumns.SIZE, new File(filePath).length());
                resolver.update(url, values, null, null);

                params[0].uri = url;
                params[0].errorCode = 0;

            } catch (Exception e) {
                e.printStackTrace();
                params[0].errorCode = 1;
            }

            return params[0];
        } else {
            return null;
        }
    }

    protected void showResult(ImageHolder imageHolder) {
        // Any errorCode above 0 counts as failure. The success toast includes the full filePath.
        if (imageHolder.errorCode > 0) {
            showSaveFailedToast(imageHolder.context);
        } else {
            showSaveSucceededToast(imageHolder.context);
        }
    }

    public void showSaveFailedToast(Context context) {
        ToastUtil.show(context, "保存图片失败!请确保Brightpath有写储存卡的权限。");
    }

    public void showSaveSucceededToast(Context context) {
        ToastUtil.show(context, "保存图片成功!位置:" + filePath);
    }

}
