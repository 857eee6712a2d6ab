/*
 * Holds the state behind a live room's gift panel and routes its clicks: each small listener class
 * keeps a reference to the view and calls into it, so the panel's fields act as shared,
 * package-visible state. A gift list is asked for per room through GiftRequester when
 * setLiveStreamId gets a new id, and setGift then hands the items to the adapter and the grid
 * pager. sendGift folds consecutive sends of the same gift and batch size inside comboWindowMillis
 * into one combo key with a growing count. It then posts the request to the pay service and
 * reports stage 1 to sendGiftListener. finishComboSend and release clear the combo, and
 * refreshState fetches the wallet again.
 */
package com.velbeno.plugin.gift;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.model.DrawingGift;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.model.response.WalletResponse;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.plugin.live.LiveRechargePopupHelper;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.plugin.live.model.GiftMessage;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.retrofit.function.ResponseMapper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The gift panel of a live room: the pages of gifts, the number to send, the wallet (Kwai coins
 * and shells), the send button and the drawing-gift editor. A send with the same gift and number
 * within the combo window continues a combo (comboKey and comboCount); the server answers with the
 * new wallet. The presenter that opens the panel finds and sets the child views.
 */
public class GiftBoxView extends LinearLayout {
    /**
     * Fallback combo window in milliseconds, used until setComboWindow gets a positive number of
     * seconds.
     */
    static final long DEFAULT_COMBO_WINDOW_MILLIS = 3000;

    /** What the panel tells the room. */
    public interface GiftBoxListener {
        void onMagicFaceGiftSelected();

        void onEditModeChanged(boolean inEditMode);

        void onSendAnimationEnd();

        void onSendAnimationCancel();
    }

    /** Reports each stage of a send (7 sent, 8 failed) for the room's task log. */
    public interface SendGiftListener {
        /**
         * sendGift calls this with state 1 right after subscribing to the send request, passing
         * the send's own random sendKey plus the combo key and count that the send joined.
         */
        void onSendGiftStateUpdate(int state, String sendKey, int panelSource, String comboKey, int comboCount, int scene);
    }

    /** The combo that the last send belongs to. */
    public static final class ComboInfo {
        /**
         * Mirrors the view's comboKey and comboCount after each send; finishComboSend sets both
         * back to null and 0.
         */
        public String comboKey;
        public int comboCount;
    }

    /** A gift this user sent, for the room's gift slots. */
    public static final class GiftSentEvent {
        public final String liveStreamId;
        public final GiftMessage message;

        public GiftSentEvent(String liveStreamId, GiftMessage message) {
            this.liveStreamId = liveStreamId;
            this.message = message;
        }
    }

    public static final class GiftMessageEvent {
        public String liveStreamId;
        public GiftMessage message;
    }

    public static final class GiftMessagesEvent {
        public String liveStreamId;
        public GiftMessage message;
        public List<GiftMessage> messages;
    }

    /** The gift list arrived for the requester that asked. */
    public static final class RequestSuccessEvent {
        public final GiftRequester giftRequester;

        public RequestSuccessEvent(GiftRequester giftRequester) {
            this.giftRequester = giftRequester;
        }
    }

    public static final class RequestErrorEvent {
        public final Throwable error;

        public RequestErrorEvent(Throwable error) {
            this.error = error;
        }
    }

    abstract static class BoxClickListener implements OnClickListener {
        final GiftBoxView giftBoxView;

        BoxClickListener(GiftBoxView giftBoxView) {
            this.giftBoxView = giftBoxView;
        }
    }

    public static final class CloseClickListener extends BoxClickListener {
        public CloseClickListener(GiftBoxView giftBoxView) {
            super(giftBoxView);
        }

        @Override
        public void onClick(View v) {
            giftBoxView.closePopup();
        }
    }

    public static final class SendClickListener extends BoxClickListener {
        public SendClickListener(GiftBoxView giftBoxView) {
            super(giftBoxView);
        }

        @Override
        public void onClick(View v) {
            // Sends nothing when no adapter is set or no gift is selected; the number sent is the
            // current batchCount.
            Gift gift = giftBoxView.giftListAdapter == null ? null : giftBoxView.giftListAdapter.selectedGift;
            if (gift != null) {
                giftBoxView.sendGift(gift, giftBoxView.batchCount);
            }
        }
    }

    /** Steps the number to send through the choices (1, 10, 30, 66, 188, 520, 1314). */
    public static final class GiftNumberClickListener extends BoxClickListener {
        static final int[] NUMBERS = {1, 10, 30, 66, 188, 520, 1314};

        public GiftNumberClickListener(GiftBoxView giftBoxView) {
            super(giftBoxView);
        }

        @Override
        public void onClick(View v) {
            // Finds batchCount in NUMBERS and takes the following entry, wrapping from 1314 back
            // to 1; a count that isn't in the list falls back to 1. Example: 66 is at index 3, so
            // the next count is 188.
            int next = NUMBERS[0];
            for (int i = 0; i < NUMBERS.length; i++) {
                if (NUMBERS[i] == giftBoxView.batchCount) {
                    next = NUMBERS[(i + 1) % NUMBERS.length];
                }
            }
            giftBoxView.setBatchCount(next);
        }
    }

    public static final class KshellClickListener extends BoxClickListener {
        public KshellClickListener(GiftBoxView giftBoxView) {
            super(giftBoxView);
        }

        @Override
        public void onClick(View v) {
            // Shows the shell balance text as a toast; kshellText must already be set or this
            // throws.
            ToastUtil.info(giftBoxView.kshellText.getText());
        }
    }

    /** Opens the recharge list, as the dialog's recharge button does (RechargeClickListener). */
    public static final class RechargeClickListener extends BoxClickListener {
        public RechargeClickListener(GiftBoxView giftBoxView) {
            super(giftBoxView);
        }

        @Override
        public void onClick(View v) {
            // autoRestore is the room's new pay style (on unless its config turns it off): the
            // recharge list shows over the room; else the recharge screen opens
            if (giftBoxView.rechargeHelper != null && giftBoxView.rechargeHelper.autoRestore && giftBoxView.getContext() instanceof GifshowActivity) {
                giftBoxView.logger.onPayDeposit(giftBoxView.photo, 2, giftBoxView.liveStreamId);
                giftBoxView.rechargeHelper.showRecharge((GifshowActivity) giftBoxView.getContext(), "send_gift");
                return;
            }
            // Otherwise hands the click to the top-level RechargeClickListener of this package, a
            // different class from this nested one, with null and 0 as its arguments.
            new com.velbeno.plugin.gift.RechargeClickListener(giftBoxView).onClick(null, 0);
        }
    }

    public static final class RetryClickListener extends BoxClickListener {
        public RetryClickListener(GiftBoxView giftBoxView) {
            super(giftBoxView);
        }

        @Override
        public void onClick(View v) {
            // Asks for the gift list again; this does nothing while liveStreamId is still null.
            giftBoxView.initGiftList();
        }
    }

    public static final class DrawingHistoryClickListener extends BoxClickListener {
        public DrawingHistoryClickListener(GiftBoxView giftBoxView) {
            super(giftBoxView);
        }

        @Override
        public void onClick(View v) {
            // Loads the newest saved drawing, the last entry of the history, into the editor and
            // shows the clear button; an empty history leaves the editor as it is.
            List<DrawingGift> history = giftBoxView.drawingHistoryStore.getHistory();
            if (!history.isEmpty()) {
                giftBoxView.drawingEditView.setDrawingGift(history.get(history.size() - 1));
                giftBoxView.drawingClearButton.setVisibility(VISIBLE);
            }
        }
    }

    public static final class DrawingClearClickListener extends BoxClickListener {
        public DrawingClearClickListener(GiftBoxView giftBoxView) {
            super(giftBoxView);
        }

        @Override
        public void onClick(View v) {
            // Clears the editor's points and hides the clicked view.
            giftBoxView.drawingEditView.reset();
            v.setVisibility(GONE);
        }
    }

    /** Shows the clear button once something is drawn. */
    public static final class DrawingEditListener implements DrawingGiftEditView.Listener {
        final GiftBoxView giftBoxView;

        public DrawingEditListener(GiftBoxView giftBoxView) {
            this.giftBoxView = giftBoxView;
        }

        @Override
        public void onPointCountChanged(int count) {
            // Any point count above zero shows the clear button; zero hides it.
            giftBoxView.drawingClearButton.setVisibility(count > 0 ? VISIBLE : GONE);
        }
    }

    public static final class GiftPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        final GiftBoxView giftBoxView;

        public GiftPageChangeListener(GiftBoxView giftBoxView) {
            this.giftBoxView = giftBoxView;
        }

        @Override
        public void onPageSelected(int position) {
            giftBoxView.currentPage = position;
        }
    }

    public static final class InitLayoutRunnable implements Runnable {
        final GiftBoxView giftBoxView;

        public InitLayoutRunnable(GiftBoxView giftBoxView) {
            this.giftBoxView = giftBoxView;
        }

        @Override
        public void run() {
            if (giftBoxView.sendGiftButton != null) {
                // Only meaningful when run after layout, because getWidth returns 0 until the
                // button has been measured and laid out.
                giftBoxView.originalWidth = giftBoxView.sendGiftButton.getWidth();
            }
        }
    }

    /** Keeps the list's gift images cached once the list arrived. */
    public static final class GiftListLoadedRunnable implements Runnable {
        final GiftBoxView giftBoxView;

        public GiftListLoadedRunnable(GiftBoxView giftBoxView) {
            this.giftBoxView = giftBoxView;
        }

        @Override
        public void run() {
            for (Gift gift : giftBoxView.gifts) {
                GiftCache.getBitmap2(gift.mId);
            }
        }
    }

    // Child views, set by the presenter that opens the panel.
    public DrawingGiftEditView drawingEditView;
    public View drawingMaskView;
    public View storeBackground;
    public View dividerView;
    public TextView moneyText;
    public TextView kshellText;
    public View kshellContainer;
    public ImageView kwaiMoneyIcon;
    public LinearLayout moneyContainer;
    public View kwaiCoinVerticalSpace;
    public View progressView;
    public GiftSendButtonView sendGiftButton;
    public ViewGroup comboSendWaveContainer;
    public View tipsHost;
    public TextView topUpButton;
    public View pageIndicator;
    public ViewPager giftViewPager;
    public TextView drawingGiftTitle;
    public View drawingOperationLayout;
    public View drawingOperationDivider;
    public ImageView closeButton;
    public TextView giftNumberText;
    public View giftNumberContainer;
    public ImageView drawingHistoryButton;
    public View drawingClearButton;
    public DrawingHistoryStore drawingHistoryStore;
    public GiftListAdapter giftListAdapter;

    // State of the panel.
    public String liveStreamId;
    public QPhoto photo;
    public LivePlayLogger logger;
    public LivePlayCallerContext callerContext;
    public GiftRequester giftRequester;
    public SendGiftListener sendGiftListener;
    /**
     * Final, so holders of this reference see each later update without asking again.
     */
    public final ComboInfo comboInfo = new ComboInfo();
    public Gift currentGift;
    /**
     * comboActive, comboCount and comboKey describe the running combo; sendGift sets them and
     * finishComboSend clears them.
     */
    public boolean comboActive;
    public int comboCount;
    public String comboKey;
    /**
     * Gifts per send; starts at 1, the first choice that GiftNumberClickListener steps through.
     */
    public int batchCount = 1;
    public int sendCount;
    public boolean bindPhonePrompted;
    public int giftPanelSource;
    public int giftBoxScene;
    public int originalWidth;
    int currentPage;
    /**
     * Wall-clock milliseconds of the last send; isComboContinuing measures the combo window from
     * it.
     */
    long lastSendTime;
    /**
     * Batch size of the running combo; a send with another size starts a new combo key.
     */
    int comboBatchCount;
    long comboWindowMillis = DEFAULT_COMBO_WINDOW_MILLIS;
    float maxScaleCircleRadius;
    boolean enableSwitchOrientation = true;
    /**
     * The panel's own copy of the list; setGift replaces its contents, and this same list is what
     * the adapter is given.
     */
    final List<Gift> gifts = new ArrayList<>();
    /**
     * Filled by setAvailableGiftMagicFaceIds; a null argument leaves it empty.
     */
    final List<Long> availableGiftMagicFaceIds = new ArrayList<>();
    GiftBoxListener listener;
    LiveRechargePopupHelper rechargeHelper;

    public final GiftListAdapter.OnGiftSelectListener giftItemListener = new GiftListAdapter.OnGiftSelectListener() {
        @Override
        public void onGiftSelected(int position, Gift gift) {
            // Picking a different gift, or a first one, ends the running combo so the next send
            // starts a new key; reselecting the same id keeps the combo.
            if (currentGift == null || currentGift.mId != gift.mId) {
                finishComboSend();
            }
            currentGift = gift;
            // Drawable gifts give the editor the gift id and show the mask and drawing controls,
            // while other gifts hide both. drawingMaskView and drawingOperationLayout must be set
            // before the first selection.
            boolean drawing = gift.mDrawable;
            if (drawing) {
                drawingEditView.giftId = gift.mId;
            }
            drawingMaskView.setVisibility(drawing ? VISIBLE : GONE);
            drawingOperationLayout.setVisibility(drawing ? VISIBLE : GONE);
            if (listener != null) {
                listener.onEditModeChanged(drawing);
            }
        }
    };

    public GiftBoxView(Context context) {
        super(context);
    }

    public GiftBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Touches on the panel are always taken by it, so the room below never sees them.
     */
    static boolean isAlwaysEnabled() {
        return true;
    }

    public void setListener(GiftBoxListener listener) {
        this.listener = listener;
    }

    public void setLiveRechargeHelper(LiveRechargePopupHelper rechargeHelper) {
        this.rechargeHelper = rechargeHelper;
    }

    public String getLiveStreamId() {
        return liveStreamId;
    }

    public void setLiveStreamId(String liveStreamId) {
        this.liveStreamId = liveStreamId;
        // The list is the room's: asked again once the box knows its room.
        if (giftRequester == null || !android.text.TextUtils.equals(giftRequester.liveStreamId, liveStreamId)) {
            initGiftList();
        }
    }

    public void setPhoto(QPhoto photo) {
        this.photo = photo;
    }

    public void setLivePlayLogger(LivePlayLogger logger) {
        this.logger = logger;
    }

    public void setMaxScaleCircleRadius(float radius) {
        this.maxScaleCircleRadius = radius;
    }

    /**
     * Sends within seconds of the last one continue its combo; threshold is the least number of
     * sends that counts as a combo.
     */
    public void setComboWindow(int threshold, int seconds) {
        // Non-positive seconds fall back to 3000 ms; for example, 5 seconds gives 5000 ms. The
        // 1000L keeps the product in long arithmetic.
        comboWindowMillis = seconds > 0 ? seconds * 1000L : DEFAULT_COMBO_WINDOW_MILLIS;
    }

    /**
     * Magic-face gifts outside this list can't be shown in this room; choosing one warns first.
     */
    public void setAvailableGiftMagicFaceIds(List<Long> ids) {
        availableGiftMagicFaceIds.clear();
        if (ids != null) {
            availableGiftMagicFaceIds.addAll(ids);
        }
    }

    public void setEnableSwitchOrientation(boolean enable) {
        this.enableSwitchOrientation = enable;
    }

    void setBatchCount(int count) {
        // The count is stored either way; the label is updated only when giftNumberText is set.
        batchCount = count;
        if (giftNumberText != null) {
            giftNumberText.setText(String.valueOf(count));
        }
    }

    /**
     * Asks for the room's gift list; RequestSuccessEvent or RequestErrorEvent answers.
     */
    public void initGiftList() {
        // Without a room id no request is made, and giftRequester keeps its previous value.
        if (liveStreamId == null) {
            return;
        }
        // Each call replaces giftRequester; the answer arrives later as a RequestSuccessEvent that
        // carries this requester.
        giftRequester = new GiftRequester(liveStreamId);
        giftRequester.request();
    }

    public void setGift(List<Gift> gifts) {
        // The caller's list is copied, so its later changes don't reach the panel; null just
        // empties the panel's list.
        this.gifts.clear();
        if (gifts != null) {
            this.gifts.addAll(gifts);
        }
        if (giftListAdapter != null) {
            giftListAdapter.setItems(this.gifts);
            // The grid pager is given the adapter only when it doesn't already hold it, so
            // repeated calls keep the pager's current adapter.
            if (giftViewPager instanceof com.velbeno.widget.viewpager.GridViewPager
                    && ((com.velbeno.widget.viewpager.GridViewPager) giftViewPager).getGridAdapter() != giftListAdapter) {
                ((com.velbeno.widget.viewpager.GridViewPager) giftViewPager).setGridAdapter(giftListAdapter);
            }
        }
    }

    /** Shows the list, or the empty tips when there is none. */
    public void refreshViews() {
        if (progressView != null) {
            progressView.setVisibility(GONE);
        }
        if (giftViewPager != null) {
            // An empty list makes the pager INVISIBLE rather than GONE, so it still keeps its
            // space in the layout.
            giftViewPager.setVisibility(gifts.isEmpty() ? INVISIBLE : VISIBLE);
        }
        if (giftListAdapter != null) {
            giftListAdapter.notifyDataSetChanged();
        }
    }

    /** Fetches the wallet again; onWalletLoaded shows it. */
    public void refreshState() {
        // The fetch is asynchronous; the error callback does nothing, so a failed fetch leaves the
        // shown balances as they were.
        GifshowApplication.getPayService().getWalletInfo().map(new ResponseMapper<>())
                .subscribe(wallet -> showWallet(wallet), error -> { });
    }

    public void onWalletLoaded() {
        refreshState();
    }

    void showWallet(WalletResponse wallet) {
        if (moneyText != null) {
            moneyText.setText(String.valueOf(wallet.mKwaiCoin));
        }
        if (kshellText != null) {
            kshellText.setText(String.valueOf(wallet.mKwaiShell));
        }
    }

    public boolean isComboContinuing() {
        // True only while a combo has started and less than comboWindowMillis has passed since the
        // last send. With 3000 ms, a send 2999 ms later continues the combo and one 3000 ms later
        // does not.
        return comboActive && System.currentTimeMillis() - lastSendTime < comboWindowMillis;
    }

    /** Ends the running combo; the next send starts a new one. */
    public void finishComboSend() {
        // lastSendTime and comboBatchCount are left as they are, but comboActive being false
        // already makes isComboContinuing return false.
        comboActive = false;
        comboCount = 0;
        comboKey = null;
        comboInfo.comboKey = null;
        comboInfo.comboCount = 0;
    }

    public void resetSendButton() {
        if (sendGiftButton != null) {
            sendGiftButton.setVisibility(VISIBLE);
            sendGiftButton.setEnabled(true);
        }
    }

    public void cancelBreathAnimation() {
        if (sendGiftButton != null) {
            sendGiftButton.clearAnimation();
        }
    }

    public void closePopup() {
        // Does nothing when the helper or its popup is missing.
        if (rechargeHelper != null && rechargeHelper.popupView != null) {
            rechargeHelper.popupView.dismiss();
        }
    }

    /**
     * Sends count of gift to the anchor. The server answers with the new wallet
     * (GiftSendSuccessHandler) or an error (GiftSendErrorHandler).
     */
    public void sendGift(Gift gift, int count) {
        // Without a photo or gift nothing is sent and the combo is left unchanged.
        if (photo == null || gift == null) {
            return;
        }
        // A new key starts when the window has passed, there is no current gift, the gift id
        // differs, or the batch size differs. Example: sending gift 5 at ×10 twice within 3 s
        // keeps one key with counts 1 and 2, and switching to ×30 starts a new key at count 1.
        if (!isComboContinuing() || currentGift == null || currentGift.mId != gift.mId || comboBatchCount != count) {
            comboKey = UUID.randomUUID().toString();
            comboCount = 0;
        }
        comboBatchCount = count;
        comboActive = true;
        comboCount++;
        currentGift = gift;
        // One wall-clock timestamp goes into the message and the request, and it also restarts the
        // combo window.
        lastSendTime = System.currentTimeMillis();
        comboInfo.comboKey = comboKey;
        comboInfo.comboCount = comboCount;
        // Unique per send, unlike comboKey, which is shared across the combo; it ties both
        // handlers and the listener report to this one send.
        String sendKey = UUID.randomUUID().toString();

        GiftMessage message = new GiftMessage();
        message.mGiftId = gift.mId;
        message.mCount = count;
        message.mComboCount = comboCount;
        message.mMergeKey = comboKey;
        message.mClientTimestamp = lastSendTime;

        // The request carries the batch size and combo key but not the combo count, which only
        // goes into the local message.
        Map<String, String> params = new HashMap<>();
        params.put("liveStreamId", liveStreamId);
        params.put("giftId", String.valueOf(gift.mId));
        params.put("batchSize", String.valueOf(count));
        params.put("comboKey", comboKey);
        params.put("clientTimestamp", String.valueOf(lastSendTime));
        // Both handlers get elapsedRealtime as the start of this send; the success handler also
        // gets the built message and gift.
        GifshowApplication.getPayService().giftSend(params).map(new ResponseMapper<>())
                .subscribe(new GiftSendSuccessHandler(this, message, gift, android.os.SystemClock.elapsedRealtime(), null, null, null, sendKey),
                        new GiftSendErrorHandler(this, new DrawingGift(), android.os.SystemClock.elapsedRealtime(), null, null, null, sendKey));
        if (sendGiftListener != null) {
            sendGiftListener.onSendGiftStateUpdate(1, sendKey, giftPanelSource, comboKey, comboCount, giftBoxScene);
        }
    }

    public void showBindPhoneDialog(GifshowActivity activity) {
        // The bind-phone screen opens at most once per panel, since this method never clears
        // bindPhonePrompted.
        if (bindPhonePrompted || activity == null) {
            return;
        }
        bindPhonePrompted = true;
        activity.startActivity(new android.content.Intent(activity, com.velbeno.gifshow.login.activity.BindPhoneActivity.class));
    }

    /** Drops the panel's pending state when it is closed or the room goes. */
    public void release() {
        finishComboSend();
        if (drawingEditView != null) {
            drawingEditView.reset();
        }
        // Removes any sticky RequestSuccessEvent, so a subscriber that registers later is not
        // handed this room's stale list.
        EventBus.getDefault().removeStickyEvent(RequestSuccessEvent.class);
    }
}
