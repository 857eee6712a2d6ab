/*
 * Turns a received push message into either a notification or a launched activity. Messages are
 * deduplicated by the ID that messageParser.encodeMessage derives from each message. The last ten
 * IDs are kept in PushPreferences. A repeat is only reported to the API listener unless z is true,
 * in which case it goes through again. buildIntent gets the target intent from the parser and tags
 * it; buildNotification builds a high-priority notification keyed by the ID's hash. messageParser
 * must be set before any message arrives.
 */
package com.velbeno.gifshow.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.push.callback.IntentFactory;
import com.velbeno.gifshow.push.model.PushMessageData;

import java.util.List;

public final class PushNotifier {
    /**
     * Shared by all the static methods; encodeMessage and createIntent are called on it without a
     * null check.
     */
    public static IntentFactory<PushMessageData> messageParser;

    public static void handlePush(Context context, PushMessageData pushMessageData, PushChannel pushChannel, boolean z) {
        boolean z2 = false;
        PushManager.Holder.getInstance();
        // A null message returns here without reaching the API listener.
        if (pushMessageData == null) {
            PushManager.Holder.getInstance();
            PushManager.Holder.getInstance();
            new NullPointerException("process push msg failed for data is null");
            return;
        }
        String encodeMessage = messageParser.encodeMessage(pushMessageData);
        List uniqueIds = PushPreferences.getInstance(context).getUniqueIds();
        PushManager.Holder.getInstance();
        boolean contains = uniqueIds.contains(encodeMessage);
        // With z false, only IDs not seen before go through; with z true, a duplicate is handled
        // again but not re-added to the list.
        if (z || !uniqueIds.contains(encodeMessage)) {
            if (!uniqueIds.contains(encodeMessage)) {
                uniqueIds.add(encodeMessage);
                PushManager.Holder.getInstance();
                // Keeps the list at ten: adding an eleventh ID drops the oldest at index 0. A
                // message is therefore deduplicated only until ten newer ones arrive.
                if (uniqueIds.size() > 10) {
                    uniqueIds.remove(0);
                }
                // Saved before anything is shown, so the ID counts as seen even if no intent can
                // be built.
                PushPreferences.getInstance(context).putString("push_unique_ids", new Gson().toJson(uniqueIds));
            }
            Intent buildIntent = buildIntent(pushMessageData, pushChannel, z);
            if (messageParser != null) {
                // When canShow returns true, display is left to the parser and nothing is shown
                // here. The last argument is false on this path and true in the duplicate branch
                // below.
                z2 = messageParser.canShow(context, pushMessageData, pushChannel, z, false);
            }
            // A null intent (missing title or body while z is false, or the parser returned null)
            // is still reported, but nothing is shown.
            if (buildIntent != null) {
                if (!z2) {
                    // z false posts a notification; z true starts the intent's activity directly.
                    if (!z) {
                        showNotification(context, pushMessageData, buildIntent);
                    } else {
                        context.startActivity(buildIntent);
                    }
                }
                PushManager.Holder.getInstance().getApiService().onMessageReceived(pushChannel, pushMessageData);
                PushManager.Holder.getInstance();
                PushManager.Holder.getInstance();
                return;
            }
            PushManager.Holder.getInstance().getApiService().onMessageReceived(pushChannel, pushMessageData);
            PushManager.Holder.getInstance();
            PushManager.Holder.getInstance();
            new NullPointerException("process push msg failed for intent is null id: " + encodeMessage);
            return;
        }
        // A message that was already handled is only reported, not shown again.
        PushManager.Holder.getInstance().getApiService().onMessageReceived(pushChannel, pushMessageData);
        if (messageParser != null) {
            messageParser.canShow(context, pushMessageData, pushChannel, z, true);
        }
        PushManager.Holder.getInstance();
        PushManager.Holder.getInstance();
    }

    public static void showNotification(Context context, PushMessageData pushMessageData, Intent intent) {
        Pair buildNotification = buildNotification(context, pushMessageData, intent);
        // A null pair means the message ID was empty, so nothing is posted.
        if (buildNotification != null && buildNotification.second != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.notify(((Integer) buildNotification.first).intValue(), ((NotificationCompat.Builder) buildNotification.second).build());
                PushManager.Holder.getInstance();
                PushManager.Holder.getInstance();
            }
        }
    }

    public static Pair<Integer, NotificationCompat.Builder> buildNotification(Context context, PushMessageData pushMessageData, Intent intent) {
        String encodeMessage = messageParser.encodeMessage(pushMessageData);
        if (TextUtils.isEmpty(encodeMessage)) {
            PushManager.Holder.getInstance();
            PushManager.Holder.getInstance();
            new NullPointerException("show notify failed for id is empty");
            return null;
        }
        if (!PushManager.Holder.getInstance().inBackground) {
            PushManager.Holder.getInstance();
        }
        // The same ID always gives the same hash. A message shown again replaces its earlier
        // notification, and FLAG_UPDATE_CURRENT refreshes the matching PendingIntent's extras.
        int hashCode = encodeMessage.hashCode();
        PendingIntent pendingIntent = null;
        if (intent != null) {
            pendingIntent = PendingIntent.getActivity(context, hashCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String str = "default_push_sdk_notify_channel";
        // Falls back to the fixed channel ID when the host returns no channel or the device is
        // below API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = PushManager.Holder.getInstance().host.getNotificationChannel();
            if (notificationChannel != null) {
                str = notificationChannel.getId();
            }
        }
        NotificationCompat.Builder cVar = new NotificationCompat.Builder(context, str);
        cVar.setContentIntent(pendingIntent);
        cVar = cVar.setAutoCancel(true);
        cVar.setPriority(NotificationCompat.PRIORITY_HIGH);
        cVar = cVar.setSmallIcon(R.drawable.notification_icon_small);
        cVar.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon_large));
        NotificationCompat.Builder builder = cVar.setTicker(pushMessageData.mTitle).setContentTitle((CharSequence) pushMessageData.mTitle).setContentText(pushMessageData.mBody);
        // mSound is a file name such as "ding.mp3"; the part before the first dot ("ding") is
        // looked up in res/raw. If the name has no dot, indexOf returns -1 and substring throws,
        // leaving i at 0. If no raw resource matches, i is also 0.
        if (!TextUtils.isEmpty(pushMessageData.mSound)) {
            cVar = builder;
            int i = 0;
            try {
                String substring = pushMessageData.mSound.substring(0, pushMessageData.mSound.indexOf("."));
                i = context.getResources().getIdentifier(substring, "raw", context.getPackageName());
            } catch (Exception e) {
            }
            if (i == 0) {
                // 1 is Notification.DEFAULT_SOUND, used when no raw resource was found.
                cVar.setDefaults(1);
            } else {
                Uri parse = Uri.parse("android.resource://" + context.getPackageName() + "/" + i);
                cVar.setSound(parse, -1);
            }
        }
        return new Pair(Integer.valueOf(hashCode), builder);
    }

    public static Intent buildIntent(PushMessageData pushMessageData, PushChannel pushChannel, boolean z) {
        if (pushMessageData == null) {
            return null;
        }
        // Unless z is true, a message needs both a title and a body, the texts the notification
        // shows.
        if (!z && (TextUtils.isEmpty(pushMessageData.mBody) || TextUtils.isEmpty(pushMessageData.mTitle))) {
            return null;
        }
        Intent createIntent = messageParser.createIntent(pushMessageData, z);
        if (createIntent != null) {
            // Lets the opened screen read the channel, the dedup ID and the full message; the
            // message must be Parcelable or Serializable for putExtra to accept it.
            createIntent.putExtra("provider", pushChannel.mName);
            createIntent.putExtra("message_id", messageParser.encodeMessage(pushMessageData));
            createIntent.putExtra("PUSH_MSG_DATA", pushMessageData);
        }
        return createIntent;
    }
}
