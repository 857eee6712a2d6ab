/*
 * Logs one task event. A QR-code detail package with media set to 1 is wrapped in a task package
 * and attached to a content event built by ContentEventInfo.of(1, 44).
 */
package com.velbeno.plugin.logging;

import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;

public final class TaskDetailLogger {
    public static void logQrCodeTask() {
        ClientTaskDetail.TaskDetailPackage taskPackage = new ClientTaskDetail.TaskDetailPackage();
        ClientTaskDetail.QRCodeDetailPackage taskDetail = new ClientTaskDetail.QRCodeDetailPackage();
        taskDetail.media = 1;
        taskPackage.qrcodeDetailPackage = taskDetail;

        LogPackages.ContentEventInfo info = LogPackages.ContentEventInfo.of(1, 44);
        info.taskDetailPackage = taskPackage;
        ClientLogger.logTaskEvent(info);
    }
}
