/*
 * Central event logger: one shared ActivityLifecycleCallbacks object tracks activity and page
 * state. From that state the class builds report events for launch, stat, click, show, task,
 * search, custom, share, exception and fix-app events. Each report gets a common package of
 * identity, app, device, network, location, experiment and time data, and its serialized bytes go
 * to a bound log service. Most work is posted to one background HandlerThread; logExceptionEvent
 * and logFixAppEvent build and dispatch on the caller's thread. When the service binder is absent
 * or a call throws, events and page signals are sent instead through startService intents with
 * extras.
 */
package com.velbeno.gifshow.log;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import com.google.common.base.CaseFormat;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.content.packages.nano.ClientContentWrapper;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.packages.nano.ClientBase;
import com.kuaishou.client.log.packages.nano.ClientCommon;
import com.kuaishou.client.log.packages.nano.ClientLog;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.velbeno.gifshow.log.page.LocationInfo;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.log.page.LogPage;
import com.velbeno.gifshow.log.service.LogService;
import com.velbeno.gifshow.log.service.LogServiceStub;
import com.velbeno.gifshow.log.stat.StatCollector;
import com.velbeno.gifshow.log.stat.StatManager;
import com.velbeno.gifshow.log.util.NetworkTypeResolver;
import com.velbeno.gifshow.log.util.PageNameResolver;
import com.velbeno.utility.BuildConfig;
import com.velbeno.utility.Log;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.concurrent.SafeRunnable;
import com.velbeno.utility.reflect.Reflect;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public final class LogManagerImpl implements LogManager {

    /**
     * Static so that callbacks and dispatchReportEvent can read the config. Each new manager
     * overwrites it, so the last constructed instance's config applies to all of them.
     */
    public static LogConfig sConfigProvider;

    StatManager statManager;
    StatCollector statCollector;
    /**
     * Binder proxy to the log service. It is null until onServiceConnected runs and again after a
     * disconnect, and callers check it before each use, falling back to intents.
     */
    LogServiceStub logService;
    private Context context;
    /**
     * Lazily filled ISP name. The lookup is retried on each common package while the value is
     * still empty.
     */
    private String isp = "";
    int sequence = 1;
    boolean initialized = false;
    int launchCount, eventCount;
    String entryPage;
    String entrySource;
    boolean entryPageSet = false;

    /**
     * Set true by setCurrentPage. While false, clicks are held back and show, task or search
     * events passed to checkAndSendEvent log an exception.
     */
    boolean pageReady = false;
    /**
     * Clicks held back by logClickEvent while pageReady is false, stored unmodified.
     */
    ArrayList<ClientEvent.ClickEvent> pendingClicks = new ArrayList<>();

    /**
     * Handler on the "log-manager" background thread. Posted tasks run one at a time in posting
     * order, so events posted from one thread keep their order.
     */
    Handler workHandler;
    /**
     * Random UUID per manager instance, stamped on every dispatched report event.
     */
    String sessionId;
    String pendingKeyPage;
    /**
     * Keeps the unknown-network exception event to at most one per manager instance.
     */
    private boolean unknownNetworkReported;
    ActivityLifecycleCallbacks lifecycleCallbacks;

    private LogManager.EventAddedListener eventAddedListener;

    /**
     * Zone label cached by buildTimePackage. A failure stores an empty string, so the label is
     * computed again next time.
     */
    private String timeZoneName;

    public LogManagerImpl(Context context, LogConfig configProvider, Application app) {
        sConfigProvider = configProvider;
        this.context = context;
        statManager = new StatManager(context, configProvider);
        statCollector = new StatCollector(context);

        // The six listeners each hold this manager and are combined into one callbacks object. It
        // is registered both as a process lifecycle observer and as an activity lifecycle
        // callback, so it sees app foreground and background changes as well as per-activity
        // events.
        ForegroundCallback onForeground = new ForegroundCallback(this);
        BackgroundCallback onBackground = new BackgroundCallback(this);
        PageLogger pageLogger = new PageLogger(this);
        PageFinishListener pageFinishListener = new PageFinishListener(this);
        EventReporter eventReporter = new EventReporter(this);
        TaskAddedListener taskAddedListener = new TaskAddedListener(this);
        lifecycleCallbacks = new ActivityLifecycleCallbacks(pageLogger, pageFinishListener, eventReporter,
                taskAddedListener, onForeground, onBackground);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleCallbacks);
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // The thread must be started before getLooper is called. For a thread that is not alive,
        // HandlerThread.getLooper returns null and the Handler could not be built.
        HandlerThread handlerThread = new HandlerThread("log-manager", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
        sessionId = UUID.randomUUID().toString();
        // Binding is asynchronous: logService stays null until onServiceConnected runs. Events
        // dispatched right after construction therefore take the intent path in
        // dispatchReportEvent.
        context.bindService(new Intent(context, LogService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);

        eventCount = 0;
        launchCount = 0;
        pendingKeyPage = null;
        entryPageSet = false;
        initialized = false;
        pageReady = false;
        pendingClicks.clear();
        entryPage = null;
        entrySource = null;
    }

    /**
     * As a field initializer, this is assigned before the constructor body runs, so it is already
     * non-null when bindService uses it there.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the binder in the service interface. All later service calls go
            // through this reference.
            logService = LogServiceStub.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logService = null;
        }
    };

    @Override
    public void setEntryPage(String page) {
        if (!StringUtils.isEmpty((CharSequence) page)) {
            entryPage = page;
        }
        entryPageSet = true;
    }

    @Override
    public void setCurrentPage(LogPage logPage) {
        if (logPage.getPage().intValue() == 0
                || logPage.getCategory().intValue() == 0) {
            throw new RuntimeException("set error page or category");
        }
        ActivityLifecycleCallbacks acc = lifecycleCallbacks;
        // Pages set before the tracker is ready are queued for later
        if (!acc.resumed) {
            acc.pendingEvents.add(Optional.fromNullable(logPage));
        }
        if (acc.currentPage != null) {
            acc.currentPage.addPage(logPage);
        }
        pageReady = true;
    }

    @Override
    public LogSession getCurrentSession() {
        return lifecycleCallbacks.getCurrentPage();
    }

    /**
     * Rebuilds a LogPage from a UrlPackage's params, subPages, category and page. The result is
     * used as a lookup key through ActivityRecord.pageKey.
     */
    private static LogPage toLogPage(ClientEvent.UrlPackage urlPackage) {
        return LogPage.builder().setParams(urlPackage.params).setSubPages(urlPackage.subPages).setCategory(
                Integer.valueOf(urlPackage.category))
                .setPage(Integer.valueOf(urlPackage.page)).build();
    }

    /**
     * Null-tolerant accessor, used where the session or its previous session may be absent.
     */
    static ClientEvent.UrlPackage urlPackageOf(LogSession logSession) {
        return logSession == null ? null : logSession.getUrlPackage();
    }

    @Override
    public void notifyBeforePageCreate() {
        try {
            if (logService != null) {
                logService.onBeforePageCreate();
            } else {
                startLogService();
            }
        } catch (Exception e) {
            startLogService();
        }
    }

    /**
     * Any failure to start the service is swallowed, so the page signal is simply lost.
     */
    private void startLogService() {
        try {
            Intent i = new Intent(context, LogService.class);
            i.putExtra("beforePageCreate", true);
            context.startService(i);
        } catch (Exception e) {
        }
    }

    @Override
    public void markKeyPage(final Activity activity) {
        final String key = String.valueOf(activity.hashCode());
        try {
            if (logService != null) {
                logService.onKeyPage(key);
            } else {
                startServiceWithKeyPage(key);
            }
        } catch (Exception e) {
            startServiceWithKeyPage(key);
        }
    }

    private void startServiceWithKeyPage(String key) {
        try {
            Intent i = new Intent(context, LogService.class);
            i.putExtra("keyPage", key);
            context.startService(i);
        } catch (Exception e) {
        }
    }

    /**
     * Carries the page key under the destroyCreate extra for markPageDestroyed's fallback.
     */
    private void startServiceWithDestroyCreate(String key) {
        try {
            Intent i = new Intent(context, LogService.class);
            i.putExtra("destroyCreate", key);
            context.startService(i);
        } catch (Exception e) {
        }
    }

    @Override
    public void markPageDestroyed(Activity activity) {
        final String key = String.valueOf(activity.hashCode());
        try {
            if (logService != null) {
                logService.onPageDestroyed(key);
            } else {
                startServiceWithDestroyCreate(key);
            }
        } catch (Exception e) {
            startServiceWithDestroyCreate(key);
        }
    }

    @Override
    public boolean isServiceActive() throws RemoteException {
        return logService != null && logService.isActive();
    }

    @Override
    public void setEventAddedListener(LogManager.EventAddedListener eventAddedListener) {
        this.eventAddedListener = eventAddedListener;
    }

    /**
     * Only path to the log service. The event is dropped unless logging is enabled in config or
     * the debug flag is on. Otherwise the binder receives the serialized bytes, and the listener
     * is notified only when that call returns normally. Without a binder, or on any exception, the
     * event goes out through an intent instead.
     */
    final void dispatchReportEvent(final ClientLog.ReportEvent reportEvent, final boolean force) {
        if (!(LogManagerImpl.sConfigProvider.isLogEnabled() || BuildConfig.logDebug)) {
            return;
        }
        // Set before serialization, so both the binder path and the intent path carry the session
        // id.
        reportEvent.sessionId = sessionId;

        if (logService != null) {
            try {
                logService.addLog(force, MessageNano.toByteArray(reportEvent));
                if (eventAddedListener != null) {
                    eventAddedListener.onEventAddedListener(reportEvent);
                }
                return;
            } catch (Exception ignored) {
            }
        }

        // Service not connected: rebind and hand the event over through an intent
        try {
            Intent intent = new Intent(context, LogService.class);
            // Rebinding lets later events use the binder once onServiceConnected fires. This event
            // still goes through the intent, because binding completes asynchronously.
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

            Intent i = new Intent(context, LogService.class);
            i.putExtra("log", MessageNano.toByteArray(reportEvent));
            context.startService(i);
        } catch (Exception e) {
            // The exception is passed by class name through Reflect to two static handlers.
            Reflect.invokeStaticMethod("com.velbeno.bugly.Bugly", "postCatchedException", e);
            Reflect.invokeStaticMethod("com.velbeno.gifshow.util.ExceptionHandler", "handleCaughtException",
                    e);
            // Only debug builds rethrow. Otherwise the event is lost once the exception has been
            // handed to both handlers.
            if (BuildConfig.logDebug) {
                reportEvent.toString();
                throw e;
            }
        }
    }

    /**
     * syncStatus becomes 1 only when the config supplies a clock difference. The zone label joins
     * the short display name and the ID with a space, for example "CST Asia/Shanghai", and is
     * computed once.
     */
    private ClientBase.TimePackage buildTimePackage() {
        ClientBase.TimePackage timePackage = new ClientBase.TimePackage();
        Long timeDifference = sConfigProvider.getClientTimeDifference();
        if (timeDifference != null) {
            timePackage.syncStatus = 1;
            timePackage.clientTimeDifference = timeDifference;
        }
        if (StringUtils.isEmpty((CharSequence) timeZoneName)) {
            TimeZone timeZone = TimeZone.getDefault();
            try {
                timeZoneName = timeZone.getDisplayName(false, TimeZone.SHORT) + " " + timeZone.getID();
            } catch (Throwable e) {
                timeZoneName = "";
            }
        }
        timePackage.timeZone = timeZoneName;

        return timePackage;
    }

    /**
     * Assembles identity, app, device, network, location, experiment and time packages from
     * sConfigProvider and system state. fillExp decides whether the experiment config is read;
     * with false the experiment array is empty rather than null. It also updates isp and
     * unknownNetworkReported and can queue an event, so calling it has side effects.
     */
    @android.support.annotation.NonNull
    final ClientCommon.CommonPackage buildCommonPackage(boolean fillExp) {
        ClientCommon.CommonPackage commonPackage = new ClientCommon.CommonPackage();
        ClientBase.IdentityPackage id = new ClientBase.IdentityPackage();
        // A null user id is reported as 0.
        id.userId = Optional.fromNullable(sConfigProvider.getUserId()).or(0L);
        id.deviceId = sConfigProvider.getDeviceIdentifier();
        id.userFlag = StringUtils.emptyIfNull(sConfigProvider.getUserFlag());
        id.globalId = StringUtils.emptyIfNull(sConfigProvider.getSessionTag());
        commonPackage.identityPackage = id;

        ClientCommon.AppPackage app = new ClientCommon.AppPackage();
        app.versionName = sConfigProvider.getAppVersion();
        app.versionCode = sConfigProvider.getVersionCode();
        app.hotfixPatchVersion = StringUtils.emptyIfNull(sConfigProvider.getHotfixPatchVersion());
        app.channel = sConfigProvider.getChannel();
        app.language = Locale.getDefault().getLanguage();
        app.platform = 1;
        app.product = 19;
        app.packageName = StringUtils.emptyIfNull(sConfigProvider.getPackageName());
        app.buildType = sConfigProvider.getBuildType();
        commonPackage.appPackage = app;

        ClientBase.DevicePackage device = new ClientBase.DevicePackage();
        device.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        // A manufacturer M and model X give the string "M(X)".
        device.model = Build.MANUFACTURER + "(" + Build.MODEL + ")";
        commonPackage.devicePackage = device;

        ClientBase.NetworkPackage network = new ClientBase.NetworkPackage();
        network.ip = "";
        network.type = NetworkTypeResolver.getNetworkType(context);
        // Report an unknown network type only once
        if (network.type == 6 && !unknownNetworkReported) {
            unknownNetworkReported = true;
            ClientEvent.ExceptionEvent exceptionEvent = new ClientEvent.ExceptionEvent();
            exceptionEvent.flag = "UNKNOWN_NETWORK";
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // If no TelephonyManager is available, the message is left unset.
                exceptionEvent.message = "Unknown type, Android API returns: " + telephonyManager.getNetworkType();
            }
            exceptionEvent.type = 2;
            ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
            eventPackage.exceptionEvent = exceptionEvent;
            checkAndSendEvent(eventPackage, false);
        }
        // A lookup that yields an empty string is repeated on the next package.
        if (StringUtils.isEmpty((CharSequence) isp)) {
            isp = NetworkUtil.getIspName(context);
        }
        network.isp = isp;
        commonPackage.networkPackage = network;

        ClientBase.LocationPackage location = new ClientBase.LocationPackage();
        // The LocationInfo returned by the config is dereferenced directly, so the config must
        // supply a non-null value. Missing strings become empty, and coordinates are copied as
        // they are.
        LocationInfo info = sConfigProvider.getLocation();
        location.city = StringUtils.emptyIfNull(info.city);
        location.country = StringUtils.emptyIfNull(info.country);
        location.latitude = info.latitude;
        location.longitude = info.longitude;
        location.province = StringUtils.emptyIfNull(info.province);
        location.street = StringUtils.emptyIfNull(info.address);
        location.unnormalized = StringUtils.emptyIfNull(info.district);
        commonPackage.locationPackage = location;

        commonPackage.experiment = toExperiments(fillExp ? sConfigProvider.getExperimentConfig() : null);
        commonPackage.timePackage = buildTimePackage();
        return commonPackage;
    }

    /**
     * Fills in and returns the same UrlPackage object; null passes through unchanged. When
     * entryPageId is empty, the current ActivityRecord's entry for the same page key supplies the
     * id. Its source is copied only together with a non-empty id.
     */
    private ClientEvent.UrlPackage fillUrlPackage(ClientEvent.UrlPackage original) {
        if (original == null) {
            return null;
        }
        if (StringUtils.isEmpty((CharSequence) original.entryPageId)) {
            ActivityLifecycleCallbacks acc = lifecycleCallbacks;
            LogPage logPage = toLogPage(original);
            String entryPageId;
            if (acc.currentPage == null) {
                entryPageId = null;
            } else {
                ActivityRecord tracker = acc.currentPage;
                if (!tracker.pages.containsKey(ActivityRecord.pageKey(logPage))) {
                    entryPageId = null;
                } else {
                    entryPageId = tracker.pages.get(ActivityRecord.pageKey(logPage)).entryPageId;
                }
            }
            ActivityLifecycleCallbacks acc2 = lifecycleCallbacks;
            LogPage logPage2 = toLogPage(original);
            String entryPageSource = null;
            if (acc2.currentPage != null) {
                ActivityRecord tracker = acc2.currentPage;
                if (tracker.pages.containsKey(ActivityRecord.pageKey(logPage2))) {
                    entryPageSource = tracker.pages.get(ActivityRecord.pageKey(logPage2)).entryPageSource;
                }
            }
            if (!StringUtils.isEmpty((CharSequence) entryPageId)) {
                original.entryPageId = entryPageId;
                if (!StringUtils.isEmpty((CharSequence) entryPageSource)) {
                    original.entryPageSource = entryPageSource;
                }
            }
        }
        // A non-positive pageSeq is replaced by the tracker's page index only when that index is
        // positive. For example, pageSeq 0 with index 3 becomes 3, while index 0 leaves it at 0.
        if (original.pageSeq <= 0
                && lifecycleCallbacks.getPageIndex(toLogPage(original)) > 0) {
            original.pageSeq = lifecycleCallbacks.getPageIndex(toLogPage(original));
        }
        return original;
    }

    private ClientEvent.UrlPackage currentUrlPackage() {
        return lifecycleCallbacks.getCurrentPage() == null ? null : urlPackageOf(lifecycleCallbacks.getCurrentPage());
    }

    /**
     * Gives the URL package of the session before the current one, or null when either session is
     * missing.
     */
    private ClientEvent.UrlPackage referUrlPackage() {
        return lifecycleCallbacks.getCurrentPage() == null ? null
                : urlPackageOf(lifecycleCallbacks.getCurrentPage().previousSession);
    }

    /**
     * Gives the element package stored on the previous session. logClickEvent stores clicked
     * elements on the current page, so after a page change the last click becomes this refer
     * element.
     */
    private ClientEvent.ElementPackage currentElementPackage() {
        return referUrlPackage() == null ? null : lifecycleCallbacks.getCurrentPage().previousSession.elementPackage;
    }

    @Override
    public FragmentRegistry getCurrentFragmentRegistry() {
        ActivityLifecycleCallbacks acc = lifecycleCallbacks;
        return acc.currentTask == null ? Iterables.getLast(acc.taskMap.values()) : acc.currentTask;
    }

    @Override
    public final void logStatEvent(final ClientStat.StatPackage statPackage) {
        logStatEvent(statPackage, false);
    }

    /**
     * Launch reports, and stat reports carrying app usage, are the only ones built with experiment
     * data.
     */
    @Override
    public final void logLaunchEvent(final ClientEvent.LaunchEvent launchEvent) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                ClientLog.ReportEvent reportEvent = new ClientLog.ReportEvent();
                ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
                eventPackage.launchEvent = launchEvent;
                reportEvent.eventPackage = eventPackage;
                reportEvent.commonPackage = buildCommonPackage(true);
                reportEvent.clientTimestamp = System.currentTimeMillis();
                dispatchReportEvent(reportEvent, false);
            }
        });
    }

    @Override
    public final void logShareEvent(ClientEvent.ShareEvent shareEvent) {
        ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
        eventPackage.shareEvent = shareEvent;
        checkAndSendEvent(eventPackage, false);
    }

    /**
     * The timestamp and common package are taken on the worker thread, so they reflect processing
     * time rather than call time.
     */
    @Override
    public final void logStatEvent(final ClientStat.StatPackage statPackage, final boolean urgent) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                ClientLog.ReportEvent reportEvent = new ClientLog.ReportEvent();
                reportEvent.statPackage = statPackage;
                reportEvent.commonPackage = buildCommonPackage(statPackage.appUsageStatEvent != null);
                reportEvent.clientTimestamp = System.currentTimeMillis();
                dispatchReportEvent(reportEvent, urgent);
            }
        });
    }

    /**
     * Explicit packages in eventInfo win over the fallbacks. Missing URL, refer URL, refer
     * element, element and content packages are taken from the current page state. Those lookups
     * and URL filling run on the caller's thread, so they capture the page at call time; the other
     * fields are set on the worker thread. It does not pass through checkAndSendEvent, so
     * pageReady is not checked.
     */
    @Override
    public void logTaskEvent(@android.support.annotation.NonNull LogPackages.ContentEventInfo eventInfo) {
        // Field mapping: startY is the action, startX the status, index the trigger, selected the
        // urgent flag and scale the ratio.
        final int action = eventInfo.startY;
        final int status = eventInfo.startX;
        final int trigger = eventInfo.index;
        final String referrer = eventInfo.referrer;
        // The current page's element package is used only when a current URL package also exists.
        final ClientEvent.ElementPackage selectedElementPackage =
                eventInfo.elementPackage != null ? eventInfo.elementPackage
                        : currentUrlPackage() == null ? null : lifecycleCallbacks.getCurrentPage().elementPackage;
        final ClientEvent.ResultPackage resultPackage = eventInfo.resultPackage;
        final ClientContent.ContentPackage contentPackage =
                eventInfo.contentPackage != null ? eventInfo.contentPackage
                        : lifecycleCallbacks.getCurrentPage() == null ? null
                        : lifecycleCallbacks.getCurrentPage().contentPackage;
        final ClientContentWrapper.ContentWrapper contentWrapper = eventInfo.contentWrapper;
        final ClientEvent.UrlPackage selectedUrlPackage =
                eventInfo.urlPackage != null ? eventInfo.urlPackage : currentUrlPackage();
        final ClientTaskDetail.TaskDetailPackage taskDetailPackage = eventInfo.taskDetailPackage;
        final ClientEvent.UrlPackage urlOnLeave = eventInfo.urlPackageOnLeave != null ?
                eventInfo.urlPackageOnLeave : referUrlPackage();
        final ClientEvent.ElementPackage elementPackageOnLeave = eventInfo.elementPackageOnLeave != null ?
                eventInfo.elementPackageOnLeave : currentElementPackage();
        final boolean urgent = eventInfo.selected;
        final float ratio = eventInfo.scale;

        final ClientEvent.TaskEvent taskEvent = new ClientEvent.TaskEvent();
        taskEvent.urlPackage =
                selectedUrlPackage == null ? currentUrlPackage() : fillUrlPackage(selectedUrlPackage);
        // A supplied package on leave is filled in; otherwise the previous session's URL package
        // is used.
        taskEvent.referUrlPackage =
                urlOnLeave == null ? referUrlPackage() : fillUrlPackage(urlOnLeave);
        taskEvent.referElementPackage =
                elementPackageOnLeave == null ? currentElementPackage() : elementPackageOnLeave;

        // The wrapper is serialized with Gson, parsed back, and its keys rewritten to snake_case
        // before being stored as a JSON string. For example, a field videoId becomes video_id.
        if (contentWrapper != null) {
            taskEvent.contentWrapper =
                    toSnakeCaseJson(new JsonParser().parse(new Gson().toJson(contentWrapper)).getAsJsonObject())
                            .toString();
        }
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                taskEvent.action = action;
                taskEvent.status = status;
                taskEvent.resultPackage = resultPackage;
                taskEvent.contentPackage = contentPackage;
                // An empty referrer gets a fresh random UUID, so each such task event carries its
                // own session id.
                taskEvent.sessionId = StringUtils.isEmpty((CharSequence) referrer)
                        ? UUID.randomUUID().toString() : referrer;
                taskEvent.trigger = trigger;
                taskEvent.taskDetailPackage = taskDetailPackage;
                taskEvent.elementPackage = selectedElementPackage;
                taskEvent.ratio = ratio;

                ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
                eventPackage.taskEvent = taskEvent;
                dispatchReportEvent(buildReportEvent(eventPackage), urgent);
            }
        });
    }

    @Override
    public void logCustomEvent(String category, String value) {
        ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
        eventPackage.customEvent = new ClientEvent.CustomEvent();
        eventPackage.customEvent.key = category;
        eventPackage.customEvent.value = value;
        checkAndSendEvent(eventPackage, false);
    }

    @Override
    public void logSearchEvent(LogPackages.SearchLogInfo info) {
        final int resultCount = info.resultCount;
        final int position = info.position;
        final String keyword = info.keyword;
        final ClientContent.SearchResultPackage[] searchResultPackage = info.searchResultPackages;
        final ClientEvent.UrlPackage outerUrlPackage = info.urlPackage;
        final boolean urgent = info.hasMore;

        final ClientEvent.SearchEvent searchEvent = new ClientEvent.SearchEvent();
        searchEvent.urlPackage =
                outerUrlPackage == null ? fillUrlPackage(currentUrlPackage()) : fillUrlPackage(outerUrlPackage);
        // SafeRunnable's doRun carries the worker-thread part, unlike the plain Runnables used
        // elsewhere.
        workHandler.post(new SafeRunnable() {
            @Override
            public final void doRun() {
                searchEvent.keyword = StringUtils.emptyIfNull(keyword);
                searchEvent.type = resultCount;
                searchEvent.source = position;
                searchEvent.searchResultPackage = searchResultPackage;
                ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
                eventPackage.searchEvent = searchEvent;
                dispatchReportEvent(buildReportEvent(eventPackage), urgent);
            }
        });
    }

    @Override
    public void logClickEvent(ClientEvent.ClickEvent clickEvent) {
        logClickEvent(clickEvent, false);
    }

    @Override
    public void logClickEvent(ClientEvent.ClickEvent clickEvent, boolean urgent) {
        if (clickEvent.elementPackage == null) {
            return;
        }
        if (!pageReady) {
            pendingClicks.add(clickEvent);
            return;
        } else {
            if (clickEvent.urlPackage == null) {
                clickEvent.urlPackage = currentUrlPackage();
            } else {
                clickEvent.urlPackage = fillUrlPackage(clickEvent.urlPackage);
            }
            if (clickEvent.referUrlPackage == null) {
                clickEvent.referUrlPackage = referUrlPackage();
            } else {
                clickEvent.referUrlPackage = fillUrlPackage(clickEvent.referUrlPackage);
            }
            if (clickEvent.referElementPackage == null) {
                clickEvent.referElementPackage = currentElementPackage();
            }
            // The clicked element is stored on the current page. A later page whose
            // previousSession is this one then reports it as the refer element.
            if (lifecycleCallbacks.getCurrentPage() != null) {
                lifecycleCallbacks.getCurrentPage().elementPackage = clickEvent.elementPackage;
            }
            ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
            eventPackage.clickEvent = clickEvent;
            // Sent with postEventPackage directly, bypassing checkAndSendEvent.
            postEventPackage(eventPackage, urgent);
        }
    }

    @Override
    public void logExceptionEvent(ClientEvent.ExceptionEvent exceptionEvent) {
        ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
        eventPackage.exceptionEvent = exceptionEvent;
        dispatchReportEvent(buildReportEvent(eventPackage), false);
    }

    @Override
    public void logFixAppEvent(int action, int status, String message) {
        ClientEvent.FixAppEvent fixAppEvent = new ClientEvent.FixAppEvent();
        fixAppEvent.action = action;
        fixAppEvent.status = status;
        fixAppEvent.extraMessage = StringUtils.isEmpty((CharSequence) message) ? "" : message;
        ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
        eventPackage.fixAppEvent = fixAppEvent;
        dispatchReportEvent(buildReportEvent(eventPackage), true);
    }

    @Override
    public void logShowEvent(ClientEvent.ShowEvent showEvent) {
        logShowEvent(showEvent, false);
    }

    @Override
    public void logShowEvent(ClientEvent.ShowEvent showEvent, boolean urgent) {
        showEvent.action = 0;
        showEvent.subAction = 0;
        if (showEvent.urlPackage == null) {
            showEvent.urlPackage = currentUrlPackage();
        } else {
            showEvent.urlPackage = fillUrlPackage(showEvent.urlPackage);
        }
        if (showEvent.referUrlPackage == null) {
            showEvent.referUrlPackage = referUrlPackage();
        } else {
            showEvent.referUrlPackage = fillUrlPackage(showEvent.referUrlPackage);
        }
        if (showEvent.referElementPackage == null) {
            showEvent.referElementPackage = currentElementPackage();
        }
        ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
        eventPackage.showEvent = showEvent;
        checkAndSendEvent(eventPackage, urgent);
    }

    /**
     * Show, task or search events sent before pageReady raise an exception that is caught at once
     * and only passed to Log.logException. The event is posted in every case.
     */
    private void checkAndSendEvent(ClientEvent.EventPackage eventPackage, boolean forceSend) {
        try {
            if (!pageReady) {
                if (eventPackage.showEvent != null) {
                    throw new RuntimeException("log showEvent in wrong time");
                }
                if (eventPackage.taskEvent != null) {
                    throw new RuntimeException("log taskEvent in wrong time");
                }
                if (eventPackage.searchEvent != null) {
                    throw new RuntimeException("log searchEvent in wrong time");
                }
            }
        } catch (Exception e) {
            if (lifecycleCallbacks.getCurrentPage() != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("now ").append(
                        PageNameResolver.getName(lifecycleCallbacks.getCurrentPage().page.intValue(),
                                "UrlPackage$Page"))
                        .append(" paused without next page enter or resume");
            }
            Log.logException(e);
        }
        postEventPackage(eventPackage, forceSend);
    }

    /**
     * Defers building the report, including its timestamp and common package, to the worker
     * thread.
     */
    final void postEventPackage(final ClientEvent.EventPackage eventPackage, final boolean forceSend) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchReportEvent(buildReportEvent(eventPackage), forceSend);
            }
        });
    }

    /**
     * Always builds the common package without experiments.
     */
    final ClientLog.ReportEvent buildReportEvent(ClientEvent.EventPackage eventPackage) {
        ClientLog.ReportEvent reportEvent = new ClientLog.ReportEvent();
        reportEvent.clientTimestamp = System.currentTimeMillis();
        reportEvent.commonPackage = buildCommonPackage(false);
        reportEvent.eventPackage = eventPackage;
        return reportEvent;
    }

    /**
     * Recursively turns lowerCamel keys into lower_underscore in nested objects and in objects
     * inside arrays. Primitives and arrays nested in arrays are copied unchanged, so keys inside
     * arrays of arrays keep their case. For example, {"userId":1,"items":[{"itemName":"a"}]}
     * becomes {"user_id":1,"items":[{"item_name":"a"}]}.
     */
    private JsonObject toSnakeCaseJson(JsonObject jsonObject) {
        JsonObject ret = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            JsonElement value = entry.getValue();
            String newKey = CaseFormat.LOWER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, entry.getKey());
            if (value instanceof JsonObject) {
                ret.add(newKey, toSnakeCaseJson(value.getAsJsonObject()));
            } else if (value instanceof JsonArray) {
                JsonArray jsonArray = value.getAsJsonArray();
                JsonArray newArray = new JsonArray();
                for (int i = 0; i < jsonArray.size(); i++) {
                    if (jsonArray.get(i) instanceof JsonObject) {
                        newArray.add(toSnakeCaseJson(jsonArray.get(i).getAsJsonObject()));
                    } else {
                        newArray.add(jsonArray.get(i));
                    }
                }
                ret.add(newKey, newArray);
            } else {
                ret.add(newKey, value);
            }
        }
        return ret;
    }

    /**
     * A null or empty map yields an empty array, not null. Entries follow the map's iteration
     * order.
     */
    private static ClientBase.Experiment[] toExperiments(Map<String, String> experiment) {
        List<ClientBase.Experiment> experiments = new ArrayList<>();

        if (experiment != null && !experiment.isEmpty()) {
            for (Map.Entry<String, String> entry : experiment.entrySet()) {
                ClientBase.Experiment exp = new ClientBase.Experiment();
                exp.name = entry.getKey();
                exp.value = entry.getValue();
                experiments.add(exp);
            }
        }
        return experiments.toArray(new ClientBase.Experiment[0]);
    }
}
