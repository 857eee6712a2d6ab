/*
 * Runs the streamer's side of a live broadcast. It reads the push config and game info from its
 * arguments, starts or binds the background streaming service, and shows the room header, chat
 * list, counters and tool buttons. Most live state arrives over EventBus: sticky events carry
 * privacy mode, microphone state, audience counts and fan-notify countdowns, while plain events
 * bring chat, network quality, config changes and the end of the push. Stopping asks for
 * confirmation, tells the service to stop, and waits for a PushEndEvent before switching screens.
 * onDestroyView undoes the registrations, the service binding and the singleton state that
 * onCreateView set up.
 */
package com.kwai.livepartner.live.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.LivePartnerPushSession;
import com.kwai.livepartner.guess.kshell.LivePartnerBetGuessSession;
import com.kwai.livepartner.guess.kshell.SessionStatisticListener;
import com.kwai.livepartner.guess.kshell.fragment.LivePartnerBetGuessStatisticFragment;
import com.kwai.livepartner.live.activity.ChooseGameLabelActivity;
import com.kwai.livepartner.live.activity.PrepareLiveActiivty;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.event.AudienceCountEvent;
import com.kwai.livepartner.live.event.BooleanFlagEvent;
import com.kwai.livepartner.live.event.FlagEvent;
import com.kwai.livepartner.live.event.GiftSpeechToggledEvent;
import com.kwai.livepartner.live.event.MessageQueueEvent;
import com.kwai.livepartner.live.event.NetworkStatusEvent;
import com.kwai.livepartner.live.event.PushConfigEvent;
import com.kwai.livepartner.live.event.PushEndEvent;
import com.kwai.livepartner.live.event.RedPacketPrivacyEvent;
import com.kwai.livepartner.live.event.SwitchEvent;
import com.kwai.livepartner.live.model.GameInfoV2;
import com.kwai.livepartner.live.model.QLiveMessageWrapper;
import com.kwai.livepartner.live.room.FansNotifier;
import com.kwai.livepartner.live.room.FansNotifySuccessConsumer;
import com.kwai.livepartner.live.room.RoomManager;
import com.kwai.livepartner.live.room.SensitiveWordCounter;
import com.kwai.livepartner.live.service.ILiveStreamerService;
import com.kwai.livepartner.live.service.LiveStreamService;
import com.kwai.livepartner.live.util.AvatarLoader;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.livepartner.live.util.LiveToastUtils;
import com.kwai.livepartner.live.util.StatisticsReporter;
import com.kwai.livepartner.live.widget.CountdownController;
import com.kwai.livepartner.live.widget.LiveMoreOptionsConfig;
import com.kwai.livepartner.live.widget.LiveMoreOptionsHolder;
import com.kwai.livepartner.live.widget.LivePartnerLiveMessageView;
import com.kwai.livepartner.redpack.RedPacketManager;
import com.kwai.livepartner.redpack.TipItemClickListener;
import com.kwai.livepartner.shop.CommodityChooser;
import com.kwai.livepartner.shop.CommodityChooserResultListener;
import com.kwai.livepartner.shop.LivePushShopFragment;
import com.kwai.livepartner.tips.PopupTips;
import com.kwai.livepartner.tips.PopupTipsDismissTask;
import com.kwai.livepartner.tips.PopupTipsShowTask;
import com.kwai.livepartner.wishlist.WishGiftStore;
import com.kwai.livepartner.wishlist.WishesManager;
import com.kwai.livepartner.wishlist.widget.WishesFloatView;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.adapter.ItemClickListener;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QLivePushEndInfo;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.freetraffic.FreeTrafficManager;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.recycler.decoration.VerticalSpacingDecoration;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DrawableSpanBuilder;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.GridFunctionAdapter;
import com.velbeno.gifshow.widget.GridFunctionDialog;
import com.velbeno.gifshow.widget.GridFunctionDialogBuilder;
import com.velbeno.gifshow.widget.GridFunctionOptions;
import com.velbeno.gifshow.widget.GridViewPagerIndicator;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.plugin.gift.GiftCache;
import com.velbeno.plugin.live.assistant.AssistantManager;
import com.velbeno.plugin.live.log.LiveLogSwitch;
import com.velbeno.plugin.live.model.QLivePushConfig;
import com.velbeno.plugin.redpacket.RedPacketFloatContainerView;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.NetworkTypeMonitor;
import com.velbeno.utility.SystemUiHelper;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.widget.viewpager.GridViewPager;

import io.reactivex.functions.Consumer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the host's SkipPolicy. Whenever isSkipEnabled is asked, it shows the stop-push
 * confirmation and answers false.
 */
public class LivePartnerPushFragment extends BaseRecyclerFragment implements SkipPolicy {

    @BindView(R.id.center_text_button) TextView centerBtn;
    @BindView(R.id.avatar_view) KwaiImageView mAvatarView;
    @BindView(R.id.anchor_name) TextView mAnchorName;
    @BindView(R.id.anchor_id) TextView mAnchorId;
    @BindView(R.id.viewer_count) TextView mViewerCount;
    @BindView(R.id.like_count) TextView mLiveLikeCount;
    @BindView(R.id.live_close) ImageView mLiveClose;
    @BindView(R.id.fake_status_bar) View mFakeStatusBar;
    @BindView(R.id.game_name) TextView mGameName;
    @BindView(R.id.game_background)  ImageView mGameBitmap;
    @BindView(R.id.network_status)  TextView mNetworkStatus;
    @BindView(R.id.privacy_btn) ImageView mPrivacyBtn;
    @BindView(R.id.privacy_root) View mPrivacyLayout;
    @BindView(R.id.hint_text) TextView mHintTextView;
    @BindView(R.id.redpacket_bt) ImageView mRedpacketbtn;
    @BindView(R.id.red_packet_dot) View mRedPacketDot;
    @BindView(R.id.redpacket_rain) ImageView mRedpacketRain;
    @BindView(R.id.message_list) RecyclerView mMessageList;
    @BindView(R.id.room_manager_btn) ImageView mRoomManagerBtn;
    @BindView(R.id.redpacket_float_container_view) RedPacketFloatContainerView mRedPacketFloatContainerView;
    @BindView(R.id.guess_btn) ImageView mGuessBtn;
    @BindView(R.id.wishes_float_view) WishesFloatView mWishesFloatView;
    @BindView(R.id.more_button) ImageView mMoreButton;
    @BindView(R.id.dot) View mDot;

    /**
     * Holds the chat rows shown in the message list. Each MessageQueueEvent replaces its whole
     * contents rather than appending to them.
     */
    private final MessageAdapter messageAdapter = new MessageAdapter();
    /**
     * True only when onCreateView had to start LiveStreamService itself. In that case the fragment
     * seeds fresh sticky defaults for privacy, audience counts and microphone.
     */
    private boolean startedService;
    /**
     * Set by bindLiveService. A non-null value means a bind was requested, so onDestroyView must
     * unbind it.
     */
    private ServiceConnection serviceConnection;
    /**
     * Kept across view recreation. onCreateView reuses it after detaching it from its previous
     * parent, so the layout is inflated and bound only once.
     */
    View rootView;

    /**
     * Shown by stopPush while the service winds down. The PushEndEvent handler dismisses it.
     */
    private ProgressFragment stopProgressFragment;

    /**
     * Binder proxy to the streaming service. It is null before the connection arrives and again
     * after a disconnect, so every call site checks for null first.
     */
    private ILiveStreamerService liveStreamService;

    /**
     * True between onResume and onPause. It is reported to the service as host visibility and
     * gates the fan-notify tip.
     */
    private boolean resumed;
    private boolean viewReady;

    private final GiftCache giftManager = new GiftCache();
    QLivePushConfig livePushConfig;
    private String backgroundImage;
    private GameInfoV2 gameInfo;
    /**
     * Passed through unchanged to the service as key_result_data when this fragment starts the
     * service.
     */
    private Intent resultIntent;
    private LivePartnerPushSession.Type pushType;
    private boolean frontCamera;

    /**
     * Recomputed on every resume from the launching intent. It is handed to the closed page as
     * show_live_too_long_toast.
     */
    private boolean liveTooLong = false;

    /**
     * Mirrors the sticky SwitchEvent. Both privacy toggles post a new sticky event, and the
     * handler writes the flag back here.
     */
    private boolean privacyEnabled = false;
    /**
     * The red-packet privacy value last announced with a toast. An event that repeats this value
     * shows nothing.
     */
    private boolean redPacketPrivacyOn;

    /**
     * These helpers are created in onCreateView. wishesHelper stays null when new wishes are
     * disabled, and shopHelper stays null when the live shop is disabled. The more-options code
     * checks the same prefs before touching them.
     */
    private WishesManager wishesHelper;
    private CommodityChooser shopHelper;
    private FansNotifier notifyFansHelper;
    private SensitiveWordCounter sensitiveWordHelper;
    private LivePartnerBetGuessSession betGuessSession;

    /**
     * The list the current more-options dialog was built from. The click listener maps a clicked
     * position to an item id through this list, so it must match what the dialog shows.
     */
    private List<GridFunctionAdapter.Item> moreOptionItems;
    /**
     * Non-null only while the more-options dialog is on screen. Its dismiss listener clears it,
     * and onDestroy dismisses it if it is still set.
     */
    private GridFunctionDialog moreOptionsDialog;

    /**
     * 麦克风状态，关-false，开-true
     */
    private boolean microphoneOn = true;

    /**
     * Flips the saved gift-speech pref. The toast reads the pref back after the write, so it
     * always reports the new state.
     */
    private static void toggleGiftSpeech() {
        if (LivePartnerPrefs.isOpenGiftSpeech()) {
            LivePartnerPrefs.setOpenGiftSpeech(false);
        } else {
            LivePartnerPrefs.setOpenGiftSpeech(true);
        }
        ToastUtil.infoNativeToast(LivePartnerPrefs.isOpenGiftSpeech() ? R.string.gift_speech_open : R.string.gift_speech_close);
    }

    private void showNoLiveShopDialog() {
        DialogHelper.createBuilder((GifshowActivity) this.getActivity())
                .setTitle(R.string.prompt)
                .setMessage(R.string.no_live_shop_prompt)
                .setCancelable(true)
                .setPositiveButton(R.string.got_it, null).show();
    }

    /**
     * Asks the server to start the red packet rain. On success it shows the countdown notice and
     * hides the rain button.
     */
    private void startRedPacketRain() {
        LivePushApi.getLivePartnerService().startRedPackRain()
                .subscribe(new Consumer() {
                    @Override
                    public final void accept(Object ignored) {
                        ToastUtil.notify("红包雨已开启，5分钟倒计时后观众可抢红包");
                        mRedpacketRain.setVisibility(View.GONE);
                    }
                }, new ErrorDialogConsumer() {
                    @Override
                    public final void handleError(Throwable throwable) {
                        // For either of the two error codes checked below, a specific toast is
                        // shown, the rain button is hidden, and the generic error dialog is
                        // skipped. Any other failure, including non-Kwai errors, falls through to
                        // ErrorDialogConsumer's default handling.
                        if (throwable instanceof KwaiException) {
                            KwaiException kwaiException = (KwaiException) throwable;
                            if (kwaiException.mErrorCode == 60185) {
                                ToastUtil.infoNativeToast("你的红包雨已经使用过了哦~");
                                mRedpacketRain.setVisibility(View.GONE);
                                return;
                            }
                            if (kwaiException.mErrorCode == 60186) {
                                ToastUtil.infoNativeToast("不好意思，你的红包雨已经过期了~");
                                mRedpacketRain.setVisibility(View.GONE);
                                return;
                            }
                        }
                        super.handleError(throwable);
                    }
                });
    }

    @OnClick(R.id.redpacket_bt)
    void preSendRedPacket() {
        // Clears the red dot both on screen and in prefs, so it stays hidden the next time
        // onCreateView reads the pref. It then opens the red packet dialog and posts the red
        // packet event.
        mRedPacketDot.setVisibility(View.GONE);
        LivePartnerPrefs.clearRedPacketDot();
        RedPacketManager.getInstance().showRedPacketDialog(false);
        RedPacketManager.getInstance();
        RedPacketManager.postRedPacketEvent(true);
    }

    /**
     * Logs a click tagged with the current guess session's stream id, then acts on the session
     * state. PREPARE opens question selection, GUESSING shows live statistics or cuts the round
     * off, CUTOFF shows the answer and WAIT_RESULT shows the result.
     */
    @OnClick(R.id.guess_btn)
    void guess() {
        long retractTime = 0;
        LivePartnerPrefs.isBetGuessAllowed();
        LivePartnerBetGuessSession session = this.betGuessSession;
        String liveStreamId = session.sessionId;
        ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
        urlPackage.page = 216;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 30285;
        ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
        photoPackage.type = 2;
        photoPackage.identity = liveStreamId;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.photoPackage = photoPackage;
        ClientLogger.logClickEvent(urlPackage, "竞猜入口", elementPackage, contentPackage);
        switch (session.state) {
            case PREPARE:
                if (session.state != LivePartnerBetGuessSession.State.PREPARE) {
                    new StringBuilder("select paper at wrong status").append(session.state);
                    break;
                }
                session.showSelectQuestions();
                break;
            case GUESSING:
                // A deadline that has already passed moves the session to CUTOFF at click time and
                // shows the answer instead of the statistics. A zero deadline is treated as no
                // deadline at all.
                if (session.deadline != 0 && session.deadline <= System.currentTimeMillis()) {
                    session.state = LivePartnerBetGuessSession.State.CUTOFF;
                    session.showAnswer();
                    break;
                }
                // Sets the retractTime handed to the statistics fragment. It is -1 when no
                // deadline is set, otherwise the milliseconds left. For example, a deadline 30,000
                // ms from now gives 30000.
                if (session.deadline == 0) {
                    if (session.state != LivePartnerBetGuessSession.State.CUTOFF) {
                        retractTime = -1;
                    }
                } else if (session.deadline > System.currentTimeMillis()) {
                    retractTime = session.deadline - System.currentTimeMillis();
                }
                // The new statistics fragment is stored on the session so onDestroy can dismiss
                // it. Its listener wraps the same session.
                session.statisticFragment = LivePartnerBetGuessStatisticFragment.newInstance(session.sessionId, retractTime);
                session.statisticFragment.listener = new SessionStatisticListener(session);
                // Added as a tagged fragment through the session's activity.
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state.
                FragmentTransaction transaction = session.activity.getSupportFragmentManager().beginTransaction();
                transaction.add(session.statisticFragment, "guess_status_fragment");
                transaction.commitAllowingStateLoss();
                break;
            case CUTOFF:
                session.showAnswer();
                break;
            case WAIT_RESULT:
                session.showResult();
                break;
            default:
                break;
        }
    }

    /**
     * With exactly one candidate package, the game launches directly. With several, the installed
     * one is found by a package-manager scan run off the main thread in a ProgressTask. With none,
     * or no game info at all, the home screen opens instead.
     */
    @OnClick(R.id.center_text_button)
    void chooseGameOrBackHome() {
        if (hasGamePackages()) {
            if (gameInfo.mPackageNameList.size() == 1) {
                launchGame(gameInfo.mPackageNameList.get(0));
            } else {
                new DialogHelper.ProgressTask((GifshowActivity) this.getActivity()) {
                    @Override
                    protected final Object doInBackground(Object[] params) {
                        return findInstalledGamePackage();
                    }

                    @Override
                    protected final void onPostExecute(Object result) {
                        // The result is null when no candidate is installed or the scan throws.
                        // launchGame turns that into the failure dialog.
                        String gamePackage = (String) result;
                        super.onPostExecute(gamePackage);
                        launchGame(gamePackage);
                    }
                }.execute(new Void[0]);
            }
        } else {
            DebugLog.info("LivePartnerPushFragment", "no_package_name");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            this.startActivity(intent);
        }
    }

    /**
     * Scans candidates from last to first, so later list entries take priority. A candidate
     * matches any non-system app whose package name contains it as a substring, and the installed
     * app's full package name is returned. For example, with candidates [a, b] both installed, the
     * match for b is returned. Returns null when nothing matches or the query throws.
     */
    @WorkerThread
    private String findInstalledGamePackage() {
        FragmentActivity activity = this.getActivity();
        PackageManager pm = activity.getPackageManager();
        try {
            List<ApplicationInfo> installedPackages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            for (int i = gameInfo.mPackageNameList.size() - 1; i >= 0; i--) {
                String gamePackage = gameInfo.mPackageNameList.get(i);
                for (ApplicationInfo applicationInfo : installedPackages) {
                    if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && applicationInfo.packageName.contains(gamePackage)) {
                        return applicationInfo.packageName;
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * An empty name or a package without a launch intent both lead to the failure dialog.
     * Otherwise, NEW_TASK with RESET_TASK_IF_NEEDED starts the game in its own task.
     */
    private void launchGame(String gamePackage) {
        if (TextUtils.isEmpty(gamePackage)) {
            DebugLog.error("LivePartnerPushFragment", null, "launch_game_fail", gamePackage);
            showLaunchFailedDialog();
            return;
        }
        Intent launchIntentForPackage = this.getContext().getPackageManager().getLaunchIntentForPackage(gamePackage);
        if (launchIntentForPackage != null) {
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(launchIntentForPackage);
        } else {
            DebugLog.error("LivePartnerPushFragment", null, "launch_game_fail", gamePackage);
            showLaunchFailedDialog();
        }
    }

    private void showLaunchFailedDialog() {
        // Offers to return to the launcher or cancel. Both dialogs in this screen use the same
        // no-title layout with 24 dp padding.
        final CustomDialog.Builder builder = new CustomDialog.Builder((GifshowActivity) this.getActivity());
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.live_partner_notitile_dialog, null);
        ((TextView) view.findViewById(R.id.message)).setText(R.string.live_partner_start_game_failed);
        builder.setView(view, DimenUtils.dpToPx(24.0F));
        builder.setPositiveButton(R.string.back_to_launcher, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                Fragment fragment = LivePartnerPushFragment.this;
                // A detached fragment cannot start activities, so the application context is used
                // instead. The NEW_TASK flag set above is what allows a start from a non-activity
                // context.
                if (fragment.getActivity() != null) {
                    LivePartnerPushFragment.this.startActivity(intent);
                } else {
                    GifshowApplication.getAppContext().startActivity(intent);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @OnClick(R.id.game_name)
    void chooseGame() {
        // Logs the click with the game name view, then opens the category chooser in the
        // streamer's configured orientation. The chosen game comes back through onActivityResult.
        ClientLogger.logClickEvent("选择分类", ClientLogger.buildElementPackage("gameName", -1, mGameName));
        ChooseGameLabelActivity.startChooseGame(LivePartnerPrefs.isLivePartnerLandscape(), this.getActivity());
    }

    /**
     * Rebuilds the item list on every click, so highlights reflect the current state. Each Item's
     * first argument is an id matched by the click switch below, and that id is independent of the
     * item's position in the grid.
     */
    @OnClick(R.id.more_button)
    void showMoreButton() {
        List<GridFunctionAdapter.Item> items = new ArrayList<>();
        // The red packet entry appears only when the push config allows red packets. The guess
        // entry after it is added unconditionally.
        if (livePushConfig.mHasRedPack) {
            items.add(new GridFunctionAdapter.Item(1, R.string.red_packet, R.drawable.live_red_packet_button_in_bottom_sheet, false));
        }
        if (LivePartnerPrefs.isGuessDisabled()) {
            LivePartnerPrefs.isBetGuessAllowed();
        }
        items.add(new GridFunctionAdapter.Item(7, R.string.guess, R.drawable.live_guess_button_in_bottom_sheet, false));
        if (LivePartnerPrefs.isNotifyFansEnabled()) {
            ColorStateList notifyFansTextColor = this.getResources().getColorStateList(R.color.live_partner_notify_fans_text_color);
            // Notify-fans is highlighted while notifyFansHelper.enabled is true. That flag is
            // false while the countdown runs, as set by the CountdownEvent handler.
            items.add(new GridFunctionAdapter.Item(9, R.string.notify_fans, R.drawable.live_notify_fans_button, notifyFansHelper.enabled, notifyFansTextColor));
        }
        items.add(new GridFunctionAdapter.Item(0, LivePartnerPrefs.isOpenGiftSpeech() ? R.string.gift_speech_open : R.string.gift_speech_close, R.drawable.live_gift_speech_button, LivePartnerPrefs.isOpenGiftSpeech()));
        // Sensitive words are highlighted while the counter has any pending entries.
        items.add(new GridFunctionAdapter.Item(2, R.string.sensitive_word, R.drawable.live_sensitive_word_button, sensitiveWordHelper.pendingCount > 0));
        RoomManager roomManager = RoomManager.SingletonHolder.getInstance();
        boolean noRoomManagement = false;
        // Room management is highlighted when any blocked or kicked users, admins or super admins
        // exist. For example, with no blocks or kicks but one admin, noRoomManagement is false and
        // the item is highlighted.
        if (CollectionUtils.isEmpty(roomManager.blockedUserIds) && CollectionUtils.isEmpty(roomManager.kickedUserIds)) {
            AssistantManager assistantManager = roomManager.liveService;
            noRoomManagement = CollectionUtils.isEmpty(assistantManager.superAdmins) && CollectionUtils.isEmpty(assistantManager.admins);
        }
        items.add(new GridFunctionAdapter.Item(4, R.string.room_manage, R.drawable.live_room_manage_button, !noRoomManagement));
        items.add(new GridFunctionAdapter.Item(10, microphoneOn ? R.string.microphone_on : R.string.microphone_off, R.drawable.live_microphone_button, microphoneOn));
        if (!LivePartnerPrefs.isNewWishesDisabled()) {
            // Wishes are highlighted when there is at least one wish or a valid wishesInfo.
            boolean hasWishes = !CollectionUtils.isEmpty(wishesHelper.wishes)
                    || wishesHelper.wishesInfo != null && wishesHelper.wishesInfo.isValid();
            items.add(new GridFunctionAdapter.Item(12, R.string.wishes_list, R.drawable.live_wishes_button, hasWishes));
        }
        // True when any of the five comment filters is on. It is false only when all five are off.
        boolean commentFiltered = !(!LivePartnerPrefs.isLikeFilter() && !LivePartnerPrefs.isNoticeFilter()
                && !LivePartnerPrefs.isGiftFilter() && !LivePartnerPrefs.isCommentFilter()
                && !LivePartnerPrefs.isRedPacketFilter());
        items.add(new GridFunctionAdapter.Item(5, R.string.filter_comment, R.drawable.live_filter_comment_button, commentFiltered));
        items.add(new GridFunctionAdapter.Item(6, privacyEnabled ? R.string.privacy_mode_on : R.string.privacy_mode_off, R.drawable.live_privacy_mode_button, privacyEnabled));
        // When the shop has chosen commodities, the count is drawn into a bitmap icon. It is
        // padded to two digits, so 7 shows as "07" and 12 as "12". The text view is measured with
        // UNSPECIFIED specs to get its natural size, laid out and drawn onto an ARGB_8888 canvas.
        // The item then gets icon resource 0 and carries the bitmap instead.
        if (!LivePartnerPrefs.isLiveShopDisabled() && shopHelper.getChosenCount() != 0) {
            TextView view = (TextView) UiUtils.inflateViewFromContext(this.getActivity(), R.layout.live_partner_shop_item_count_layout).findViewById(R.id.icon_text);
            int count = shopHelper.getChosenCount();
            if (count < 10) {
                view.setText("0" + count);
            } else {
                view.setText(String.valueOf(count));
            }
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            Bitmap b = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            view.layout(0, 0, width, height);
            view.draw(c);
            GridFunctionAdapter.Item shopItem = new GridFunctionAdapter.Item(8, R.string.my_shop, 0, false);
            shopItem.iconBitmap = b;
            items.add(shopItem);
        } else {
            items.add(new GridFunctionAdapter.Item(8, R.string.my_shop, R.drawable.live_shop_button, false));
        }
        // Stored before the listener is built, because the listener resolves clicked positions
        // against this field rather than the local list.
        moreOptionItems = items;
        FragmentActivity activity = this.getActivity();
        items = moreOptionItems;
        GridFunctionDialog.OnItemClickListener optionClickListener = new GridFunctionDialog.OnItemClickListener() {
            @Override
            public final void onClick(View v, final int position) {
                ClientLogger.logClickEvent("", ClientLogger.buildElementPackage("function", position, v));
                // A click that arrives after dismissal finds the field null and does nothing.
                // Otherwise, the dialog closes before the chosen action runs.
                if (moreOptionsDialog != null) {
                    moreOptionsDialog.dismiss();
                    v.setContentDescription(null);
                    switch (moreOptionItems.get(position).id) {
                        // Posts GiftSpeechToggledEvent after the pref has already flipped, so
                        // receivers read the new value.
                        case 0:
                            toggleGiftSpeech();
                            EventBus.getDefault().post(new GiftSpeechToggledEvent());
                            break;
                        case 1:
                            preSendRedPacket();
                            break;
                        case 2: {
                            // The sensitive-words sheet is shown through the fragment manager of
                            // the counter's adapter.
                            SensitiveWordCounter counter = sensitiveWordHelper;
                            new LivePartnerSensitiveWordsFragment().show(counter.adapter.getFragmentManager(), "sensitive");
                            break;
                        }
                        case 4:
                            RoomManager.SingletonHolder.getInstance().showManageDialog();
                            break;
                        case 5:
                            CommentSettingFragment.newInstance().show(LivePartnerPushFragment.this.getActivity().getSupportFragmentManager(), "comment_setting");
                            break;
                        // Same effect as privacyMode: the flag flips, the overlay refreshes, and a
                        // sticky SwitchEvent is redelivered to this fragment's own handler, which
                        // also updates the privacy button's selected state.
                        case 6:
                            privacyEnabled = !privacyEnabled;
                            refreshPrivacyMode();
                            ToastUtil.infoNativeToast(privacyEnabled ? "隐私模式已开启" : "隐私模式已关闭");
                            EventBus.getDefault().postSticky(new SwitchEvent(privacyEnabled));
                            break;
                        case 7:
                            guess();
                            break;
                        // Opens the shop fragment through shopHelper when the shop is enabled.
                        // With no helper, the no-shop dialog is shown only if the shop is disabled
                        // in prefs.
                        case 8:
                            if (shopHelper != null) {
                                CommodityChooser chooser = shopHelper;
                                chooser.pendingFragment = LivePushShopFragment.newInstance(chooser.liveStreamId);
                                chooser.pendingFragment.resultListener = new CommodityChooserResultListener(chooser);
                                chooser.pendingFragment.loadOnStart = true;
                                chooser.activity.getSupportFragmentManager().beginTransaction().add(chooser.pendingFragment, "live_shop_fragment_dialog").commit();
                                break;
                            }
                            if (LivePartnerPrefs.isLiveShopDisabled()) {
                                showNoLiveShopDialog();
                            }
                            break;
                        // While the countdown runs, a toast shows the wait as whole minutes plus
                        // one. For example, startTime 90,000 ms gives 90000/60000 + 1 = 2. A count
                        // above two switches to the wait text. Otherwise a push notification is
                        // requested with the current count.
                        case 9: {
                            FansNotifier notifier = notifyFansHelper;
                            if (!LivePartnerPrefs.isNotifyFansEnabled()) {
                                ToastUtil.infoNativeToast(R.string.not_support);
                                break;
                            }
                            if (!notifier.enabled) {
                                LiveToastUtils.show(notifier.context.getResources()
                                        .getString(notifier.count > 2 ? R.string.notify_fans_wait : R.string.notify_fans_toast,
                                                (int) (notifier.startTime / 60L / 1000L) + 1));
                                break;
                            }
                            LivePushApi.getLivePartnerService().startPushNotification(notifier.count)
                                    .subscribe(new FansNotifySuccessConsumer(notifier), new ErrorDialogConsumer());
                            break;
                        }
                        // onEvent(FlagEvent) runs in POSTING mode, so postSticky flips
                        // microphoneOn synchronously before the toast below reads it. The toast
                        // therefore names the new microphone state.
                        case 10:
                            DebugLog.info(LivePartnerPushFragment.this.getLogTag(), "click microphone button ", microphoneOn);
                            EventBus.getDefault().postSticky(new FlagEvent(!microphoneOn));
                            DebugLog.info(LivePartnerPushFragment.this.getLogTag(), "click microphone button---1 ", microphoneOn);
                            ToastUtil.info(microphoneOn ? R.string.microphone_on : R.string.microphone_off, 0);
                            DebugLog.info(LivePartnerPushFragment.this.getLogTag(), "click microphone button---2 ", microphoneOn);
                            break;
                        case 12:
                            wishesHelper.openCreateFragment();
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        // Only defers to the default behaviour. It is passed to both the landscape and portrait
        // grids.
        ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        };
        final GridFunctionDialog dialog;
        // Landscape lays items out in 3 columns and derives the dialog width. Portrait uses 2 rows
        // and derives the dialog height instead.
        if (GifshowApplication.isLandscape()) {
            LiveMoreOptionsHolder holder = new LiveMoreOptionsHolder(activity);
            holder.options.items = items;
            holder.options.columnCount = 3;
            holder.options.itemClickListener = optionClickListener;
            holder.options.pageChangeListener = pageChangeListener;
            View contentView = LayoutInflater.from(holder.context).inflate(R.layout.dialog_grid_function_horizontal, null);
            dialog = new GridFunctionDialog(holder.context, R.style.Theme_GridFunctionItemDialog);
            dialog.setContentView(contentView);
            LiveMoreOptionsConfig options = holder.options;
            if (options.backgroundRes != 0) {
                contentView.setBackgroundResource(options.backgroundRes);
            }
            GridViewPager viewPager = (GridViewPager) contentView.findViewById(R.id.view_pager);
            viewPager.addOnPageChangeListener(options.pageChangeListener);
            GridViewPagerIndicator indicator = (GridViewPagerIndicator) contentView.findViewById(R.id.indicator);
            viewPager.setColumnNumber(options.columnCount);
            // The indicator shows only when the items exceed one page of columnCount * 4. With 3
            // columns a page holds 12 items, and this method adds at most 11, so in landscape the
            // indicator stays hidden.
            boolean showIndicator = options.columnCount * 4 < options.items.size();
            if (options.columnCount <= 1) {
                viewPager.setColumnMargin(0.0F);
            }
            // Grid width is the item widths plus the gaps between columns. For example, itemWidth
            // 100 and columnMargin 10 with 3 columns give 300 + 20 = 320. The window adds padding,
            // plus the indicator dimension only when the indicator is shown.
            int gvWidth = options.itemWidth * options.columnCount +
                    options.columnMargin * (options.columnCount - 1);
            int windowWidth = options.paddingLeft + gvWidth + options.paddingRight +
                    (showIndicator ? options.context.getResources().getDimensionPixelSize(R.dimen.live_more_option_indicator_height) : 0);

            FrameLayout.LayoutParams windowParam = new FrameLayout.LayoutParams(windowWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            windowParam.setMargins(options.marginLeft, options.marginTop, options.marginRight, options.marginBottom);
            contentView.setLayoutParams(windowParam);

            indicator.setVisibility(showIndicator ? View.VISIBLE : View.GONE);

            FrameLayout.LayoutParams viewPagerParams = new FrameLayout.LayoutParams(gvWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            viewPagerParams.setMargins(options.paddingLeft, options.paddingTop, options.paddingRight, options.paddingBottom);
            viewPager.setLayoutParams(viewPagerParams);
            viewPager.setColumnMargin(options.columnMargin);
            viewPager.setFillByColumn(true);

            options.adapter.itemWidth = options.itemWidth;
            options.adapter.setItems(options.items);
            options.adapter.onItemClickListener = new LiveMoreOptionsConfig.AdapterItemClickListener(options);
            viewPager.setGridAdapter(options.adapter);
            indicator.setViewPager(viewPager);

            // Makes the window full height with gravity taken from the holder, and hides the
            // system UI on the dialog window itself.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.Theme_SlideWithOrientation);
                WindowManager.LayoutParams params = window.getAttributes();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.horizontalMargin = 0.0f;
                params.gravity = holder.spanCount;
                new SystemUiHelper(dialog.getWindow()).hideSystemUi();
            }
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            // Show without focus so the system bars stay hidden
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();

            // Clearing the flag right after show makes the already-shown dialog focusable again.
            dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            GridFunctionDialogBuilder verticalHolder = new GridFunctionDialogBuilder(activity);
            verticalHolder.options.items = items;
            verticalHolder.options.rowCount = 2;
            verticalHolder.options.itemClickListener = optionClickListener;
            verticalHolder.options.pageChangeListener = pageChangeListener;
            View contentView = LayoutInflater.from(verticalHolder.context).inflate(R.layout.dialog_grid_function, null);
            dialog = new GridFunctionDialog(verticalHolder.context, R.style.Theme_GridFunctionItemDialog);
            dialog.setContentView(contentView);
            GridFunctionOptions options = verticalHolder.options;
            if (options.backgroundRes != 0) {
                contentView.setBackgroundResource(options.backgroundRes);
            }
            GridViewPager viewPager = (GridViewPager) contentView.findViewById(R.id.view_pager);
            viewPager.addOnPageChangeListener(options.pageChangeListener);
            GridViewPagerIndicator indicator = (GridViewPagerIndicator) contentView.findViewById(R.id.indicator);
            viewPager.setRowNumber(options.rowCount);
            // A portrait page holds rowCount * 4 = 8 items. The eight unconditional items fill
            // exactly one page, so the indicator appears only when red packet, notify fans or
            // wishes adds a ninth.
            boolean showIndicator = options.rowCount * 4 < options.items.size();
            if (options.rowCount <= 1) {
                viewPager.setRowMargin(0.0F);
            }
            // For example, itemHeight 90 and rowMargin 12 with 2 rows give 180 + 12 = 192. The
            // indicator's dimension is added to the window height only when it is shown.
            int gvHeight = options.itemHeight * options.rowCount + options.rowMargin * (options.rowCount - 1);
            int windowHeight = options.paddingTop + gvHeight + options.paddingBottom +
                    (showIndicator ? options.context.getResources().getDimensionPixelSize(R.dimen.live_more_option_indicator_height) : 0);

            FrameLayout.LayoutParams windowParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);
            windowParam.setMargins(options.marginLeft, options.marginTop, options.marginRight, options.marginBottom);
            contentView.setLayoutParams(windowParam);

            indicator.setVisibility(showIndicator ? View.VISIBLE : View.GONE);

            FrameLayout.LayoutParams viewPagerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gvHeight);
            viewPagerParams.setMargins(options.paddingLeft, options.paddingTop, options.paddingRight, options.paddingBottom);
            viewPager.setLayoutParams(viewPagerParams);
            viewPager.setRowMargin(options.rowMargin);

            options.adapter.itemHeight = options.itemHeight;
            options.adapter.setItems(options.items);
            options.adapter.onItemClickListener = new GridFunctionOptions.AdapterItemClickListener(options);
            viewPager.setGridAdapter(options.adapter);
            indicator.setViewPager(viewPager);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Side gravity gives a full-height window sliding from the right. Any other
                // gravity gives a full-width window.
                if (verticalHolder.gravity == Gravity.RIGHT || verticalHolder.gravity == Gravity.LEFT) {
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    window.setWindowAnimations(R.style.Theme_SlideRightRight);
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    window.setWindowAnimations(R.style.Theme_SlideWithOrientation);
                }
                params.horizontalMargin = 0.0f;
                params.gravity = verticalHolder.gravity;
                // System UI on the dialog is hidden only when the host activity's window is
                // already immersive.
                if (verticalHolder.context instanceof Activity && SystemUiHelper.isImmersive(((Activity) verticalHolder.context).getWindow())) {
                    new SystemUiHelper(dialog.getWindow()).hideSystemUi();
                }
            }
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // The not-focusable show trick runs only for an immersive dialog window. Otherwise the
            // dialog is shown normally.
            if (SystemUiHelper.isImmersive(dialog.getWindow())) {
                dialog.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                dialog.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            } else {
                dialog.show();
            }
        }

        // The dismiss listener clears the reference, so late clicks and onDestroy see no dialog.
        moreOptionsDialog = dialog;
        moreOptionsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                moreOptionsDialog = null;
            }
        });
    }

    @OnClick(R.id.room_manager_btn)
    void manageRoom() {
        // Same action as the room-manage entry in the more-options dialog.
        RoomManager.SingletonHolder.getInstance().showManageDialog();
    }

    @OnClick(R.id.privacy_btn)
    void privacyMode() {
        // Flips privacy mode, announces it, refreshes the overlay, and posts the sticky
        // SwitchEvent that the handler and later screens read.
        privacyEnabled = !privacyEnabled;
        ToastUtil.infoNativeToast(privacyEnabled ? "隐私模式已开启" : "隐私模式已关闭");
        refreshPrivacyMode();
        EventBus.getDefault().postSticky(new SwitchEvent(privacyEnabled));
    }

    /**
     * Returns false for null game info, a null package list or an empty list. Only the first two
     * cases are logged.
     */
    private boolean hasGamePackages() {
        if (gameInfo == null) {
            DebugLog.info("LivePartnerPushFragment", "start_game_fail", gameInfo);
            return false;
        }
        if (gameInfo.mPackageNameList == null) {
            DebugLog.info("LivePartnerPushFragment", "start_game_fail", gameInfo);
            return false;
        }
        return gameInfo.mPackageNameList.size() > 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.info("LivePartnerPushFragment", "onCreateView");
        // Sets the inherited resumeTime to the moment the view is created.
        resumeTime = System.currentTimeMillis();
        try {
            if (getArguments() != null) {
                livePushConfig = (QLivePushConfig) getArguments().getSerializable("livePushConfig");
                frontCamera = getArguments().getBoolean("liveFrontCamera", true);
                resultIntent = getArguments().getParcelable("key_result_data");
                backgroundImage = getArguments().getString("background_image");
                gameInfo = (GameInfoV2) getArguments().getSerializable("game");
                pushType = (LivePartnerPushSession.Type) getArguments().getSerializable("pushType");
            }
            // Missing arguments and a missing push config both end here. The host activity is
            // finished and no view is returned, so nothing below runs.
            if (livePushConfig == null) {
                throw new IllegalArgumentException("mLivePushConfig must not be null");
            }
        } catch (IllegalArgumentException e) {
            getActivity().finish();
            return null;
        }
        // If the service is not running, it is started with every launch argument as extras and
        // then bound. If it is running, the fragment only rebinds when it holds no binder, with no
        // extras attached.
        if (!isServiceRunning(LiveStreamService.class)) {
            DebugLog.info(getLogTag(), "live_stream_service_not_running");
            DebugLog.info(getLogTag(), "start_live_Stream_service");
            Intent intent = new Intent(getActivity(), LiveStreamService.class);
            Bundle extras = new Bundle();
            extras.putSerializable("livePushConfig", livePushConfig);
            extras.putString("background_image", backgroundImage);
            extras.putParcelable("key_result_data", resultIntent);
            extras.putSerializable("pushType", pushType);
            extras.putBoolean("liveFrontCamera", frontCamera);
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getActivity().startService(intent);
            bindLiveService(intent);
            startedService = true;
        } else {
            DebugLog.info(getLogTag(), "live_stream_service_running");
            if (liveStreamService == null) {
                DebugLog.info(getLogTag(), "live_stream_service_running", "but_service_null");
                Intent intent = new Intent(getActivity(), LiveStreamService.class);
                bindLiveService(intent);
            }
            startedService = false;
        }
        // Orientation is set from the same pref that picks the landscape or portrait layout below.
        getActivity().setRequestedOrientation(LivePartnerPrefs.isLivePartnerLandscape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //创建或者加载显示内容
        if (rootView == null) {
            rootView = inflater.inflate(LivePartnerPrefs.isLivePartnerLandscape() ?
                    R.layout.live_partner_live_room_horizontal : R.layout.live_partner_live_room, container, false);
            ButterKnife.bind(this, rootView);
        } else {
            // A reused rootView must be removed from its old parent before being returned, because
            // a view cannot be added to a second parent.
            if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) mFakeStatusBar.getLayoutParams();
        // The fake status bar is 1 px tall in landscape and matches the real status bar height in
        // portrait.
        layoutParams1.height = LivePartnerPrefs.isLivePartnerLandscape() ? 1 : UiUtils.getStatusBarHeight(getActivity());
        mFakeStatusBar.setLayoutParams(layoutParams1);
        viewReady = true;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mMessageList.setLayoutManager(layoutManager);
        mMessageList.addItemDecoration(new VerticalSpacingDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen.live_room_message_content_padding)));
        mMessageList.setAdapter(messageAdapter);
        // Takes the sender and text from the first message kind present, in the order below. Gift
        // messages supply only a user, and enter-room messages supply neither.
        messageAdapter.itemClickListener = new ItemClickListener() {
            @Override
            public final void onItemClick(View v, int position, RecyclerView.ViewHolder holder) {
                if (isAdded()) {
                    QLiveMessageWrapper wrapper = ((LivePartnerLiveMessageView) holder.itemView).getLiveMessageWrapper();
                    String content = null;
                    UserProfile profile = new UserProfile();
                    if (wrapper.getComment() != null) {
                        content = wrapper.getComment().getContent();
                        profile.mProfile = wrapper.getComment().getUser();
                    } else if (wrapper.getLike() != null) {
                        content = wrapper.getLike().getContent();
                        profile.mProfile = wrapper.getLike().getUser();
                    } else if (wrapper.getWatching() != null) {
                        content = wrapper.getWatching().getContent();
                        profile.mProfile = wrapper.getWatching().getUser();
                    } else if (wrapper.getGift() != null) {
                        profile.mProfile = wrapper.getGift().mUser;
                    } else if (wrapper.getShareMessage() != null) {
                        content = wrapper.getShareMessage().getContent();
                        profile.mProfile = wrapper.getShareMessage().mUser;
                    } else if (wrapper.getEnterRoomMessage() != null) {
                        // enter-room messages carry no user to open
                    } else if (wrapper.getFollowAnchorMessage() != null) {
                        content = wrapper.getFollowAnchorMessage().getContent();
                        profile.mProfile = wrapper.getFollowAnchorMessage().getFollowerUserInfo();
                    } else if (wrapper.getRichTextMessage() != null) {
                        content = wrapper.getRichTextMessage().getContent();
                        profile.mProfile = wrapper.getRichTextMessage().getUserInfo();
                    }
                    // The profile sheet opens only for other users. Messages from the streamer are
                    // skipped here but still reported below.
                    if (profile.mProfile != null && !profile.mProfile.mId.equals(GifshowApplication.currentUser.getId())) {
                        new ClientContent.ContentPackage();
                        ClientLogger.logClickEvent("点击用户评论", (ClientEvent.ElementPackage) null);
                        LivePartnerPushFragment fragment = LivePartnerPushFragment.this;
                        LivePartnerProfileFragment profileFragment = new LivePartnerProfileFragment();
                        // The sheet gets a live URL built from user id, stream id and the
                        // livestream photo type. It also receives the stream id, the message text,
                        // and the user's assistant role, blocked state and kicked state from
                        // RoomManager.
                        profileFragment.fillArguments(String.format("ks://live/%s/%s/%d", GifshowApplication.currentUser.getId(),
                                fragment.livePushConfig.getLiveStreamId(), PhotoType.LIVESTREAM.toInt()),
                                GifshowApplication.currentUser.getId(), fragment.livePushConfig.getLiveStreamId(), content, profile,
                                RoomManager.SingletonHolder.getInstance().liveService.getProfileAssistantType(profile),
                                RoomManager.SingletonHolder.getInstance().isBlocked(profile),
                                RoomManager.SingletonHolder.getInstance().isKicked(profile));
                        profileFragment.show(fragment.getActivity().getSupportFragmentManager(), "profile");
                    }
                    // Any message with a known sender is reported against this stream, including
                    // the streamer's own messages.
                    if (profile.mProfile != null) {
                        StatisticsReporter.reportLive(livePushConfig.getLiveStreamId(), profile.mProfile.mId, 1);
                    }
                }
            }
        };

        mAvatarView.bindAvatar(GifshowApplication.currentUser, HeadImageSize.MIDDLE);
        mAnchorName.setText(GifshowApplication.currentUser.getName());
        mAnchorId.setText("ID:" + GifshowApplication.currentUser.getId());
        // Only a fresh service start seeds sticky defaults: privacy off, zero viewers and likes,
        // and microphone on. A service that was already running keeps its sticky values, so a
        // reopened screen shows the current state.
        if (startedService) {
            EventBus.getDefault().postSticky(new SwitchEvent(false));
            EventBus.getDefault().postSticky(new AudienceCountEvent(0L, 0L));
            EventBus.getDefault().postSticky(new FlagEvent(true));
        }

        // Registering delivers current sticky events to the sticky subscribers at once. On first
        // creation the helpers below do not exist yet, which is why the countdown handler checks
        // notifyFansHelper for null.
        EventBus.getDefault().register(this);

        // On mobile data the network tip is shown immediately; later network changes show it again
        // through the ChangedEvent handler.
        if (NetworkUtil.isMobileConnected(getActivity())) {
            showNetworkTip();
        }
        GiftCache.loadGiftList();
        if (gameInfo != null && gameInfo.mId != 1001 && !LivePartnerPrefs.isIgnoreKogDialog() && LivePartnerPrefs.isInKogTimeList()) {
            ToastUtil.infoNativeToast(R.string.kog_tips);
        }
        updateGameInfo();

        // Helpers are built after registration. RoomManager is a singleton re-initialised here
        // with this fragment and stream, and onDestroyView clears it again.
        sensitiveWordHelper = new SensitiveWordCounter(this);
        notifyFansHelper = new FansNotifier(getActivity());
        RoomManager.SingletonHolder.getInstance().init(this, livePushConfig.getLiveStreamId());
        if (!LivePartnerPrefs.isLiveShopDisabled()) {
            shopHelper = new CommodityChooser((GifshowActivity) getActivity(), livePushConfig.getLiveStreamId());
        }
        if (!LivePartnerPrefs.isNewWishesDisabled()) {
            wishesHelper = new WishesManager((GifshowActivity) getActivity(), mWishesFloatView, livePushConfig.getLiveStreamId(), false);
        }

        DebugLog.info(getLogTag(), "initBottomBar ", microphoneOn);
        // Both flags are reset and then taken from the sticky events if present, so they match the
        // defaults posted above or the values left by an earlier screen.
        privacyEnabled = false;
        SwitchEvent privacyEvent = EventBus.getDefault().getStickyEvent(SwitchEvent.class);
        if (privacyEvent != null) {
            privacyEnabled = privacyEvent.flag;
        }
        microphoneOn = true;
        FlagEvent microphoneEvent = EventBus.getDefault().getStickyEvent(FlagEvent.class);
        if (null != microphoneEvent) {
            microphoneOn = microphoneEvent.flag;
        }

        DebugLog.info(getLogTag(), "initBottomBar---1 ", microphoneOn);
        // The red packet singleton is pointed at this stream, float container and activity.
        // onDestroyView clears the container and activity.
        RedPacketManager redPacketManager = RedPacketManager.getInstance();
        GifshowActivity activity = (GifshowActivity) getActivity();
        RedPacketFloatContainerView floatContainerView = this.mRedPacketFloatContainerView;
        String liveStreamId = livePushConfig.getLiveStreamId();
        redPacketManager.liveStreamId = liveStreamId;
        redPacketManager.floatContainer = floatContainerView;
        redPacketManager.activity = activity;
        floatContainerView.setOnItemClickListener(new TipItemClickListener(redPacketManager));
        // Without red packets, the red packet button is hidden but keeps its space, and the
        // room-manager button is shown. With red packets, the dot follows the saved pref.
        if (!livePushConfig.mHasRedPack) {
            mRedpacketbtn.setVisibility(View.INVISIBLE);
            mRedPacketDot.setVisibility(View.GONE);
            mRoomManagerBtn.setVisibility(View.VISIBLE);
        } else {
            mRedPacketDot.setVisibility(LivePartnerPrefs.isRedPacketDotShown() ? View.VISIBLE : View.GONE);
        }

        LivePartnerPrefs.isBetGuessAllowed();
        mGuessBtn.setVisibility(View.VISIBLE);
        // Each view creation starts a new guess session for this stream. A later PushConfigEvent
        // resets its state and id.
        betGuessSession = new LivePartnerBetGuessSession((GifshowActivity) getActivity(), livePushConfig.getLiveStreamId());
        // The rain button's visibility comes only from the pref here. A successful or rejected
        // start hides it later.
        if (LivePartnerPrefs.isStartRedpackRainEnabled()) {
            mRedpacketRain.setVisibility(View.VISIBLE);
        } else {
            mRedpacketRain.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // In landscape, system UI is hidden on the activity window once the activity exists.
        if (LivePartnerPrefs.isLivePartnerLandscape()) {
            new SystemUiHelper(this.getActivity().getWindow()).hideSystemUi();
        }
    }

    /**
     * Sets the center button to launch the game or return to the launcher. When a background URL
     * is given, the background is downloaded on an AsyncTask. A game without a URL gets the
     * default background. With null game info, the name and background are left untouched.
     */
    private void updateGameInfo() {
        if (LivePartnerPrefs.isLivePartnerLandscape()) {
            centerBtn.setText(hasGamePackages() ? getString(R.string.launch_game_horizontal, gameInfo.mName) : getString(R.string.back_to_launcher));
        } else {
            centerBtn.setText(hasGamePackages() ? getString(R.string.launch_game) : getString(R.string.back_to_launcher));
        }

        if (gameInfo != null && !TextUtils.isEmpty(gameInfo.mBackgroundUrl)) {
            mGameName.setText(gameInfo.mName);
            try {
                new AsyncTask<URL, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(URL... params) {
                        return AvatarLoader.downloadBitmap(params[0]);
                    }

                    @Override
                    protected void onPostExecute(Bitmap b) {
                        // A failed download returns null and leaves the current image in place. A
                        // malformed URL is only logged below.
                        if (b != null) {
                            mGameBitmap.setImageBitmap(b);
                        }
                    }
                }.execute(new URL(gameInfo.mBackgroundUrl));
            } catch (MalformedURLException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else if (gameInfo != null && TextUtils.isEmpty(gameInfo.mBackgroundUrl)) {
            mGameName.setText(gameInfo.mName);
            mGameBitmap.setImageResource(R.drawable.live_partner_live_game_defalt_background);
        }
    }

    /**
     * Because the subscription is sticky, the latest countdown arrives as soon as this fragment
     * registers. The handler copies remainingMillis into startTime, sets enabled to true only when
     * the countdown is not running, and stores the send count.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(CountdownController.CountdownEvent event) {
        if (LivePartnerPrefs.isNotifyFansEnabled()) {
            showNotifyFansTips(event);
            if (event != null && notifyFansHelper != null) {
                notifyFansHelper.startTime = event.remainingMillis;
                notifyFansHelper.enabled = !event.running;
                notifyFansHelper.count = event.count;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePartnerBetGuessSession.Marker marker) {
        // Unless the session is still in PREPARE, a marker shows the result and resets the
        // session.
        if (this.betGuessSession.state != LivePartnerBetGuessSession.State.PREPARE) {
            this.betGuessSession.showResult();
            this.betGuessSession.reset();
        }
    }

    /**
     * Shows the fan-notify tip only once ever, and only while resumed with the countdown stopped.
     * The popup is positioned from its measured size and the more button's on-screen location. It
     * is posted to show after 200 ms and to dismiss 3000 ms after posting. The shown pref is set
     * even when there is no anchor.
     */
    private void showNotifyFansTips(CountdownController.CountdownEvent event) {
        if (event != null && resumed && !event.running && !LivePartnerPrefs.isNotifyFansTipsShown()) {
            View anchor = this.mMoreButton;
            PopupTips.Direction direction = PopupTips.Direction.UP_RIGHT;
            if (anchor != null) {
                View view = LayoutInflater.from(anchor.getContext()).inflate(R.layout.notify_fans_popup_tips, null);
                PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.measure(0, 0);
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                window.setAnimationStyle(R.style.red_packet_dialog_animation);
                anchor.postDelayed(new PopupTipsShowTask(direction, window, anchor, location, measuredWidth,
                        measuredHeight), 200L);
                anchor.postDelayed(new PopupTipsDismissTask(window), 3000L);
            }
            LivePartnerPrefs.setNotifyFansTipsShown(true);
        }
    }

    /**
     * BIND_AUTO_CREATE keeps the service alive while bound. On connect, the proxy is stored, the
     * current visibility is reported, and wish gifts or config are loaded when wishes are enabled
     * and not yet cached.
     */
    private void bindLiveService(Intent intent) {
        serviceConnection = new ServiceConnection() {

            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                DebugLog.info(LivePartnerPushFragment.this.getLogTag(), "live_stream_service_connected");
                liveStreamService = ILiveStreamerService.Stub.asInterface(service);
                notifyServiceForeground();
                if (wishesHelper != null) {
                    if (CollectionUtils.isEmpty(WishGiftStore.getInstance().getGifts())) {
                        WishGiftStore.getInstance().loadNewWishesGifts();
                    }
                    if (WishGiftStore.getInstance().getWishesConfig() == null) {
                        WishGiftStore.getInstance().loadNewWishesConfig();
                    }
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
                DebugLog.info(LivePartnerPushFragment.this.getLogTag(), "live_stream_service_disconnected");
                // After a disconnect, every service call in this class turns into a no-op until
                // the service binds again.
                liveStreamService = null;
            }
        };

        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        DebugLog.info(getLogTag(), "bind_live_Stream_service");
    }

    @Override
    public final boolean isSkipEnabled() {
        // Shows the stop-push confirmation and always answers false.
        showStopPushDialog();
        return false;
    }

    @Override
    public final void onResume() {
        DebugLog.info("LivePartnerPushFragment", "onResume");
        super.onResume();
        // Marks the fragment visible and tells the service. The latest audience counts are shown,
        // or zeros when none have been posted.
        resumed = true;
        notifyServiceForeground();

        AudienceCountEvent stickyEvent = EventBus.getDefault().getStickyEvent(AudienceCountEvent.class);
        onEvent(stickyEvent == null ? new AudienceCountEvent(0L, 0L) : stickyEvent);

        // 处理Intent
        Intent intent = getActivity().getIntent();
        // A force-stop request stops without asking, while a normal-stop request asks first. If
        // both flags are present, the force stop runs first.
        if (intent != null && intent.getBooleanExtra("key_force_stop_push", false)) {
            stopPush();
        }
        if (intent != null && intent.getBooleanExtra("key_normal_stop_push", false)) {
            showStopPushDialog();
        }
        if (intent != null && intent.getBooleanExtra("key_live_too_long", false)) {
            // The too-long flag is refreshed on every resume, so it reflects the intent currently
            // held by the activity.
            liveTooLong = true;
        } else {
            liveTooLong = false;
        }
        viewReady = false;
        // Any pending red packet payment is cancelled each time the screen resumes.
        RedPacketManager.getInstance().cancelPayment();

        if (intent != null && intent.getBooleanExtra("key_send_red_packet", false)) {
            // The extra is removed so later resumes do not reopen the red packet dialog. The
            // dialog opens one second after this resume.
            intent.removeExtra("key_send_red_packet");
            mRedPacketFloatContainerView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    preSendRedPacket();
                }
            }, 1000);
        }

        // Re-checks the fan-notify tip, since it is only shown while resumed.
        if (LivePartnerPrefs.isNotifyFansEnabled()) {
            showNotifyFansTips(EventBus.getDefault().getStickyEvent(CountdownController.CountdownEvent.class));
        }

        // The privacy overlay is redrawn from the flag on every resume.
        refreshPrivacyMode();
    }


    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
        // Reports the host as hidden to the service once the fragment pauses.
        notifyServiceForeground();
    }

    @Override
    public final void onDestroy() {
        // Dismisses every guess dialog the session may hold, releases wishes, and closes the
        // more-options dialog if it is showing.
        super.onDestroy();
        if (this.betGuessSession != null) {
            LivePartnerBetGuessSession session = this.betGuessSession;
            if (session.selectQuestionFragment != null) {
                session.selectQuestionFragment.dismiss();
            }
            if (session.statisticFragment != null) {
                session.statisticFragment.dismiss();
            }
            if (session.answerFragment != null) {
                session.answerFragment.dismiss();
            }
            if (session.resultFragment != null) {
                session.resultFragment.dismiss();
            }
        }

        if (wishesHelper != null) {
            wishesHelper.release();
        }
        if (moreOptionsDialog != null) {
            moreOptionsDialog.dismiss();
        }
    }

    @Override
    public final void onDestroyView() {
        // Cleanup order matters: red packet singleton state first, then EventBus registrations.
        // RoomManager is a singleton that outlives this fragment, so its lists, fragment and
        // stream id are reset. The service is unbound only if a bind was requested.
        // super.onDestroyView runs last.
        RedPacketManager redPacketManager = RedPacketManager.getInstance();
        redPacketManager.cancelPayment();
        if (redPacketManager.floatContainer != null) {
            redPacketManager.floatContainer.dismissAllTips();
            redPacketManager.floatContainer = null;
        }
        redPacketManager.dismissAllDialogs();
        redPacketManager.activity = null;
        EventBus.getDefault().unregister(this);
        RoomManager roomManager = RoomManager.SingletonHolder.getInstance();
        EventBus.getDefault().unregister(roomManager);
        if (roomManager.liveService != null) {
            AssistantManager assistantManager = roomManager.liveService;
            EventBus.getDefault().unregister(assistantManager);
            roomManager.liveService = null;
        }
        roomManager.blockedUserIds.clear();
        roomManager.kickedUserIds.clear();
        roomManager.fragment = null;
        roomManager.liveId = null;
        if (serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
        }
        LivePartnerPrefs.setHardwareEncodeCrashFlag();
        if (sensitiveWordHelper != null) {
            SensitiveWordCounter counter = sensitiveWordHelper;
            EventBus.getDefault().unregister(counter);
        }
        super.onDestroyView();
    }

    /**
     * Does nothing until the service is bound. Remote failures are only logged.
     */
    private void notifyServiceForeground() {
        try {
            if (liveStreamService != null) {
                liveStreamService.setHostActivityVisible(resumed);
            }
        } catch (RemoteException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Asks the service to stop and shows a cancelable progress dialog. With no bound service, only
     * the dialog appears. It then stays until it is cancelled or a PushEndEvent arrives.
     */
    final void stopPush() {
        DebugLog.info(getLogTag(), "stop_push");
        stopProgressFragment = new ProgressFragment();
        try {
            if (liveStreamService != null) {
                liveStreamService.stopStreaming();
            }
        } catch (RemoteException e) {
            DebugLog.error(getLogTag(), e, "stop_push_error");
            ThrowableExtension.printStackTrace(e);
        }
        stopProgressFragment.setCancelable(true);
        stopProgressFragment.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
                // Cancelling shows the closed page without end info. If the fragment is detached
                // by then, getActivity returns null and showClosedPage skips the transaction.
                showClosedPage(null, getActivity());
            }
        });
        if (getActivity() != null) {
            stopProgressFragment.show(getActivity().getSupportFragmentManager(), "runner");
        }
    }

    /**
     * The log URL is built from user id and stream id. End info and stream id are added only when
     * endInfo is non-null, and the background image only when one is set. With a null activity, no
     * page is shown.
     */
    final void showClosedPage(QLivePushEndInfo endInfo, FragmentActivity activity) {
        LivePartnerPushClosedFragment fragment = new LivePartnerPushClosedFragment();
        Bundle b = new Bundle();
        b.putString("logurl", String.format("ks://live_author_end/%s/%s", GifshowApplication.currentUser.getId(), livePushConfig.getLiveStreamId()));
        b.putBoolean("show_live_too_long_toast", liveTooLong);
        if (endInfo != null) {
            b.putSerializable("push_end_config", endInfo);
            b.putString("live_stream_id", livePushConfig.getLiveStreamId());
        }
        if (backgroundImage != null) {
            b.putString("background_image", backgroundImage);
        }
        fragment.setArguments(b);
        if (activity != null) {
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, fragment).commit();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkTypeMonitor.ChangedEvent e) {
        // Each network type change re-runs the tip, which after the first time is only a toast.
        showNetworkTip();
    }

    /**
     * Starts from the default tip. On mobile data with free traffic on, a stream that expected a
     * free-traffic CDN but did not get one shows the unstable text. A stream that got one shows
     * the server's live-push message, falling back to the default when that message is blank. The
     * first tip ever shown is a dialog, and every later one is a toast.
     */
    private void showNetworkTip() {
        String message = getString(R.string.network_status_tip);
        if (NetworkUtil.isMobileConnected(GifshowApplication.getAppContext()) && FreeTrafficManager.getInstance().isFreeTrafficOn()) {
            if (livePushConfig.mExpectFreeTraffic && !livePushConfig.mIsFreeTrafficCdn) {
                message = getString(R.string.flow_free_service_push_live_unstable);
            } else if (livePushConfig.mExpectFreeTraffic && livePushConfig.mIsFreeTrafficCdn) {
                FreeTrafficManager manager = FreeTrafficManager.getInstance();
                String livePushMessage;
                if (manager.deviceInfoResponse != null && manager.deviceInfoResponse.mMessage != null) {
                    livePushMessage = manager.deviceInfoResponse.mMessage.mLivePush;
                } else {
                    livePushMessage = "";
                }
                if (TextUtils.isEmpty(livePushMessage)) {
                    livePushMessage = message;
                }
                message = livePushMessage;
            }
        }
        if (!LiveLogSwitch.isNetworkTipShown()) {
            DialogHelper.createBuilder((GifshowActivity) getActivity())
                    .setTitle((CharSequence) null)
                    .setMessage(message)
                    .setCancelable(true).setPositiveButton(R.string.ok, null).show();
            LiveLogSwitch.setNetworkTipShown();
        } else {
            ToastUtil.infoNativeToast(message);
        }
    }

    /**
     * For example, user 42 and stream s1 give "LivePartnerPushFragment/42/s1/" followed by the
     * hash code. Before the config is set, the stream part is empty.
     */
    private String getLogTag() {
        return String.format("%s/%s/%s/%s",
                "LivePartnerPushFragment",
                GifshowApplication.currentUser.getId(),
                livePushConfig == null ? "" : livePushConfig.getLiveStreamId(),
                hashCode());
    }

    @Override
    public final String getPageTitle() {
        // Built from the stream id, so it requires livePushConfig to be set.
        return "liveStreamId=" + livePushConfig.getLiveStreamId() + "&photoType=" + PhotoType.LIVESTREAM.toInt();
    }

    @Override
    public final int getPageType() {
        return 5;
    }

    @Override
    public final int getPageId() {
        return 12;
    }

    @Override
    public final boolean isPageEnabled() {
        return false;
    }

    @OnClick(R.id.live_close)
    void closeLive() {
        ClientLogger.logClickEvent("关闭直播", ClientLogger.buildElementPackage("name", 0, mLiveClose));
        showStopPushDialog();
    }

    /**
     * Compares the class name against every running service the system reports.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushEndEvent event) {
        // Dismisses the stop progress first. A CONNECTED or STOP status shows the closed page with
        // the event's end info. Any other status returns to the prepare screen and finishes this
        // activity, but only while the fragment is still added.
        if (stopProgressFragment != null) {
            stopProgressFragment.dismiss();
        }
        if (event.status == LivePartnerPushSession.Status.CONNECTED || event.status == LivePartnerPushSession.Status.STOP) {
            showClosedPage(event.endInfo, getActivity());
        } else {
            if (isAdded()) {
                startActivity(new Intent(getActivity(), PrepareLiveActiivty.class));
                getActivity().finish();
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MessageQueueEvent event) {
        // Replaces the list with the whole queue and scrolls to its last row.
        messageAdapter.clear();
        messageAdapter.addAll(event.messageQueue);
        messageAdapter.notifyDataSetChanged();
        mMessageList.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvent(SwitchEvent event) {
        // Runs on the poster's thread. The flag and the privacy button's selected state are
        // updated immediately, including for the toggles in this class.
        privacyEnabled = event.flag;
        mPrivacyBtn.setSelected(privacyEnabled);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvent(FlagEvent event) {
        DebugLog.info(getLogTag(), "ToggleMicrophoneEvent ", microphoneOn);
        // Overwrites the microphone flag that the more-options dialog shows and toggles.
        microphoneOn = event.flag;
        DebugLog.info(getLogTag(), "ToggleMicrophoneEvent---1 ", microphoneOn);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RedPacketPrivacyEvent event) {
        // Ignored while privacy mode is on. Otherwise, only a change from the last announced value
        // updates the field and shows a toast.
        if (!privacyEnabled && event.privacyOn != redPacketPrivacyOn) {
            redPacketPrivacyOn = event.privacyOn;
            ToastUtil.notify(event.privacyOn ? R.string.live_partner_red_packet_privacy_on_tips
                    : R.string.live_partner_red_packet_privacy_off_tips);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvent(final AudienceCountEvent event) {
        // The like icon is selected when likeCount is above zero. For example, 0 likes give the
        // normal icon with "0", and 3 likes give the selected icon with "3". Each count is shown
        // as an icon span with 5 dp padding followed by the number.
        @DrawableRes final int rightIcon = event.likeCount > 0 ? R.drawable.live_partner_live_like_sel : R.drawable.live_partner_live_like_nor;
        DrawableSpanBuilder span0 = new DrawableSpanBuilder(mViewerCount.getContext(), R.drawable.live_partner_live_follower_nor);
        span0.padding = UiUtils.dpToPx(mViewerCount.getContext(), 5.0f);
        CharSequence text0 = span0.build();
        SpannableStringBuilder builder0 = new SpannableStringBuilder(text0);
        builder0.append(String.valueOf(event.viewerCount));
        mViewerCount.setText(builder0);

        DrawableSpanBuilder span = new DrawableSpanBuilder(mLiveLikeCount.getContext(), rightIcon);
        span.padding = UiUtils.dpToPx(mLiveLikeCount.getContext(), 5.0f);
        CharSequence text = span.build();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.append(String.valueOf(event.likeCount));
        mLiveLikeCount.setText(builder);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BooleanFlagEvent event) {
        // Forwards the event's flag straight to the service as host visibility. It holds until the
        // next resume or pause reports resumed again.
        if (liveStreamService != null) {
            try {
                liveStreamService.setHostActivityVisible(event.enabled);
            } catch (RemoteException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(NetworkStatusEvent event) {
        // The label becomes visible on the first status event. Statuses other than the three
        // listed leave the text empty.
        mNetworkStatus.setVisibility(View.VISIBLE);
        String temp = "";
        switch (event.networkStatus) {
            case BAD: {
                temp = "网络卡顿";
                break;
            }
            case NORMAL: {
                temp = "网络一般";
                break;
            }
            case GOOD: {
                temp = "网络流畅";
                break;
            }
            default:
                break;
        }
        mNetworkStatus.setText(temp);

    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PushConfigEvent event) {
        // The new config replaces the old one. The guess session restarts in PREPARE with no
        // deadline under the new stream id.
        livePushConfig = event.config;
        if (betGuessSession != null) {
            LivePartnerBetGuessSession session = betGuessSession;
            String liveStreamId = livePushConfig.getLiveStreamId();
            session.state = LivePartnerBetGuessSession.State.PREPARE;
            session.deadline = 0L;
            session.sessionId = liveStreamId;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 770, a successful result replaces the game info and redraws the center
        // button, name and background.
        switch (requestCode) {
            case 770: {
                if (resultCode == Activity.RESULT_OK) {
                    gameInfo = (GameInfoV2) data.getSerializableExtra("game_info");
                    updateGameInfo();
                }
                break;
            }
            default:
                break;
        }
    }

    private void refreshPrivacyMode() {
        // Privacy mode shows the privacy overlay and hides the game background. INVISIBLE keeps
        // the background's layout space.
        mPrivacyLayout.setVisibility(privacyEnabled ? View.VISIBLE : View.GONE);
        mGameBitmap.setVisibility(privacyEnabled ? View.INVISIBLE : View.VISIBLE);
        mHintTextView.setText(R.string.live_partner_privacy_hostside_hint);
    }

    private void showStopPushDialog() {
        DebugLog.info(getLogTag(), "query_for_stop_push");
        final CustomDialog.Builder builder = new CustomDialog.Builder((GifshowActivity) this.getActivity());
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.live_partner_notitile_dialog, null);
        ((TextView) view.findViewById(R.id.message)).setText(R.string.live_anchor_close_tip);
        builder.setView(view, DimenUtils.dpToPx(24.0F));
        // The positive button keeps streaming and only logs. The negative button stops the push
        // and closes the dialog.
        builder.setPositiveButton(R.string.live_anchor_close_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                new ClientContent.ContentPackage();
                ClientLogger.logClickEvent("再播一会", (ClientEvent.ElementPackage) null);
            }
        });
        builder.setNegativeButton(R.string.live_anchor_close_ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                LivePartnerPushFragment.this.stopPush();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @OnClick(R.id.redpacket_rain)
    void clickRedpacketRain() {
        // Asks for confirmation first. Only the confirm button calls startRedPacketRain.
        DialogHelper.showDialog((GifshowActivity) getActivity(),
                getActivity().getString(R.string.red_packet_rain_prompt_title),
                getActivity().getString(R.string.red_packet_rain_prompt_message),
                R.string.confirm_start,
                R.string.cancel_start,
                CustomDialog.defaultPositiveColor,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        startRedPacketRain();
                    }
                }, CustomDialog.DISMISS_LISTENER);

    }

    /**
     * Every row is a LivePartnerLiveMessageView. Clicks are forwarded to itemClickListener, which
     * onCreateView sets.
     */
    final class MessageAdapter extends BaseRecyclerAdapter<QLiveMessageWrapper, RecyclerView.ViewHolder> {
        ItemClickListener itemClickListener;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new LivePartnerLiveMessageView(parent.getContext())) {
            };
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Styles each row on bind with a text shadow, 16 sp text and extra line spacing. A new
            // click listener is attached on every bind, capturing that bind's position and holder.
            holder.itemView.setClickable(true);
            LivePartnerLiveMessageView view = (LivePartnerLiveMessageView) holder.itemView;
            // items comes from BaseRecyclerAdapter and is replaced as a whole by the
            // MessageQueueEvent handler.
            view.setLiveMessageWrapper(items.get(position));
            view.setShadowLayer(1.0F, 0.0F, DimenUtils.dpToPx(1.0F),
                    GifshowApplication.getAppContext().getResources().getColor(R.color.live_partner_text_shadow_color));
            view.setTextSize(16.0F);
            view.setLineSpacing(DimenUtils.dpToPx(2.8F), 1.0F);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Clicks before a listener is set are ignored.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, holder);
                    }
                }
            });
        }
    }
}
