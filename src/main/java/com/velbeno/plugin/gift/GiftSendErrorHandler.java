/*
 * Error consumer for a gift send request, holding the values captured when the send started. On
 * failure it shows a toast and logs a task event with the elapsed time and the error message. It
 * then reports state 8 to the gift box's send listener, along with the panel source, combo key,
 * combo count and scene. GiftSendSuccessHandler follows the same pattern with 7.
 */
package com.velbeno.plugin.gift;

import android.os.SystemClock;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.model.DrawingGift;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.gifshow.util.ToastUtil;

import io.reactivex.functions.Consumer;

final class GiftSendErrorHandler implements Consumer {
  private final GiftBoxView giftBoxView;
  private final DrawingGift drawingGift;
  /**
   * elapsedRealtime value at the start of the send; subtracting it from the current value gives
   * timeCost in ms, so a start of 1200 and an end of 1550 gives 350.
   */
  private final long startTime;
  private final ClientTaskDetail.TaskDetailPackage taskDetailPackage;
  private final String trackingParam;
  private final ClientContent.ContentPackage contentPackage;
  /**
   * Passed unchanged to onSendGiftStateUpdate.
   */
  private final String sendKey;

  GiftSendErrorHandler(
      GiftBoxView giftBoxView,
      DrawingGift drawingGift,
      long startTime,
      ClientTaskDetail.TaskDetailPackage taskDetailPackage,
      String trackingParam,
      ClientContent.ContentPackage contentPackage,
      String sendKey) {
    this.giftBoxView = giftBoxView;
    this.drawingGift = drawingGift;
    this.startTime = startTime;
    this.taskDetailPackage = taskDetailPackage;
    this.trackingParam = trackingParam;
    this.contentPackage = contentPackage;
    this.sendKey = sendKey;
  }

  @Override
  public final void accept(Object object) {
    GiftBoxView giftBoxView = this.giftBoxView;
    DrawingGift drawingGift = this.drawingGift;
    long startTime = this.startTime;
    ClientTaskDetail.TaskDetailPackage taskDetailPackage = this.taskDetailPackage;
    String trackingParam = this.trackingParam;
    ClientContent.ContentPackage contentPackage = this.contentPackage;
    String sendKey = this.sendKey;
    // The error arrives as Object because the Consumer is a raw type.
    Throwable error = (Throwable) object;
    ToastUtil.alert(R.string.send_gift_failed, new Object[0]);
    if (drawingGift.mPoints != null) {
      drawingGift.mPoints.size();
    }
    ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
    // elapsedRealtime is monotonic, so wall-clock changes during the request do not distort the
    // cost.
    resultPackage.timeCost = SystemClock.elapsedRealtime() - startTime;
    resultPackage.domain = 3;
    // Message extracted from the throwable by RequestUtils.
    resultPackage.message = RequestUtils.getErrorMessage(error);
    ContentEventInfo event = ContentEventInfo.of(8, 11);
    event.type = 1;
    event.taskDetailPackage = taskDetailPackage;
    event.resultPackage = resultPackage;
    event.params = trackingParam;
    event.contentPackage = contentPackage;
    ClientLogger.logTaskEvent(event);
    // Combo key and count are read from giftBoxView when the failure arrives, not captured at send
    // start.
    giftBoxView.sendGiftListener.onSendGiftStateUpdate(8, sendKey, giftBoxView.giftPanelSource,
        giftBoxView.comboInfo.comboKey, giftBoxView.comboInfo.comboCount, giftBoxView.giftBoxScene);
  }
}
