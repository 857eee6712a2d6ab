/*
 * Home screen for a signed-in user: it shows the user's name, id, avatar over a blurred copy, and
 * fan and coin counts fetched on each resume, plus two rows of shortcuts built from TextSpan lists
 * in onCreate. The prepare button gates going live on stream status, four runtime permissions and
 * an overlay-window permission, with vendor-specific or system settings dialogs on the way, before
 * openPrepareLive starts PrepareLiveActiivty. Returns from those settings screens arrive either in
 * onActivityResult, keyed by the request-code constants, or in onResume through the
 * pendingPermissionCheck flag. EventBus registration spans onResume to onPause, so
 * RecorderStateEvent is handled only while the screen is in the foreground. A signed-out user is
 * sent to login and the activity finishes, checked in both onCreate and onResume.
 */
package com.kwai.livepartner.live.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.guess.kshell.activity.LivePartnerGuessPaperActivity;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.event.LiveStartedEvent;
import com.kwai.livepartner.live.event.LiveStoppedEvent;
import com.kwai.livepartner.live.event.RecorderStateEvent;
import com.kwai.livepartner.live.fragment.RecorderSettingsFragment;
import com.kwai.livepartner.live.fragment.RequestSystemPermissionDialog;
import com.kwai.livepartner.live.model.LivePartnerMyProfileResponse;
import com.kwai.livepartner.live.model.TextSpan;
import com.kwai.livepartner.live.service.LiveStreamService;
import com.kwai.livepartner.live.service.RecordFloatService;
import com.kwai.livepartner.live.service.RecordScreenService;
import com.kwai.livepartner.live.stat.AnchorStatLogger;
import com.kwai.livepartner.live.stat.StreamQosSnapshot;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.livepartner.live.util.ServiceChecker;
import com.kwai.livepartner.wishlist.WishesManager;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.plugin.impl.live.LiveStreamStatus;
import com.velbeno.gifshow.plugin.impl.map.MapPlugin;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.blur.BlurPostprocessor;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.plugin.live.log.LiveStatBase;
import com.velbeno.plugin.live.model.StreamType;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.AppUtils;
import com.velbeno.gifshow.push.utils.RomUtils;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends GifshowActivity, overriding its page-url, category and source getters with constants and
 * its goHome with an empty body.
 */
public class LivePartnerHomeActivity extends GifshowActivity {

    /**
     * These views are bound by ButterKnife.bind in onCreate, which runs only for a logged-in user,
     * so they are unset on the signed-out path; onResume repeats the login check before touching
     * them.
     */
    @BindView(R.id.action_bar) KwaiActionBar mKwaiActionBar;
    @BindView(R.id.avatar) KwaiImageView mAvatar;
    @BindView(R.id.top_blur_image) KwaiImageView mTopBlurImageView;
    @BindView(R.id.fans_tv) TextView mFans;
    @BindView(R.id.kuaishou_coin_tv) TextView mKwaiCoin;
    @BindView(R.id.yellow_diamond_tv) TextView mYellowDiamond;
    @BindView(R.id.kuaishou_id) TextView mKwaiId;
    @BindView(R.id.user_name) TextView mName;
    @BindView(R.id.prepare_btn) Button mPrepareLiveBtn;
    @BindView(R.id.function_list_layout) LinearLayout mFunctionListLayout;
    @BindView(R.id.function_settings_list_layout) LinearLayout mFunctionSettingsListLayout;
    /**
     * Shortcut entries in display order, filled once in onCreate and turned into views by
     * addFunctionItems. The first row holds two to four entries depending on two prefs; the
     * settings row always holds three.
     */
    private List<TextSpan> functionList = new ArrayList<>();
    private List<TextSpan> functionSettingsList = new ArrayList<>();


    /**
     * Created only when new wishes are enabled, so it stays null otherwise; the shortcut click
     * handler and onDestroy both check for null before using it.
     */
    private WishesManager wishlistManager;

    /**
     * Request code for the system overlay-settings screen opened from the overlay dialog; on
     * Android M and above its result continues to openPrepareLive whether or not the permission
     * was granted.
     */
    private static final int REQUEST_CODE_FLOAT_WINDOW_PERMISSION = 100;
    /**
     * Request code used when AppUtils.isMeizu selects the alternate security screen in the overlay
     * dialog; its result continues to openPrepareLive unconditionally.
     */
    private static final int REQUEST_CODE_VIVO_FLOAT_WINDOW_PERMISSION = 104;
    //vivo需求 跳转到权限管理界面
    boolean pendingPermissionCheck = false;

    /**
     * Request code for the overlay-settings screen opened from the FLOAT_WINDOW_REQUEST_CODE
     * branch of onActivityResult; on return the float service starts if overlays are now allowed,
     * else RecordScreenActivity.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE = 102;
    /**
     * Passed when starting VideoClipsTimeSettingActivity from the settings row; onActivityResult
     * takes no action for this code.
     */
    private static final int REQUEST_CODE_VIDEO_CLIP_TIME_SETTING = 1;
    private static final int FLOAT_WINDOW_REQUEST_CODE = 101;
    /**
     * Null until a FLOAT_WINDOW_REQUEST_CODE result with RESULT_OK arrives, then keeps the last
     * such Intent; an OVERLAY_PERMISSION_REQ_CODE return passes whatever it holds at that moment.
     */
    private Intent resultData;

    /**
     * Checks run in order and each failure ends the flow: stream status, then the four runtime
     * permissions, then the vendor or overlay dialog, and only then openPrepareLive.
     */
    @OnClick(R.id.prepare_btn)
    public void startPrepareLiveActivity() {
        reportElementClick(true, "startPush");

        // HIDDEN gets an explanatory dialog whose positive button opens the beginner guide; the
        // negative button only closes it.
        if (AppSettings.getLiveStreamStatus() == LiveStreamStatus.HIDDEN) {
            DialogHelper.createBuilder(this)
                    .setTitle(R.string.prompt)
                    .setMessage(R.string.live_auth_disable_tips)
                    .setCancelable(true)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {}
                    }).setPositiveButton(R.string.check_beginner_guide, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    LivePartnerBeginnerGuideActivity.launch(LivePartnerHomeActivity.this);
                }
            }).show();
        } else if(AppSettings.getLiveStreamStatus() != LiveStreamStatus.AVAILABLE) {
            ToastUtil.alertNativeToast(R.string.live_partner_no_live_stream_permission);
        } else {
            // Starts true and becomes false only when all four permissions are held; otherwise
            // RequestSystemPermissionDialog is shown and nothing else here runs, so the button
            // must be pressed again after granting.
            boolean permissionMissing = true;
            if(PermissionHelper.hasPermission(this, "android.permission.RECORD_AUDIO") &&
                    PermissionHelper.hasPermission(this, "android.permission.ACCESS_COARSE_LOCATION") &&
                    PermissionHelper.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") &&
                    PermissionHelper.hasPermission(this, "android.permission.CAMERA")) {
                permissionMissing = false;
            } else {
                new RequestSystemPermissionDialog().show(this.getSupportFragmentManager(), "permission_dialog");
            }

            if(!permissionMissing) {
                // A running float service is asked to stop before a new go-live flow begins.
                if(ServiceChecker.isServiceRunning(this, RecordFloatService.class)) {
                    RecordFloatService.postStopEvent();
                }
                // This vendor branch is tried before the overlay check, so on that ROM the
                // canDrawOverlays dialog is not reached until the user ticks the do-not-show box.
                if(RomUtils.isRom("VIVO") && !LivePartnerPrefs.isIgnoreVivoDialog()) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomDialog.Builder builder = new CustomDialog.Builder(LivePartnerHomeActivity.this);
                            View customView = LayoutInflater.from(LivePartnerHomeActivity.this).inflate(R.layout.live_partner_contain_dot_dialog, null);
                            CheckBox dontShowNextTime = (CheckBox) customView.findViewById(R.id.do_not_show_next_time);
                            // Writes the preference on every toggle, so the choice is stored
                            // whichever button then closes the dialog.
                            dontShowNextTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    LivePartnerPrefs.setIgnoreVivoDialog(isChecked);
                                }
                            });
                            builder.setView(customView, DimenUtils.dpToPx(6.0F));
                            builder.setTitle(R.string.vivo_dialog_title);
                            builder.setPositiveButton(R.string.go_to_setting, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the vendor permission manager for this package in a
                                    // new task. pendingPermissionCheck is set only after
                                    // startActivity returns, so if that screen cannot be started
                                    // the exception is printed and onResume will not open prepare
                                    // live.
                                    try {
                                        Intent intent = new Intent();
                                        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                                        intent.setAction("com.iqoo.secure.PERMISSION_MANAGER");
                                        intent.putExtra("packageName", getPackageName());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        pendingPermissionCheck = true;
                                    } catch (Exception e) {
                                        ThrowableExtension.printStackTrace(e);
                                    }
                                }
                            });
                            builder.setNegativeButton(R.string.ignore, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling, rather than dismissing, is what fires the cancel
                                    // listener below, so Ignore continues to prepare live through
                                    // that listener.
                                    dialog.cancel();
                                }
                            });
                            // Every cancel of this dialog, including the Ignore button, ends in
                            // openPrepareLive.
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    openPrepareLive();
                                }
                            });
                            builder.show();
                        }
                    });
                } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    View customView = LayoutInflater.from(this).inflate(R.layout.live_partner_notitile_dialog, null);
                    TextView tipsTv = (TextView) customView.findViewById(R.id.message);
                    tipsTv.setText(R.string.overlay_permission_tips);
                    builder.setView(customView, DimenUtils.dpToPx(24.0F));
                    builder.setCancelable(false).setPositiveButton(R.string.go_to_setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On the ROM that AppUtils.isMeizu detects, a vendor security screen
                            // opens instead of the system overlay settings; if it cannot be
                            // started the stack trace is printed and the flow stops there.
                            if(AppUtils.isMeizu()) {
                                Intent meizuIntent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                                meizuIntent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
                                meizuIntent.putExtra("packageName", getPackageName());
                                meizuIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                try {
                                    startActivityForResult(meizuIntent, REQUEST_CODE_VIVO_FLOAT_WINDOW_PERMISSION);
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            } else {
                                // System overlay settings scoped to this package through the
                                // package: URI; the result returns under
                                // REQUEST_CODE_FLOAT_WINDOW_PERMISSION.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"+getPackageName()));
                                startActivityForResult(intent, REQUEST_CODE_FLOAT_WINDOW_PERMISSION);
                            }
                        }
                    }).setNegativeButton(R.string.ignore, new DialogInterface.OnClickListener() {
                        // Ignore continues without the overlay permission.
                        public void onClick(DialogInterface dialog, int which) {
                            openPrepareLive();
                        }
                    }).show();
                } else {
                    // Reached below Android M or when overlays are already allowed, with the
                    // vendor dialog not shown.
                    openPrepareLive();
                }
            }
        }
    }

    /**
     * Logs a click on elementId; isStart picks one of two fixed action codes. A null elementId
     * becomes an empty name in the package, while the raw value is passed as the first logging
     * argument.
     */
    private static void reportElementClick(boolean isStart, String elementId) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = isStart ? 30730 : 30733;
        elementPackage.name = StringUtils.emptyIfNull(elementId);
        elementPackage.type = 1;
        ClientLogger.logClickEvent(elementId, elementPackage);
    }

    /**
     * Logs a show event with the constant page value 6; isStart picks one of two action codes.
     * onCreate sends it once for startPush with true, and addFunctionItems once per shortcut with
     * false.
     */
    private static void reportElementEvent(boolean isStart, String elementId) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = isStart ? 30731 : 30732;
        elementPackage.type = 1;
        elementPackage.name = StringUtils.emptyIfNull(elementId);
        ClientLogger.logShowEvent(6, elementPackage, null);
    }

    /**
     * Starts login with fixed source strings and finishes this activity at once, without waiting
     * for the login outcome; a later launch goes through the same check.
     */
    private void loginAndFinish() {
        GifshowApplication.getAppContext().getString(R.string.login_prompt_general);
        GifshowApplication.currentUser.login("live_partner_home", "live_like", this, null);
        finish();
    }

    /**
     * All setup, including view binding, runs only for a logged-in user.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(!GifshowApplication.currentUser.isLogined()){
            loginAndFinish();
        } else {
            setContentView(R.layout.live_partner_home);
            ButterKnife.bind(this);

            // Starts location through the map plugin instance that ImplRegistry returns.
            ImplRegistry.getInstance(MapPlugin.class).startLocation();

            // A snapshot saved from an earlier push session is reported once through
            // AnchorStatLogger and then cleared, so the next onCreate does not report it again;
            // with no snapshot the step is skipped. The stream duration is the fixed value 8000,
            // while totalDuration comes from snapshot.durationMs.
            StreamQosSnapshot snapshot = LivePartnerPrefs.getPushSnapshot();
            if (snapshot != null) {
                AnchorStatLogger anchorStatLogger = new AnchorStatLogger();
                anchorStatLogger.droppedFrameCnt = snapshot.droppedVideoFrames;
                LiveStatBase liveStat = anchorStatLogger;
                liveStat.totalDuration = snapshot.durationMs;
                liveStat.liveStreamId = snapshot.streamId;
                liveStat.traffic = snapshot.uploadedKByte;
                liveStat.setStreamDuration(8000L).setStreamType(StreamType.fromInt(snapshot.type)).report(snapshot.url);

                LivePartnerPrefs.clearPushSnapshot();
            }

            StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
            mKwaiActionBar.setup(R.drawable.nav_btn_back_black, 0, R.string.live_partner_home_title);
            // The back arrow is handled by HomeFinishClickListener.
            mKwaiActionBar.setLeftClickListener(new HomeFinishClickListener(this));

            logPageLeave(1);

            // Wishes and cast-screen entries depend on prefs, while notice and local video are
            // always added, so this row has two, three or four items.
            if(!LivePartnerPrefs.isNewWishesDisabled()) {
                functionList.add(new TextSpan(1, R.drawable.live_partner_home_wishes_button, R.string.wishes_list, "wishSetting"));
            }
            if(!LivePartnerPrefs.isForceEnableCastScreen()) {
                functionList.add(new TextSpan(6, R.drawable.live_partner_home_scan_button, R.string.live_partner_video_scan, "castScreen"));
            }
            functionList.add(new TextSpan(7, R.drawable.live_partner_home_notice_button, R.string.live_partner_home_notice, "publishNotice"));
            functionList.add(new TextSpan(5, R.drawable.live_partner_local_video_button, R.string.my_video, "localVideo"));

            // The settings row has the same three items on every launch: float window, wishes
            // settings and video clips.
            functionSettingsList.add(new TextSpan(10, R.drawable.live_partner_home_float_window_button, R.string.live_partner_home_float_window, "floatWindowSetting"));

            functionSettingsList.add(new TextSpan(11, R.drawable.live_partner_setting_wishes_setting_icon, R.string.live_partner_home_wishes_setting, "wishSetting"));

            functionSettingsList.add(new TextSpan(12, R.drawable.live_partner_video_clip_setting_button, R.string.save_video_clips, "saveVideoClipsSetting"));

            // Both lists must be complete here; views are built once, and later list changes would
            // not appear.
            addFunctionItems(functionList, mFunctionListLayout);
            addFunctionItems(functionSettingsList, mFunctionSettingsListLayout);
            // Uses the same condition that added the wishes shortcut, so the manager exists
            // exactly when that shortcut can call it.
            if(!LivePartnerPrefs.isNewWishesDisabled()) {
                wishlistManager = new WishesManager(this, null, null, true);
            }

            reportElementEvent(true, "startPush");
        }
    }

    /**
     * These three getters return fixed values for this page to the base class.
     */
    @Override
    public final String getPageUrl() {
        return "live_partner_home";
    }

    @Override
    public final int getPageCategory() {
        return 5;
    }

    @Override
    public final int getPageSource() {
        return 30138;
    }

    /**
     * Repeats the login check from onCreate on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(!GifshowApplication.currentUser.isLogined()){
            loginAndFinish();
        } else {
            // Guarded because EventBus throws if the same subscriber registers twice.
            if(!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            // While LiveStreamService runs, only LiveStartedEvent is posted; the profile refresh
            // and the pendingPermissionCheck handoff are skipped until a later resume.
            if(ServiceChecker.isServiceRunning(this, LiveStreamService.class)) {
                EventBus.getDefault().post(new LiveStartedEvent());
            } else {
                if(ServiceChecker.isServiceRunning(this, RecordScreenService.class)) {
                    EventBus.getDefault().post(new LiveStoppedEvent());
                }

                // Set by the vendor dialog after opening its permission manager; cleared before
                // the call so openPrepareLive runs once per return.
                if (pendingPermissionCheck) {
                    pendingPermissionCheck = false;
                    openPrepareLive();
                }

                mName.setText(GifshowApplication.currentUser.getName());
                String kuaishouId = this.getResources().getString(R.string.live_partner_kuaishou_id, GifshowApplication.currentUser.getId());
                mKwaiId.setText(kuaishouId);


                mAvatar.bindAvatar(GifshowApplication.currentUser, HeadImageSize.MIDDLE);

                // Builds blurred requests from the user's avatar list and main avatar; the id
                // string joins the user id and current time, so it differs on each resume.
                ImageRequest[] blurRequests = PhotoImageRequests.createImageRequests(GifshowApplication.currentUser.getAvatars(), GifshowApplication.currentUser.getAvatar(), "live_home_" + GifshowApplication.currentUser.getId() + "_" + System.currentTimeMillis(), null, null, 0, 0, 0, new BlurPostprocessor(50));
                if (!ArrayUtils.isEmpty(blurRequests)) {
                    KwaiImageView blurImageView = mTopBlurImageView;
                    // setOldController lets Fresco reuse the view's current controller, and
                    // setFirstAvailableImageRequests shows the first request in order that can be
                    // loaded.
                    PipelineDraweeControllerBuilder cbuilder = Fresco.newDraweeControllerBuilder();
                    cbuilder.setOldController(blurImageView.getController());
                    blurImageView.setController(cbuilder.setFirstAvailableImageRequests(blurRequests, false).build());
                } else {
                    // With no usable avatar request a static drawable is shown instead.
                    mTopBlurImageView.bindResId(R.drawable.slide_top_shadow);
                }

                mTopBlurImageView.setForegroundDrawable(getResources().getDrawable(R.drawable.live_partner_home_top_blur_mask));
                // Profile counts are fetched on every resume and written straight into the three
                // text views.
                LivePushApi.getLivePartnerService().getMyProfile().map(new ResponseMapper<>()).subscribe(new Consumer<LivePartnerMyProfileResponse>() {
                    @Override
                    public final void accept(LivePartnerMyProfileResponse response) {
                        // Counts are shown as plain decimal strings, e.g. 12345 fans displays as
                        // 12345 with no grouping.
                        String fansText = String.valueOf(response.mFansCount);
                        String kCoinText = String.valueOf(response.mKsCoin);
                        String kZuan = String.valueOf(response.mKsZuan);
                        mFans.setText(fansText);
                        mKwaiCoin.setText(kCoinText);
                        mYellowDiamond.setText(kZuan);
                    }
                });
            }
        }
    }

    /**
     * Pairs with the guarded register in onResume, so events arrive only between resume and pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches returns from settings screens by request code; codes with no case fall through
     * with no effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
        // Only a RESULT_OK result is kept, in resultData. launchFloatService and RecordScreenActivity
        // later read it from that field. Below Android M the overlay check is skipped and the
        // float service starts at once.
        case FLOAT_WINDOW_REQUEST_CODE:
            if (resultCode == RESULT_OK) {
                resultData = data;

                // On that ROM a fixed toast is shown whatever the actual permission state.
                if(RomUtils.isRom("VIVO")) {
                    ToastUtil.infoNativeToast("请确认已开启悬浮窗权限");
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName())),
                                OVERLAY_PERMISSION_REQ_CODE);
                    } else {
                        launchFloatService();
                    }
                } else {
                    launchFloatService();
                }
            }
            break;
        // Second step after FLOAT_WINDOW_REQUEST_CODE: if overlays are still not allowed the flow
        // falls back to RecordScreenActivity with the stored resultData, otherwise the float
        // service starts. Below M this case does nothing.
        case OVERLAY_PERMISSION_REQ_CODE:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    RecordScreenActivity.start(this, resultData);
                } else {
                    launchFloatService();
                }
            }
            break;
            // Continues to prepare live whether or not the overlay permission was granted in
            // settings.
            case REQUEST_CODE_FLOAT_WINDOW_PERMISSION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    openPrepareLive();
                }
                break;
            // Code 103 has no named constant; like the alternate-settings code below it, it only
            // continues to prepare live.
            case 103:
                openPrepareLive();
                break;
            case REQUEST_CODE_VIVO_FLOAT_WINDOW_PERMISSION:
                openPrepareLive();
                break;
        }
    }

    /**
     * Empty override, so the base class's goHome behaviour does not run for this screen.
     */
    @Override
    protected final void goHome() {
    }

    /**
     * moveTaskToBack(true) sends the whole task to the background even when this is not its root
     * activity, then the float service starts with resultData, which is null if no RESULT_OK
     * result has arrived.
     */
    private void launchFloatService() {
        this.moveTaskToBack(true);
        RecordFloatService.launch(this, resultData);
    }

    /**
     * Static entry point; the close-animation resource is stored under
     * activityCloseEnterAnimation, the same extra key the shortcut screens receive.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LivePartnerHomeActivity.class);
        intent.putExtra("activityCloseEnterAnimation", R.anim.slide_out_to_bottom);
        context.startActivity(intent);
    }

    /**
     * wishlistManager exists only when wishes were enabled in onCreate, and release runs only
     * then.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(wishlistManager != null) {
            wishlistManager.release();
        }
    }

    /**
     * Delivered on the main thread while registered. When recording starts, a home-category intent
     * in a new task sends the user to the home screen; other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecorderStateEvent event) {
        if (event.state == RecorderStateEvent.State.START) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    /**
     * Inflates one item view per entry and appends it to layout with spacers between items. Per
     * entry, color is set as the label, end as the icon resource, text as the logging name, and
     * start picks the click action; one show event is logged per entry as the row is built.
     */
    private void addFunctionItems(List<TextSpan> functions, LinearLayout layout) {
        // spacing between the function items of a row
        int left_margin = (int) ((UiUtils.getDisplayWidth(this) - DimenUtils.dpToPx(328.0F)) / 3.0F);
        // Worked example for left_margin: on a 1080px display where 328dp is 984px, (1080 - 984) /
        // 3 gives 32px per gap; the divisor stays 3 whatever the item count.
        int width = DimenUtils.dpToPx(62.0F);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int size = functions.size();
        for (int i = 0; i < size; i++) {
                final TextSpan entry = functions.get(i);
                View view = UiUtils.inflateViewFromContext(this , R.layout.live_partner_home_function_item);
                ((TextView) view.findViewById(R.id.function_text)).setText(entry.color);

                reportElementEvent(false, entry.text);

                ImageView image = (ImageView) view.findViewById(R.id.function_icon);
                // A spacer left_margin wide and 1px tall goes before every item except the first,
                // and only when the item has an icon view, so the row starts flush.
                if (image != null) {
                    image.setImageResource(entry.end);
                    if(i > 0) {
                        View closeView = new View(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(left_margin, 1);
                        layout.addView(closeView,  params);
                    }
                }
                // entry is final so the listener captures it; the click is logged before any
                // action runs.
                view.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public final void doClick(View v) {
                        reportElementClick(false,  entry.text);

                        // Values with no case fall to default and do nothing.
                        switch (entry.start) {
                            case 0:{
                                LivePartnerGuessPaperActivity.start(LivePartnerHomeActivity.this, "");
                                break;
                            }
                            case 1:{
                                // Null when new wishes are disabled, in which case the click does
                                // nothing.
                                if (wishlistManager != null) {
                                    wishlistManager.openCreateFragment();
                                }
                                break;
                            }
                            case 4:{
                                new RecorderSettingsFragment().show(LivePartnerHomeActivity.this.getSupportFragmentManager(), "recorder_setting");
                                break;
                            }
                            case 5:{
                                // Logs a click labelled with the localized my_video string, then
                                // opens LocalVideosActivity.
                                String myVideo = LivePartnerHomeActivity.this.getString(R.string.my_video);
                                new ClientContent.ContentPackage();
                                ClientLogger.logClickEvent(myVideo, (ClientEvent.ElementPackage) null);
                                LocalVideosActivity.start(LivePartnerHomeActivity.this, false, R.string.my_video);
                                break;
                            }
                            case 6: {
                                // Cast screen first needs RECORD_AUDIO; a granted result goes to
                                // CastScreenPermissionListener and errors are discarded by an
                                // empty consumer.
                                PermissionHelper.requestPermission(LivePartnerHomeActivity.this, "android.permission.RECORD_AUDIO").subscribe(new CastScreenPermissionListener(LivePartnerHomeActivity.this), Functions.emptyConsumer());
                                break;
                            }
                                case 7: {
                                    // Announcement and the settings screens below share one
                                    // pattern: the close animation in the extra, then
                                    // overridePendingTransition right after starting so the
                                    // slide-in replaces the default transition.
                                    Intent announcementIntent = new Intent(LivePartnerHomeActivity.this, AnnouncementActivity.class);
                                    announcementIntent.putExtra("activityCloseEnterAnimation", R.anim.slide_out_to_right);
                                    LivePartnerHomeActivity.this.startActivity(announcementIntent);
                                    LivePartnerHomeActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
                                    break;
                                }
                            case 9: {
                                String autoCutoffSettings = "";
                                ClientLogger.logClickEvent(autoCutoffSettings, new ClientEvent.ElementPackage());
                                // Unlike the other settings screens, this one also passes
                                // openAnimation true, as do cases 10, 11 and 12.
                                Intent intent = new Intent(LivePartnerHomeActivity.this, LivePartnerAutoCutoffTimeSettingActivity.class);
                                intent.putExtra("activityCloseEnterAnimation", R.anim.slide_out_to_right);
                                intent.putExtra("openAnimation", true);
                                LivePartnerHomeActivity.this.startActivity(intent);
                                LivePartnerHomeActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
                                break;
                            }
                            case 10: {
                                Intent intent = new Intent(LivePartnerHomeActivity.this, LivePartnerFloatViewSettingsActivity.class);
                                intent.putExtra("activityCloseEnterAnimation", R.anim.slide_out_to_right);
                                intent.putExtra("openAnimation", true);
                                LivePartnerHomeActivity.this.startActivity(intent);
                                LivePartnerHomeActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
                                break;
                            }
                            case 11:{
                                Intent intent = new Intent(LivePartnerHomeActivity.this, LivePartnerWishesSettingsActivity.class);
                                intent.putExtra("activityCloseEnterAnimation", R.anim.slide_out_to_right);
                                intent.putExtra("openAnimation", true);
                                LivePartnerHomeActivity.this.startActivity(intent);
                                LivePartnerHomeActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
                                break;
                            }
                            case 12:{
                                Intent intent = new Intent(LivePartnerHomeActivity.this, VideoClipsTimeSettingActivity.class);
                                intent.putExtra("activityCloseEnterAnimation", R.anim.slide_out_to_right);
                                intent.putExtra("openAnimation", true);
                                LivePartnerHomeActivity.this.startActivityForResult(intent, REQUEST_CODE_VIDEO_CLIP_TIME_SETTING);
                                LivePartnerHomeActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
                // Each item gets a fixed 62dp width and wrap-content height.
                layout.addView(view, width, height);
        }
    }

    /**
     * Shared end point of the go-live flow, called from dialog listeners, onResume and
     * onActivityResult; it starts PrepareLiveActiivty without re-checking any permission or stream
     * status.
     */
    final void openPrepareLive() {
        Intent intent = new Intent(this, PrepareLiveActiivty.class);
        startActivity(intent);
    }
}
