/*
 * Loads images in two ways. The static loadInto passes the URL to one shared AsyncImageLoader and
 * forwards the resulting drawable to a DrawableListener. The instance method loadUrl downloads on
 * a new thread and posts the decoded bitmap, or null on failure, through a Handler created on the
 * calling thread. The callback therefore runs on the thread that called loadUrl.
 */
package com.sybetro.pubmodle.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import com.sybetro.pubmodle.imageloader.AsyncImageLoader;


public class ImageLoadUtil {

	private static int loadCount = 0;

	/**
	 * Shared by every loadInto call for the life of the class.
	 */
	private static AsyncImageLoader loader = new AsyncImageLoader();

	/**
	 * 加载图片
	 */
	public static void loadInto(Context context, String imageUrl, final DrawableListener listener) {
		// The listener receives whatever drawable AsyncImageLoader hands to its callback.
		loader.loadImage(context, imageUrl, true, new AsyncImageLoader.LoadCallback() {
			@Override
			public void onLoaded(Drawable drawable) {
				listener.onDrawableLoaded(drawable);
			}
		});
	}

	private static final String TAG = "ImageLoadUtil";

	public interface DrawableListener {
		public void onDrawableLoaded(Drawable drawable);
	}

	public static interface BitmapCallback {
		public void onBitmapLoaded(Bitmap bitmap, String imageUrl);
	}

	private SSLSocketFactory sslSocketFactory;

	/**
	 * 获取图片
     */
	public void loadUrl(final String imageUrl, final BitmapCallback callback){
		// A null URL or callback returns without ever invoking the callback.
		if (imageUrl == null || callback == null)
			return;
		// A Handler built with no Looper argument binds to the calling thread's Looper. loadUrl
		// must therefore run on a thread that has one, such as the main thread, or construction
		// throws.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				callback.onBitmapLoaded((Bitmap)msg.obj, imageUrl);
			}
		};
		final String picPath = "";
		File file = new File(picPath);
		if(file.exists()){
			deliverBitmap(handler,  BitmapFactory.decodeFile(picPath));
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					URL url = new URL(imageUrl);
					if (url.getProtocol().toLowerCase().equals("https")) {
						HttpsURLConnection conn = (HttpsURLConnection) HttpInstrumentation.openConnection(url.openConnection());
						connection=conn;
					} else {
						connection=(HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
					}
					connection.connect();
					// Any status other than 200, e.g. 404, delivers null.
					if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
						InputStream in = connection.getInputStream();
						Bitmap bitmap;
						try {
							// decodeStream returns null for data that is not a decodable image,
							// and that null is delivered like a failure.
							bitmap = BitmapFactory.decodeStream(in);
						} finally {
							in.close();
						}
						deliverBitmap(handler, bitmap);
					}else{
						deliverBitmap(handler, null);
					}
				}catch (MalformedURLException e){
					deliverBitmap(handler,null);
				}catch (IOException e){
					deliverBitmap(handler,null);
				}finally {
					// Runs on every path, after the bitmap or null has been handed to the handler.
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}

	private void deliverBitmap(Handler handler, Bitmap bitmap){
		// obtainMessage takes a pooled Message already targeted at this handler, so sendMessage
		// routes it to handleMessage.
		Message msg = handler.obtainMessage();
		msg.obj = bitmap;
		handler.sendMessage(msg);
	}

}
