/*
 * Delivers the service's broadcasts to listeners the client sets in static fields: packet batches,
 * pushed command strings and the service-created signal each go to their own listener. A broadcast
 * whose listener is unset, or whose payload is null or empty, is dropped, and unknown actions are
 * ignored. The listeners are static so whichever receiver instance handles a broadcast finds them.
 */
package com.kwai.chat.kwailink.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kwai.chat.kwailink.model.LinkPacket;
import com.kwai.chat.kwailink.model.LogCommand;

import java.util.ArrayList;

/**
 * Lets the link service reach the client when no callback is registered (the client process was
 * restarted): pushed packets, pushed commands and "service created" come as broadcasts here.
 */
public class KwaiLinkNotifyClientBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_LINK_SERVICE_CREATED = "com.kwai.chat.kwailink.ACTION_LINK_SERVICE_CREATED";
    public static final String ACTION_DISPATCH_MSG = "com.kwai.chat.kwailink.ACTION_DISPATCH_MSG";
    public static final String ACTION_PUSH_NOTIFIER = "com.kwai.chat.kwailink.ACTION_PUSH_NOTIFIER";

    /**
     * Volatile so a listener set on any thread is seen by onReceive.
     */
    private static volatile PacketReceiveListener sPacketListener;
    private static volatile PushNotificationListener sPushListener;
    private static volatile ServiceConnectedListener sServiceCreatedListener;

    public static void setPacketReceiveListener(PacketReceiveListener listener) {
        sPacketListener = listener;
    }

    public static void setPushNotificationListener(PushNotificationListener listener) {
        sPushListener = listener;
    }

    public static void setServiceCreatedListener(ServiceConnectedListener listener) {
        sServiceCreatedListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Switching on a null string would throw NullPointerException, so an intent without an
        // action stops here.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_DISPATCH_MSG: {
                ArrayList<LinkPacket> packets = intent.getParcelableArrayListExtra("extra_dispatch_msg_ary");
                // Each branch reads its listener into a local once, so a concurrent setter that
                // clears it cannot cause a null call between the check and the call.
                PacketReceiveListener listener = sPacketListener;
                if (listener != null && packets != null && !packets.isEmpty()) {
                    listener.onPacketsReceived(packets);
                }
                break;
            }
            case ACTION_PUSH_NOTIFIER: {
                String data = intent.getStringExtra("extra_data");
                PushNotificationListener listener = sPushListener;
                if (listener != null && !TextUtils.isEmpty(data)) {
                    LogCommand cmd = new LogCommand(data);
                    // The pushed string becomes a LogCommand; an upload-log command passes only
                    // its extra data, and any other command passes its action too.
                    if (cmd.isUploadLog()) {
                        listener.onUploadLog(cmd.extraData);
                    } else {
                        listener.onCommand(cmd.action, cmd.extraData);
                    }
                }
                break;
            }
            case ACTION_LINK_SERVICE_CREATED: {
                ServiceConnectedListener listener = sServiceCreatedListener;
                if (listener != null) {
                    listener.onServiceConnected();
                }
                break;
            }
            default:
                break;
        }
    }
}
