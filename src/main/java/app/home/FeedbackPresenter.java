/*
 * Drives a feedback screen. It sets up two three-column grids, fetches the list of feedback types,
 * and posts the user's type, message, phone and image files as one multipart form.
 * loadFeedbackTypes passes a non-empty type list to the caller's FeedbackTypeCallback.
 * submitFeedback shows the shared loading indicator, builds and signs the form, and sends it
 * asynchronously with OkHttp. OkHttp's callbacks only hand a Message to messageHandler. The
 * handler parses the reply, shows toasts and dismisses the loading indicator; on a confirmed
 * success it also finishes the held activity half a second later.
 */
package app.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zh.androidtweak.utils.AppUtils;
import com.zh.androidtweak.utils.MD5Utils;
import com.zh.androidtweak.utils.ScreenUtils;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;

import manager.RequestUtils2;

import model.FeedbackBean;
import model.FeedbackTypeBean;
import model.RequestDataBean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ui.adapter.FeedbackImgAdapter;
import ui.adapter.FeedbackTypeAdapter;
import ui.view.FollowIosToast;

import utils.ApiConstants;
import utils.LoadingManager;
import utils.SpacingItemDecoration;

import com.zh.networkframe.log.HttpLogUtils;
import com.zh.networkframe.callback.HttpCallback;

/**
 * 功能描述：意见反馈页面交互处理
 */

public class FeedbackPresenter {
    /**
     * Serves as the Context for layout managers, adapters and screen metrics, and is the activity
     * finished after a successful submission.
     */
    private Activity activity;

    public FeedbackPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Makes rv a three-column grid with an 8dp gap, converted to pixels for the current screen,
     * and attaches a new FeedbackTypeAdapter, which it returns for the caller to fill. Each call
     * adds one more item decoration, so calling it again on the same view adds another decoration.
     */
    public FeedbackTypeAdapter setupImageGrid(RecyclerView rv) {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        rv.addItemDecoration(new SpacingItemDecoration(ScreenUtils.getInstance(activity).dip2px(8), 3));
        rv.setLayoutManager(layoutManager);
        FeedbackTypeAdapter adapter = new FeedbackTypeAdapter(activity);
        rv.setAdapter(adapter);
        return adapter;
    }

    /**
     * Same grid setup as setupImageGrid, but with a 2dp gap and a FeedbackImgAdapter.
     */
    public FeedbackImgAdapter setupProductGrid(RecyclerView rv) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        rv.addItemDecoration(new SpacingItemDecoration(ScreenUtils.getInstance(activity).dip2px(2), 3));
        rv.setLayoutManager(gridLayoutManager);
        FeedbackImgAdapter adapter = new FeedbackImgAdapter(activity);
        rv.setAdapter(adapter);
        return adapter;
    }

    /**
     * 读取文件字节
     *
     * @param file 文件
     * @return 文件对应的字节数组
     */
    public static byte[] readFileBytes(File file) {
        // Copies the file through a 1 KB buffer into an in-memory stream. For example, a 2500-byte
        // file takes reads of 1024, 1024 and 452 bytes before read returns -1.
        byte[] cache = new byte[1024];
        byte[] data = null;
        // Any IOException, including a file that cannot be opened, is logged and leaves data null;
        // submitFeedback treats null as a failed submission.
        try (FileInputStream fis = new FileInputStream(file);) {
            int len = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
            while ((len = fis.read(cache)) != -1) {
                bos.write(cache, 0, len);
            }
            fis.close();
            bos.close();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
            // collected bytes.
            data = bos.toByteArray();
        } catch (IOException e) {
            VLogUtils.e(e.getMessage());
        }
        return data;
    }

    /**
     * 通过后缀名获取媒体文件格式,例如：mp3:audio/mpeg
     *
     * @param suffix 后缀名
     * @return 媒体文件格式
     */
    private MediaType getMediaType(String suffix) {
        // The whole file name is looked up in the JDK's file-name map. A name the map knows gives
        // its content type, and an unknown name falls back to application/octet-stream, so every
        // part gets a type.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(suffix);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }

        return MediaType.parse(contentTypeFor);
    }
    /**
     * Posts an empty parameter map and parses the reply into a FeedbackBean. The callback fires
     * only when the type list is non-null and non-empty, so a failed parse or an empty list
     * produces no call at all.
     */
    public void loadFeedbackTypes(final FeedbackTypeCallback callback) {
        final HashMap<String, Object> map = new HashMap<>();

        RequestUtils2.getInstance().sendRequest("https://api.app.example/xnxygateway/feedbackTypeList", map, 1, true,
                new HttpCallback() {
                    @Override
                    public void success(String tag, String value) {
                        super.success(tag, value);
                        FeedbackBean feedbackBean = JSON.parseObject(value, FeedbackBean.class);
                        if (feedbackBean != null && feedbackBean.getTypeList() != null
                                && feedbackBean.getTypeList().size() > 0) {
                            callback.onTypesLoaded(feedbackBean.getTypeList());
                        }
                    }
                });
    }

    /**
     * Receives the parsed feedback types from the success path of loadFeedbackTypes.
     */
    public interface FeedbackTypeCallback {
        void onTypesLoaded(List<FeedbackTypeBean> types);
    }

    /**
     * Builds a multipart POST of the common parameters plus type, message and phone, adds each
     * image as a part named files, and sends it without blocking. The user sees the outcome only
     * through messageHandler.
     */
    public void submitFeedback(String type, String content, String phone, List<File> imgList) {
        // The indicator stays up until messageHandler handles the reply, or until one of the early
        // exits below dismisses it.
        LoadingManager.getInstance().showDefaultLoading();

        HashMap<String, Object> map = new HashMap<>();
        // Common parameters go in first, so a common key named type, message or phone is
        // overwritten by the values put after it.
        map.putAll(ApiConstants.buildCommonParams());
        map.put("type", type);
        map.put("message", content);
        map.put("phone", phone);

        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each value becomes text through + "", so a null phone or message is sent as the literal
        // text null.
        for (String key : map.keySet()) {
            multipartBodyBuilder.addFormDataPart(key, map.get(key) + "");
        }

        //设置图片上传
        if (imgList != null && imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                // Each image is read fully into memory. The first unreadable file stops the whole
                // submission before anything is sent, so the indicator is dismissed here because
                // no reply will ever arrive.
                byte[] fileBytes = readFileBytes(imgList.get(i));
                if (fileBytes == null) {
                    FollowIosToast.myToast("提交失败，请稍后再试");
                    LoadingManager.getInstance().dismissLoading();
                    return;
                }
                // All images share the part name files, each with its own file name and a type
                // taken from that name.
                multipartBodyBuilder.addFormDataPart("files", imgList.get(i).getName(),
                        RequestBody.create(getMediaType(imgList.get(i).getName()), fileBytes));
            }
        }

        try {
            // The _nsign header is computed by MD5Utils.createSign from map alone, so the image
            // parts do not enter it. The UnsupportedEncodingException caught below can only come
            // from building this header.
            okhttp3.Request request = new okhttp3.Request.Builder().url("https://api.app.example/xnxygateway/feedback")
                    .addHeader("_nsign", MD5Utils.createSign(map, "YOUR_SIGN_KEY")).addHeader("_nversion", "default")
                    .post(multipartBodyBuilder.build()).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    VLogUtils.e("失败：" + e.getMessage());
                    // A network failure becomes message 1, which shows the generic failure toast
                    // on the handler's thread.
                    messageHandler.sendEmptyMessage(1);

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here, on OkHttp's callback thread, and carried to the
                    // handler in a Bundle under the key body with what set to 0. Success is
                    // decided later from the parsed JSON, not from the HTTP status.
                    final String body = response.body().string();
                    VLogUtils.d("Feedback", body);
                    Message msg = new Message();
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("body", body);
                    msg.setData(bundle);
                    messageHandler.sendMessage(msg);
                }
            });
        } catch (UnsupportedEncodingException e) {
            VLogUtils.e(e.getMessage());
            // Building the request failed, so nothing was enqueued and the indicator would
            // otherwise stay up.
            LoadingManager.getInstance().dismissLoading();
        }
    }

    /**
     * Runs on the looper of the thread that built the presenter. A what of 0 carries a reply body
     * and a what of 1 marks a network failure, and every path for either value dismisses the
     * loading indicator.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String body = msg.getData().getString("body");
                    VLogUtils.e("请求返回的数据:https://api.app.example/xnxygateway/feedback\n" + body);
                    // Parses the body as a RequestDataBean whose data is a String. A null bean or
                    // a null result status ends here with only a log line and no toast.
                    RequestDataBean<String> data = JSON.parseObject(body, new TypeReference<RequestDataBean<String>>() {
                    });
                    if (data == null) {
                        VLogUtils.d("请求", AppUtils.isDebug() ? "请求数据为空" : "服务器繁忙，请稍后再试");
                        LoadingManager.getInstance().dismissLoading();
                        return;
                    }
                    if (data.getResult() == null) {
                        VLogUtils.d("请求", AppUtils.isDebug() ? "请求数据状态为空" : "服务器繁忙，请稍后再试");
                        LoadingManager.getInstance().dismissLoading();
                        return;
                    }
                    // A failed status shows the server's message if there is one, otherwise a
                    // fixed text that differs in debug builds. Either toast is skipped when
                    // HttpLogUtils marks this endpoint as ignored.
                    if (!data.getResult().isSuccess()) {//请求失败
                        if (!StringUtils.isEmpty(data.getResult().getMessage())) {
                            if (!HttpLogUtils.isUrlIgnored("https://api.app.example/xnxygateway/feedback")){
                                FollowIosToast.myToastWithImg(data.getResult().getMessage(), -1);
                            }
                        } else {
                            if (!HttpLogUtils.isUrlIgnored("https://api.app.example/xnxygateway/feedback")){
                                FollowIosToast.myToastWithImg(AppUtils.isDebug() ?
                                        "请求数据失败，服务器未返回message失败信息" : "服务器繁忙，请稍后再试", 2);
                            }
                        }
                        LoadingManager.getInstance().dismissLoading();
                        return;
                    }
                    // Success requires data to be the text true, in any letter case. Anything
                    // else, such as false or an empty string, gets the failure toast and the
                    // activity stays open.
                    if (!StringUtils.isEmpty(data.getData()) && "true".equalsIgnoreCase(data.getData())) {
                        FollowIosToast.myToast("提交成功");
                        // The activity is finished 500 ms later through a new Handler on the
                        // current thread, while the loading indicator is dismissed right away
                        // below.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.finish();
                            }
                        }, 500);
                    } else {
                        FollowIosToast.myToast("提交失败，请稍后再试");
                    }
                    LoadingManager.getInstance().dismissLoading();

                    break;
                case 1:
                    FollowIosToast.myToast("提交失败，请稍后再试");
                    LoadingManager.getInstance().dismissLoading();
                    break;
                default:
                    break;
            }
        }

    };

}
