/*
 * Receives push SDK callbacks for this app. It turns pass-through payloads into an activity launch
 * and, the first time a client id arrives, tags the device and binds a stored phone alias. It also
 * logs the outcome of tag, alias and feedback commands. onReceiveClientId issues setTag and,
 * through PushAliasHelper, an alias bind; the SDK later reports their results to
 * onReceiveCommandResult, which dispatches by action code to the matching handle method. The
 * handlers only build a readable text and log it, and the sn passed to setTag reappears in the
 * set-tag result log so a request can be matched to its outcome.
 */
package service;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;

import org.json.JSONObject;

import ui.activity.JSBridgeWebActivity;
import ui.activity.MainActivity;

import utils.PushAliasHelper;
import utils.SharedPrefsUtils;
import utils.SystemUtils;

/**
 * TODO 处理个推消息
 */

public class CustomIntentService extends GTIntentService {

    /**
     * pageUrl and pageTitle are overwritten from each payload before use, so only the current
     * message's values decide which activity starts.
     */
    private String pageUrl;
    private String pageTitle;
    private String pageContent;
    /**
     * Starts true and is cleared on the first client id callback, so the tagging and alias binding
     * below run at most once per instance of this service, even if the SDK reports the client id
     * again.
     */
    private boolean clientIdHandled = true;

    public CustomIntentService() {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        byte[] payload = msg.getPayload();
        msg.getAppid();
        msg.getTaskId();
        msg.getMessageId();
        msg.getPkgName();
        msg.getClientId();

        // A null payload is only logged; no activity is started.
        if (payload == null) {
            VLogUtils.e("未收到任何信息");
        } else {

            // The bytes are decoded with the platform default charset and then read as a JSON
            // object.
            String data = new String(payload);
            VLogUtils.d("GTIntentService", "receiver payload = " + data);


            try {
                // optString yields an empty string when the key is absent, so a payload without
                // webUrl, such as {"webTitle":"A"}, takes the MainActivity branch below. Malformed
                // JSON throws JSONException, which is caught below, and nothing is launched.
                pageUrl = new JSONObject(data).optString("webUrl");
                pageTitle = new JSONObject(data).optString("webTitle");

                Intent intent;
                if (!StringUtils.isEmpty(pageUrl)) {
                    intent = new Intent(context, JSBridgeWebActivity.class);
                    intent.putExtra("url", pageUrl);
                    // The title extra is only added when non-empty, so the web activity must cope
                    // with a missing title.
                    if (!StringUtils.isEmpty(pageTitle)) {
                        intent.putExtra("title", pageTitle);
                    }
                } else {
                    intent = new Intent(context, MainActivity.class);
                }
                // Needed because the context here is a service, not an activity, and the platform
                // rejects starting an activity from a non-activity context without this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                // Any failure in parsing or launching is only logged at debug level, and the push
                // is dropped.
                VLogUtils.d(e.getMessage());
            }

        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        VLogUtils.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);

        if (clientIdHandled) {
            clientIdHandled = false;

            // 为了方便后台管理push，给设备打标签
            String[] custom = {clientid,
                    "Android",
                    "Android" + SystemUtils.getDeviceBrand(),
                    "Android" + SystemUtils.getSystemVersion(),
                    "Android" + SystemUtils.getDeviceModel(),
                    "Android" + SystemUtils.getDeviceSerial()
            };

            // One Tag is built per string: the client id, the bare platform name, and the platform
            // name joined to brand, system version, model and serial, six tags in all. For
            // example, brand X gives the tag "AndroidX".
            Tag[] tags = new Tag[custom.length];
            for (int i = 0; i < custom.length; i++) {
                Tag tag = new Tag();
                tag.setName(custom[i]);
                tags[i] = tag;
            }
            // The millisecond timestamp serves as the request serial number; the SDK returns it
            // through SetTagCmdMessage.getSn, which handleSetTagResult logs.
            String sn = System.currentTimeMillis() + "";
            //基于业务主要为tag，标签
            PushManager.getInstance().setTag(context, tags, sn);

            // The alias is the phone number saved under app_user_phone, and an empty value skips
            // binding. The bind result arrives later through onReceiveCommandResult.
            String bindAlias = (String) SharedPrefsUtils.get("app_user_phone", "");
            if (!StringUtils.isEmpty(bindAlias)) {
                PushAliasHelper.bindPushAlias(context, bindAlias);
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

        // The action code selects the concrete message subclass; each branch casts to the type its
        // handler reads, and actions not listed are ignored.
        int action = cmdMessage.getAction();

        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);    // 为了方便后台管理push给设备打标签
        } else if (action == 10010) {    // 绑定别名
            handleBindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {    // 解除绑定别名
            handleUnbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * TODO 消息反馈処理结果
     *
     * @param cmdMessage
     */
    private void handleFeedbackResult(FeedbackCmdMessage cmdMessage) {
        // Reads the feedback fields into one debug log line; the result is not acted on otherwise.
        String appid = cmdMessage.getAppid();
        String taskId = cmdMessage.getTaskId();
        String actionId = cmdMessage.getActionId();
        String result = cmdMessage.getResult();
        long timestamp = cmdMessage.getTimeStamp();
        String cid = cmdMessage.getClientId();

        VLogUtils.d("GTIntentService", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskId + "\nactionid = " + actionId + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * TODO 消息到达，此方法无实际意义
     * @param context
     * @param gtNotificationMessage
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    /**
     * TODO 点击事件触发此方法处理
     * @param context
     * @param gtNotificationMessage
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    /**
     * Maps the set-tag result code to a message and logs it at error level whatever the outcome.
     */
    private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // This default text remains for any code not matched by a case.
        String text = "设置标签失败,未知异常";
        // The code arrives as a string and is parsed to an int before the switch; for example,
        // "20002" selects the too-frequent text and 0 selects success.
        switch (Integer.parseInt(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        VLogUtils.e("settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Follows the same pattern as the set-tag handler, but chooses a string resource id and
     * resolves it only when logging, so the text comes from the app's resources.
     */
    private void handleBindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();

        int text = R.string.bind_alias_unknown_exception;
        // The cases are not in numeric order; a code with no case, such as 30004, keeps the
        // unknown-exception resource.
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        // getResources is available here because the service is itself a Context.
        VLogUtils.e("bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));

    }

    /**
     * Mirrors handleBindAliasResult using the unbind_alias resources; the same code values map to
     * the matching unbind texts.
     */
    private void handleUnbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {

        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();

        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        VLogUtils.e("unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));

    }

    public boolean isHandled(Context context, String s, String s1, int i) {
        return false;
    }
}
