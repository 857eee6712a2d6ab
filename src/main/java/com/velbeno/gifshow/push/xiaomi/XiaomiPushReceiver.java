/*
 * Handles MiPush callbacks. Pass-through messages and notification clicks both parse the content
 * with PushManager.parsePushMessage and hand it to PushNotifier.handlePush, differing only in the
 * last flag (false, then true). Any exception there is sent to ErrorReporter. Register results
 * become a XIAOMI token through registerToken. The arrival and command callbacks do nothing.
 */
package com.velbeno.gifshow.push.xiaomi;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager;
import com.velbeno.gifshow.push.PushNotifier;
import com.velbeno.gifshow.push.callback.ErrorReporter;
import com.velbeno.utility.ThreadUtils;

import java.util.List;

public class XiaomiPushReceiver extends PushMessageReceiver {
    /**
     * Instance state, so each new receiver object starts with true again.
     */
    private boolean mIsFirstMessage = true;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        try {
            PushNotifier.handlePush(context, PushManager.Holder.getInstance().parsePushMessage(message.getContent()), PushChannel.XIAOMI, false);
        } catch (Exception e) {
            ErrorReporter errorReporter = PushManager.Holder.getInstance().errorReporter;
            PushChannel channel = PushChannel.XIAOMI;
            errorReporter.reportError();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        try {
            PushNotifier.handlePush(context, PushManager.Holder.getInstance().parsePushMessage(message.getContent()), PushChannel.XIAOMI, true);
        } catch (Exception e) {
            ErrorReporter errorReporter = PushManager.Holder.getInstance().errorReporter;
            PushChannel channel = PushChannel.XIAOMI;
            errorReporter.reportError();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // The first register result on this instance is posted through ThreadUtils. Later results
        // run inline.
        if (this.mIsFirstMessage) {
            ThreadUtils.post(() -> onMessageReceived(message));
            this.mIsFirstMessage = false;
            return;
        }
        onMessageReceived(message);
    }

    /**
     * Only a "register" command with result code 0 records a token. The id is the first command
     * argument, so arguments ["abc"] give "abc". Null or empty arguments give null, which is
     * passed on to registerToken as is.
     */
    void onMessageReceived(MiPushCommandMessage message) {
        List<String> arguments = message.getCommandArguments();
        String registerId = (arguments == null || arguments.size() <= 0) ? null : arguments.get(0);
        if ("register".equals(message.getCommand())) {
            if (message.getResultCode() == 0) {
                PushManager.Holder.getInstance().registerToken(PushChannel.XIAOMI, registerId, false);
            }
        }
    }
}
