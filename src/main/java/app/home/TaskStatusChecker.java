/*
 * Queries the server for a task's status on a worker thread and delivers the outcome to a callback
 * through a Handler. checkTaskStatus copies the identifying fields of a CheckIntentDataBean into
 * the request. The response is turned into message 0, which carries the parsed bean in a Bundle,
 * or message 1 on a null parse or any error. The handler then calls onSuccess or onFailure on the
 * thread that created this checker.
 */
package app.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.zh.networkframe.callback.HttpCallback;
import com.zh.networkframe.log.HttpLogUtils;

import java.util.HashMap;

import manager.RequestUtils2;
import model.CheckIntentDataBean;
import model.PhoneRiskResultBean;

/**
 * 任务状态查询
 */
public class TaskStatusChecker {
    private Activity activity;

    public TaskStatusChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * 查询任务状态
     */
    public interface TaskStatusCallback {
        void onFailure();

        void onSuccess(PhoneRiskResultBean phoneRiskResult);
    }

    /**
     * Holds the callback of the latest checkTaskStatus call; the handler reads it only when a
     * result message arrives, so a later call replaces the target for any result still pending.
     */
    private TaskStatusCallback callback;

    /**
     * The request is built and sent inside the pooled task, so the caller returns at once and
     * hears back only through the handler.
     */
    public void checkTaskStatus(final CheckIntentDataBean data, TaskStatusCallback callback) {
        this.callback = callback;
        //在线程池中执行请求
        com.luoxudong.app.threadpool.ThreadPoolHelp.Builder.cached().builder().execute(new Runnable() {
            @Override
            public void run() {
                //网络请求
                HttpLogUtils.logUrl("https://api.lender.example/gateway/order/queryTaskStatus");
                HashMap<String, Object> params = new HashMap<>();
                params.put("orderId", data.getOrderId());

                params.put("inputType", data.getInputType());
                params.put("inputCode", data.getInputCode());
                params.put("interfaceType", data.getInterfaceType());

                params.put("taskId", data.getTaskId());
                params.put("thirdTaskId", data.getThirdTaskId());
                params.put("thirdDataType", data.getThirdDataType());

                params.put("phaseStatus", data.getPhaseStatus());
                params.put("code", data.getCode());
                params.put("relaId", data.getRelaId());

                RequestUtils2.getInstance().sendRequestInActivity(activity, "https://api.lender.example/gateway/order/queryTaskStatus", params, false, new HttpCallback() {
                    @Override
                    public void success(String jsonStr, String dataStr) {
                        super.success(jsonStr, dataStr);
                        PhoneRiskResultBean phoneRiskResultBean = JSON.parseObject(dataStr, PhoneRiskResultBean.class);
                        // A null parsed bean is reported through onFailure.
                        if (phoneRiskResultBean != null) {
                            Message msg = new Message();
                            msg.what = 0;
                            Bundle bundle = new Bundle();
                            // The bean travels through a Bundle, which requires
                            // PhoneRiskResultBean to be Serializable.
                            bundle.putSerializable("PhoneRiskResultBean", phoneRiskResultBean);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void errorData(String theStatus, String theMsg, String theTitle) {
                        super.errorData(theStatus, theMsg, theTitle);
                        // Server errors, request errors and no network all collapse into message
                        // 1, so the callback cannot tell them apart.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void error(int f) {
                        super.error(f);
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void noNetwork(String theMsg) {
                        super.noNetwork(theMsg);
                        handler.sendEmptyMessage(1);
                    }
                });


            }
        });


    }

    /**
     * Created when the checker is constructed, so it is bound to that thread's Looper, and that
     * thread must have one for the callbacks to run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // What 0 carries the bean under the same key it was stored with; what 1 has no data;
            // other values are ignored.
            switch (msg.what) {
                case 0:
                    callback.onSuccess((PhoneRiskResultBean) msg.getData().getSerializable("PhoneRiskResultBean"));
                    break;
                case 1:
                    callback.onFailure();
                    break;
                default:
                    break;
            }
        }
    };
}
