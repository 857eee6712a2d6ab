/*
 * Drives the live-room gift button and the gift box popup, from building the box to tearing it
 * down. onCreate registers for EventBus events and keeps the root view. onBind sets needsSetup,
 * wires the gift icon's click handler and publishes a GiftBoxListener in the caller context. A
 * click on the gift icon runs setUpGiftBox, which builds the popup on first use and installs
 * listeners, and then openGiftBoxIfAllowed, which shows it; the dismiss listener undoes what
 * opening hid or disabled. Events posted from GiftBoxView deliver the loaded gift list, load
 * errors and sent gift messages. onDestroy unregisters from EventBus and detaches the popup.
 */
package com.velbeno.plugin.live.mvps.gift;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncExecutor;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.slideplay.ActivityOrientationHelper;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.events.PaymentResultEvent;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.gifshow.util.AddictionPrefs;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.plugin.gift.DrawingGiftEditView;
import com.velbeno.plugin.gift.DrawingHistoryStore;
import com.velbeno.plugin.gift.GiftAnimContainerView;
import com.velbeno.plugin.gift.GiftBoxView;
import com.velbeno.plugin.gift.GiftComboAnimationView;
import com.velbeno.plugin.gift.GiftListAdapter;
import com.velbeno.plugin.gift.GiftRequester;
import com.velbeno.plugin.gift.GiftSendButtonView;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.LiveRechargePopupHelper;
import com.velbeno.plugin.live.controller.DotNotifyController;
import com.velbeno.plugin.live.model.GiftMessage;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.plugin.live.parts.LiveGiftPart;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.impl.ImplRegistry;
import com.velbeno.widget.CommonPopupView;
import com.velbeno.widget.viewpager.GridViewPager;
import com.velbeno.gifshow.game.detail.view.GameDetailPageIndicator;

import java.util.Collections;
import java.util.List;

import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveGiftPresenter extends PresenterV2 {
    /**
     * Passed unchanged to every onGifBoxShow logging call, both from the icon click and from the
     * controller's showGiftBox path.
     */
    String source;
    @BindView(R.id.live_gift)
    ImageView mLiveGift;
    @BindView(R.id.live_gift_dot_notify)
    ImageView mLiveGiftDotNotify;

    @BindView(R.id.bottom_bar)
    RelativeLayout mBottomBar;
    @BindView(R.id.gift_animation_container)
    GiftAnimContainerView mGiftAnimContainerView;
    @BindView(R.id.gift_combo_feedback_view)
    GiftComboAnimationView mGiftComboAnimationView;
    @BindView(R.id.gift_container)
    View mGiftContainerView;

    @BindView(R.id.tap_effect_view)
    View mTapEffectView;

    QPhoto photo;
    GiftBoxView giftBoxView;
    CommonPopupView giftPopupView;
    LiveRechargePopupHelper rechargeHelper;

    LivePlayCallerContext livePresenterContext;
    DotNotifyController dotNotifyController;
    DebouncedClickListener liveGiftClickListener;
    LiveGiftPart giftPart;

    View rootView;

    /**
     * Set to true after the "effects closed by anchor" toast is shown, and nothing shown here
     * resets it, so that toast appears at most once per presenter.
     */
    boolean giftEffectAllowed;
    /**
     * Same one-shot role as giftEffectAllowed, for the toast shown when a magic gift is picked
     * during a PK.
     */
    boolean pkMagicGiftAllowed;
    /**
     * The wallet fetch in openGiftBoxIfAllowed is only issued while this is false and the user is
     * logged in.
     */
    boolean giftRequested;
    /**
     * Set to true by onBind and to false at the end of setUpGiftBox. When the popup already exists
     * and this is false, setUpGiftBox refreshes only the combo window and autoRestore, then
     * returns before reinstalling listeners.
     */
    boolean needsSetup;

    /**
     * @param source        显示礼物盒子来源
     */
    public LiveGiftPresenter(String source) {
        this.source = source;
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        // Must stay paired with the unregister in onDestroy, because all the onEventMainThread
        // handlers below depend on this registration.
        EventBus.getDefault().register(this);
        // Cached root view, later cast to ViewGroup both as the popup's attach target and when
        // reordering children in onSendAnimationEnd; the root is therefore expected to be a
        // ViewGroup.
        this.rootView = getView();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Undoes the addIgnoredView calls from the first setUpGiftBox run, for both the gift box
        // and the drawing edit panel, provided the box was ever built.
        View swipe = getActivity().findViewById(R.id.swipe);
        if (swipe instanceof SwipeLayout && giftBoxView != null) {
            ((SwipeLayout)swipe).removeIgnoredView(giftBoxView);
            if (giftPopupView != null) {
                DrawingGiftEditView panel = (DrawingGiftEditView) giftPopupView.findViewById(R.id.drawing_gift_edit_panel);
                ((SwipeLayout) swipe).removeIgnoredView(panel);
            }
        }

        if (giftPopupView != null) {
            // Detaches the dismiss listener before removing the popup from its parent, so the
            // popup no longer calls back into this presenter.
            giftPopupView.setOnDismissListener(null);
            if (giftPopupView.getParent() != null) {
                ((ViewGroup) giftPopupView.getParent()).removeView(giftPopupView);
            }
        }

        if (giftBoxView != null) {
            giftBoxView = null;
        }

        if (rechargeHelper != null) {
            // Any exception thrown while dismissing the recharge fragment is swallowed so the rest
            // of teardown does not abort.
            try {
                if (rechargeHelper.fragment != null) {
                    rechargeHelper.fragment.dismiss();
                    rechargeHelper.fragment = null;
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds the popup lazily or reconfigures the existing one; giftPopupView, giftBoxView and
     * rechargeHelper are created together on the first run, so later code may treat them as
     * non-null together.
     */
    private void setUpGiftBox() {
        if (giftPopupView != null) {
            // Reapplied on every call because liveConfig can differ between binds even though the
            // box itself is reused.
            giftBoxView.setComboWindow(
                    livePresenterContext.liveConfig.getGiftComboBuffThreshold(),
                    livePresenterContext.liveConfig.getGiftComboBuffSeconds()
            );
            rechargeHelper.autoRestore = !livePresenterContext.liveConfig.mDisableLiveStreamNewPayStyle;

            if (!needsSetup) {
                return;
            }
        } else {
            // First-time build: create the popup on the root view, inflate the gift box into it,
            // then wire each child view into giftBoxView's fields by id. The listeners created
            // below read those fields, so the lookups come first.
            giftPopupView = CommonPopupView.create(getActivity(), R.layout.gift_box_popup_view);
            giftPopupView.setAttachTargetView((ViewGroup) rootView);
            giftPopupView.setMinInitialTopOffset(0);
            giftBoxView = (GiftBoxView) TouchUtils.inflateView(giftPopupView, R.layout.gift_box);
            DrawingGiftEditView editView = (DrawingGiftEditView) giftPopupView.findViewById(R.id.drawing_gift_edit_panel);
            View maskView = giftPopupView.findViewById(R.id.background);
            giftBoxView.drawingEditView = editView;
            giftBoxView.drawingMaskView = maskView;
            giftBoxView.drawingMaskView.setVisibility(View.GONE);
            View rechargeLayout = giftBoxView.findViewById(R.id.recharge_layout);
            giftBoxView.storeBackground = giftBoxView.findViewById(R.id.store_background);
            giftBoxView.dividerView = giftBoxView.findViewById(R.id.divider);
            giftBoxView.moneyText = (TextView) giftBoxView.findViewById(R.id.money_text);
            giftBoxView.kshellText = (TextView) giftBoxView.findViewById(R.id.kshell_text);
            giftBoxView.kshellContainer = giftBoxView.findViewById(R.id.kshell_container);
            giftBoxView.kwaiMoneyIcon = (ImageView) giftBoxView.findViewById(R.id.kwai_money_icon);
            giftBoxView.moneyContainer = (LinearLayout) giftBoxView.findViewById(R.id.money_container);
            giftBoxView.kwaiCoinVerticalSpace = giftBoxView.findViewById(R.id.kwaicoin_vertical_space);
            giftBoxView.progressView = giftBoxView.findViewById(R.id.progress);
            giftBoxView.sendGiftButton = (GiftSendButtonView) giftBoxView.findViewById(R.id.send_gift_btn);
            giftBoxView.comboSendWaveContainer = (ViewGroup) giftBoxView.findViewById(R.id.combo_send_wave_container);
            giftBoxView.tipsHost = giftBoxView.findViewById(R.id.tips_host);
            giftBoxView.topUpButton = (TextView) giftBoxView.findViewById(R.id.top_up_button);
            giftBoxView.pageIndicator = (GameDetailPageIndicator) giftBoxView.findViewById(R.id.page_indicator);
            // The adapter is built from giftItemListener, which the box must already hold at this
            // point.
            giftBoxView.giftListAdapter = new GiftListAdapter(giftBoxView.giftItemListener);
            giftBoxView.giftViewPager = (GridViewPager) giftBoxView.findViewById(R.id.gift_view_pager);
            giftBoxView.giftViewPager.addOnPageChangeListener(new GiftBoxView.GiftPageChangeListener(giftBoxView));
            giftBoxView.drawingGiftTitle = (TextView) giftBoxView.findViewById(R.id.drawing_gift_title);
            // Caps the number of points a drawing gift may contain at 100.
            giftBoxView.drawingEditView.setMaxPointCount(100);
            giftBoxView.drawingEditView.setListener(new GiftBoxView.DrawingEditListener(giftBoxView));
            giftBoxView.drawingOperationLayout = giftBoxView.findViewById(R.id.drawing_gift_operation_layout);
            giftBoxView.drawingOperationDivider = giftBoxView.findViewById(R.id.drawing_gift_operation_divider);
            giftBoxView.closeButton = (ImageView) giftBoxView.findViewById(R.id.gift_close_btn);
            GiftBoxView.GiftNumberClickListener giftNumberClickListener = new GiftBoxView.GiftNumberClickListener(giftBoxView);
            giftBoxView.giftNumberText = (TextView) giftBoxView.findViewById(R.id.gift_number);
            giftBoxView.giftNumberContainer = giftBoxView.findViewById(R.id.gift_number_container);
            giftBoxView.giftNumberContainer.setOnClickListener(giftNumberClickListener);
            giftBoxView.drawingHistoryButton = (ImageView) giftBoxView.findViewById(R.id.drawing_history_btn);
            giftBoxView.drawingHistoryButton.setOnClickListener(new GiftBoxView.DrawingHistoryClickListener(giftBoxView));
            giftBoxView.drawingClearButton = giftBoxView.findViewById(R.id.drawing_clear_btn);
            giftBoxView.drawingClearButton.setOnClickListener(new GiftBoxView.DrawingClearClickListener(giftBoxView));
            giftBoxView.drawingClearButton.setVisibility(View.GONE);
            giftBoxView.closeButton.setOnClickListener(new GiftBoxView.CloseClickListener(giftBoxView));
            giftBoxView.drawingHistoryStore = new DrawingHistoryStore(giftBoxView.getContext());
            rechargeLayout.setOnClickListener(new GiftBoxView.RechargeClickListener(giftBoxView));
            giftBoxView.kshellContainer.setOnClickListener(new GiftBoxView.KshellClickListener(giftBoxView));
            giftBoxView.sendGiftButton.setOnClickListener(new GiftBoxView.SendClickListener(giftBoxView));
            // Posted rather than run directly, so InitLayoutRunnable executes after the box has
            // been laid out.
            giftBoxView.post(new GiftBoxView.InitLayoutRunnable(giftBoxView));
            giftBoxView.initGiftList();

        // only set it up when giftPopupView is extracted from layout for the first time
            giftBoxView.setMaxScaleCircleRadius(mGiftComboAnimationView.getCircleRadius());
            // Registers the box and the drawing panel as ignored views of the activity's
            // SwipeLayout, if that view is one; onDestroy removes the same two views.
            View swipe = getActivity().findViewById(R.id.swipe);
            if (swipe instanceof SwipeLayout) {
                ((SwipeLayout)swipe).addIgnoredView(giftBoxView);
                ((SwipeLayout)swipe).addIgnoredView(editView);
            }

            mGiftComboAnimationView.setTapEffectView(mTapEffectView);

            // Dragging is disabled before the box becomes the popup's content.
            giftPopupView.setDragEnable(false);
            giftPopupView.setContentView(giftBoxView);

            // Created once and bound to this popup; the recharge show listener is attached here,
            // while dismiss and scroll listeners are attached further down on every full setup.
            rechargeHelper = new LiveRechargePopupHelper();
            rechargeHelper.popupView = giftPopupView;
            rechargeHelper.popupView.setOnShowListener(new LiveRechargePopupHelper.ShowListener(rechargeHelper));
            giftBoxView.setLiveRechargeHelper(rechargeHelper);
        }

        // The shared setup below runs on the first build and on the first call after each onBind.
        giftBoxView.setComboWindow(
                livePresenterContext.liveConfig.getGiftComboBuffThreshold(),
                livePresenterContext.liveConfig.getGiftComboBuffSeconds()
        );

        // Callbacks from the gift box that link selection, edit mode and send animations to this
        // presenter's views.
        giftBoxView.setListener(new GiftBoxView.GiftBoxListener() {
            @Override
            public void onMagicFaceGiftSelected() {
                // Only one toast per selection: the anchor-paused case wins. Example: if
                // giftPart.paused is true, a PK is active and neither flag is set, only the first
                // toast shows and only giftEffectAllowed becomes true.
                if (giftPart.paused && !giftEffectAllowed) {
                    ToastUtil.info(R.string.gifts_effect_closed_by_anchor);
                    giftEffectAllowed = true;
                } else if (livePresenterContext.pkState != null && livePresenterContext.pkState.inPk && !pkMagicGiftAllowed) {
                    ToastUtil.info(R.string.live_pk_magic_gift_wont_be_drawn);
                    pkMagicGiftAllowed = true;
                }
            }

            @Override
            public void onEditModeChanged(boolean inEditMode) {
                // INVISIBLE rather than GONE, so the animation container keeps its layout space
                // while the drawing editor is open.
                mGiftAnimContainerView.setVisibility(inEditMode ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onSendAnimationEnd() {
                // Scans root children from top to bottom and records where the popup and combo
                // views are. As soon as a combo index is known and the popup index is above it,
                // the combo view is moved to the end. Example: [video 0, combo 1, popup 2] gives
                // i=2 popup=2, then i=1 combo=1 with 2>1, so the order becomes [video, popup,
                // combo]. A combo view at index 0 counts as not found.
                int comboViewIndex = 0;
                int giftPopupViewIndex = 0;
                // Keep the combo view above the gift popup
                for (int i = ((ViewGroup) rootView).getChildCount() - 1; i >= 0; i--) {
                    if (((ViewGroup) rootView).getChildAt(i) instanceof CommonPopupView) {
                        giftPopupViewIndex = i;
                    }
                    if (((ViewGroup) rootView).getChildAt(i) instanceof GiftComboAnimationView) {
                        comboViewIndex = i;
                    }

                    if (comboViewIndex == 0 || giftPopupViewIndex <= comboViewIndex) {
                        continue;
                    }
                    // The original layout params are reused, so the combo view keeps its size and
                    // position after being moved to the top.
                    ViewGroup.LayoutParams params = mGiftComboAnimationView.getLayoutParams();
                    ((ViewGroup) rootView).removeView(mGiftComboAnimationView);
                    ((ViewGroup) rootView).addView(mGiftComboAnimationView, params);
                    break;
                }

                // The tap effect view and the combo view are shown together here and hidden
                // together in onSendAnimationCancel.
                mTapEffectView.setVisibility(View.VISIBLE);
                mGiftComboAnimationView.setVisibility(View.VISIBLE);
                mGiftComboAnimationView.startBreathing();
            }

            @Override
            public void onSendAnimationCancel() {
                mTapEffectView.setVisibility(View.GONE);
                mGiftComboAnimationView.setVisibility(View.GONE);
                mGiftComboAnimationView.clearAnimation();
                // Stops the breathing animation started in onSendAnimationEnd.
                mGiftComboAnimationView.stopBreathing();
            }
        });

        // Touch and click handlers receive the presenter itself, so both act on its current state.
        mGiftComboAnimationView.setOnTouchListener(new ComboTouchListener(this));
        mGiftComboAnimationView.setOnClickListener(new GiftSendClickListener(this));

        mGiftComboAnimationView.setAnimationStateListener(new ComboAnimationListener(this));

        refreshAvailableGiftIds();
        rechargeHelper.autoRestore = !livePresenterContext.liveConfig.mDisableLiveStreamNewPayStyle;

        // Shared by the popup and the recharge helper. onDismiss restores the room fully, while
        // onHide handles the popup going away while a combo may still be running.
        CommonPopupView.OnDismissListener onDismissListener = new CommonPopupView.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A GONE combo view means no combo is running, so the landscape controls, gift
                // icon and floating views hidden during the combo come back. With a combo still
                // visible they stay hidden.
                if (mGiftComboAnimationView.getVisibility() == View.GONE) {
                    if (GifshowApplication.isLandscape()) {
                        livePresenterContext.floatElementsController.showControls(false);
                    }
                    mLiveGift.setVisibility(View.VISIBLE);

                    if (livePresenterContext.floatingViewController != null) {
                        livePresenterContext.floatingViewController.setVisibility(View.VISIBLE);
                    }
                    if (livePresenterContext.floatWidgetController != null) {
                        livePresenterContext.floatWidgetController.show();
                    }
                }
                mBottomBar.setVisibility(View.VISIBLE);
                // Release happens on every dismiss, whether or not a combo is showing.
                giftBoxView.release();
                if (livePresenterContext.giftBoxStateListener != null) {
                    livePresenterContext.giftBoxStateListener.onGiftBoxHide();
                }
                giftPart.showGiftDisplay();

                if (getActivity() instanceof GifshowActivity) {
                    livePresenterContext.livePlayLogger.onGifBoxHide((GifshowActivity) getActivity());
                } else {
                    livePresenterContext.livePlayLogger.onGifBoxHide(null);
                }
                // Re-enables slide play, undoing the disableSlidePlay call in
                // openGiftBoxIfAllowed.
                livePresenterContext.playFragment.get().enableSlidePlay(LivePlayFragment.DisableSlidePlayFunction.GIFT_BOX);
            }

            @Override
            public void onHide() {
                // While the combo button is visible, the gift icon and floating elements are
                // hidden so only the combo stays on screen. Otherwise the box's combo send is
                // finished.
                if (mGiftComboAnimationView.getVisibility() == View.VISIBLE) {
                    if (GifshowApplication.isLandscape()) {
                        livePresenterContext.floatElementsController.hideControls();
                    }
                    mLiveGift.setVisibility(View.INVISIBLE);
                    if (livePresenterContext.floatingViewController != null) {
                        livePresenterContext.floatingViewController.setVisibility(View.INVISIBLE);
                    }
                    if (livePresenterContext.floatWidgetController != null) {
                        livePresenterContext.floatWidgetController.hide();
                    }
                } else if (giftBoxView != null) {
                    giftBoxView.finishComboSend();
                }

                mBottomBar.setVisibility(View.VISIBLE); // 进入到Combo的时候，底部仍然是显示的
                if (livePresenterContext.giftBoxStateListener != null) {
                    livePresenterContext.giftBoxStateListener.onGiftBoxHide();
                }
                giftPart.showGiftDisplay();
            }
        };
        // Kept on the helper and also set on its popup, because rechargeHelper.popupView is the
        // same giftPopupView assigned when the helper was created.
        rechargeHelper.onDismissListener = onDismissListener;
        if (rechargeHelper.popupView != null) {
            rechargeHelper.popupView.setOnDismissListener(onDismissListener);
        }

        // Orientation switching is enabled only when liveConfig exists and reports landscape; a
        // null config means disabled.
        if (livePresenterContext.liveConfig != null && livePresenterContext.liveConfig.isLandscape()) {
            giftBoxView.setEnableSwitchOrientation(true);
        } else {
            giftBoxView.setEnableSwitchOrientation(false);
        }
        bindPhotoToGiftBox();

        PopupPositionListener scrollListener = new PopupPositionListener(this);
        rechargeHelper.onScrollListener = scrollListener;
        if (rechargeHelper.popupView != null) {
            rechargeHelper.popupView.setOnScrollListener(scrollListener);
        }

        // The close_gift view is looked up on the popup, not on the box, and gets a listener that
        // holds this presenter.
        giftPopupView.findViewById(R.id.close_gift).setOnClickListener(new GiftCloseClickListener(this));

        // Cleared last, so a later call in the same bind takes the early-return path at the top.
        needsSetup = false;
    }

    @Override
    protected final void onBind() {
        super.onBind();
        photo = livePresenterContext.photo;

        // Forces the next setUpGiftBox call to do a full setup against this bind's context.
        needsSetup = true;
        // The gift part is created once from the first bind's dispatcher and anchor model and
        // reused afterwards; only acceptingGifts and the fragment are refreshed per bind.
        if (giftPart == null) {
            giftPart = new LiveGiftPart(rootView, livePresenterContext.messageDispatcher, livePresenterContext.anchorModel);
        }
        giftPart.acceptingGifts = AppPreferences.isDisplayGiftAvatar();
        giftPart.bindFragment(livePresenterContext.playFragment.get());

        if (dotNotifyController == null) {
            // Built once with giftBoxView as it is at that moment, which stays null until
            // setUpGiftBox has run.
            dotNotifyController = new DotNotifyController(giftBoxView, mLiveGiftDotNotify);
        }
        dotNotifyController.bind(livePresenterContext.playFragment.get());

        // Has no effect until the box has been built, because refreshAvailableGiftIds checks
        // giftBoxView for null.
        refreshAvailableGiftIds();

        mGiftAnimContainerView.setOnTopItemClickListener(new GiftSlotClickListener(this));
        mGiftAnimContainerView.setOnBottomItemClickListener(new GiftSlotProfileListener(this));
        mGiftComboAnimationView.setDisplayComboCountDown(!AppPreferences.isDisableGiftComboCountDown());
        mGiftComboAnimationView.setBreathDuration(AppPreferences.getGiftComboExpireSeconds());

        // Handles the gift icon click in order: clear the first-recharge dot if it is set, then
        // refuse under child lock, then require the payment plugin, then refuse sending a gift to
        // one's own stream, and only then set up, open and log.
        liveGiftClickListener = new DebouncedClickListener(true) {
            @Override
            public void doClick(View v) {

                if (dotNotifyController != null) {
                    if (AppPreferences.isShowRechargeFirstTimeDot()) {
                        // A one-shot report whose result is consumed and discarded; the preference
                        // and the dot are cleared right away, without waiting for it.
                        GameLiveServices.liveService().reportSystemValue("showOneYuanFirstChargeBadge").subscribe(Functions.emptyConsumer());
                        AppPreferences.clearShowRechargeFirstTimeDot();
                        dotNotifyController.dotView.setVisibility(View.GONE);
                    }
                }
                if (AddictionPrefs.isChildLockEnabled()) {
                    ToastUtil.info(R.string.child_lock_gift_unavailable);
                } else if (ImplRegistry.getInstance(PaymentPlugin.class).isAvailable()) {
                    // Compares the current user id with the photo owner's id only when the photo,
                    // its user and the current user are all non-null; otherwise the box opens.
                    if (photo != null && photo.getUser() != null && GifshowApplication.currentUser != null && GifshowApplication.currentUser.getId().equals(photo.getUser().getId())) {
                        ToastUtil.notify(R.string.not_gift_to_oneself);
                    } else {
                        // setUpGiftBox must come first, because openGiftBoxIfAllowed calls
                        // giftPopupView.show() without checking for null.
                        setUpGiftBox();
                        openGiftBoxIfAllowed();
                        if (getActivity() instanceof GifshowActivity) {
                            livePresenterContext.livePlayLogger.onGifBoxShow(source, (GifshowActivity) getActivity());
                        } else {

                            livePresenterContext.livePlayLogger.onGifBoxShow(source, null);
                        }
                        livePresenterContext.livePlayLogger.onExpandGiftDialog(giftPopupView, photo);
                    }
                }
            }
        };

        mLiveGift.setOnClickListener(liveGiftClickListener);
        // Only swaps the icon when the child lock is on; the click handler still shows the
        // child-lock toast instead of opening the box.
        if (AddictionPrefs.isChildLockEnabled()) {
            mLiveGift.setImageDrawable(getContext().getDrawable(R.drawable.live_icon_gift_child_lock));
        }

        // Published in the shared context so other code can drive this presenter's gift box.
        livePresenterContext.giftBoxController = new LiveGiftPresenter.GiftBoxListener() {
            @Override
            public void dismissGiftBox() {
                if (giftBoxView != null) {
                    giftBoxView.release();
                }
                if (giftPopupView != null) {
                    giftPopupView.dismiss();
                }
            }

            @Override
            public void clickLiveGift() {
                if (liveGiftClickListener != null) {
                    // Runs the same debounced handler as a real tap; the null view is never read
                    // by doClick.
                    liveGiftClickListener.onClick(null);
                }
            }

            @Override
            public void refreshPhoto() {
                bindPhotoToGiftBox();
            }

            @Override
            public LiveGiftPart getGiftPart() {
                return giftPart;
            }

            // Unlike the icon click, this shows the popup only when the box reports a combo in
            // progress, and it does not go through openGiftBoxIfAllowed.
            @Override
            public void showGiftBox() {
                refreshAvailableGiftIds();
                setUpGiftBox();
                if (giftBoxView.isComboContinuing()) {
                    giftPopupView.show();
                    if (getActivity() instanceof GifshowActivity) {
                        livePresenterContext.livePlayLogger.onGifBoxShow(source, (GifshowActivity) getActivity());
                    } else {
                        livePresenterContext.livePlayLogger.onGifBoxShow(source, null);
                    }
                }
            }

        };
    }

    @SuppressLint("CheckResult")
    final void openGiftBoxIfAllowed() {
        if (!ActivityOrientationHelper.isLandscape(getActivity()) || livePresenterContext.playFragment.get().mLandscapeGiftEnabled) {
            // The bottom bar is hidden only in portrait; in landscape it is left as it is.
            if (!GifshowApplication.isLandscape()) {
                mBottomBar.setVisibility(View.INVISIBLE);
            }
            if (livePresenterContext.giftBoxStateListener != null) {
                livePresenterContext.giftBoxStateListener.onGiftBoxShow();
            }
            giftPart.hideGiftDisplay();

            giftPopupView.show();
            if (!giftRequested && GifshowApplication.currentUser.isLogined()) {

                // The wallet is fetched with GiftEnableConsumer on success and an error dialog on
                // failure.
                GifshowApplication.getPayment().fetchWallet()
                        .subscribe(new GiftEnableConsumer(this), new ErrorDialogConsumer());
            }

            // Pending float-element animations are cancelled once the popup is shown.
            livePresenterContext.floatElementsController.cancelPendingAnimations();
            livePresenterContext.playFragment.get().disableSlidePlay(LivePlayFragment.DisableSlidePlayFunction.GIFT_BOX);
        }
    }

    final void refreshAvailableGiftIds() {
        // Does nothing until both the box and liveConfig exist.
        if (giftBoxView != null && livePresenterContext.liveConfig != null) {
            giftBoxView.setAvailableGiftMagicFaceIds(livePresenterContext.liveConfig.getAvailableGiftMagicFaceIds());
        }
    }

    final void bindPhotoToGiftBox() {
        // Rebinds only when the stream id has changed. TextUtils.equals treats two nulls as equal,
        // so a photo without a stream id does not rebind a box that has none either.
        if (giftBoxView != null && photo != null && !TextUtils.equals(photo.getLiveStreamId(), giftBoxView.getLiveStreamId())) {
            giftBoxView.setLiveStreamId(photo.getLiveStreamId());
            giftBoxView.setPhoto(photo);
            // The logger is set only together with a stream change, so it always comes from the
            // context that was current at that change.
            giftBoxView.setLivePlayLogger(livePresenterContext.livePlayLogger);
        }
        if (giftBoxView != null) {
            final GiftBoxView boxView = giftBoxView;
            LivePlayCallerContext callerContext = livePresenterContext;
            // Registers a wallet listener once per caller context and refreshes immediately so
            // the box matches the new context.
            if (boxView.callerContext != callerContext) {
                boxView.callerContext = callerContext;
                GifshowApplication.getPayment().addWalletListener(wallet -> boxView.refreshState());
                boxView.refreshState();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onEventMainThread(PaymentResultEvent event) {
        // The payment state is reset before the new wallet fetch, so the fetch after a payment
        // result starts from scratch.
        GifshowApplication.getPayment().reset();
        GifshowApplication.getPayment().fetchWallet().subscribe(new GiftEnableConsumerAlt(this), new ErrorDialogConsumer());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GiftBoxView.RequestSuccessEvent event) {
        if (giftBoxView != null) {
            if (event != null) {
                GiftRequester requester = event.giftRequester;
                // Only the box's own requester updates the box. Any requester's result still goes
                // to the animation container below.
                if (requester == giftBoxView.giftRequester) {
                    // Prefers the requester's own originGifts, then the shared response's
                    // originGifts, then null. setGift may therefore receive null when neither
                    // response exists.
                    List gifts = requester.response != null && requester.response.getOriginGifts() != null
                            ? requester.response.getOriginGifts()
                            : GiftRequester.sharedResponse != null ? GiftRequester.sharedResponse.getOriginGifts() : null;
                    TipsManager.hideTips(giftBoxView.tipsHost, TipsType.LOADING, TipsType.LOADING_FAILED);
                    giftBoxView.setGift(gifts);
                    giftBoxView.refreshViews();
                    // Submitted to AsyncExecutor, not run inline on the main thread that delivers
                    // this event.
                    AsyncExecutor.submit(new GiftBoxView.GiftListLoadedRunnable(giftBoxView));
                }
                mGiftAnimContainerView.setGiftList(event.giftRequester);
            }
            // This check runs even when event is null, so a continuing combo reopens the box after
            // any success event.
            if (giftBoxView.isComboContinuing()) {
                openGiftBoxIfAllowed();
                livePresenterContext.livePlayLogger.onGifBoxShow(source,
                        getActivity() instanceof GifshowActivity ? (GifshowActivity) getActivity() : null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GiftBoxView.RequestErrorEvent event) {
        if (giftBoxView != null) {
            Throwable error = event.error;
            // Only the LOADING tip is hidden here. The failure tip then shown carries a retry
            // listener bound to the box.
            TipsManager.hideTips(giftBoxView.tipsHost, TipsType.LOADING);
            ExceptionHandler.handleException(
                    TipsManager.showLoadingFailed(giftBoxView.tipsHost,
                            giftBoxView.getResources().getString(R.string.load_gift_failed),
                            new GiftBoxView.RetryClickListener(giftBoxView)).getContext(), error);
            giftBoxView.refreshViews();
            // The drawing history button stays hidden after a load failure.
            giftBoxView.drawingHistoryButton.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GiftBoxView.GiftMessageEvent event) {
        // Ignores messages for any stream other than the bound photo's; StringUtils.equals does
        // the comparison.
        if (photo != null && StringUtils.equals(event.liveStreamId, photo.getLiveStreamId())) {
            // Stamps the current user's assistant type as an ordinal before the message is queued
            // for animation.
            event.message.mLiveAssistantType = livePresenterContext.assistantManager.getAssistantType(GifshowApplication.currentUser.getId()).ordinal();
            giftPart.mGiftAnimContainerView.addGiftMessages(Collections.singletonList(event.message));
            if (livePresenterContext.giftBoxStateListener != null) {
              livePresenterContext.giftBoxStateListener.onGiftSent(event.message);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GiftBoxView.GiftMessagesEvent event) {
        // Same filtering as the single-message handler.
        if (photo != null && StringUtils.equals(event.liveStreamId, photo.getLiveStreamId())) {
            if (event.messages != null) {
                // The assistant type is computed once and applied to every message in the batch.
                final int assistantType = livePresenterContext.assistantManager.getAssistantType(GifshowApplication.currentUser.getId()).ordinal();
                for (GiftMessage giftMessage : event.messages) {
                    giftMessage.mLiveAssistantType = assistantType;
                }
                giftPart.mGiftAnimContainerView.addGiftMessages(event.messages);
            }
            // The listener is notified even when messages is null, because this call sits outside
            // the null check.
            if (livePresenterContext.giftBoxStateListener != null) {
                livePresenterContext.giftBoxStateListener.onGiftsSent(event.messages);
            }
        }
    }

    /**
     * Implemented by the anonymous class in onBind and stored as
     * livePresenterContext.giftBoxController.
     */
    public interface GiftBoxListener {
        void dismissGiftBox();

        void clickLiveGift();

        void refreshPhoto();

        LiveGiftPart getGiftPart();

        void showGiftBox();
    }
}
