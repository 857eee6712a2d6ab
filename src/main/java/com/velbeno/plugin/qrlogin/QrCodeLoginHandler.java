package com.velbeno.plugin.qrlogin;

import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.event.LogEvents;

/**
 * Logs every scan, then notifies the listener; isSuccess does not change either step.
 */
public final class QrCodeLoginHandler implements QrCodeCallback {

    public interface Listener {
        void onDone();
    }

    private final Listener callback;

    public QrCodeLoginHandler(Listener callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onQrCodeScanned(boolean isSuccess, String url) {

        ClientTaskDetail.TaskDetailPackage taskPackage = new ClientTaskDetail.TaskDetailPackage();
        ClientTaskDetail.QRCodeDetailPackage taskDetail = new ClientTaskDetail.QRCodeDetailPackage();
        taskDetail.media = 1;
        taskDetail.routeType = 0;
        // The raw scanned URL goes into the log, even for failed scans.
        taskDetail.qrcodeContent = url;
        taskPackage.qrcodeDetailPackage = taskDetail;

        LogEvents.ContentEventInfo info = LogEvents.ContentEventInfo.of(7, 44);
        info.taskDetailPackage = taskPackage;
        ClientLogger.log(info);

        // Listener is optional; when null, logging still happens.
        if (callback != null) {
            callback.onDone();
        }

        // Always reports the scan as handled.
        return true;
    }
}
