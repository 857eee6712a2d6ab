/*
 * Android service for the push SDK whose lifecycle callbacks each obtain the PushManager
 * singleton. When foregroundEnabled is true, onCreate builds a notification on PushManager's
 * channel and promotes the service to foreground, onStartCommand stops the service, and onDestroy
 * removes the notification.
 */
package com.velbeno.gifshow.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.push.callback.ErrorReporter;

public class PushSdkService extends Service {

    public PushSdkService() {
    }

    private boolean foregroundEnabled = false;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PushManager.Holder.getInstance();
        }

        this.foregroundEnabled = false;

        if (this.foregroundEnabled) {

            final PushManager pushManager = PushManager.Holder.getInstance();

            String channelId = pushManager.getNotificationChannel().getId();
            PendingIntent intent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
            builder.setContentIntent(intent);
            builder = builder.setAutoCancel(true);

            builder.setOngoing(false);
            builder = builder.setSmallIcon(R.drawable.notification_icon_small);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notification_icon_large));

            builder = builder.setContentTitle(getString(R.string.app_name)).setContentText("");


            try {
                // Id 1 is the foreground notification id; startForeground needs an id other than
                // 0.
                startForeground(1, builder.build());
            } catch (Exception e) {
                ErrorReporter reporter = pushManager.errorReporter;
                PushChannel channel = PushChannel.UNKNOWN;
                new RuntimeException("PushSdkService startForeground failed", e);
                reporter.reportError();
            }
        }

        PushManager.Holder.getInstance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushManager.Holder.getInstance();

        if (this.foregroundEnabled) {
            stopSelf();
        }

        // The return value is Service's default, which decides restart behaviour after the process
        // is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.foregroundEnabled) {
             stopForeground(true);
        }
        PushManager.Holder.getInstance();
    }
}
