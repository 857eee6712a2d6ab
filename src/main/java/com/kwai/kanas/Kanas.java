package com.kwai.kanas;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.applog.EventMessages.Event;
import com.kuaishou.protobuf.log.applog.ExtraMessages.ExtraInfo;
import com.kuaishou.protobuf.log.client.event.launch.LaunchEvent;
import com.kuaishou.protobuf.log.stat.nano.StatMessages.StatEvent;
import com.kuaishou.protobuf.log.stat.nano.StatMessages.UsageSnapshot;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.IKanas;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;
import com.kwai.kanas.interfaces.Task;
import com.kwai.kanas.page.PageData;
import com.kwai.kanas.report.EventReporter;
import com.kwai.kanas.services.IKanasService;
import com.kwai.kanas.services.KanasService;
import com.kwai.kanas.upload.StartupUploader;
import com.kwai.kanas.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics SDK's entry. Events are built on the SDK's own thread and handed, serialized, to
 * KanasService, which stores them and uploads them: realtime ones at once, the rest in periodic
 * batches. Events made before the service is bound wait and go out, in order, once it is.
 * The flag given with each event is the service's type: 0 batch, 1 realtime. At start the SDK
 * asks the collector for its settings; while the collector enables heartbeats, one goes out each
 * request period, and the settings are asked for again.
 */
public final class Kanas implements IKanas {
  private static final Kanas sInstance = new Kanas();

  Context context;
  volatile KanasConfig config;
  Handler handler;
  EventFactory eventFactory;
  LifecycleCallbacks lifecycleCallbacks;
  StartupUploader startupUploader;
  volatile String globalId;
  private volatile IKanasService service;
  /** Serialized events and their flags, waiting for the service. */
  private final List<Object[]> pendingEvents = new ArrayList<>();

  private final ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
      service = IKanasService.Stub.asInterface(binder);
      // A bind that hands no binder leaves the events waiting (sending would fail and bind again).
      if (service != null) {
        handler.post(Kanas.this::sendPending);
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      service = null;
    }
  };

  private Kanas() {
  }

  public static Kanas get() {
    return sInstance;
  }

  @Override
  public void startWithConfig(Application application, KanasConfig config) {
    this.config = config;
    context = application;
    HandlerThread thread = new HandlerThread("kanas");
    thread.start();
    handler = new Handler(thread.getLooper(), this::handleMessage);
    eventFactory = new EventFactory(this);
    lifecycleCallbacks = new LifecycleCallbacks(this);
    startupUploader = new StartupUploader(application, config, new ResultListener(this));
    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    bindService();
    handler.post(this::sendSavedUsage);
    handler.post(new StartupRunnable(this));
    // Once per start: the device stat (when the battery state arrives) and, once a day, the
    // installed apps.
    handler.post(new BatteryMonitorRegistrar(this));
    handler.post(new InstalledAppUploader(this));
    if (config.autoLaunchEvent()) {
      LaunchEvent launchEvent = new LaunchEvent();
      launchEvent.launchType = 1;
      addAppLaunchEvent(launchEvent);
    }
  }

  /**
   * Message 3 is the heartbeat: it sends one and asks for the settings again, whose answer
   * schedules the next.
   */
  private boolean handleMessage(Message message) {
    if (message.what == 3) {
      Event event = eventFactory.createEvent();
      event.category = "heartbeat";
      sendEvent(event, 1);
      startupUploader.start();
      return true;
    }
    return false;
  }

  /**
   * Schedules the next heartbeat after the period, when heartbeats are enabled; reset drops one
   * already scheduled.
   */
  void scheduleHeartBeat(long periodMs, boolean reset) {
    if (reset) {
      handler.removeMessages(3);
    }
    if (EventReporter.isHeartBeatEnabled()) {
      handler.sendEmptyMessageDelayed(3, periodMs);
    }
  }

  /**
   * A usage snapshot left by a process that was killed in the foreground is sent now.
   */
  private void sendSavedUsage() {
    String saved = lifecycleCallbacks.preferences.getString("app_usage_snapshot", null);
    if (saved == null) {
      return;
    }
    lifecycleCallbacks.preferences.edit().remove("app_usage_snapshot")
        .remove("app_usage_snapshot_duration").apply();
    try {
      dispatchEvent(MessageNano.mergeFrom(new Event(), Base64.decode(saved, Base64.NO_WRAP)), 0);
    } catch (Exception e) {
      config.logger().logErrors(e);
    }
  }

  static UsageSnapshot buildUsageSnapshot(long duration, PageData pageData) {
    UsageSnapshot snapshot = new UsageSnapshot();
    snapshot.duration = duration;
    snapshot.pageInfo = ClientInfo.buildPageInfo(pageData);
    return snapshot;
  }

  private void bindService() {
    try {
      context.bindService(new Intent(context, KanasService.class), serviceConnection,
          Context.BIND_AUTO_CREATE);
    } catch (Exception e) {
      config.logger().logErrors(e);
    }
  }

  @Override
  public KanasConfig getConfig() {
    return config;
  }

  @Override
  public void setCurrentPage(Page page) {
    final PageData pageData = lifecycleCallbacks.enterPage(page);
    final PageData refer = lifecycleCallbacks.referPage;
    handler.post(() -> {
      Event event = eventFactory.createEvent();
      event.category = "page";
      event.page = page.name();
      event.action = "enter";
      event.duration = page.createDuration() == null ? 0 : page.createDuration();
      event.extra = extraOf(page.identity(), page.params(), page.details());
      event.extra.status = page.status() == null ? 0 : page.status();
      event.extra.type = page.actionType();
      event.extra.operationType = page.pageType();
      event.extra.referPage = refer == null ? "" : refer.page.name();
      sendEvent(event, 0);
    });
  }

  @Override
  public void addElementShowEvent(Element element) {
    addElementShowEvent(element, null);
  }

  @Override
  public void addElementShowEvent(Element element, PageTag pageTag) {
    handler.post(() -> {
      Event event = eventFactory.createEvent();
      event.category = "element";
      event.action = element.action();
      tagPage(event, pageTag);
      event.extra = extraOf(event.extra == null ? "" : event.extra.identity, element.params(),
          element.details());
      sendEvent(event, element.realtime() ? 1 : 0);
    });
  }

  @Override
  public void addTaskEvent(Task task) {
    addTaskEvent(task, null);
  }

  @Override
  public void addTaskEvent(Task task, PageTag pageTag) {
    handler.post(() -> {
      Event event = eventFactory.createEvent();
      event.category = "task";
      event.action = task.action();
      tagPage(event, pageTag);
      event.extra = extraOf(event.extra == null ? "" : event.extra.identity, task.params(),
          task.details());
      event.extra.type = task.type();
      event.extra.status = task.status();
      event.extra.operationType = task.operationType();
      event.extra.sessionId = StringUtils.nullToEmpty(task.sessionId());
      sendEvent(event, task.realtime() ? 1 : 0);
    });
  }

  /**
   * An event tagged with a page belongs to that page; otherwise it belongs to the current page.
   */
  private void tagPage(Event event, PageTag pageTag) {
    if (pageTag != null) {
      event.page = StringUtils.nullToEmpty(pageTag.pageName());
      event.extra = extraOf(pageTag.pageIdentity(), null, null);
    } else {
      PageData current = lifecycleCallbacks.currentPage;
      if (current != null) {
        event.extra = extraOf(current.page.identity(), null, null);
      }
    }
  }

  private static ExtraInfo extraOf(String identity, String params, String details) {
    ExtraInfo extra = new ExtraInfo();
    extra.identity = StringUtils.nullToEmpty(identity);
    extra.params = StringUtils.nullToEmpty(params);
    extra.details = StringUtils.nullToEmpty(details);
    return extra;
  }

  @Override
  public void addAppLaunchEvent(LaunchEvent model) {
    addCustomProtoEvent("launch_event", MessageNano.toByteArray(model), false);
  }

  @Override
  public void addExceptionEvent(String exception, int logLevel) {
    handler.post(() -> {
      Event event = eventFactory.createEvent();
      event.category = "exception";
      event.extra = extraOf(null, null, exception);
      event.extra.status = logLevel;
      sendEvent(event, 0);
    });
  }

  @Override
  public void addAppUsageEvent(long stayDuration) {
    handler.post(() -> {
      StatEvent statEvent = new StatEvent();
      statEvent.usageSnapshot = buildUsageSnapshot(stayDuration, lifecycleCallbacks.currentPage);
      sendStatEvent(statEvent, 0);
    });
  }

  @Override
  public String getCurrentPageName() {
    PageData current = lifecycleCallbacks == null ? null : lifecycleCallbacks.currentPage;
    return current == null ? "" : current.page.name();
  }

  @Override
  public String getReferNameOfCurrentPage() {
    PageData refer = lifecycleCallbacks == null ? null : lifecycleCallbacks.referPage;
    return refer == null ? "" : refer.page.name();
  }

  @Override
  public void addCustomProtoEvent(String action, byte[] data) {
    addCustomProtoEvent(action, data, false);
  }

  @Override
  public void addCustomProtoEvent(String action, byte[] data, boolean customEventNeedSync) {
    handler.post(new BytesReporter(this, action, data, customEventNeedSync));
  }

  @Override
  public void addCustomStatEvent(String key, String value) {
    handler.post(new SessionReporter(this, key, value, false));
  }

  /**
   * Sends a stat event built elsewhere in the SDK, in the next batch.
   */
  public void addStatEvent(StatEvent statEvent) {
    handler.post(new MessageSender(this, statEvent, 0));
  }

  @Override
  public void disableAutoPageView() {
    lifecycleCallbacks.autoPageView = false;
  }

  @Override
  public void setSessionIdAutoUpdate(boolean autoUpdate) {
    lifecycleCallbacks.sessionIdAutoUpdate = autoUpdate;
  }

  @Override
  public void updateGlobalId(String refer) {
    globalId = refer;
  }

  /**
   * Wraps the stat event in an event of its own and sends it.
   */
  void sendStatEvent(StatEvent statEvent, int flags) {
    Event event = eventFactory.createEvent();
    event.category = "stat";
    event.user = statEvent;
    sendEvent(event, flags);
  }

  /**
   * Runs on the SDK thread.
   */
  void sendEvent(Event event, int flags) {
    if (config.debugMode()) {
      config.logger().logEvent("kanas", event.category + " " + event.action + " " + event.page);
    }
    dispatchEvent(event, flags);
  }

  /**
   * Hands the event to the service after any that wait, or keeps it until the service is bound.
   * Runs on the SDK thread, as does sending the waiting events once the service connects.
   */
  void dispatchEvent(Event event, int flags) {
    byte[] bytes = MessageNano.toByteArray(event);
    if (service == null) {
      synchronized (pendingEvents) {
        pendingEvents.add(new Object[] {bytes, flags});
      }
      return;
    }
    sendPending();
    sendToService(bytes, flags);
  }

  private void sendPending() {
    List<Object[]> events;
    synchronized (pendingEvents) {
      events = new ArrayList<>(pendingEvents);
      pendingEvents.clear();
    }
    for (Object[] pending : events) {
      sendToService((byte[]) pending[0], (Integer) pending[1]);
    }
  }

  private void sendToService(byte[] bytes, int flags) {
    try {
      service.sendLog(bytes, flags);
    } catch (Exception e) {
      // The binder died: keep the event for the next binding.
      synchronized (pendingEvents) {
        pendingEvents.add(new Object[] {bytes, flags});
      }
      service = null;
      config.logger().logErrors(e);
      bindService();
    }
  }
}
