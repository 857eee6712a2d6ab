/*
 * Measures one app launch as four consecutive phases, each a PhaseTimer of elapsed-realtime
 * stamps: framework start-up, first activity, feed fetch and cover fetch. resetState begins a
 * fresh measurement, and the LaunchMonitor callbacks stamp the phase boundaries. The first call to
 * logLaunchEvent turns those stamps into a ClientEvent.LaunchEvent, after which eventLogged blocks
 * further reports until the next reset. A launch ends normally when onAppLaunched ends the cover
 * phase. It ends early on a feed or cover failure, a non-activity start, a first activity other
 * than HomeActivity, backgrounding or a crash. A warm first activity resets the state, and a
 * resume after more than 30 minutes in the background resets and reports at once.
 */
package com.velbeno.gifshow;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.events.AppLaunchedEvent;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.config.Defaults;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public final class LaunchTimeMonitor implements LaunchMonitor {
    /**
     * Background time after which a resume counts as a new launch: 30 minutes, which is 1,800,000
     * ms.
     */
    private static final long resumeTimeoutMillis = TimeUnit.MINUTES.toMillis(30);
    /**
     * Activities seen by onActivityIntent and not yet destroyed. resetState does not clear this
     * set.
     */
    private Set<Activity> activeActivities = new HashSet<>();
    private PhaseTimer appLaunchPhase;
    /**
     * Elapsed-realtime stamp of the last onAppBackground, or 0 after a resume or reset.
     */
    private long backgroundTimestamp;
    /**
     * Volatile so that readers of isColdLaunch on other threads see the latest value.
     */
    private volatile boolean coldLaunch;
    private PhaseTimer coverFetchPhase;
    /**
     * Once true, logLaunchEvent does nothing until resetState clears it, so each measurement is
     * reported at most once.
     */
    private boolean eventLogged;
    /**
     * Starts at 1 after a reset and drops to 0 when the feed fetch fails.
     */
    private long elementCount;
    private PhaseTimer feedFetchPhase;
    private PhaseTimer homeActivityPhase;
    private String activityName;
    private String launchDetail;
    /**
     * Numeric code chosen by getLaunchSource, 7 for a long-background resume, or 0 after a reset.
     */
    private int launchSource;
    private String pushId;
    private boolean useCache;

    /**
     * Called from attachBaseContext only when the process name equals the package name. It creates
     * every timer and starts the framework phase clock.
     */
    @Override
    public final void onAppStart() {
        resetState();
    }

    /**
     * Runs after AppInitCallback.onApplicationCreate, so the framework phase end covers
     * application initialisation. It relies on onAppStart having created appLaunchPhase.
     */
    @Override
    public final void onAppAttached(Application application) {
        if (AppUtils.isMainProcess(application)) {
            this.appLaunchPhase.endTime = SystemClock.elapsedRealtime();
            ComponentName component = AppUtils.getStartingComponent(application);
            // With no starting activity component, the launch is reported at once as not finished
            // normally.
            if (component == null) {
                logLaunchEvent(false, "Non activity component.");
            } else if (isSamePackage(application, component.getPackageName())) {
                this.coldLaunch = true;
            }
        }
    }

    /**
     * PhaseTimer.start ignores repeat calls, so only the first stamp counts until the timer is
     * replaced.
     */
    @Override
    public final void onFirstActivityStart() {
        this.homeActivityPhase.start();
    }

    @Override
    public final void onActivityIntent(Activity activity, Intent intent) {
        this.activeActivities.add(activity);
        // Holds only for a single tracked activity. Opening one activity into an empty set gives
        // size 1; a second activity on top gives 2 and is ignored.
        if (this.activeActivities.size() < 2) {
            // A first activity without a cold process start is a warm launch. State resets to time
            // it afresh, but the home-phase start from onFirstActivityStart is kept.
            if (!this.coldLaunch) {
                long homeActivityStart = this.homeActivityPhase.startTime;
                resetState();
                this.homeActivityPhase.startTime = homeActivityStart;
            }
            // The message_id extra becomes the push identifier in the report.
            if (intent.hasExtra("message_id")) {
                this.pushId = intent.getStringExtra("message_id");
            }
            this.activityName = getActivityName(activity);
            LaunchSource source = getLaunchSource(activity, intent);
            this.launchSource = source.type;
            this.launchDetail = source.data;
            this.homeActivityPhase.endTime = SystemClock.elapsedRealtime();
            // Any other first activity reports the launch now, marked as finishing normally, with
            // its component name as the reason.
            if (!HomeActivity.class.getName().equals(activity.getClass().getName())) {
                logLaunchEvent(true, String.format("Non home activity: %s.", activity.getComponentName().flattenToString()));
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // A timestamp of 0 means no background since the last reset or resume. For example,
        // backgrounding at 1,000,000 ms and resuming at 2,900,000 ms gives 1,900,000 ms; that is
        // over 1,800,000 ms, so a new launch starts and is reported at once.
        if (this.backgroundTimestamp != 0 && SystemClock.elapsedRealtime() - this.backgroundTimestamp > resumeTimeoutMillis) {
            resetState();
            this.activityName = getActivityName(activity);
            this.launchSource = 7;
            this.launchDetail = "Activity resume. (Stays in background more than 30min).";
            logLaunchEvent(true, String.format("Exceeded resume timeout: %s.", activity.getComponentName().flattenToString()));
        }
        // Cleared on every resume, so only the first resume after backgrounding is checked.
        this.backgroundTimestamp = 0;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        this.activeActivities.remove(activity);
        // Once the last tracked activity is gone, the next first activity counts as warm:
        // coldLaunch is cleared and the home phase timer is replaced.
        if (this.activeActivities.isEmpty()) {
            this.coldLaunch = false;
            this.homeActivityPhase = new PhaseTimer();
        }
    }

    @Override
    public final void onFeedFetchStart() {
        this.feedFetchPhase.start();
    }

    @Override
    public final void onFeedFetchFinished(boolean fromCache) {
        // end returns false once the phase has ended, so only the first result sets useCache.
        if (this.feedFetchPhase.end()) {
            this.useCache = fromCache;
        }
    }

    @Override
    public final void onFeedFetchFailed(Throwable error) {
        // A failed feed fetch also stamps the cover phase end. Because of that, any later
        // onAppLaunched or onCoverFetchFailed finds end returning false and does nothing.
        if (this.feedFetchPhase.end()) {
            elementCount = 0;
            this.coverFetchPhase.endTime = SystemClock.elapsedRealtime();
            logLaunchEvent(false, String.format("Fetch feed failed: %s.", getStackTraceSnippet(error)));
        }
    }

    @Override
    public final void onCoverFetchStart() {
        this.coverFetchPhase.start();
    }

    @Override
    public final void onAppLaunched() {
        // Only the first end of the cover phase posts AppLaunchedEvent and reports the launch.
        if (this.coverFetchPhase.end()) {
            EventBus.getDefault().post(new AppLaunchedEvent());
            logLaunchEvent(true, "App launched normally.");
        }
    }

    @Override
    public final void onCoverFetchFailed(Throwable error) {
        if (this.coverFetchPhase.end()) {
            logLaunchEvent(false, String.format("Fetch cover failed: %s.", getStackTraceSnippet(error)));
        }
    }

    @Override
    public final void onAppBackground() {
        // Reports the launch as unfinished if it is still open, then records the time for the
        // 30-minute resume check.
        logLaunchEvent(false, "User switch app to background.");
        this.backgroundTimestamp = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onAppCrashed() {
        logLaunchEvent(false, "App crashed.");
    }

    @Override
    public final boolean isColdLaunch() {
        return this.coldLaunch;
    }

    /**
     * Builds one launch report and hands it to LogManager. eventLogged is set before the
     * main-process check, so a report skipped outside the main process still counts as done.
     */
    private void logLaunchEvent(boolean finishNormally, String finishReason) {
        if (!this.eventLogged) {
            this.eventLogged = true;
            if (AppUtils.isMainProcess(GifshowApplication.getAppContext())) {
                ClientEvent.LaunchEvent launchEvent = new ClientEvent.LaunchEvent();
                launchEvent.source = this.launchSource;
                // Total cost runs from the framework phase start to now.
                launchEvent.timeCost = SystemClock.elapsedRealtime() - this.appLaunchPhase.startTime;
                // Any gap above one second between framework end and first-activity start is
                // removed. A 3,500 ms gap subtracts 2,500 ms, and an 800 ms gap subtracts nothing;
                // between returns 0 when the stamps are missing.
                long max = Math.max(0, PhaseTimer.between(this.appLaunchPhase, this.homeActivityPhase).cost - TimeUnit.SECONDS.toMillis(1));
                launchEvent.timeCost -= max;
                launchEvent.cold = this.coldLaunch;
                launchEvent.target = StringUtils.emptyIfNull(this.activityName);
                launchEvent.detail = StringUtils.emptyIfNull(this.launchDetail);
                LaunchPhaseDetails launchPhaseDetails = new LaunchPhaseDetails();
                launchPhaseDetails.finishNormally = finishNormally;
                launchPhaseDetails.finishReason = finishReason;
                launchPhaseDetails.coldLaunch = this.coldLaunch;
                launchPhaseDetails.framework = this.appLaunchPhase.toResult();
                launchPhaseDetails.firstActivity = this.homeActivityPhase.toResult();
                launchPhaseDetails.fetchFeed = this.feedFetchPhase.toResult();
                launchPhaseDetails.fetchCover = this.coverFetchPhase.toResult();
                launchPhaseDetails.waitFirstActivityCost = PhaseTimer.between(this.appLaunchPhase, this.homeActivityPhase);
                launchPhaseDetails.waitFetchFeedCost = PhaseTimer.between(this.homeActivityPhase, this.feedFetchPhase);
                launchPhaseDetails.waitFetchCoverCost = PhaseTimer.between(this.feedFetchPhase, this.coverFetchPhase);
                launchEvent.extraStatInfo = ApiGsonConfig.typeAdaptedGson.toJson(launchPhaseDetails);
                // Each derived cost is -1 when one of its stamps was never set; here, when the
                // framework phase never ended.
                launchEvent.frameworkCost = this.appLaunchPhase.endTime != 0 ? this.appLaunchPhase.endTime - this.appLaunchPhase.startTime : -1;
                // A cold launch measures the home-activity cost from framework end, and a warm one
                // from the first activity's intent handling. Either way the cost ends at the feed
                // fetch start.
                long homeActivityStart = this.coldLaunch ? this.appLaunchPhase.endTime : this.homeActivityPhase.endTime;
                launchEvent.launchHomeActivityCost = (homeActivityStart != 0 && this.feedFetchPhase.startTime != 0) ? this.feedFetchPhase.startTime - homeActivityStart : -1;
                launchEvent.fetchDataCost = (this.feedFetchPhase.endTime != 0 && this.feedFetchPhase.startTime != 0) ? this.feedFetchPhase.endTime - this.feedFetchPhase.startTime : -1;
                // Time from feed end to cover end, for example 4,200 minus 3,000 gives 1,200 ms.
                launchEvent.allVisibleCost = (this.coverFetchPhase.endTime != 0 && this.feedFetchPhase.endTime != 0) ? this.coverFetchPhase.endTime - this.feedFetchPhase.endTime : -1;
                launchEvent.startFetchCost = (this.feedFetchPhase.endTime != 0 && this.coverFetchPhase.startTime != 0) ? this.coverFetchPhase.startTime - this.feedFetchPhase.endTime : -1;
                launchEvent.useCache = this.useCache;
                boolean countColdLaunch = this.coldLaunch;
                int coldLaunchCountVersionCode;
                // When the stored version code equals memoryThreshold, a cold launch adds one to
                // the stored count. Otherwise the code is stored and the count restarts at 1,
                // saved even for a warm launch. For example, a stored code of 100 and a count of 4
                // with memoryThreshold 100 gives 5 on a cold launch and an unchanged 4 on a warm
                // one.
                if (GifshowApplication.memoryThreshold == AppPreferences.getColdLaunchCountVersionCode()) {
                    coldLaunchCountVersionCode = AppPreferences.getColdLaunchCount() + (countColdLaunch ? 1 : 0);
                } else {
                    AppPreferences.setColdLaunchCountVersionCode(GifshowApplication.memoryThreshold);
                    coldLaunchCountVersionCode = 1;
                    countColdLaunch = true;
                }
                if (countColdLaunch) {
                    AppPreferences.setColdLaunchCount(coldLaunchCountVersionCode);
                }
                launchEvent.coldLaunchCount = coldLaunchCountVersionCode;
                launchEvent.pushId = StringUtils.emptyIfNull(this.pushId);
                launchEvent.elementCount = this.elementCount;
                if (Defaults.enabled) {
                    launchEvent.toString();
                }
                GifshowApplication.getLogManager().logLaunchEvent(launchEvent);
            }
        }
    }

    /**
     * Starts a new measurement: fresh timers, the framework phase started now, and every report
     * field cleared, including eventLogged so the next logLaunchEvent reports again.
     */
    private void resetState() {
        this.appLaunchPhase = new PhaseTimer();
        this.appLaunchPhase.startTime = SystemClock.elapsedRealtime();
        this.homeActivityPhase = new PhaseTimer();
        this.feedFetchPhase = new PhaseTimer();
        this.coverFetchPhase = new PhaseTimer();
        this.backgroundTimestamp = 0;
        this.elementCount = 1;
        this.launchSource = 0;
        this.launchDetail = null;
        this.activityName = null;
        this.pushId = null;
        this.useCache = false;
        this.eventLogged = false;
        this.coldLaunch = false;
    }

    /**
     * Prefers a GifshowActivity's page URL; an empty URL or any exception from getPageUrl falls
     * back to the component class name.
     */
    private static String getActivityName(Activity activity) {
        String className = activity.getComponentName().getClassName();
        if (activity instanceof GifshowActivity) {
            try {
                String pageUrl = ((GifshowActivity) activity).getPageUrl();
                if (!StringUtils.isEmpty((CharSequence) pageUrl)) {
                    return pageUrl;
                }
            } catch (Exception e) {
            }
        }
        return className;
    }

    /**
     * Checks in this order. A null intent gives 0 and a provider extra gives 6 with its value. The
     * launcher category gives 1. An own or unknown caller gives 4 with the nimbus scheme or a SEND
     * or VIEW action, otherwise 7 with the component name. Any other calling package gives 5. The
     * detail text is the data URI or, without data, the whole intent as a URI.
     */
    private static LaunchSource getLaunchSource(Activity activity, Intent intent) {
        if (intent == null) {
            return new LaunchSource(0, "Intent is null.");
        } else if (intent.hasExtra("provider")) {
            return new LaunchSource(6, intent.getStringExtra("provider"));
        } else {
            String dataString;
            if (intent.getData() != null) {
                dataString = intent.getData().toString();
            } else {
                dataString = intent.toUri(0);
            }
            if (intent.getCategories() != null && intent.getCategories().contains("android.intent.category.LAUNCHER")) {
                return new LaunchSource(1, dataString);
            }
            // getCallingPackage is null unless the activity was started for a result, so ordinary
            // starts take the own-or-unknown-caller branch.
            String callingPackage = activity.getCallingPackage();
            if (StringUtils.isEmpty((CharSequence) callingPackage) || isSamePackage(activity, callingPackage)) {
                String scheme = intent.getData() != null ? intent.getData().getScheme() : null;
                if ("nimbus".equals(scheme) || "android.intent.action.SEND".equals(intent.getAction()) || "android.intent.action.VIEW".equals(intent.getAction())) {
                    return new LaunchSource(4, dataString);
                }
                return new LaunchSource(7, activity.getComponentName().flattenToString());
            }
            return new LaunchSource(5, callingPackage);
        }
    }

    private static boolean isSamePackage(Context context, String packageName) {
        return context.getApplicationContext().getPackageName().equals(packageName);
    }

    /**
     * Keeps the first 256 characters of the stack trace; shorter traces are returned whole.
     */
    private static String getStackTraceSnippet(Throwable error) {
        String stackTrace = Log.getStackTraceString(error);
        return stackTrace.substring(0, Math.min(stackTrace.length(), 256));
    }

    private static final class LaunchSource {
        String data;
        int type;

        LaunchSource(int type, String data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * A value of 0 in either field means not yet stamped.
     */
    private static final class PhaseTimer {
        long endTime;
        long startTime;

        private PhaseTimer() {
        }

        /**
         * An open phase reports time up to now as terminated abnormally; an end without a start
         * gives -1.
         */
        final LaunchPhaseResult toResult() {
            if (this.startTime == 0) {
                if (this.endTime == 0) {
                    return new LaunchPhaseResult(0, "Unstarted.");
                }
                return new LaunchPhaseResult(-1, "Shouldn't happen.");
            } else if (this.endTime != 0) {
                return new LaunchPhaseResult(this.endTime - this.startTime, "Ok.");
            } else {
                return new LaunchPhaseResult(SystemClock.elapsedRealtime() - this.startTime, "Terminated abnormally.");
            }
        }

        /**
         * Gap from one phase's end to the next one's start. If the first never ended the gap is 0,
         * and if the next never started the gap runs to now.
         */
        static LaunchPhaseResult between(PhaseTimer last, PhaseTimer next) {
            if (last.endTime == 0) {
                if (next.startTime == 0) {
                    return new LaunchPhaseResult(0, "Nothing happened.");
                }
                return new LaunchPhaseResult(0, "Last phase not exists.");
            } else if (next.startTime != 0) {
                return new LaunchPhaseResult(next.startTime - last.endTime, "Ok.");
            } else {
                return new LaunchPhaseResult(SystemClock.elapsedRealtime() - last.endTime, "Terminated before next phase.");
            }
        }

        /**
         * start and end each stamp only once and return whether this call did it, which lets
         * callers act only on the first end.
         */
        final boolean start() {
            if (this.startTime != 0) {
                return false;
            }
            this.startTime = SystemClock.elapsedRealtime();
            return true;
        }

        final boolean end() {
            if (this.endTime != 0) {
                return false;
            }
            this.endTime = SystemClock.elapsedRealtime();
            return true;
        }
    }
}
