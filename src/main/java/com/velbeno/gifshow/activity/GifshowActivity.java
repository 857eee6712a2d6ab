/*
 * Abstract base activity that wraps the platform lifecycle with page logging, push-click
 * reporting, back-press interception, activity-result routing and navigation extras. Subclasses
 * supply getPageUrl. The tracker's enterTime is stamped in onCreate or setCurrentFragment and
 * consumed by logPageLeave, which onResume calls before super.onResume. The start methods call
 * attachPageInfo, which stamps the outgoing intent with PREV_URL and page_path so the next page
 * can extend this page's path. A result goes to the single pending callback from startForResult
 * when its request code matches, otherwise to the attached fragments, and in both cases afterwards
 * to each non-null callback in resultCallbacks.
 */
package com.velbeno.gifshow.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonObject;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.PageLifecycleListener;
import com.velbeno.gifshow.log.page.LogPage;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager;
import com.velbeno.gifshow.push.model.PushMessageData;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.DeepLinkHelper;
import com.velbeno.gifshow.util.IntentChecker;
import com.velbeno.gifshow.util.SessionChecker;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.ValueProvider;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.utility.UiUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public abstract class GifshowActivity extends RxAppCompatActivity implements PageLifecycleListener, ValueProvider, ActivityResultCallback.ActivityResultLauncher {
    /**
     * Passed as the exit animation to overridePendingTransition in finish; readAnimationExtras
     * overwrites it from the activityCloseEnterAnimation extra on every create and new intent,
     * using this same default.
     */
    protected int closeEnterAnimation = R.anim.slide_out_to_right;
    /**
     * Passed as the enter animation in finish; 0 means no animation, and it is reread from the
     * activityOpenExitAnimation extra.
     */
    protected int openExitAnimation = 0;
    /**
     * Callbacks notified of every result whatever the request code; as a HashSet it holds each
     * callback once, and a null entry is skipped and reported in onActivityResult.
     */
    public Set<ActivityResultCallback> resultCallbacks = new HashSet<>();
    protected boolean resumed;
    /**
     * Back-press handlers; addBackPressHandler inserts at the head, so the most recently added
     * handler is asked first.
     */
    private List<SkipPolicy> backPressHandlers = new LinkedList<>();
    /**
     * Request code of the one outstanding startForResult call; a second call before the result
     * arrives replaces it and its callback, and both are cleared once delivered or in onDestroy.
     */
    private int pendingRequestCode;
    private ActivityResultCallback pendingResultCallback;
    /**
     * Page-logging state (current fragment, enter time, category and page) read by onCreate,
     * logPageLeave, setCurrentFragment and getPagePath.
     */
    public PageTracker pageTracker = new PageTracker(this);
    /**
     * Optional suffix added to PREV_URL as url#hash by attachPageInfo; reset to null on both pause
     * and resume.
     */
    public String pageHash = null;
    public AnchorPoint anchorPoint;
    private String fallbackUrl;
    /**
     * Handler on the creating thread's looper; onDestroy drops all its pending callbacks so none
     * run after the activity is gone.
     */
    public Handler handler = new Handler();
    /**
     * Dialogs shown through showDialog, created on first use; onDestroy dismisses each one still
     * in the list.
     */
    List<Dialog> dialogs;

    public enum AnchorPoint {
        DEFAULT,
        AT_USER_IN_PHOTO_DESCRIPTION,
        AT_USER_IN_COMMENT,
        PHOTO_LIKER,
        PHOTO_AUTHOR,
        NAME,
        VERTICAL_AVATAR,
        AVATAR,
        LONGPRESS,
        NOTICE_ITEM_PHOTO,
        NOTICE_ITEM
    }

    /**
     * Each instance reads AppSettings.getMaxDisplayCount() once, when constructed, so a later
     * change to the setting does not reach an existing holder.
     */
    public static final class ValueHolder {
        public int value = AppSettings.getMaxDisplayCount();
    }

    @Override
    public SharedPreferences getPreferences(int mode) {
        return super.getPreferences(mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reported before super.onCreate, so it comes ahead of everything the superclass does on
        // create.
        GifshowApplication.getLaunchMonitor().onFirstActivityStart();
        super.onCreate(savedInstanceState);
        GifshowApplication.getLogManager().markKeyPage(this);
        handlePushIntent(getIntent());
        // Every activity except UriRouterActivity runs both the intent and its data URI through
        // IntentChecker.
        if (!(this instanceof UriRouterActivity)) {
            IntentChecker.check(getIntent());
            IntentChecker.check(getIntent().getData());
        }
        readAnimationExtras();
        PageTracker tracker = this.pageTracker;
        // Enter time is stamped only when category and page are both nonzero and logging is
        // enabled, the same condition logPageLeave checks before computing a stay duration.
        if (tracker.getCategory() != 0 && tracker.getPage() != 0 && tracker.loggingEnabled) {
            tracker.enterTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onBackPressed() {
        // Any one handler reporting skip consumes the press and the platform back handling is not
        // run.
        for (SkipPolicy s : this.backPressHandlers) {
            if (s.isSkipEnabled()) {
                return;
            }
        }
        // The superclass can throw IllegalStateException here, for example when popping the
        // fragment back stack after state is saved; the activity then just finishes.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so getIntent, used by the checks, handlePushIntent and
        // readAnimationExtras, returns the new intent.
        setIntent(intent);
        if (!(this instanceof UriRouterActivity)) {
            IntentChecker.check(getIntent());
            IntentChecker.check(getIntent().getData());
        }
        handlePushIntent(intent);
        readAnimationExtras();
    }

    private static void notifyBeforePageCreate() {
        GifshowApplication.getLogManager().notifyBeforePageCreate();
    }

    private void readAnimationExtras() {
        this.openExitAnimation = getIntent().getIntExtra("activityOpenExitAnimation", 0);
        this.closeEnterAnimation = getIntent().getIntExtra("activityCloseEnterAnimation", R.anim.slide_out_to_right);
    }

    /**
     * Reports a push-notification click only when the intent has both a non-empty provider and
     * message_id; a missing PUSH_MSG_DATA extra passes null as the message data.
     */
    private void handlePushIntent(Intent intent) {
        if (intent != null) {
            PushManager.Holder.getInstance();
            Intent localIntent = getIntent();
            if (localIntent != null) {
                PushMessageData pushMessageData = (PushMessageData) localIntent.getSerializableExtra("PUSH_MSG_DATA");
                String messageId = localIntent.getStringExtra("message_id");
                String provider = localIntent.getStringExtra("provider");
                if (!TextUtils.isEmpty(provider) && !TextUtils.isEmpty(messageId)) {
                    PushManager.Holder.getInstance().getApiService().onMessageClicked(PushChannel.parsePushChannel(provider), pushMessageData);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (this.dialogs != null) {
            // Each dismiss listener is removed before dismissing, so the listener set by
            // showDialog does not run during teardown.
            for (Dialog dialog : this.dialogs) {
                dialog.setOnDismissListener(null);
                dialog.dismiss();
            }
        }
        // A null token removes every pending callback and message.
        this.handler.removeCallbacksAndMessages(null);
        this.pendingRequestCode = 0;
        this.pendingResultCallback = null;
        super.onDestroy();
        if (this != null) {
            // Clear the input method manager's view references to this activity so it can be collected.
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                // Each named private InputMethodManager field is cleared by reflection when it
                // holds a View of this activity; the loop stops at the first view owned by another
                // context, leaving it and the remaining names untouched. A reflection failure,
                // such as a field absent on this platform version, is printed and the next name is
                // tried.
                for (String param : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
                    try {
                        Field field = im.getClass().getDeclaredField(param);
                        if (!field.isAccessible()) {
                            field.setAccessible(true);
                        }
                        Object obj_get = field.get(im);
                        if (obj_get != null && (obj_get instanceof View)) {
                            if (((View) obj_get).getContext() != this) {
                                break;
                            }
                            field.set(im, null);
                        }
                    } catch (Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
    }

    @Override
    public final void startForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
        // Stored before launching so onActivityResult can match the request code to this callback.
        this.pendingRequestCode = requestCode;
        this.pendingResultCallback = callback;
        startActivityForResult(intent, requestCode);
    }

    public final void addBackPressHandler(SkipPolicy policy) {
        // Adding the same handler twice has no effect; new handlers go to index 0 so they are
        // consulted first.
        if (!this.backPressHandlers.contains(policy)) {
            this.backPressHandlers.add(0, policy);
        }
    }

    public final void removeBackPressHandler(SkipPolicy policy) {
        this.backPressHandlers.remove(policy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An unmatched code is forwarded to every attached fragment. The list is copied to an
        // array first so fragments added or removed during delivery do not disturb the loop, and
        // each fragment's exception is caught so the rest still get the result.
        if (requestCode != this.pendingRequestCode) {
            if (getSupportFragmentManager() != null) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    Fragment[] fragmentArray = new Fragment[fragments.size()];
                    fragments.toArray(fragmentArray);
                    for (Fragment fragment : fragmentArray) {
                        if (fragment != null) {
                            try {
                                fragment.onActivityResult(requestCode, resultCode, data);
                            } catch (Throwable e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }
                }
            }
        } else {
            // The pending pair is cleared before the callback runs, so a callback that calls
            // startForResult again keeps its new registration.
            ActivityResultCallback callback = this.pendingResultCallback;
            this.pendingResultCallback = null;
            this.pendingRequestCode = 0;
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Registered callbacks are notified for every result, matched or not; iterating a snapshot
        // array lets a callback remove itself from the set during delivery.
        boolean hasNullCallback = false;
        ActivityResultCallback[] callbackArray = new ActivityResultCallback[this.resultCallbacks.size()];
        this.resultCallbacks.toArray(callbackArray);
        for (ActivityResultCallback callback : callbackArray) {
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            } else {
                hasNullCallback = true;
            }
        }
        // Report which callbacks were registered when a null one turned up.
        if (hasNullCallback) {
            // Class names from the snapshot and from the live set are concatenated with no
            // separator, so the event records both what was iterated and what the set holds now.
            StringBuilder arrayBuilder = new StringBuilder();
            StringBuilder listBuilder = new StringBuilder();
            for (ActivityResultCallback callback : callbackArray) {
                if (callback != null) {
                    arrayBuilder.append(callback.getClass().getName());
                }
            }
            for (ActivityResultCallback callback : this.resultCallbacks) {
                if (callback != null) {
                    listBuilder.append(callback.getClass().getName());
                }
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("callback_array_size", String.valueOf(callbackArray.length));
            jsonObject.addProperty("callback_list_size", String.valueOf(this.resultCallbacks.size()));
            jsonObject.addProperty("callback_array", arrayBuilder.toString());
            jsonObject.addProperty("callback_list", listBuilder.toString());
            jsonObject.addProperty("current_page_url", getPageUrl());
            jsonObject.addProperty("current_activity", getClass().getName());
            jsonObject.addProperty("requestCode", String.valueOf(requestCode));
            jsonObject.addProperty("resultCode", String.valueOf(resultCode));
            // toUri(1) uses Intent.URI_INTENT_SCHEME; a null data intent is logged as an empty
            // string.
            jsonObject.addProperty("intent_uri", data == null ? "" : data.toUri(1));
            ClientLogger.logCustomEvent("activity_callback_NPE", jsonObject.toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
        // Analytics failures are swallowed so they cannot interrupt the pause.
        try {
            MobclickAgent.onPause(this);
        } catch (Throwable e) {
        }
        this.pageHash = null;
        // Marks the logger inactive while paused; onResume marks it active again.
        GifshowApplication.getLogger().setActive(false);
    }

    @Override
    protected void onResume() {
        // Logs this page's leave with action 1 before super.onResume; the stay duration is
        // measured from enterTime, or is -1 when an earlier call has already consumed it.
        logPageLeave(1);
        super.onResume();
        // Only when not in landscape and in the main process: fullscreen is replaced by forced
        // non-fullscreen, and if the window had been fullscreen on API 23 or later the status bar
        // gets light-status styling and the theme's actionbarBackground colour.
        if (!GifshowApplication.isLandscape() && GifshowApplication.isMainProcess()) {
            // 1024 is FLAG_FULLSCREEN; it is read here because the next line clears it.
            boolean isFullScreen = (getWindow().getAttributes().flags & 1024) != 0;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= 23 && isFullScreen) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                TypedValue value = new TypedValue();
                // resolveRefs true follows references, so value.data holds the final value used as
                // the status bar colour.
                getTheme().resolveAttribute(R.attr.actionbarBackground, value, true);
                getWindow().setStatusBarColor(value.data);
            }
        }
        this.resumed = true;
        try {
            MobclickAgent.onResume(this);
        } catch (Throwable th) {
        }
        GifshowApplication.getLogger().setActive(true);
        this.pageHash = null;
        // When SessionChecker reports the session invalid, the activity finishes right after
        // resuming.
        if (!SessionChecker.isValid()) {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // An exception during key dispatch is printed and the event reported as not handled.
        boolean result = false;
        try {
            result = super.dispatchKeyEvent(event);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void supportFinishAfterTransition() {
        // If the transition finish throws, the plain finish still closes the activity.
        try {
            super.supportFinishAfterTransition();
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
            super.finish();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        ClientLogger.logActivityStart((Context) this);
        // ActivityCompat dispatches to one of this class's startActivityForResult overrides, so a
        // plain start also gets page info, the entry transition and error handling; request code
        // -1 asks for no result.
        ActivityCompat.startActivityForResult(this, intent, -1, null);
    }

    /**
     * Like startActivity but passes the referrer view, so page_path can carry the referer tag of
     * that view or its ancestors; a missing target activity shows a toast instead of throwing.
     */
    public final void startActivityTracked(Intent intent, View referrerView) {
        ClientLogger.logActivityStart((Context) this);
        attachPageInfo(intent, referrerView);
        try {
            super.startActivity(intent);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
        } catch (ActivityNotFoundException e) {
            ToastUtil.info(R.string.activity_not_found_error, new Object[0]);
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
        }
    }

    @Override
    public final void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        ClientLogger.logActivityStart((Context) this);
        ActivityCompat.startActivityForResult(this, intent, requestCode, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        ClientLogger.logActivityStart((Context) this);
        // From API 16 this defers to the options overload; older versions do the same work inline
        // below.
        if (Build.VERSION.SDK_INT >= 16) {
            startActivityForResult(intent, requestCode, null);
            return;
        }
        try {
            attachPageInfo(intent, null);
            super.startActivityForResult(intent, requestCode);
            // Enter and exit animations come from the intent extras, falling back to slide-in and
            // fade-out.
            overridePendingTransition(intent.getIntExtra("start_enter_page_animation", R.anim.slide_in_from_right), intent.getIntExtra("start_exit_page_animation", R.anim.fade_out));
        } catch (ActivityNotFoundException e) {
            ToastUtil.info(R.string.activity_not_found_error, new Object[0]);
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
        }
        // Runs after the attempt whether or not the start succeeded.
        notifyBeforePageCreate();
    }

    public final void startActivityWithOptions(Intent intent, int requestCode, Bundle bundle, View referrerView) {
        ClientLogger.logActivityStart((Context) this);
        attachPageInfo(intent, referrerView);
        try {
            // If the options-based start throws, it retries through startActivityForResultTracked,
            // which drops the options bundle but keeps the request code and referrer.
            ActivityCompat.startActivityForResult(this, intent, requestCode, bundle);
        } catch (Throwable e) {
            startActivityForResultTracked(intent, requestCode, referrerView);
        }
    }

    public final void startActivityForResultTracked(Intent intent, int requestCode, View referrerView) {
        ClientLogger.logActivityStart((Context) this);
        attachPageInfo(intent, referrerView);
        try {
            super.startActivityForResult(intent, requestCode);
            overridePendingTransition(intent.getIntExtra("start_enter_page_animation", R.anim.slide_in_from_right), intent.getIntExtra("start_exit_page_animation", R.anim.fade_out));
        } catch (ActivityNotFoundException e) {
            ToastUtil.info(R.string.activity_not_found_error, new Object[0]);
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
        }
        notifyBeforePageCreate();
    }

    @Override
    @TargetApi(16)
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        try {
            attachPageInfo(intent, null);
            super.startActivityForResult(intent, requestCode, options);
            overridePendingTransition(intent.getIntExtra("start_enter_page_animation", R.anim.slide_in_from_right), intent.getIntExtra("start_exit_page_animation", R.anim.fade_out));
        } catch (ActivityNotFoundException e) {
            ToastUtil.info(R.string.activity_not_found_error, new Object[0]);
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
        }
        notifyBeforePageCreate();
    }

    private void attachPageInfo(Intent intent, View refereView) {
        if (intent != null) {
            String url = getPageUrl();
            String prevUrl = (url == null || this.pageHash == null) ? url : url + "#" + this.pageHash;
            intent.putExtra("PREV_URL", prevUrl);
            if (!intent.hasExtra("page_path")) {
                intent.putExtra("page_path", getPagePath(refereView));
            }
        }
    }

    @Override
    public void finish() {
        UiUtils.hideKeyboard(this);
        super.finish();
        // The transition override follows super.finish so it applies to this finish.
        overridePendingTransition(this.openExitAnimation, this.closeEnterAnimation);
        GifshowApplication.getLogManager().markPageDestroyed(this);
        // A fallback URL that starts takes precedence; otherwise home is launched when
        // shouldGoHome reports at most one registered fragment.
        if (!openFallbackUrl() && shouldGoHome()) {
            goHome();
        }
    }

    private boolean openFallbackUrl() {
        // Returns false when no fallback URL is set; otherwise true once the start for the
        // resolved intent is issued without ActivityNotFoundException.
        if (!TextUtils.isEmpty(this.fallbackUrl)) {
            Intent fallbackIntent = DeepLinkHelper.resolveIntent(this, Uri.parse(this.fallbackUrl));
            try {
                startActivity(fallbackIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return true;
            } catch (ActivityNotFoundException e) {
            }
        }
        return false;
    }

    public static boolean shouldGoHome() {
        try {
            // At most one entry in the fragment registry counts as the last page; any exception in
            // the lookup returns false, so finish will not launch home.
            return GifshowApplication.getLogManager().getCurrentFragmentRegistry().getAll().size() <= 1;
        } catch (Exception e) {
            return false;
        }
    }

    protected void goHome() {
        HomeActivity.launch(this);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public final Dialog showDialog(@NonNull Dialog dialog) {
        // A finishing activity neither shows nor records the dialog and returns null.
        if (isFinishing()) {
            return null;
        }
        if (this.dialogs == null) {
            this.dialogs = new ArrayList<>();
        }
        // Any dismiss listener the caller set is replaced by this one.
        dialog.setOnDismissListener(new DialogDismissListener(this, null));
        this.dialogs.add(dialog);
        dialog.show();
        return dialog;
    }

    public final String getPrevUrl() {
        return getIntent().getStringExtra("PREV_URL");
    }

    /**
     * Referer used by getPagePath when no view tag is found; the default 0 adds nothing to the
     * path.
     */
    @Override
    public int getValue() {
        return 0;
    }

    @Override
    public int getPageCategory() {
        return 0;
    }

    @Override
    public int getPageSource() {
        return 0;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public final void logPageLeave(int action) {
        PageTracker tracker = this.pageTracker;
        // The tracker's current fragment is refreshed before the page fields below are read.
        tracker.currentFragment = tracker.findCurrentFragment();
        if (tracker.getCategory() != 0 && tracker.getPage() != 0 && tracker.loggingEnabled) {
            // Stay time is now minus enterTime, or -1 when enterTime is not positive; entered at
            // 1000 ms and left at 4500 ms gives 3500.
            long stayDuration = tracker.enterTime > 0L ? System.currentTimeMillis() - tracker.enterTime : -1L;
            GifshowApplication.getLogManager().setCurrentPage(LogPage.builder()
                    .setExtraName(tracker.getPageName())
                    .setParams(tracker.getPageParams())
                    .setPage(Integer.valueOf(tracker.getPage()))
                    .setCategory(Integer.valueOf(tracker.getCategory()))
                    .setContentPackage(tracker.getContentPackage())
                    .setReferContentPackage(tracker.getParentContentPackage())
                    .setLeaveAction(Integer.valueOf(action))
                    .setStayDuration(Long.valueOf(stayDuration))
                    .build());
            // Reset so a second leave without a new enter reports -1 instead of a growing
            // duration.
            tracker.enterTime = -1L;
        }
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    public final String getDefaultPagePath() {
        return getPagePath(null);
    }

    /**
     * Climbs from the view through its ancestors until one carries a tag_view_refere Integer or
     * the parent is not a View; with no tag or a null view the tracker's activity getValue is
     * used. A nonzero referer is appended to the incoming page_path with a comma: incoming 3,7 and
     * tag 12 give 3,7,12. With no incoming path the referer stands alone, and a zero referer
     * returns the incoming path or null.
     */
    public final String getPagePath(View referereView) {
        PageTracker tracker = this.pageTracker;
        Integer referer = null;
        // Walk up the view hierarchy until a view carries a referer tag.
        for (; referereView != null; referereView = (View) referereView.getParent()) {
            referer = (Integer) referereView.getTag(R.id.tag_view_refere);
            if (referer != null || referereView.getParent() == null || !(referereView.getParent() instanceof View)) {
                break;
            }
        }
        if (referer == null) {
            referer = tracker.activity.getValue();
        }
        Intent intent = tracker.activity.getIntent();
        if (intent != null) {
            String pagePath = intent.getStringExtra("page_path");
            if (!TextUtils.isEmpty(pagePath)) {
                return referer.intValue() != 0 ? pagePath + "," + referer : pagePath;
            }
        }
        return referer.intValue() != 0 ? String.valueOf(referer) : null;
    }

    @Override
    public ClientContent.ContentPackage getContentPackage() {
        return null;
    }

    @Override
    public ClientContent.ContentPackage getParentContentPackage() {
        return null;
    }

    @Override
    public final void setCurrentFragment(Fragment fragment) {
        PageTracker tracker = this.pageTracker;
        tracker.currentFragment = fragment;
        tracker.enterTime = System.currentTimeMillis();
    }

    public final boolean isPageResumed() {
        return this.resumed;
    }

    public PageTracker getPageTracker() {
        return this.pageTracker;
    }

    /**
     * Identifies this page; used for PREV_URL in outgoing intents and in the activity_callback_NPE
     * report.
     */
    public abstract String getPageUrl();
}
