/*
 * Runs the foreground service behind a screen-capture live push. On start it reads the first
 * launch extras and obtains a MediaProjection. It then configures a LivePartnerPushSession and its
 * Arya engine, and resumes the message controller, whose enter-room acknowledgement starts the
 * push. Floating overlay windows show status, messages and controls while the host activity is
 * hidden; the bound binder reports that visibility. EventBus events switch privacy and red-packet
 * bitmaps, microphone mute, network status and the latest-message lines, and wish-list messages
 * are merged into local lists and drawn as a stream logo. stopLiveStream tears everything down,
 * and onDestroy repeats the releases when it never ran.
 */
package com.kwai.livepartner.live.service;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.LivePartnerPushSession;
import com.kwai.livepartner.WallClockSyncListener;
import com.kwai.livepartner.PushCallObserver;
import com.kwai.livepartner.giftthanks.GiftThankSpeaker;
import com.kwai.livepartner.live.CachedFeedReplayer;
import com.kwai.livepartner.live.LiveConnectionController;
import com.kwai.livepartner.live.DisconnectRunnable;
import com.kwai.livepartner.live.LiveConnectionController$2;
import com.kwai.livepartner.live.LiveMessageController;
import com.kwai.livepartner.live.activity.LiveStreamActivity;
import com.kwai.livepartner.live.event.DualFlagEvent;
import com.kwai.livepartner.live.event.DurationEvent;
import com.kwai.livepartner.live.event.EmptyStateEvent;
import com.kwai.livepartner.live.event.FlagEvent;
import com.kwai.livepartner.live.event.LivePausedEvent;
import com.kwai.livepartner.live.event.LiveStartedEvent;
import com.kwai.livepartner.live.event.MessageQueueEvent;
import com.kwai.livepartner.live.event.NetworkStatusEvent;
import com.kwai.livepartner.live.event.SwitchEvent;
import com.kwai.livepartner.live.stat.AnchorStatLogger;
import com.kwai.livepartner.live.model.QLiveMessageWrapper;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.util.ToastUtil;
import com.kwai.livepartner.live.widget.CountdownController;
import com.kwai.livepartner.live.widget.LivePartnerFloatHomeView;
import com.kwai.livepartner.live.widget.LivePartnerFloatMessageView;
import com.kwai.livepartner.live.widget.LivePartnerFloatNoticeEditView;
import com.kwai.livepartner.live.widget.LivePartnerFloatNoticeView;
import com.kwai.livepartner.redpack.RedPacketManager;
import com.velbeno.plugin.gift.GiftCache;
import com.kwai.livepartner.wishlist.WishesManager;
import com.kwai.livepartner.wishlist.model.NewWish;
import com.kwai.livepartner.wishlist.model.SCWishListMessage;
import com.kwai.livepartner.wishlist.widget.NewWishListInLiveStreamView;
import com.kwai.video.arya.Arya;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.livestream.longconnection.ConnectionConfig;
import com.velbeno.plugin.live.log.LiveLogSwitch;
import com.velbeno.plugin.live.model.QLivePushConfig;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.IntervalTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The API 21 target covers MediaProjection use; onCreate still checks the SDK level, so
 * projectionManager stays null on older systems and no projection is requested.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LiveStreamService extends Service {

  /**
   * Multiplied by hour counts read from prefs when durationTimer compares elapsed time against the
   * warning and block limits.
   */
  private static final long ONE_HOUR_MILLIS = 3600000L;

  /**
   * Null below API 21, in which case onStartCommand leaves mediaProjection null.
   */
  private MediaProjectionManager projectionManager;
  /**
   * Handed to the push session in onStartCommand; while non-null the video-clip button may save
   * moments; stopLiveStream clears it.
   */
  private MediaProjection mediaProjection;
  /**
   * Next warning threshold in hours, seeded from prefs at start and raised by one after each
   * warning dialog.
   */
  private int elapsedHours;
  private View serviceView;
  /**
   * Drawn once in initWindowViewsAndPushBitmap, substituted for the captured video in privacy
   * mode, and recycled in stopLiveStream.
   */
  private Bitmap privacyBitmap;
  /**
   * Red-packet counterpart of privacyBitmap, with the same lifetime.
   */
  private Bitmap redPacketBitmap;
  private WindowManager windowManager;
  /**
   * Set to the service itself in onCreate; used as the context for toasts, inflation and the
   * message controller.
   */
  Context appContext;
  LivePartnerPushSession pushSession;
  /**
   * Mirrors the session's status through the listener installed in onStartCommand.
   */
  LivePartnerPushSession.Status pushStatus;
  QLivePushConfig pushConfig;
  /**
   * Copy of the first start command's extras; later commands reuse it, and startLiveActivity
   * forwards it to the activity.
   */
  Bundle launchExtras;
  /**
   * Created lazily by getDetailPackage.
   */
  private ClientTaskDetail.LiveStreamDetailPackage detailPackage;
  /**
   * Shared with the push session as its stats; also records the push URL, the prepare timer and
   * whether the anchor left on purpose.
   */
  AnchorStatLogger streamSettings = new AnchorStatLogger();
  boolean active = true;
  boolean firstStart = true;
  /**
   * Main-looper handler for the delayed bitmap hide and the wish-list rendering; onDestroy drops
   * whatever is still queued.
   */
  Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * These views are bound from serviceView in onCreate and exist only after ButterKnife.bind runs.
   */
  @BindView(2131495131) TextView mViewerCount;
  @BindView(2131494147) RecyclerView mMessageRecyclerView;
  @BindView(2131494323) ListView mPendingListView;
  @BindView(2131495132) RecyclerView mViewerRecyclerView;
  @BindView(2131493881) View mLikeBubbleAnchor;
  @BindView(2131493950) TextView mLiveLikeCount;

  /**
   * Portrait and landscape variants of the notice editor; showNoticeEditView picks one by the
   * current orientation.
   */
  LivePartnerFloatNoticeEditView portraitNoticeEditView;
  LivePartnerFloatNoticeEditView landscapeNoticeEditView;
  /**
   * Shows the current notice while the host activity is hidden and a notice exists.
   */
  private LivePartnerFloatNoticeView noticeView;
  LivePartnerFloatMessageView messageView;
  LivePartnerFloatHomeView homeView;
  /**
   * Created in initWindowViewsAndPushBitmap during onCreate, so it exists before onStartCommand
   * adds its room listener and resumes it.
   */
  LiveMessageController liveRoomManager;
  /**
   * Created only when fan notification is enabled in prefs, and at most once per service.
   */
  private CountdownController floatHelper;
  int pushCount;
  // wishes
  Map<String, NewWish> wishMap;
  /**
   * Wishes in the order of the latest message's entries, indexed like wish.wishEntry; wishMap
   * finds the same objects by wishId.
   */
  List<NewWish> wishes;
  /**
   * Parallel to the entry positions, one flag each; see onWishListOpened.
   */
  List<Boolean> wishCompletedFlags;
  /**
   * Set by resetWishState; while true, a wish-list message with the same id as wishListId is
   * ignored and a different id is adopted.
   */
  boolean wishListChanged;
  /**
   * Id of the wish list whose entries are held in wishes.
   */
  String wishListId;

  /**
   * Both editors are inflated without a parent because they are shown as floating windows; a tap
   * anywhere on one hides it.
   */
  private void initNoticeEditview() {
    portraitNoticeEditView = (LivePartnerFloatNoticeEditView) LayoutInflater.from(this).inflate(R.layout.live_partner_float_notice_edit,
        null /* root */,
        false /* attachToRoot */);
    landscapeNoticeEditView = (LivePartnerFloatNoticeEditView) LayoutInflater.from(this).inflate(R.layout.live_partner_float_notice_edit_horizontal,
        null /* root */,
        false /* attachToRoot */);
    portraitNoticeEditView.setOnClickListener(v -> setViewVisibility(portraitNoticeEditView, false));
    landscapeNoticeEditView.setOnClickListener(v -> setViewVisibility(landscapeNoticeEditView, false));
  }

  /**
   * Runs from onCreate after ButterKnife.bind, since it moves the bound recycler views into the
   * controller and windows; it also draws the two substitute frames for the stream.
   */
  private void initWindowViewsAndPushBitmap() {
    initNoticeEditview();
    homeView = (LivePartnerFloatHomeView) LayoutInflater.from(this).inflate(R.layout.live_partner_float_home, null, false);
    // The message window's visibility in updateFloatWindows depends on this selection, so it
    // starts unselected.
    homeView.messageButton.setSelected(false);
    // The message and home buttons swap which of the two floating windows is visible.
    homeView.messageButton.setOnClickListener(v -> {
      messageView.setVisibility(View.VISIBLE);
      homeView.setVisibility(View.GONE);
    });
    homeView.homeButton.setOnClickListener(v -> {
      messageView.setVisibility(View.GONE);
      homeView.setVisibility(View.VISIBLE);
    });
    // The button only posts a SwitchEvent; the bitmap change happens in onEvent(SwitchEvent),
    // which also keeps the button state in step.
    homeView.privacyButton.setOnClickListener(v -> {
      boolean newStatus = !homeView.privacyButton.isSelected();
      DebugLog.info(getLogTag(), "privacy_button", newStatus);
      homeView.privacyButton.setSelected(newStatus);
      EventBus.getDefault().post(new SwitchEvent(newStatus));
    });
    // Sticky events posted before the service started restore the privacy and microphone buttons
    // here, before registration delivers them again.
    SwitchEvent switchEvent = EventBus.getDefault().getStickyEvent(SwitchEvent.class);
    if (switchEvent != null) {
      homeView.privacyButton.setSelected(switchEvent.flag);
    }

    FlagEvent flagEvent = EventBus.getDefault().getStickyEvent(FlagEvent.class);
    if (flagEvent != null) {
      homeView.microphoneButton.setSelected(flagEvent.flag);
    }

    // Opens the red-packet page in LiveStreamActivity without closing the live or stopping the
    // push.
    homeView.redPacketButton.setOnClickListener(v ->
        LiveStreamActivity.openRedPackPage(LiveStreamService.this.appContext, false /* liveClosed */, false /* forceStopPush*/)
    );

    // Syncs the gift speech button with its saved pref.
    refreshEnableState();

    // The toggled state is written to prefs, so refreshEnableState later reads the same value
    // back.
    homeView.giftSpeechButton.setOnClickListener(v -> {
      boolean isSelected = !homeView.giftSpeechButton.isSelected();
      homeView.giftSpeechButton.setSelected(isSelected);
      LivePartnerPrefs.setOpenGiftSpeech(isSelected);
      DebugLog.info(getLogTag(), "gift_speech_button", isSelected);
    });
    // The notice button starts selected when a notice is saved.
    homeView.noticeButton.setSelected(LivePartnerPrefs.hasCurrentNotice());
    homeView.noticeButton.setOnClickListener(v -> {
      DebugLog.info(getLogTag(), "notice_button");
      showNoticeEditView();
    });
    // Closing goes through LiveStreamActivity with forceStopPush set rather than stopping the push
    // here.
    homeView.closeButton.setOnClickListener(v ->
        startLiveActivity(true /* forceStopPush */, false /* liveTooLong */)
    );

    // Saving clips needs the capture projection; without one the tap does nothing.
    homeView.videoClipsButton.setOnClickListener(v -> {
      if (mediaProjection != null) {
        Toast.makeText(LiveStreamService.this.appContext, R.string.save_video_clips_success, Toast.LENGTH_SHORT).show();
        pushSession.saveMoments();
      }
    });

    // The button itself is not toggled here; onEvent(FlagEvent) sets it and applies the mute from
    // the posted inverted state.
    homeView.microphoneButton.setOnClickListener(v -> {
      DebugLog.debug(LiveStreamService.this.getLogTag(), "microphone_button",
          "selected", !homeView.microphoneButton.isSelected());
      EventBus.getDefault().post(new FlagEvent(!homeView.microphoneButton.isSelected()));
    });

    // The controller gets the bound message, viewer and like views; two listener calls here only
    // log reconnect errors and interruptions.
    liveRoomManager = new LiveMessageController(appContext,
        mMessageRecyclerView, mViewerRecyclerView, mViewerCount, mLikeBubbleAnchor, new LiveStreamService$15(this));
    liveRoomManager.listeners.add(new LiveMessageController.LiveMessageListener() {
      @Override public void onReconnectError(Throwable throwable) {
        DebugLog.info(LiveStreamService.this.getLogTag(), "reconnect", throwable);
      }

      @Override public void onDisconnected() {
        DebugLog.info(LiveStreamService.this.getLogTag(), "interrupted");
      }
    });

    // The red-packet manager singleton is given this controller to reach live messages.
    RedPacketManager.getInstance().liveMessages = liveRoomManager;
    liveRoomManager.textSize = 11.f;

    // Inflated with the app context and filled with the notice saved in prefs.
    noticeView = (LivePartnerFloatNoticeView) LayoutInflater.from(appContext)
        .inflate(R.layout.live_partner_float_notice_view, null, false);
    noticeView.show();
    noticeView.setNotice(LivePartnerPrefs.getCurrentNotice());

    messageView = (LivePartnerFloatMessageView) LayoutInflater.from(appContext)
        .inflate(R.layout.live_partner_float_message_view, null, false);
    // move the message list into the floating message window
    View messageListView = mMessageRecyclerView;
    // A view can have only one parent, so the list must leave serviceView's hierarchy before
    // addView, which would otherwise throw an IllegalStateException.
    if (messageListView.getParent() != null) {
      ((ViewGroup) messageListView.getParent()).removeView(messageListView);
    }
    messageView.messageListView = messageListView;
    ViewGroup.LayoutParams listLayoutParams = messageListView.getLayoutParams();
    Resources resources = messageView.getContext().getResources();
    // List width is the float window width from prefs minus the window padding; the height comes
    // from its own dimension.
    listLayoutParams.width = resources.getDimensionPixelSize(LivePartnerPrefs.getFloatViewWidthDimen())
        - resources.getDimensionPixelSize(R.dimen.live_partner_message_window_padding);
    listLayoutParams.height = resources.getDimensionPixelSize(R.dimen.live_partner_message_window_height);
    messageListView.setLayoutParams(listLayoutParams);
    messageView.mMessageListContainer.addView(messageListView);
    messageView.show();

    homeView.show();
    // hostActivityVisible starts true, so this hides all three windows until the binder reports
    // the activity hidden.
    updateFloatWindows();

    // Frame size comes from the display; in landscape mode on a portrait display the sides swap,
    // so 1080x2340 becomes 2340x1080 to match the landscape stream.
    int viewportWidth = getResources().getDisplayMetrics().widthPixels;
    int viewportHeight = getResources().getDisplayMetrics().heightPixels;
    int width = viewportWidth;
    int height = viewportHeight;
    if (LivePartnerPrefs.isLivePartnerLandscape() && viewportWidth < viewportHeight) {
      int t = width;
      width = height;
      height = t;
    }

    // The layout is never attached to a window, so it is measured EXACTLY to the frame, laid out
    // and drawn straight onto the bitmap's canvas.
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    @SuppressWarnings("ConstantConditions")
    LinearLayout privacyLayout = (LinearLayout) LayoutInflater.from(this)
        .inflate(R.layout.live_partner_privacy_bitmap_layout, null, false);
    TextView hintTextView = privacyLayout.findViewById(R.id.hint_tv);
    // Landscape uses the wide background with 18sp hint text; portrait uses the vertical
    // background, 14sp text and a centred hint.
    if (LivePartnerPrefs.isLivePartnerLandscape()) {
      privacyLayout.setBackgroundResource(R.drawable.live_partner_privacy_background);
      hintTextView.setTextSize(18);
    } else {
      privacyLayout.setBackgroundResource(R.drawable.live_partner_privacy_background_vertical);
      hintTextView.setTextSize(14);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) privacyLayout.findViewById(R.id.hint_tv).getLayoutParams();
      layoutParams.gravity = Gravity.CENTER;
      privacyLayout.findViewById(R.id.hint_tv).setLayoutParams(layoutParams);
    }
    privacyLayout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    privacyLayout.layout(0, 0, width, height);

    canvas.save();
    canvas.translate(0, 0);
    privacyLayout.draw(canvas);
    canvas.restore();
    privacyBitmap = bitmap;

    DebugLog.info("LiveStreamService", "initPrivacyBitmap", "height", privacyBitmap.getHeight(), "width", privacyBitmap.getWidth());

    // The red-packet frame gets the same size rule as the privacy frame.
    viewportWidth = getResources().getDisplayMetrics().widthPixels;
    viewportHeight = getResources().getDisplayMetrics().heightPixels;
    width = viewportWidth;
    height = viewportHeight;
    if (LivePartnerPrefs.isLivePartnerLandscape() && viewportWidth < viewportHeight) {
      int t = width;
      width = height;
      height = t;
    }

    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    canvas = new Canvas(bitmap);
    @SuppressWarnings("ConstantConditions")
    FrameLayout privacyLayout1 = (FrameLayout) LayoutInflater.from(this)
        .inflate(R.layout.live_partner_red_packet_bitmap_layout, null, false);
    // Background colour and inner mask are set on the red-packet layout before it is measured and
    // drawn like the privacy one.
    privacyLayout1.setBackgroundColor(getResources().getColor(R.color.live_partner_privacy_bg_color));
    privacyLayout1.findViewById(R.id.privacy_inner_mask).setVisibility(View.VISIBLE);
    privacyLayout1.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    privacyLayout1.layout(0, 0, width, height);

    canvas.save();
    canvas.translate(0, 0);
    privacyLayout1.draw(canvas);
    canvas.restore();
    redPacketBitmap = bitmap;

    DebugLog.info("LiveStreamService", "initRedPacketBitmap", "height", redPacketBitmap.getHeight(), "width", redPacketBitmap.getWidth());

  }

  /**
   * The order matters: views must exist before EventBus registration, because sticky subscribers
   * receive the latest sticky events during register and touch homeView and messageView at once.
   */
  @Override public void onCreate() {
    super.onCreate();
    appContext = this;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    Notification.Builder notificationBuilder = new Notification.Builder(this);
    notificationBuilder.setSmallIcon(R.drawable.notification_icon_small)
        .setContentTitle(getResources().getString(R.string.live_partner_app_name))
        .setContentText(getResources().getString(R.string.live_partner_is_running));
    // Running in the foreground with notification id 1 keeps the capture service from being
    // treated as a background service.
    startForeground(1, notificationBuilder.build());

    serviceView = LayoutInflater.from(this).inflate(R.layout.live_partner_push_service_windows, null /* root */, false /* attachToRoot */);
    ButterKnife.bind(this, serviceView);
    initWindowViewsAndPushBitmap();
    EventBus.getDefault().register(this);

    // The screen on/off receiver only logs; stopLiveStream or onDestroy unregisters it.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    intentFilter.addAction(Intent.ACTION_SCREEN_ON);
    registerReceiver(screenReceiver, intentFilter);
  }

  /**
   * Both return paths give START_NOT_STICKY, so the system does not restart the service with a
   * null intent after killing it.
   */
  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    DebugLog.info(getLogTag(), "onStartCommand");
    // A command without extras is ignored and cannot start a push.
    if (intent == null || intent.getExtras() == null) {
      return START_NOT_STICKY;
    }
    Bundle bundle = intent.getExtras();
    // Only the first bundle is kept; later commands reuse it.
    if (launchExtras == null) {
      launchExtras = (Bundle) bundle.clone();
    }
    // "key_result_data" holds the screen-capture permission result, which getMediaProjection takes
    // together with RESULT_OK.
    Intent data = launchExtras.getParcelable("key_result_data");
    if (projectionManager != null) {
      mediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK, data);
    }
    pushConfig = (QLivePushConfig) launchExtras.getSerializable("livePushConfig");
    // Without a push config there is nothing to stream, so the service stops itself.
    if (pushConfig == null) {
      DebugLog.info(getLogTag(), "onStartCommand", "mLivePushConfig_null");
      stopSelf();
    } else {
      // The session starts in START_PUSH and does not push yet; onEnterRoomAck below calls start
      // once the room accepts the author.
      pushSession = new LivePartnerPushSession(LivePartnerPushSession.Status.START_PUSH,
          (LivePartnerPushSession.Type) launchExtras.getSerializable("pushType"));
      pushCount = 0;

      // 初始化推流相关的会话
      pushSession.mediaProjection = mediaProjection;
      pushSession.pushConfig = pushConfig;
      pushSession.stats = streamSettings;
      // Status changes are mirrored into pushStatus.
      pushSession.statusListener = status -> pushStatus = status;
      // The engine's stream events reach the service through the session.
      pushSession.callObserver = new LiveStreamService$27(this);
      if (LiveLogSwitch.isEnabled() && LivePartnerPrefs.getHardwareEncodeCrashFlag()) {
        LivePartnerPrefs.setHardwareEncodeCrashFlag();
      }
      LivePartnerPrefs.isHardwareEncodeSupported();
      LivePartnerPrefs.isHardwareEncodeSupported();
      // Hardware encoding is used unless prefs force software encoding.
      boolean hardwareEncode = !LivePartnerPrefs.isForceSoftwareEncode();
      // Portrait takes width from resolutionY and height from resolutionX; landscape the reverse,
      // so X=1280, Y=720 gives 720x1280 in portrait and 1280x720 in landscape.
      int resolutionX = LivePartnerPrefs.getResolutionX();
      int targetWidth = LivePartnerPrefs.getResolutionY();
      int targetHeight;
      if (!LivePartnerPrefs.isLivePartnerLandscape()) {
        targetHeight = resolutionX;
      } else {
        targetHeight = targetWidth;
        targetWidth = resolutionX;
      }
      Point point = new Point(targetWidth, targetHeight);
      // The engine singleton is initialised with logging callbacks and a PushCallObserver bound to
      // this session.
      pushSession.arya = Arya.getInstance();
      pushSession.arya.init(GifshowApplication.getAppContext(),
          result -> DebugLog.info(getLogTag(), "arya_init", result),
          new PushCallObserver(pushSession),
          (code, message) -> DebugLog.info(getLogTag(), "arya_error", code, message));
      pushSession.aryaConfig = new Arya.AryaConfig();
      pushSession.aryaConfig.ktpFlowMode = LivePartnerPrefs.getKtpFlowMode();
      pushSession.aryaConfig.videoEnableHwEnc = hardwareEncode;
      pushSession.aryaConfig.enableFrameRateDynAdapt = LivePartnerPrefs.isFrameRateDynAdaptEnabled();
      pushSession.aryaConfig.videoEnableHwDec = true;
      pushSession.aryaConfig.videoTargetFps = pushSession.pushConfig.getFps();
      pushSession.aryaConfig.appVersion = GifshowApplication.appVersion;
      pushSession.aryaConfig.qosUploadInterval = (int) LivePartnerPrefs.getAuthorRtQosInterval();
      // Audio bitrates are in bits per second, 32 kbps for chat and 64 kbps for the stream; video
      // bitrates come from the push config in kbps, narrowed to int.
      pushSession.aryaConfig.audioLivechatBitrateBps = 32000;
      pushSession.aryaConfig.audioLivestreamBitrateBps = 64000;
      pushSession.aryaConfig.videoInitBitrateKbps = (int) pushSession.pushConfig.getInitVideoBitrate();
      pushSession.aryaConfig.videoMinBitrateKbps = (int) pushSession.pushConfig.getMinVideoBitrate();
      pushSession.aryaConfig.videoMaxBitrateKbps = (int) pushSession.pushConfig.getMaxVideoBitrate();
      pushSession.aryaConfig.qosEnableFlag = 3;
      pushSession.aryaConfig.videoTargetWidth = point.x;
      pushSession.aryaConfig.videoTargetHeight = point.y;
      pushSession.aryaConfig.videoEnableCrop = true;
      pushSession.aryaConfig.videoTryExchangeWH = false;
      // Integer division by 1000, so a pref of 2500 gives 2 and anything under 1000 gives 0.
      pushSession.aryaConfig.videoKeyFrameInterval = LivePartnerPrefs.getKeyFrameInterval() / 1000;
      pushSession.aryaConfig.appVersion = GifshowApplication.appVersion;
      pushSession.aryaConfig.appName = "gzone_android";
      pushSession.aryaConfig.appUserId = GifshowApplication.currentUser.getId();
      pushSession.aryaConfig.platformName = GifshowApplication.platformName;
      pushSession.aryaConfig.isAnchor = true;
      // The x264 codec config from the server is applied only when the push config carries one.
      if (pushSession.pushConfig.mVideoConfig != null && pushSession.pushConfig.mVideoConfig.mX264CodecConfig != null) {
        pushSession.aryaConfig.videoEncConfig = pushSession.pushConfig.mVideoConfig.mX264CodecConfig;
      }
      // Hands the assembled config to the engine; fields set after this would not be passed on by
      // this call.
      pushSession.arya.updateConfig(pushSession.aryaConfig);
      // The moments buffer is sized only before API 23 or when overlay permission is granted; the
      // clip time pref is multiplied by 1000.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(GifshowApplication.getAppContext())) {
        pushSession.arya.setMomentsCapacity(LivePartnerPrefs.getVideoClipsTime() * 1000);
      }
      pushSession.arya.setRequestAudioFocus(false);
      pushSession.arya.setEnableNoiseSuppression(false);
      // Without a known server clock offset the time is synced through settings with a listener on
      // the session; otherwise the engine gets server time as offset plus the local clock.
      if (GifshowApplication.serverClockOffset == null) {
        GifshowApplication.getSettings().syncTime(new WallClockSyncListener(pushSession));
      } else {
        pushSession.arya.updateWallClockTime(GifshowApplication.serverClockOffset + System.currentTimeMillis());
      }

      liveRoomManager.listeners.add(new LiveMessageController.LiveMessageListener() {
        @Override public void onWishListOpened(LiveStreamMessages.SCWishListOpened opened) {
          LiveStreamService.this.onWishListOpened(opened);
        }

        // A session waiting in START_PUSH starts pushing once the room has taken its author.
        @Override public void onEnterRoomAck() {
          // Guarding on START_PUSH keeps a repeated acknowledgement from starting a session that
          // is already pushing or stopped.
          if (pushSession != null && pushSession.status == LivePartnerPushSession.Status.START_PUSH) {
            DebugLog.info(getLogTag(), "push_session_start");
            pushSession.start();
          }
        }
      });
      // Resuming connects the message controller, and its enter-room acknowledgement then starts
      // the push.
      liveRoomManager.resume();

      if (floatHelper == null && LivePartnerPrefs.isNotifyFansEnabled()) {
        floatHelper = new CountdownController();
        floatHelper.reset();
      }

      // The first warning fires after this many hours; durationTimer raises it after each warning.
      elapsedHours = LivePartnerPrefs.getLiveWarningAnchorTime();
      durationTimer.start();

      // Records the push URL and starts the prepare timer for the anchor stats.
      streamSettings.pushUrl = pushConfig.getPushRtmpUrl();
      streamSettings.startPrepareTimer();
    }

    return android.app.Service.START_NOT_STICKY;
  }

  /**
   * Binder returned by onBind: startStreaming only logs, stopStreaming ends the push, and
   * setHostActivityVisible switches the floating windows.
   */
  private final ILiveStreamerService.Stub binder = new ILiveStreamerService.Stub() {

    @Override public void startStreaming() {
      DebugLog.info(getLogTag(), "start_stream");
    }

    @Override public void stopStreaming() {
      DebugLog.info(getLogTag(), "stop_stream", pushSession);
      // Marked as the anchor leaving on purpose before the stop, so the stats see it.
      streamSettings.initiativeLeave = true;
      if (pushSession != null) {
        pushSession.stop();
        DebugLog.info(LiveStreamService.this.getLogTag(), "stop_stream", "stopPush", pushSession);
      } else {
        // Without a session nothing is pushing, so the service simply stops.
        stopSelf();
      }
    }

    @Override public void setHostActivityVisible(boolean visible) {
      DebugLog.info(getLogTag(), "set_host_activity_visible", visible);
      hostActivityVisible = visible;
      updateFloatWindows();
    }

  };

  /**
   * Builds "LiveStreamService/<userId>/<streamId>/<hashCode>"; the stream id part is empty until a
   * push config is loaded.
   */
  final String getLogTag() {
    return String.format("%s/%s/%s/%s",
        "LiveStreamService",
        GifshowApplication.currentUser.getId(),
        pushConfig == null ? "" : pushConfig.getLiveStreamId(),
        hashCode());
  }

  private void refreshEnableState() {
    homeView.giftSpeechButton.setSelected(LivePartnerPrefs.isOpenGiftSpeech());
  }

  /**
   * Reads the current configuration orientation at call time, so the editor matches the screen
   * when the button is tapped.
   */
  private void showNoticeEditView() {
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      landscapeNoticeEditView.show();
    } else {
      portraitNoticeEditView.show();
    }
  }

  /**
   * Substitutes the red-packet or privacy frame for the captured video; before the session or
   * engine exists, or after teardown nulls the engine, it does nothing.
   */
  private void showBitmap(boolean redPacket) {
    DebugLog.info(getLogTag(), "showBitmap", redPacket);
    if (pushSession == null || pushSession.arya == null) {
      return;
    }
    Bitmap bitmap = redPacket ? redPacketBitmap : privacyBitmap;
    pushSession.arya.replaceVideoWithBitmap(bitmap);
  }

  /**
   * Hands null to replaceVideoWithBitmap; callers use this to end the privacy or red-packet
   * substitution.
   */
  public final void hideBitmap() {
    DebugLog.info(getLogTag(), "hideBitmap");
    if (pushSession != null && pushSession.arya != null) {
      pushSession.arya.replaceVideoWithBitmap(null);
    }
  }

  /**
   * Created once and reused; cameraType and beautyEnabled are reset on every call.
   */
  final ClientTaskDetail.LiveStreamDetailPackage getDetailPackage() {
    if (detailPackage == null) {
      detailPackage = new ClientTaskDetail.LiveStreamDetailPackage();
    }
    detailPackage.cameraType = 2;
    detailPackage.beautyEnabled = false;
    return detailPackage;
  }

  /**
   * Teardown order: stop the message controller and its connection, stop TTS, hide the windows,
   * release the capture display and engine, recycle the frames, stop the timers, reset wishes,
   * then unregister and stop. Unregistering here makes onDestroy skip its own releases.
   */
  public final void stopLiveStream() {
    DebugLog.info(getLogTag(), "stop_live_stream_service");
    LiveMessageController messageController = liveRoomManager;
    // Pausing and clearing the handler keeps queued controller messages from running during
    // teardown.
    messageController.paused = true;
    messageController.handler.removeCallbacksAndMessages(null);
    DebugLog.info(getLogTag(), "connection_stopped");
    DebugLog.debug("ks://live_feed_connection", "stopDataStreams");
    messageController.watchingUsersPresenter.cancelRefresh();
    // actions are queued until the connection exists
    LiveConnectionController connectionController = messageController.connectionController;
    // With no live connection yet, disconnect is queued as a pending task instead of being called.
    if (connectionController.liveController == null) {
      connectionController.pendingTasks.add(new DisconnectRunnable(connectionController));
    } else {
      connectionController.liveController.disconnect();
    }
    if (messageController.liveTestRecorder != null) {
      CachedFeedReplayer feedReplayer = messageController.liveTestRecorder;
      // The stop flag is written while holding the replayer's lock.
      synchronized (feedReplayer) {
        feedReplayer.stopped = true;
      }
    }
    // Close follows disconnect with the same rule: queued when no live connection exists,
    // otherwise called at once.
    connectionController = messageController.connectionController;
    if (connectionController.liveController == null) {
      connectionController.pendingTasks.add(new LiveConnectionController$2(connectionController));
    } else {
      connectionController.liveController.close();
    }
    if (messageController.giftThankSpeaker != null) {
      GiftThankSpeaker speaker = messageController.giftThankSpeaker;
      // TTS is stopped and shut down, then nulled, and the thanked keys are dropped, so a later
      // check finds nothing to release.
      if (speaker.tts != null) {
        speaker.tts.stop();
        speaker.tts.shutdown();
        speaker.tts = null;
      }
      if (speaker.thankedKeys != null) {
        speaker.thankedKeys.clear();
        speaker.thankedKeys = null;
      }
    }
    homeView.hide();
    messageView.hide();
    noticeView.hide();
    LivePartnerPushSession session = pushSession;
    // Releasing the virtual display ends screen capture into the session.
    if (session.virtualDisplay != null) {
      session.virtualDisplay.release();
      session.virtualDisplay = null;
    }
    // After uninit the engine reference is nulled, so later showBitmap and hideBitmap calls return
    // early instead of touching it.
    if (session.arya != null) {
      session.arya.replaceVideoWithBitmap(null);
      session.arya.uninit();
    }
    session.arya = null;
    // The frames are recycled here and must not be drawn afterwards; the null engine keeps
    // showBitmap from using them.
    privacyBitmap.recycle();
    redPacketBitmap.recycle();
    if (floatHelper != null) {
      floatHelper.timer.stop();
    }
    durationTimer.stop();
    // Runs before unregistering while pushSession still exists, since it may clear the stream
    // logo.
    resetWishState();
    mediaProjection = null;
    EventBus.getDefault().unregister(this);
    unregisterReceiver(screenReceiver);
    stopSelf();
  }

  @Override public IBinder onBind(Intent intent) {
    return binder;
  }

  /**
   * Drops pending main-handler work, such as the delayed bitmap hide and wish-list rendering, so
   * nothing runs after destruction.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    mainHandler.removeCallbacksAndMessages(null);
    // Still registered means stopLiveStream never ran, so its releases are done here.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
      unregisterReceiver(screenReceiver);
      homeView.hide();
      messageView.hide();
      noticeView.hide();
    }
  }

  /**
   * The event's startTime is shown as the audience count and endTime as the like count; being
   * sticky, the latest values arrive on registration.
   */
  @Subscribe(threadMode = ThreadMode.POSTING, sticky = true) public void onEvent(DurationEvent event) {
    messageView.setAudienceCount(event.startTime);
    messageView.setLikeCount(event.endTime);
  }

  @Subscribe(threadMode = ThreadMode.POSTING, sticky = true) public void onEvent(MessageQueueEvent event) {
    // Polling a copy leaves the event's own queue intact; the loop keeps the last two items, so
    // [a, b, c] gives lastOne c and secondLast b.
    Queue<QLiveMessageWrapper> queue = new LinkedBlockingQueue<>(event.messageQueue);
    QLiveMessageWrapper lastOne = null;
    QLiveMessageWrapper secondLast = null;
    while (!queue.isEmpty()) {
      QLiveMessageWrapper wrapper = queue.poll();
      secondLast = lastOne;
      lastOne = wrapper;
    }
    if (lastOne == null) {
      return;
    }
    // When the newest message's type is filtered, the whole update is skipped and both lines keep
    // their previous text; combo comments fall under the comment filter.
    if (lastOne.getNotice() != null && LivePartnerPrefs.isNoticeFilter()) {
      return;
    }
    if (lastOne.getComment() != null && LivePartnerPrefs.isCommentFilter()) {
      return;
    }
    if (lastOne.getLike() != null && LivePartnerPrefs.isLikeFilter()) {
      return;
    }
    if (lastOne.getGift() != null && LivePartnerPrefs.isGiftFilter()) {
      return;
    }
    if (lastOne.getComboComment() != null && LivePartnerPrefs.isCommentFilter()) {
      return;
    }
    // A filtered second-last message is just dropped, which leads to the single-line layout below.
    if (secondLast != null) {
      if (secondLast.getNotice() != null && LivePartnerPrefs.isNoticeFilter()) {
        secondLast = null;
      } else if (secondLast.getComment() != null && LivePartnerPrefs.isCommentFilter()) {
        secondLast = null;
      } else if (secondLast.getLike() != null && LivePartnerPrefs.isLikeFilter()) {
        secondLast = null;
      } else if (secondLast.getGift() != null && LivePartnerPrefs.isGiftFilter()) {
        secondLast = null;
      } else if (secondLast.getComboComment() != null && LivePartnerPrefs.isCommentFilter()) {
        secondLast = null;
      }
    }

    // The newest message always goes in the second line.
    messageView.mLatestMessageLine2.setLiveMessageWrapper(lastOne);
    // show two lines only when the latest message is not a long comment
    if (secondLast != null && (lastOne.getComment() == null || lastOne.getComment().getContent().length() < 14)) {
      messageView.mLatestMessageLine1.setVisibility(View.VISIBLE);
      messageView.mLatestMessageLine2.setMaxLines(1);
      messageView.mLatestMessageLine1.setLiveMessageWrapper(secondLast);
    } else {
      messageView.mLatestMessageLine1.setVisibility(View.GONE);
      messageView.mLatestMessageLine2.setMaxLines(2);
    }
  }

  /**
   * Brings LiveStreamActivity forward without stopping the push.
   */
  @Subscribe(threadMode = ThreadMode.POSTING) public void onEvent(LiveStartedEvent event) {
    startLiveActivity(false /* forceStopPush */, false /* liveTooLong */);
  }

  /**
   * Privacy mode puts the privacy frame in place of the video; as a sticky subscriber this also
   * applies a mode chosen before the service registered.
   */
  @Subscribe(threadMode = ThreadMode.POSTING, sticky = true) public void onEvent(SwitchEvent event) {
    boolean flag = event.flag;
    DebugLog.info(getLogTag(), "TogglePrivacyModeEvent", flag);
    homeView.privacyButton.setSelected(flag);
    if (flag) {
      showBitmap(false);
    } else {
      hideBitmap();
    }
  }

  /**
   * A true flag means the microphone is on; setMuteMicrophone gets 1 to mute and 0 to unmute.
   */
  @Subscribe(threadMode = ThreadMode.POSTING, sticky = true) public void onEvent(FlagEvent event) {
    boolean flag = event.flag;
    DebugLog.info(getLogTag(), "ToggleMicrophoneEvent", flag);
    homeView.microphoneButton.setSelected(flag);
    if (pushSession != null) {
      boolean mute = !flag;
      DebugLog.info(pushSession.describe(), "mute microphone ", mute);
      pushSession.arya.setMuteMicrophone(mute ? 1 : 0);
      DebugLog.info(getLogTag(), "mute microphone done", flag);
    }
  }

  /**
   * Red-packet frames apply only while privacy mode is off, so the privacy frame keeps priority;
   * ending red-packet mode hides the frame after 500 ms on the main handler.
   */
  @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
  public void onEvent(DualFlagEvent event) {
    boolean flag = event.firstFlag;
    DebugLog.info(getLogTag(), "ToggleRedPacketModeEvent", flag);
    if (!homeView.privacyButton.isSelected()) {
      if (flag) {
        showBitmap(true);
      } else {
        mainHandler.postDelayed(this::hideBitmap, 500);
      }
    }
  }

  /**
   * Refreshes the gift speech button from prefs.
   */
  @Subscribe(threadMode = ThreadMode.POSTING) public void onEvent(LivePausedEvent event) {
    refreshEnableState();
  }

  /**
   * Each status picks a small corner icon (Wi-Fi when connected, signal otherwise), a label, a
   * colour and a large icon.
   */
  @Subscribe(threadMode = ThreadMode.POSTING) public void onEvent(NetworkStatusEvent event) {
    Spannable spannable = null;
    int color = Color.GREEN;
    int resId = 0;
    switch (event.networkStatus) {
      case BAD:
        homeView.mCornerStatus.setImageResource(event.connected ?
            R.drawable.live_partner_overlay_wifi_bad_small :
            R.drawable.live_partner_overlay_signal_bad_small);
        spannable = new SpannableString("直播状态：卡顿");
        color = getResources().getColor(R.color.live_partner_text_red_color);
        resId = event.connected ? R.drawable.live_partner_overlay_wifi_bad : R.drawable.live_partner_overlay_signal_bad;
        break;
      case NORMAL:
        homeView.mCornerStatus.setImageResource(event.connected ?
            R.drawable.live_partner_overlay_wifi_ordinary_small :
            R.drawable.live_partner_overlay_signal_ordinary_small);
        spannable = new SpannableString("直播状态：一般");
        color = getResources().getColor(R.color.live_partner_text_orange_color);
        resId = event.connected ? R.drawable.live_partner_overlay_wifi_ordinary : R.drawable.live_partner_overlay_signal_ordinary;
        break;
      case GOOD:
        homeView.mCornerStatus.setImageResource(event.connected ?
            R.drawable.live_partner_overlay_wifi_good_small :
            R.drawable.live_partner_overlay_signal_good_small);
        spannable = new SpannableString("直播状态：流畅");
        color = getResources().getColor(R.color.live_partner_text_green_color);
        resId = event.connected ? R.drawable.live_partner_overlay_wifi_good : R.drawable.live_partner_overlay_signal_good;
        break;
    }
    // Colours characters 5 to 7, the two status characters after the five-character label prefix.
    spannable.setSpan(new ForegroundColorSpan(color), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    homeView.statusText.setText(spannable);
    homeView.statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(resId), null);
  }

  /**
   * The notice window shows only while the host activity is hidden and the current notice index is
   * non-zero; the notice button's selection follows the same result.
   */
  @Subscribe(threadMode = ThreadMode.POSTING) public void onEvent(EmptyStateEvent event) {
    int index = LivePartnerPrefs.getCurrentNoticeIndex();
    boolean willShow = !hostActivityVisible && index != 0;
    setViewVisibility(noticeView, willShow);
    homeView.noticeButton.setSelected(willShow);
    if (willShow) {
      noticeView.setNotice(LivePartnerPrefs.getCurrentNotice());
    }
  }

  /**
   * Restarts the countdown.
   */
  @Subscribe(threadMode = ThreadMode.POSTING) public void onEvent(CountdownController.Placeholder event) {
    floatHelper.reset();
  }

  /**
   * Merges a wish-list message into wishes by entry position, announces each wish's completion
   * once, and on any change broadcasts a copy and redraws the stream logo.
   */
  private void onWishListOpened(LiveStreamMessages.SCWishListOpened opened) {
    if (opened == null || opened.wishEntry == null) {
      return;
    }
    // The first message sets the id; while wishListChanged is false any id merges. After
    // resetWishState, the same id is ignored and a new id is adopted and clears the flag.
    if (TextUtils.isEmpty(wishListId)) {
      wishListChanged = false;
      wishListId = opened.wishListId;
    } else if (wishListChanged) {
      if (wishListId.equals(opened.wishListId)) {
        return;
      }
      wishListId = opened.wishListId;
      wishListChanged = false;
    }
    // wishMap is created together with wishes, so both exist after this point.
    if (wishes == null) {
      wishes = new ArrayList<>();
      wishMap = new HashMap<>();
    }
    // There is one flag per entry seen so far, with true meaning the completion toast is
    // still due. Each flag is cleared after its toast, so a wish announces completion only once.
    if (CollectionUtils.isEmpty(wishCompletedFlags)) {
      if (wishCompletedFlags == null) {
        wishCompletedFlags = new ArrayList<>();
      }
      for (int i = 0; i < opened.wishEntry.length; i++) {
        wishCompletedFlags.add(true);
      }
    }
    // Pads the flags when a message has more entries than before; two flags and three entries add
    // one more true.
    while (wishCompletedFlags.size() < opened.wishEntry.length) {
      wishCompletedFlags.add(true);
    }
    LiveStreamMessages.WishListEntry[] entries = opened.wishEntry;
    boolean changed = false;
    // Position i matches entry i: with two stored wishes and three entries, entries 0 and 1 update
    // in place and entry 2 is appended.
    for (int i = 0; i < entries.length; i++) {
      LiveStreamMessages.WishListEntry entry = entries[i];
      if (entry == null) {
        continue;
      }
      if (wishes.size() > i) {
        // Existing wishes are found by wishId and updated only when currentCount changed, so an
        // unchanged message sets no change flag.
        NewWish wish = wishMap.get(entry.wishId);
        if (wish != null && wish.currentCount != entry.currentCount) {
          wish.currentCount = entry.currentCount;
          wish.displayCurrentCount = entry.displayCurrentCount;
          // Fills the gift name and image from the gift cache if an earlier lookup found nothing.
          if (CollectionUtils.isEmpty(wish.giftUrl)) {
            Gift gift = GiftCache.getGiftById(entry.giftId);
            if (gift != null) {
              wish.giftName = gift.mName;
              wish.giftUrl = gift.mImageUrl;
            }
          }
          wishes.set(i, wish);
          wishMap.put(entry.wishId, wish);
          changed = true;
        }
      } else {
        NewWish wish = new NewWish();
        wish.wishId = entry.wishId;
        wish.giftId = entry.giftId;
        Gift gift = GiftCache.getGiftById(entry.giftId);
        if (gift != null) {
          wish.giftName = gift.mName;
          wish.giftUrl = gift.mImageUrl;
        }
        wish.currentCount = entry.currentCount;
        wish.expectCount = entry.expectCount;
        wish.displayCurrentCount = entry.displayCurrentCount;
        wish.displayExpectCount = entry.displayExpectCount;
        wishes.add(wish);
        wishMap.put(entry.wishId, wish);
        changed = true;
      }
      // Completion uses the entry's counts; with expectCount 10, a currentCount of 10 or more
      // shows the toast once and clears that position's flag.
      if (entry.currentCount >= entry.expectCount && wishCompletedFlags.get(i)) {
        ToastUtil.info(R.string.wish_completed_tips);
        wishCompletedFlags.set(i, false);
      }
    }
    // Listeners get a new list holding the current wishes, then the stream logo is redrawn.
    if (changed && !CollectionUtils.isEmpty(wishes)) {
      SCWishListMessage message = new SCWishListMessage();
      message.wishListId = opened.wishListId;
      message.wishesList = new ArrayList<>();
      message.wishesList.addAll(wishes);
      EventBus.getDefault().post(new WishesManager.WishListMessageEvent(message));
      pushWishListToStream();
    }
  }

  /**
   * Runs only when prefs show wishes to the audience; the view is built and drawn on the main
   * looper through mainHandler.
   */
  final void pushWishListToStream() {
    if (LivePartnerPrefs.isWishesShownToAudience()) {
      DebugLog.info(getLogTag(), "pushToLiveStream");
      mainHandler.post(() -> {
        NewWishListInLiveStreamView wishesView = new NewWishListInLiveStreamView(LiveStreamService.this.appContext);
        if (CollectionUtils.isEmpty(wishes)) {
          return;
        }
        // Only wishes with a gift name are drawn; with none left nothing is pushed and the old
        // logo stays.
        List<NewWish> wishesToStream = new ArrayList<>();
        for (int i = 0; i < wishes.size(); i++) {
          if (!TextUtils.isEmpty(wishes.get(i).giftName)) {
            wishesToStream.add(wishes.get(i));
          }
        }
        wishesView.setWishList(wishesToStream);
        if (CollectionUtils.isEmpty(wishesToStream)) {
          return;
        }
        // Measured with no constraints, so the view takes its natural size before being laid out
        // and drawn.
        wishesView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = wishesView.getMeasuredWidth();
        int height = wishesView.getMeasuredHeight();
        wishesView.measure(View.MeasureSpec.getSize(width), View.MeasureSpec.getSize(height));
        wishesView.layout(0, 0, wishesView.getMeasuredWidth(), wishesView.getMeasuredHeight());

        Bitmap wishListBitmap = createViewBitmap(wishesView);
        // The drawn wish list replaces the session's logo; createViewBitmap returns null for a
        // zero size.
        pushSession.setLogo(wishListBitmap);
      });
    }
  }

  /**
   * Draws a measured view into a new ARGB_8888 bitmap after laying it out to the adjusted size.
   */
  private Bitmap createViewBitmap(View view) {
    int width = view.getMeasuredWidth();
    int height = view.getMeasuredHeight();
    // round odd sizes up to even
    if (width % 2 != 0) {
      // For example a 301x75 view becomes a 302x76 bitmap.
      width += 1;
    }
    if (height % 2 != 0) {
      height += 1;
    }
    // A zero measurement stays zero after rounding, so an unmeasured view returns null instead of
    // creating a bitmap.
    if (width <= 0 || height <= 0) {
      return null;
    }
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    view.layout(0, 0, width, height);
    view.draw(canvas);
    DebugLog.info(getLogTag(), "createBitmapFromView", "width: ", width, "height:", height,
        "resolutionX:", LivePartnerPrefs.getResolutionX(),
        "resolutionY:", LivePartnerPrefs.getResolutionY(),
        "isLiveHd:", LivePartnerPrefs.getLiveSharpness(),
        "isHardCode:", LivePartnerPrefs.isHardwareEncodeSupported());
    return bitmap;
  }

  /**
   * Setting wishListChanged makes the next message with the same list id be ignored; flags and the
   * list are dropped, and the stream logo is cleared when wishes were shown to the audience.
   */
  final void resetWishState() {
    // 重置所有愿望列表相关数据
    wishListChanged = true;
    if (!CollectionUtils.isEmpty(wishCompletedFlags)) {
      wishCompletedFlags.clear();
      wishCompletedFlags = null;
    }
    if (!CollectionUtils.isEmpty(wishes)) {
      wishes.clear();
      wishes = null;
    }
    if (LivePartnerPrefs.isWishesShownToAudience()) {
      pushSession.setLogo(null);
    }
  }

  /**
   * Runs on the main thread, clearing wish state when the empty marker arrives.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(WishesManager.EmptyMarker emptyMarker) {
    resetWishState();
  }

  /**
   * Home shows while the host activity is hidden; messages show also only when the message button
   * is unselected; the notice shows also only when one is saved.
   */
  private void updateFloatWindows() {
    DebugLog.info("LiveStreamService", "update_float_windows", hostActivityVisible);
    setViewVisibility(homeView, !hostActivityVisible);
    setViewVisibility(messageView, !hostActivityVisible && !homeView.messageButton.isSelected());
    boolean hide = hostActivityVisible || !LivePartnerPrefs.hasCurrentNotice();
    setViewVisibility(noticeView, !hide);
  }

  /**
   * The service is not an activity context, so FLAG_ACTIVITY_NEW_TASK is needed to start one; the
   * launch extras go along with the two flags.
   */
  final void startLiveActivity(boolean forceStopPush, boolean liveTooLong) {
    @SuppressWarnings("ConstantConditions")
    Intent intent = new Intent(getApplicationContext(), LiveStreamActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("key_force_stop_push", forceStopPush);
    intent.putExtra("key_live_too_long", liveTooLong);
    if (launchExtras != null) {
      intent.putExtras(launchExtras);
    }
    startActivity(intent);
  }

  /**
   * onTick receives the elapsed streaming time; with a block time of 4 and warning time of 2,
   * ticks at 2 and 3 hours warn and the tick at 4 hours forces a stop.
   */
  IntervalTimer durationTimer = new IntervalTimer(3600000L) { // 1 hour

    @Override protected final void onTick(long elapsedTimeMillis) {
      // The block check comes first, so at or past the block limit no warning is shown.
      if (elapsedTimeMillis >= LivePartnerPrefs.getLiveBlockAnchorTime() * ONE_HOUR_MILLIS) {
        setViewVisibility(homeView, false);
        startLiveActivity(true /* forceStopPush */, true /* liveTooLong */);
      } else if (elapsedTimeMillis >= elapsedHours * ONE_HOUR_MILLIS) {
        logTimeLimitShow();
        elapsedHours++;
        // The dialog is built on the service context, so it needs an overlay window type:
        // TYPE_APPLICATION_OVERLAY from API 26, TYPE_SYSTEM_ALERT before.
        CustomDialog.Builder alertDialogBuilder = new CustomDialog.Builder(LiveStreamService.this);
        View contentView = LayoutInflater.from(LiveStreamService.this).inflate(R.layout.live_partner_notitile_dialog, null);
        ((TextView) contentView.findViewById(R.id.message)).setText(R.string.live_time_too_long);
        contentView.findViewById(R.id.title).setVisibility(View.VISIBLE);
        ((TextView) contentView.findViewById(R.id.title)).setText(R.string.prompt);
        alertDialogBuilder.setView(contentView, DimenUtils.dpToPx(24.0F));
        alertDialogBuilder.setPositiveButton(R.string.got_it, (dialogInterface, which) -> logTimeLimitClick());
        CustomDialog dialog = alertDialogBuilder.create();
        Window window = dialog.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
          window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // A failure to add the overlay window is logged instead of crashing the timer tick.
        try {
          dialog.show();
        } catch (RuntimeException e) {
          DebugLog.error(getLogTag(), e, "AlertDialog");
        }
      }
    }
  };

  /**
   * GONE rather than INVISIBLE, so a hidden view takes no space in its window.
   */
  static void setViewVisibility(View view, boolean visible) {
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Logs the show of the time-limit dialog on the same page value that logTimeLimitClick uses.
   */
  static void logTimeLimitShow() {
    ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
    urlPackage.page = 216;

    ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
    showEvent.type = 4;
    showEvent.elementPackage = new ClientEvent.ElementPackage();
    showEvent.elementPackage.action = 1399;

    ClientLogger.logShowEvent(urlPackage, showEvent);
  }

  /**
   * Logs the dialog's confirm tap, naming the element by the button's label.
   */
  private void logTimeLimitClick() {
    ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
    urlPackage.page = 216;

    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.action = 1400;
    elementPackage.type = 1;
    elementPackage.name = getResources().getString(R.string.got_it);

    ClientLogger.logClickEvent(urlPackage, "", elementPackage, new ClientContent.ContentPackage());
  }

  /**
   * Only logs screen on and off for the current session tag.
   */
  private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
    @Override
    public final void onReceive(Context context, Intent intent) {
      if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
        DebugLog.info(getLogTag(), "SCREEN_OFF");
      } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
        DebugLog.info(getLogTag(), "SCREEN_ON");
      }
    }
  };

  /**
   * Starts true, so the floating windows stay hidden until the binder reports the activity hidden.
   */
  boolean hostActivityVisible = true;

  /**
   * Copies the server host and gives the port as a decimal string.
   */
  public static ClientContent.LiveStreamPackage buildLiveStreamPackage(ConnectionConfig.ServerAddress serverAddress) {
    ClientContent.LiveStreamPackage liveStreamPackage = new ClientContent.LiveStreamPackage();
    liveStreamPackage.host = serverAddress.getHost();
    liveStreamPackage.port = String.valueOf(serverAddress.getPort());
    return liveStreamPackage;
  }

  /**
   * Maps "none" to 1, "fast" to 2 and "slow" to 3; null, empty and anything else give 0, and
   * matching is case-sensitive, so "FAST" gives 0.
   */
  public static int parseQualityMode(String qualityMode) {
    if (!TextUtils.isEmpty(qualityMode)) {
      switch (qualityMode) {
        case "none":
          return 1;
        case "fast":
          return 2;
        case "slow":
          return 3;
        default:
          break;
      }
    }
    return 0;
  }

}
