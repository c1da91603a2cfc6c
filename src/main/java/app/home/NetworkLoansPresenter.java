/*
 * Queries the result of an NL check on a worker thread and hands it to a TaskStatusCallback.
 * queryTaskStatus stores the callback, and then a cached thread pool task builds the request from
 * the intent bean and sends it to the detection endpoint. Each outcome becomes a Message for
 * uiHandler: what 0 carries the parsed bean in a Bundle, and what 1 stands for any failure.
 * uiHandler then calls the stored callback. There is only one callback field, so a newer call also
 * receives the results of an earlier request that is still running.
 */
package app.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import manager.RequestUtils2;
import model.CheckNetworkLoansIntentBean;
import model.CheckNetworkLoansResultBean;

import com.zh.networkframe.log.HttpLogUtils;
import com.zh.networkframe.callback.HttpCallback;

/**
 * 网贷体检结果查询辅助方法类
 */
public class NetworkLoansPresenter {
    private Activity activity;

    public NetworkLoansPresenter(Activity activity) {
        this.activity = activity;
    }

    /** 回调接口：查询结果 */
    public interface TaskStatusCallback {
        void onTaskResult(CheckNetworkLoansResultBean bean);
        void onTaskFailed();
    }

    /**
     * Overwritten by each queryTaskStatus call and read only inside uiHandler.
     */
    private TaskStatusCallback callback;

    /**
     * Created with the looper of the thread that constructs the presenter, so both callback
     * methods run on that thread.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // The result bean travels serialized in the Bundle under the key
            // CheckNetworkLoansResultBean; what 1 carries no payload.
            case 0: {
                CheckNetworkLoansResultBean bean = (CheckNetworkLoansResultBean)
                        msg.getData().getSerializable("CheckNetworkLoansResultBean");
                callback.onTaskResult(bean);
                break;
            }
            case 1:
                callback.onTaskFailed();
                break;
            }
        }
    };

    /** 在线程池中查询检测结果，结果经 Handler 回到主线程 */
    public void queryTaskStatus(CheckNetworkLoansIntentBean intentBean, TaskStatusCallback taskCallback) {
        this.callback = taskCallback;
        // The request is issued from a pooled worker thread instead of the caller's thread, which
        // is why results go through uiHandler.
        com.luoxudong.app.threadpool.ThreadPoolHelp.Builder.cached().builder().execute(new Runnable() {
            @Override
            public void run() {
                HttpLogUtils.logUrl("https://api.app-service.example/gateway/order/queryTaskStatus");
                HashMap<String, Object> params = new HashMap<>();
                params.put("name", intentBean.getName());
                params.put("phone", intentBean.getPhone());
                params.put("idCard", intentBean.getIdCard());
                params.put("reportType", intentBean.getReportType());
                params.put("orderId", intentBean.getOrderId());
                // Order id, status, code and passwordList are sent back as they were produced by
                // the earlier NL detection submit.
                params.put("status", intentBean.getStatus());
                params.put("passwordList", intentBean.getPasswordList());
                params.put("code", intentBean.getCode());

                RequestUtils2.getInstance().sendRequestInActivity(activity, "https://api.app-service.example/gateway/order/detection",
                        params, false,
                        new HttpCallback() {
                    @Override
                    public void success(String code, String msg) {
                        super.success(code, msg);
                        CheckNetworkLoansResultBean checkNetworkLoansResultBean =
                                JSON.parseObject(msg, CheckNetworkLoansResultBean.class);
                        // A body that does not parse is treated as a failure, the same as server
                        // errors, request errors and lost network.
                        if (checkNetworkLoansResultBean != null) {
                            Message message = new Message();
                            message.what = 0;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CheckNetworkLoansResultBean", checkNetworkLoansResultBean);
                            message.setData(bundle);
                            uiHandler.sendMessage(message);
                        } else {
                            uiHandler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void errorData(String code, String data, String msg) {
                        super.errorData(code, data, msg);
                        uiHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void error(int error) {
                        super.error(error);
                        uiHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void noNetwork(String code) {
                        super.noNetwork(code);
                        uiHandler.sendEmptyMessage(1);
                    }
                });
            }
        });
    }
}
