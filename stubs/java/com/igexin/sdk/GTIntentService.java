/*
 * Stand-in for the Getui push SDK's message service (com.igexin.sdk, not served here). The push
 * connection (PushConnection) starts the app's service with what arrived: a pass-through message,
 * the client id, or a command result; each start is handed to the callback of its kind.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Context context = getApplicationContext();
            if (intent.hasExtra(PushConnection.EXTRA_PAYLOAD)) {
                onReceiveMessageData(context, new GTTransmitMessage(intent.getByteArrayExtra(PushConnection.EXTRA_PAYLOAD),
                        intent.getStringExtra(PushConnection.EXTRA_CLIENT_ID), context.getPackageName()));
            } else if (intent.hasExtra(PushConnection.EXTRA_ACTION)) {
                onReceiveCommandResult(context, GTCmdMessage.of(intent.getIntExtra(PushConnection.EXTRA_ACTION, 0),
                        intent.getStringExtra(PushConnection.EXTRA_SN), intent.getStringExtra(PushConnection.EXTRA_CODE)));
            } else if (intent.hasExtra(PushConnection.EXTRA_CLIENT_ID)) {
                onReceiveClientId(context, intent.getStringExtra(PushConnection.EXTRA_CLIENT_ID));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
