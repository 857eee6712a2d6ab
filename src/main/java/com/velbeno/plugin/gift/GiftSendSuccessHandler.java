/*
 * Success consumer for a gift send, built with the message, gift and logging values captured at
 * send start. Using the server's WalletResponse, it copies the star levels and style type onto the
 * message and updates the matching balance. It then posts a GiftSentEvent for the stream on the
 * default EventBus, logs a task event with the elapsed time and reports state 7 to the send
 * listener. When the server asks for it, it finally opens the bind-phone dialog. Because of this
 * order, subscribers to the event already see the message with the new levels.
 */
package com.velbeno.plugin.gift;

import android.os.SystemClock;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.model.response.WalletResponse;
import com.velbeno.plugin.live.model.GiftMessage;
import com.velbeno.plugin.kwaishell.KwaiShellManager;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

final class GiftSendSuccessHandler implements Consumer {
  private final GiftBoxView giftBoxView;
  /**
   * Message that receives the star and style fields from the response before it is posted.
   */
  private final GiftMessage giftMessage;
  private final Gift gift;
  /**
   * elapsedRealtime value at send start, used for timeCost.
   */
  private final long startTime;
  private final String trackingParam;
  private final ClientTaskDetail.TaskDetailPackage taskDetailPackage;
  private final ClientContent.ContentPackage contentPackage;
  private final String sendKey;

  GiftSendSuccessHandler(
      GiftBoxView giftBoxView,
      GiftMessage giftMessage,
      Gift gift,
      long startTime,
      String trackingParam,
      ClientTaskDetail.TaskDetailPackage taskDetailPackage,
      ClientContent.ContentPackage contentPackage,
      String sendKey) {
    this.giftBoxView = giftBoxView;
    this.giftMessage = giftMessage;
    this.gift = gift;
    this.startTime = startTime;
    this.trackingParam = trackingParam;
    this.taskDetailPackage = taskDetailPackage;
    this.contentPackage = contentPackage;
    this.sendKey = sendKey;
  }

  @Override
  public final void accept(Object object) {
    GiftBoxView giftBoxView = this.giftBoxView;
    GiftMessage giftMessage = this.giftMessage;
    Gift gift = this.gift;
    long startTime = this.startTime;
    String trackingParam = this.trackingParam;
    ClientTaskDetail.TaskDetailPackage taskDetailPackage = this.taskDetailPackage;
    ClientContent.ContentPackage contentPackage = this.contentPackage;
    String sendKey = this.sendKey;
    WalletResponse response = (WalletResponse) object;
    giftMessage.mStarLevel = response.mStarLevel;
    giftMessage.mSubStarLevel = response.mSubStarLevel;
    giftMessage.mStyleType = response.mStyleType;
    // Virtual gifts update a separate balance from the server's count and timestamp with the
    // "giftBox" source; other gifts update the wallet through the payment object.
    if (gift.isVirtualGift()) {
      KwaiShellManager.Holder.getInstance().updateCount(response.mKwaiShell,
          response.mKwaiShellServerTimeStamp, "giftBox");
    } else {
      GifshowApplication.getPayment().updateWallet(response);
    }
    // The event carries the live stream id read from giftBoxView.
    EventBus.getDefault().post(new GiftBoxView.GiftSentEvent(giftBoxView.liveStreamId, giftMessage));
    ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
    resultPackage.timeCost = SystemClock.elapsedRealtime() - startTime;
    resultPackage.domain = 3;
    // Same fields as the failure log, but with code 7 and no message.
    ContentEventInfo event = ContentEventInfo.of(7, 11);
    event.params = trackingParam;
    event.type = 1;
    event.taskDetailPackage = taskDetailPackage;
    event.resultPackage = resultPackage;
    event.contentPackage = contentPackage;
    ClientLogger.logTaskEvent(event);
    giftBoxView.sendGiftListener.onSendGiftStateUpdate(7, sendKey, giftBoxView.giftPanelSource,
        giftBoxView.comboInfo.comboKey, giftBoxView.comboInfo.comboCount, giftBoxView.giftBoxScene);
    if (response.mNeedBindMobile) {
      // The cast requires giftBoxView's context to be a GifshowActivity.
      giftBoxView.showBindPhoneDialog((GifshowActivity) giftBoxView.getContext());
    }
  }
}
