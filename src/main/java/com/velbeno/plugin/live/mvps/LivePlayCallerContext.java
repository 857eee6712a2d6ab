package com.velbeno.plugin.live.mvps;

import android.support.v4.app.Fragment;
import android.view.View;

import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantLayoutManager;
import com.velbeno.plugin.live.LiveBarrageController;
import com.velbeno.plugin.live.LiveMessageDispatcher;
import com.velbeno.plugin.live.LivePlayDebugInfo;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.LiveQualityPresenter;
import com.velbeno.plugin.live.LiveShieldMessagePresenter;
import com.velbeno.plugin.live.assistant.AssistantManager;
import com.velbeno.plugin.live.controller.AudienceFloatElementsController;
import com.velbeno.plugin.live.controller.AudienceOrientationController;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.plugin.live.model.LiveStreamClickType;
import com.velbeno.plugin.live.model.QLiveMessage;
import com.velbeno.plugin.live.mvps.comments.LiveAudienceCommentsPresenter;
import com.velbeno.plugin.live.mvps.gift.LiveGiftPresenter;
import com.velbeno.plugin.live.mvps.guess.LiveGuessUnionPresenter;
import com.velbeno.plugin.live.mvps.lifecycle.LifeCycleListener;
import com.velbeno.plugin.live.mvps.like.LiveAudienceLikePresenter;
import com.velbeno.plugin.live.mvps.pendant.LivePendantPresenter;
import com.velbeno.plugin.live.mvps.share.LiveShareServicePresenter;
import com.velbeno.plugin.live.mvps.showprofile.LiveProfileServicePresenter;
import com.velbeno.plugin.live.parts.AudiencePlayViewPart;
import com.velbeno.plugin.live.parts.AudienceSendCommentPart;
import com.velbeno.plugin.live.parts.LiveAdminPart;
import com.velbeno.plugin.live.parts.LiveChatPart;
import com.velbeno.plugin.live.parts.LiveGiftPart;
import com.velbeno.plugin.redpackrain.LiveRedPackRainPresenter;
import com.velbeno.plugin.redpacket.RedPacketManager;
import com.smile.gifshow.annotation.supplier.Supplier;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

/**
 * What the live room's presenters share: the room's photo, config and logger, its parts and
 * controllers (set by LivePlayFragment when the room's view is made), and the callbacks each
 * presenter publishes for the others while it is bound (null while it is not).
 */
public class LivePlayCallerContext {

    /** Opens the user card of someone in the room. */
    public interface ProfileOpener {
        void showUserProfile(UserProfile userProfile, LiveStreamClickType clickType, int source);
    }

    /** Hands a click on a user in the room to the room. */
    public interface ClickListener {
        void dispatchClick(UserProfile userProfile, LiveStreamClickType clickType, int source);
    }

    /** Logs clicks on the anchor's head and on audience names. */
    public interface ClickHandler {
        void onClickAuthorHead(View view, QPhoto photo);

        void onClickAudienceNickName(View view, QPhoto photo, String userId, int position);
    }

    public interface ComboListener {
        void onComboStart();

        void onComboEnd();
    }

    public interface GiftBoxStateListener {
        void onGiftBoxShow();

        void onGiftBoxHide();

        /** A gift of this room was shown in the gift animation slots. */
        void onGiftSent(com.velbeno.plugin.live.model.GiftMessage message);

        /** A batch of gifts of this room was shown. */
        void onGiftsSent(java.util.List<com.velbeno.plugin.live.model.GiftMessage> messages);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(int visibility);
    }

    public interface GuessDialogListener {
        void onDialogShown();

        void onDialogHidden();
    }

    /** The room's message list, for messages made on this side (e.g. "shared the live"). */
    public interface MessageService {
        void addMessage(QLiveMessage message);

        void setMessagesVisible(boolean visible);
    }

    /** Closes the panels open over the room. */
    public interface PanelController {
        void hidePanels();

        void dismiss();
    }

    /** A panel floating over the room. */
    public interface FloatPanel {
        void dismiss();
    }

    /** Holds the panel open at the bottom of the room, if any. */
    public interface BottomPanelController {
        FloatPanel getPanel();
    }

    public interface LikeController {
        void updateLikeCount(long likeCount, String displayLikeCount);
    }

    public interface FloatWidgetController {
        void show();

        void hide();
    }

    public interface ShieldController {
        void setMessageShielded(boolean shielded);
    }

    /** Pauses the room's playback while a dialog needs the screen, and resumes it. */
    public interface PlayController {
        void pause();

        void resume();
    }

    /** Settings of the room that the gift panel follows. */
    public static class LiveConfig {
        /** Sends within this many seconds continue a combo. */
        public int giftComboBuffSeconds = 3;
        public int giftComboBuffThreshold = 1;
        /** Recharge opens as a separate screen instead of over the room. */
        public boolean mDisableLiveStreamNewPayStyle;
        public boolean landscape;
        /** The magic-face gifts the anchor's device can show. */
        public java.util.List<Long> availableGiftMagicFaceIds = new java.util.ArrayList<>();

        public int getGiftComboBuffSeconds() {
            return giftComboBuffSeconds;
        }

        public int getGiftComboBuffThreshold() {
            return giftComboBuffThreshold;
        }

        public boolean isLandscape() {
            return landscape;
        }

        public java.util.List<Long> getAvailableGiftMagicFaceIds() {
            return availableGiftMagicFaceIds;
        }
    }

    /** The PK state of the room. */
    public static class PkState {
        public boolean inPk;
    }

    public QPhoto photo;
    public QLivePlayConfig playConfig;
    public String qualityType;
    public WeakReference<Fragment> fragmentRef;
    public WeakReference<LivePlayFragment> playFragment;
    public LivePlayFragment.LivePlayHost fragmentHost;
    public LivePlayLogger livePlayLogger;
    public LivePlayLogger liveLogger;
    public LivePlayDebugInfo debugInfo;
    public LiveMessageDispatcher messageDispatcher;
    public RedPacketManager redPacketManager;
    public LiveAnchorModel anchorModel;
    public PkState pkState;
    public LiveConfig liveConfig = new LiveConfig();

    // Parts and controllers of the room.
    public LiveAdminPart adminPart;
    public AssistantManager assistantManager;
    public AudienceFloatElementsController floatElementsController;
    public AudienceOrientationController orientationController;
    public AudiencePlayViewPart playViewPart;
    public LiveBarrageController barrageController;
    public LiveChatPart chatPart;
    public AudienceSendCommentPart commentEditor;
    public Consumer<Object> commentConsumer;
    public boolean commentInputHidden;
    public boolean commentLongClicked;
    public PendantLayoutManager pendantLayoutManager;
    public View floatingViewController;
    public Supplier<String> liveStreamIdProvider;
    public Supplier<LiveGiftPart> giftPartProvider;
    public PlayController livePlayController;
    public ShieldController shieldController;
    public PanelController panelController;
    public MessageService messageService;
    public LikeController likeController;
    public FloatWidgetController floatWidgetController;
    public FloatPanel floatPanel;
    public BottomPanelController bottomPanelController;

    // Callbacks published by the presenters.
    public ProfileOpener profileOpener;
    public ClickListener clickListener;
    public ClickHandler clickHandler;
    public ComboListener comboListener;
    public GiftBoxStateListener giftBoxStateListener;
    public VisibilityListener giftVisibilityListener;
    public GuessDialogListener guessDialogListener;
    public LiveGuessUnionPresenter.GuessStateListener guessStateListener;
    public LiveGiftPresenter.GiftBoxListener giftBoxController;
    public LiveAudienceCommentsPresenter.CommentsPresenterCallbacks commentsCallbacks;
    public LiveAudienceLikePresenter.LikeEventListener likeEventListener;
    public LivePendantPresenter.LivePendantListener pendantListener;
    public LiveRedPackRainPresenter.PresenterListener presenterListener;
    public LiveQualityPresenter.QualityCallback qualityCallback;
    public LiveShieldMessagePresenter.ShieldCallback shieldCallback;
    public LiveProfileServicePresenter.Callback profileService;
    public LiveShareServicePresenter.Callback shareService;
    public LifeCycleListener lifeCycleListener;
    public Runnable followUserAction;
    public Runnable redPacketCallback;
    /** The screen's tap gestures (like presenter), fed touches seen by the comment list. */
    public com.velbeno.plugin.live.controller.LivePlayScreenGesturePart gesturePart;
    /** The room's shell treasure box, set by TreasureBoxPresenter while it is bound. */
    public com.velbeno.plugin.treasurebox.controller.TreasureBoxController treasureBoxController;
    /** Told when a sliding feed shows or leaves the room ("DETAIL_ATTACH_LISTENERS"). */
    public java.util.List<com.velbeno.gifshow.detail.slideplay.SlidePlayListener> attachListeners = new java.util.ArrayList<>();
    /** Hides the New Year campaign pendant, set by NewYearPendantPresenter while it is bound. */
    public com.velbeno.plugin.newyearactiviry.NewYearPendantPresenter.PendantCallback newYearPendantCallback;
}
