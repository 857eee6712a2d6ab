/*
 * Feeds live gift messages from the long connection into the gift animation container and keeps a
 * bounded history of displayed gifts. bindFragment subscribes to the dispatcher. The enter-room
 * ack sets the slot thresholds and the golden and purple background thresholds. Each feed push is
 * split into own-gift round-trip stats, gifts queued for animation and stored, and other messages.
 * The part also serves as the container's configurator, answering its queries from acceptingGifts
 * and the two background thresholds. setData shows the pending-gift debug list only when test
 * gifts are enabled.
 */
package com.velbeno.plugin.live.parts;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.livestream.longconnection.ConnectionListener;
import com.velbeno.plugin.gift.DrawingGiftDisplayView;
import com.velbeno.plugin.gift.GiftAnimContainerView;
import com.velbeno.plugin.gift.GiftDebugAdapter;
import com.velbeno.plugin.gift.GiftRankDataView;
import com.velbeno.plugin.live.LiveMessageDispatcher;
import com.velbeno.plugin.live.mvps.LiveAnchorModel;
import com.velbeno.plugin.live.filter.LiveMessageFilter;
import com.velbeno.plugin.live.model.BroadcastGiftMessage;
import com.velbeno.plugin.live.model.GiftMessage;
import com.velbeno.plugin.live.model.QLiveDataBundle;
import com.velbeno.plugin.live.model.QLiveMessage;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;
import com.velbeno.plugin.redpacket.GrabRedPacketMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveGiftPart extends FragmentAwareComponent implements GiftRankDataView {
  /**
   * a flag controls whether to disable gift display
   */
  public static boolean disableGiftDisplay = false;
  @BindView(R.id.gift_anim_container) public GiftAnimContainerView mGiftAnimContainerView;
  @BindView(R.id.drawing_display_view) DrawingGiftDisplayView mDrawingGiftDisplayView;
  @BindView(R.id.pending_list) ListView mPendingGiftListView;

  /**
   * Returned by isExpanded to the animation container.
   */
  public boolean acceptingGifts = true;
  /**
   * Gifts from others that the message filter lets through, oldest first, kept near one hundred
   * entries.
   */
  public final List<GiftMessage> giftMessages = new ArrayList<>();
  /**
   * Set from the enter-room ack; the golden value is returned as getMaxItemCount and the purple
   * value as getItemCount.
   */
  int goldenThreshold;
  int purpleThreshold;
  final LiveAnchorModel roomContext;
  public boolean paused;
  private GiftDebugAdapter pendingAdapter;
  private LiveMessageDispatcher connectionDispatcher;

  public LiveGiftPart(View rootView, @android.support.annotation.NonNull LiveMessageDispatcher connectionDispatcher,
                      @android.support.annotation.NonNull LiveAnchorModel roomContext) {
    ButterKnife.bind(this, rootView);
    pendingAdapter = new GiftDebugAdapter();
    // The debug adapter is attached up front; setData later fills it only when test gifts are
    // enabled.
    mPendingGiftListView.setAdapter(pendingAdapter);
    this.roomContext = roomContext;
    // The part configures its own container, so the GiftRankDataView methods below are what the
    // container reads.
    mGiftAnimContainerView.setGiftAnimConfigurator(this);
    this.connectionDispatcher = connectionDispatcher;
    mGiftAnimContainerView.setDrawingGiftDisplayView(mDrawingGiftDisplayView);
  }

  @Override
  public final void bindFragment(Fragment fragment) {
    super.bindFragment(fragment);
    // The listener is registered at bind time, not in the constructor, so gifts are handled only
    // once a fragment is bound.
    connectionDispatcher.addListener(new ConnectionListener.LongConnectionAdapter() {
      @Override
      public void onRenderingMagicFaceDisable() {
        // Magic-face rendering disable sets paused, and enable clears it.
        paused = true;
      }

      @Override
      public void onRenderingMagicFaceEnable() {
        paused = false;
      }

      @Override
      public void onEnterRoomAck(LiveStreamMessages.SCEnterRoomAck scEnterRoomAck) {
        GiftAnimContainerView giftAnimContainerView = mGiftAnimContainerView;
        int giftSlotAThreshold = scEnterRoomAck.giftSlotAThreshold;
        int giftSlotBThreshold = scEnterRoomAck.giftSlotBThreshold;
        // prepareSlots runs first, and only then are the slot A and B thresholds written from the
        // ack.
        giftAnimContainerView.prepareSlots();
        giftAnimContainerView.slotA.getDisplayConfig().threshold = giftSlotAThreshold;
        giftAnimContainerView.slotB.getDisplayConfig().threshold = giftSlotBThreshold;
        goldenThreshold = scEnterRoomAck.giftSlotBgGoldenThreshold;
        purpleThreshold = scEnterRoomAck.giftSlotBgPurpleThreshold;
      }

      @Override
      public void onFeedPush(LiveStreamMessages.SCFeedPush scFeedPush) {
        // Fresh lists per push, so each call hands the container only this push's gifts.
        final List<GiftMessage> validGiftMessages = new ArrayList<>();
        final List<GiftMessage> magicGiftMessages = new ArrayList<>();
        final List<BroadcastGiftMessage> broadcastGiftMessages = new ArrayList<>();
        final QLiveDataBundle bundle = QLiveDataBundle.fromProtoMessage(scFeedPush);
        // Each feed takes exactly one branch: broadcast gift, other gift message, or anything
        // else.
        for (final QLiveMessage liveMessage : bundle.getLiveStreamFeeds()) {
          if (liveMessage instanceof BroadcastGiftMessage) {
            BroadcastGiftMessage message = (BroadcastGiftMessage) liveMessage.cast();
            broadcastGiftMessages.add(message);
            continue;
          } else if (liveMessage instanceof GiftMessage) {
            final GiftMessage giftMessage = (GiftMessage) liveMessage.cast();
            // own gifts echoed back only report their round-trip time
            if (LiveMessageFilter.isOwnMessage(giftMessage)) {
              ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
              ClientContent.MessagePackage messagePackage = new ClientContent.MessagePackage();
              messagePackage.identity = giftMessage.mId;
              messagePackage.type = 1;
              contentPackage.messagePackage = messagePackage;

              ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
              ClientStat.RoundTripStatEvent roundTripStatEvent = new ClientStat.RoundTripStatEvent();
              roundTripStatEvent.type = 1;
              // Round-trip time in milliseconds: a gift stamped at 1000 and received at 1350 logs
              // 350.
              roundTripStatEvent.duration = System.currentTimeMillis() - giftMessage.mClientTimestamp;
              statPackage.roundTripStatEvent = roundTripStatEvent;
              ClientLogger.logStatEvent(statPackage);
            } else if (!disableGiftDisplay) {
              // Ordinary gifts are always queued; drawing gifts only when their mDrawingGift
              // payload is present.
              if (!giftMessage.mIsDrawingGift) {
                validGiftMessages.add(giftMessage);
              } else {
                // drawing gift
                if (giftMessage.mDrawingGift != null) {
                  validGiftMessages.add(giftMessage);
                }
              }
              // process with magic gift
              if (giftMessage.mMagicFaceId > 0) {
                magicGiftMessages.add(giftMessage);
              }
              // cap the stored gift messages
              if (giftMessages.size() > 100) {
                giftMessages.remove(0);
              }
              // The filter decides storage only; a filtered gift may still have been queued for
              // animation above.
              if (!LiveMessageFilter.shouldFilter(giftMessage)) {
                giftMessages.add(giftMessage);
              }
            }
          } else {
            // A grabbed red packet sent by someone else gets mIsPusher set to false; all other
            // messages are ignored.
            if (!LiveMessageFilter.isOwnMessage(liveMessage)
                && (liveMessage instanceof GrabRedPacketMessage)) {
              GrabRedPacketMessage message = (GrabRedPacketMessage) liveMessage.cast();
              message.mIsPusher = false;
            }
          }
        }
        // Called once per push, even when the list is empty.
        mGiftAnimContainerView.addGiftMessages(validGiftMessages);
      }
    });
  }

  @Override
  public final void onFragmentResumed() {
    super.onFragmentResumed();
  }

  @Override
  public final void onFragmentStarted() {
    super.onFragmentStarted();
  }

  @Override
  public final void onViewDestroyed() {
    super.onViewDestroyed();
  }

  @Override
  public final boolean isExpanded() {
    return acceptingGifts;
  }

  @Override
  public final int getItemCount() {
    return purpleThreshold;
  }

  @Override
  public final int getMaxItemCount() {
    return goldenThreshold;
  }

  /**
   * slotA holds the name and count entries for the adapter, and slotB holds the gift messages.
   */
  @Override
  public final void setData(List<Map.Entry<String, Long>> slotA,
                      List<GiftMessage> slotB) {
    // Outside test-gift mode the debug list is hidden and the data discarded.
    if (TestEnvConfig.isEnableTestGift()) {
      pendingAdapter.messages = slotB;
      pendingAdapter.setItems(slotA);
      mPendingGiftListView.setVisibility(View.VISIBLE);
    } else {
      mPendingGiftListView.setVisibility(View.GONE);
    }
  }

  /**
   * Only the drawing-gift view is toggled; the animation container stays visible.
   */
  public final void hideGiftDisplay() {
    mDrawingGiftDisplayView.setVisibility(View.INVISIBLE);
  }

  public final void showGiftDisplay() {
    mDrawingGiftDisplayView.setVisibility(View.VISIBLE);
  }
}
