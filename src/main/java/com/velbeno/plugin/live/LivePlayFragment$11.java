/*
 * Reacts to messages pushed over the live room's long connection and updates the fragment's
 * playback, overlay and admin state. It keeps its own state per connection: the time of the first
 * connecting attempt, which onDisconnected passes to the play logger, and a flag so that only the
 * first feed push with a known server address is logged as the first feed. Feed and red-packet
 * pushes become barrage messages only in landscape. Author pause and resume show and drop a
 * snackbar stored on the fragment, and assistant status updates the admin part.
 * Suspected-violation pushes go to the fragment's violation manager, which changes the visibility
 * of the loading, cover, player and talk views.
 */
package com.velbeno.plugin.live;

import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;

import android.view.View;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.snackbar.Snackbar;
import com.velbeno.livestream.longconnection.ConnectionListener;
import com.velbeno.livestream.longconnection.ConnectionConfig;
import com.velbeno.plugin.live.filter.LiveMessageFilter;
import com.velbeno.plugin.live.model.QLiveDataBundle;
import com.velbeno.plugin.live.model.QLiveMessage;
import com.velbeno.plugin.live.model.SendRedPacketMessage;
import com.velbeno.plugin.live.parts.LiveAdminPart;
import com.velbeno.plugin.live.widget.LivePlayTextureView;
import com.velbeno.utility.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/* synthetic */ final class LivePlayFragment$11 extends ConnectionListener.LongConnectionAdapter {
    /**
     * Connection used to read the current server address for first-feed and stop logging.
     */
    private LongConnectionClient connection;
    /**
     * Zero means no connecting attempt has been seen yet.
     */
    private long connectStartTime;
    /**
     * Stays true until a feed push arrives while a server address is known.
     */
    private boolean firstFeedPending = true;
    final /* synthetic */ LivePlayFragment this$0;

    LivePlayFragment$11(LivePlayFragment this$0, LongConnectionClient connection) {
        this.this$0 = this$0;
        this.connection = connection;
    }

    @Override
    public final void onConnecting() {
        // Only the first connecting attempt is timed. Later reconnects through this listener keep
        // the original start, so the duration logged on disconnect is measured from the first
        // attempt.
        if (this.connectStartTime == 0) {
            this.connectStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final void onEnterRoomAck(LiveStreamMessages.SCEnterRoomAck m) {
        // Entering the room clears the fragment's playable flag and stores the server's maximum
        // end-summary delay.
        this.this$0.isPlayable = false;
        this.this$0.recommendMaxDelay = m.getEndSummaryMaxDelayMs;
    }

    @Override
    public final void onAuthorPause(LiveStreamMessages.SCAuthorPause m) {
        if (this.this$0.isFragmentAvailable()) {
            // Pause type 2 maps to 2 and every other type maps to 0, so k only chooses between the
            // sharing tip and the leave tip.
            int k = m.pauseType == 2 ? 2 : 0;
            // The snackbar is built once and reused. A second pause before a resume keeps the tip
            // text of the first pause.
            if (this.this$0.snackbar == null) {
                int i = k == 2 ? R.string.live_anchor_sharing_tip : R.string.live_anchor_leave_tip;
                this.this$0.snackbar = Snackbar.make(this.this$0.containerView, i);
            }
            // Shown only while the loading view is VISIBLE and this page is selected.
            // Otherwise it is built but not shown.
            if (this.this$0.mLiveLoadingView.getVisibility() == View.VISIBLE && this.this$0.isPageSelected()) {
                // show returns the snackbar to keep, so the field is replaced by its result.
                this.this$0.snackbar = ToastUtil.show(this.this$0.snackbar);
            }
        }
    }

    @Override
    public final void onFeedPush(LiveStreamMessages.SCFeedPush m) {
        // A null address means no server is known yet. First-feed logging then waits for a later
        // push.
        ConnectionConfig.ServerAddress address = this.connection.getCurrentRequest();
        if (this.firstFeedPending && address != null) {
            this.this$0.liveQosLogger.firstFeedTime = System.currentTimeMillis();
            this.this$0.playLogger.onFeedReceived(this.this$0.rootView, address, this.connection);
            // Cleared only after logging, so the first-feed time and the feed-received event are
            // recorded once per listener.
            this.firstFeedPending = false;
        }
        if (this.this$0.isFragmentAvailable()) {
            QLiveDataBundle messageBundle = QLiveDataBundle.fromProtoMessage(m);
            // Barrages are shown only in landscape. In portrait the feed list is neither filtered
            // nor appended, but the like count below is still updated.
            if (this.this$0.isLandscape) {
                List<QLiveMessage> barrages = messageBundle.getLiveStreamFeeds();
                Iterator<QLiveMessage> iterator = barrages.iterator();
                // Removing through the iterator filters the list in place. Removing from the list
                // inside a for-each loop would throw ConcurrentModificationException.
                while (iterator.hasNext()) {
                    if (LiveMessageFilter.isFiltered(iterator.next())) {
                        iterator.remove();
                    }
                }
                this.this$0.barrageController.appendMessages(barrages);
            }
            // The like controller is updated only when the pushed count is above the play config's
            // count. For example, with a config count of 100, a push of 120 updates it and a push
            // of 90 does not. A null like controller skips the update.
            if (this.this$0.playConfig.mLikeCount < messageBundle.getLikeCount() && this.this$0.livePresenterContext.likeController != null) {
                this.this$0.livePresenterContext.likeController.updateLikeCount(messageBundle.getLikeCount(), messageBundle.getDisplayLikeCount());
            }
        }
    }

    @Override
    public final void onDisconnected() {
        // Reconnects only when the fragment asks for it and the manager has not been released. The
        // current connection is torn down with disconnect before connect is called.
        if (this.this$0.shouldReconnect && !this.this$0.longConnectionManager.isReleased) {
            this.this$0.longConnectionManager.disconnect();
            this.this$0.longConnectionManager.connect();
        }
        // Connection stop is logged whether or not a reconnect started, but only with a known
        // address. connectStartTime may still be 0 if onConnecting never ran.
        ConnectionConfig.ServerAddress address = this.connection.getCurrentRequest();
        if (address != null) {
            this.this$0.playLogger.onConnectionStop(this.this$0.rootView, address, this.connection, this.connectStartTime);
        }
    }

    @Override
    public final void onAuthorResume(LiveStreamMessages.SCAuthorResume m) {
        if (this.this$0.isFragmentAvailable() && this.this$0.snackbar != null) {
            // Dismissing with code 3 and clearing the field lets the next pause build a new
            // snackbar with the matching tip.
            this.this$0.snackbar.dismiss(3);
            this.this$0.snackbar = null;
        }
    }

    @Override
    public final void onAssistantStatus(LiveStreamMessages.SCAssistantStatus m) {
        if (this.this$0.isFragmentAvailable()) {
            LiveApiParams.AssistantType type;
            LiveAdminPart adminPart = this.this$0.adminPart;
            boolean isAdmin = m.isAdmin;
            int i = m.liveAssistantType;
            // An admin with type 1 becomes SUPER_ADMIN, an admin with any other type becomes
            // ADMIN, and a non-admin becomes AUDIENCE.
            if (isAdmin) {
                if (i == 1) {
                    type = LiveApiParams.AssistantType.SUPER_ADMIN;
                } else {
                    type = LiveApiParams.AssistantType.ADMIN;
                }
            } else {
                type = LiveApiParams.AssistantType.AUDIENCE;
            }
            if (type == LiveApiParams.AssistantType.ADMIN) {
                adminPart.showAdminButton();
                adminPart.assistantManager.loadAssistants(adminPart.hostFragment);
                ToastUtil.info(GifshowApplication.getAppContext().getString(R.string.live_admin_added_success, new Object[]{adminPart.photo.getUserName()}));
            } else if (type == LiveApiParams.AssistantType.SUPER_ADMIN) {
                adminPart.showAdminButton();
                adminPart.assistantManager.loadAssistants(adminPart.hostFragment);
                ToastUtil.info(GifshowApplication.getAppContext().getString(R.string.live_super_admin_added_success, new Object[]{adminPart.photo.getUserName()}));
            } else {
                // Any non-admin status hides the admin button and closes an open admin operators
                // panel.
                adminPart.mLiveAdminButton.setVisibility(View.GONE);
                if (adminPart.adminOperatorsFragment != null) {
                    adminPart.adminOperatorsFragment.dismiss();
                }
                // The type stored before this message decides which removal toast appears. A user
                // who was never an admin gets no toast.
                if (adminPart.assistantType == LiveApiParams.AssistantType.ADMIN) {
                    ToastUtil.info(GifshowApplication.getAppContext().getString(R.string.live_admin_removed_success, new Object[]{adminPart.photo.getUserName()}));
                } else if (adminPart.assistantType == LiveApiParams.AssistantType.SUPER_ADMIN) {
                    ToastUtil.info(GifshowApplication.getAppContext().getString(R.string.live_super_admin_removed_success, new Object[]{adminPart.photo.getUserName()}));
                }
            }
            // Stored last, so the checks above compare against the type held before this message.
            adminPart.assistantType = type;
        }
    }

    @Override
    public final void onRedPackFeed(LiveStreamMessages.SCCurrentRedPackFeed m) {
        // A null message or a null packet array is ignored, as are all red packets outside
        // landscape.
        if (this.this$0.isFragmentAvailable() && this.this$0.isLandscape && m != null && m.redPack != null) {
            List<QLiveMessage> redPacketMessages = new ArrayList();
            for (LiveStreamMessages.RedPackInfo info : m.redPack) {
                RedPacket redPacket = RedPacket.convertFromProto(info);
                // Packets the red packet manager already holds are skipped. Each new one gets a
                // fresh id, the current time, sort rank 0 and the packet author as its user.
                if (!this.this$0.redPacketManager.containsPacket(redPacket)) {
                    redPacketMessages.add((SendRedPacketMessage) new SendRedPacketMessage().setId(String.valueOf(ThreadUtils.generateId())).setUser(redPacket.mAuthorUserInfo).setTime(System.currentTimeMillis()).setSortRank(0).cast());
                }
            }
            if (!redPacketMessages.isEmpty()) {
                this.this$0.barrageController.appendMessages(redPacketMessages);
            }
        }
    }

    @Override
    public final void onSuspectedViolation(LiveStreamMessages.SCSuspectedViolation m) {
        try {
            LivePlayFragment fragment = this.this$0;
            boolean suspectedViolation = m.suspectedViolation;
            // The fragment's deferred-release flag follows the pushed violation state on every
            // push.
            fragment.isPlayerReleaseDeferred = suspectedViolation;
            LiveViolationManager violationManager = fragment.violationManager;
            // The callback runs for every push, including repeats of the same state.
            violationManager.violationCallback.onViolation(suspectedViolation);
            if (suspectedViolation) {
                violationManager.mLiveLoadingView.setVisibility(View.VISIBLE);
                violationManager.mCoverView.setVisibility(View.VISIBLE);
                // Removing before adding keeps repeated violation pushes from registering the same
                // surface listener twice.
                if (violationManager.mPlayView instanceof LivePlayTextureView) {
                    ((LivePlayTextureView) violationManager.mPlayView).removeSurfaceTextureListener(violationManager.mTextureListener);
                    ((LivePlayTextureView) violationManager.mPlayView).addSurfaceTextureListener(violationManager.mTextureListener);
                } else {
                    ((SurfaceView) violationManager.mPlayView).getHolder().removeCallback(violationManager.mSurfaceCallback);
                    ((SurfaceView) violationManager.mPlayView).getHolder().addCallback(violationManager.mSurfaceCallback);
                }
                // Remember the current visibilities so they can be restored once the violation is lifted
                violationManager.visibilityCache.put(violationManager.mPlayView.getId(), violationManager.mPlayView.getVisibility());
                violationManager.mPlayView.setVisibility(View.VISIBLE);
                violationManager.visibilityCache.put(violationManager.mTalkView.getId(), violationManager.mTalkView.getVisibility());
                // INVISIBLE hides the talk view but keeps its layout space.
                violationManager.mTalkView.setVisibility(View.INVISIBLE);
            } else {
                violationManager.mLiveLoadingView.setVisibility(View.GONE);
                violationManager.mCoverView.setVisibility(View.GONE);
                if (violationManager.mPlayView instanceof TextureView) {
                    ((LivePlayTextureView) violationManager.mPlayView).removeSurfaceTextureListener(violationManager.mTextureListener);
                } else {
                    ((SurfaceView) violationManager.mPlayView).getHolder().removeCallback(violationManager.mSurfaceCallback);
                }
                // Cached visibilities are restored. If nothing was cached for a view's id, its
                // current visibility is used and the view is left as it is.
                violationManager.mPlayView.setVisibility(violationManager.visibilityCache.get(violationManager.mPlayView.getId(), violationManager.mPlayView.getVisibility()));
                violationManager.mTalkView.setVisibility(violationManager.visibilityCache.get(violationManager.mTalkView.getId(), violationManager.mTalkView.getVisibility()));
            }
            // The state event is posted for every push, whether the state changed or not.
            EventBus.getDefault().post(new PendingTaskRunner.StateEvent(suspectedViolation));
            if (DebugLog.shouldLog()) {
                DebugLog.debug("ks://live", "suspected_violation", "receive", suspectedViolation);
            }
            // Only a real change is stored and logged as a change. A repeated value skips this
            // block.
            if (suspectedViolation != violationManager.suspectedViolation) {
                violationManager.suspectedViolation = suspectedViolation;
                if (DebugLog.shouldLog()) {
                    DebugLog.debug("ks://live", "suspected_violation", "change", suspectedViolation);
                }
                // When a suspected violation is lifted, play state 1 is reported to the play state
                // listener.
                if (!suspectedViolation) {
                    violationManager.playStateListener.updatePlayState(1);
                }
            }
        } catch (Error e) {
            throw e;
        }
    }
}
