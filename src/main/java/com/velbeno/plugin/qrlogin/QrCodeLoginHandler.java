/*
 * Handles a scan by logging a task event and then notifying its Listener. It builds the same kind
 * of QR-code detail package as TaskDetailLogger, but adds routeType 0 and the scanned url, and
 * uses ContentEventInfo.of(7, 44).
 */
package com.velbeno.plugin.qrlogin;

import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;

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
        taskDetail.qrcodeContent = url;
        taskPackage.qrcodeDetailPackage = taskDetail;

        LogPackages.ContentEventInfo info = LogPackages.ContentEventInfo.of(7, 44);
        info.taskDetailPackage = taskPackage;
        ClientLogger.logTaskEvent(info);

        // A null listener is allowed; the event is still logged and true is returned in every
        // case.
        if (callback != null) {
            callback.onDone();
        }

        return true;
    }
}
