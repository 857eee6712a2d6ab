/*
 * Registers as both an Application activity callback and a process LifecycleObserver.
 * onActivityCreated builds a record inside its task's registry. Started and resumed events make
 * that record the current page, and a resume also drains queued pages into it. A finishing pause
 * moves the record into finishedPages. The next onActivityDestroyed reports the event packages of
 * every finished record and then empties the list. All lookups go through activityTaskIds, so an
 * activity missing from it is ignored by every handler except onActivityCreated.
 */
package com.velbeno.gifshow.log;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseArray;

import com.google.common.base.Optional;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.listener.BackgroundListener;
import com.velbeno.gifshow.log.listener.EventReporter;
import com.velbeno.gifshow.log.listener.FinishListener;
import com.velbeno.gifshow.log.listener.ForegroundListener;
import com.velbeno.gifshow.log.listener.LaunchListener;
import com.velbeno.gifshow.log.listener.PageLogger;
import com.velbeno.gifshow.log.page.LogPage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Tracks activities per task, keyed by activity hash code, and keeps the current task and page. It
 * reports each page's event packages once its activity finishes or is destroyed. onProcessStart and onProcessStop turn
 * foreground and background transitions into listener calls.
 */
class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private final PageLogger pageLogger;
    private final BackgroundListener backgroundListener;
    private final EventReporter eventReporter;
    private final FinishListener finishListener;
    private final ForegroundListener foregroundListener;
    private final LaunchListener launchListener;
    /**
     * Record of the activity most recently created, started or resumed among tracked ones;
     * getCurrentPage and getPageIndex read from it.
     */
    ActivityRecord currentPage;
    FragmentRegistry currentTask;
    /**
     * Set true when a resume finds a record, and false when a tracked pause in the current task
     * runs.
     */
    boolean resumed = false;
    /**
     * Pages waiting for a resumed record; onActivityResumed drains them in queue order, and orNull
     * turns each absent Optional into null.
     */
    Queue<Optional<LogPage>> pendingEvents = new LinkedBlockingQueue<>();
    /**
     * Set at construction, so a call to onProcessStart within five minutes of startup does not fire
     * onForeground.
     */
    private long lastActiveTime = SystemClock.elapsedRealtime();
    /**
     * Makes launchListener.onLaunch fire only once per instance, on the first onActivityCreated.
     */
    private boolean firstActivityCreated = false;
    /**
     * Insertion order tracks recency: onActivityResumed re-inserts its task, so the last entry is
     * the task resumed most recently.
     */
    LinkedHashMap<Integer, FragmentRegistry> taskMap = new LinkedHashMap<>();
    /**
     * Records that finished since the last onActivityDestroyed; that call reports their event
     * packages and then clears the list.
     */
    private List<ActivityRecord> finishedPages = new ArrayList<>();
    /**
     * Maps an activity's hash code to its task id; removeActivity deletes the entry, after which
     * later callbacks for that activity do nothing.
     */
    private SparseArray<Integer> activityTaskIds = new SparseArray<>();

    ActivityLifecycleCallbacks(PageLogger pageLogger, FinishListener finishListener, EventReporter eventReporter, LaunchListener launchListener, ForegroundListener foregroundListener, BackgroundListener backgroundListener) {
        this.pageLogger = pageLogger;
        this.finishListener = finishListener;
        this.eventReporter = eventReporter;
        this.launchListener = launchListener;
        this.foregroundListener = foregroundListener;
        this.backgroundListener = backgroundListener;
    }

    /**
     * Example: onProcessStop at 1,000,000 ms and onProcessStart at 1,400,000 ms gives a gap of 400,000, which is over
     * 300,000, so onForeground fires. A shorter gap fires nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onProcessStart() {
        // 300000 ms = 5 minutes
        if (SystemClock.elapsedRealtime() - this.lastActiveTime > 300000L) {
            this.foregroundListener.onForeground();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onProcessStop() {
        // The background timestamp is what onProcessStart measures the time away from.
        this.lastActiveTime = SystemClock.elapsedRealtime();
        this.backgroundListener.onBackground();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onProcessResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onProcessPause() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The flag flips on the first call, so later creations never repeat onLaunch.
        if (!this.firstActivityCreated) {
            this.firstActivityCreated = true;
            this.launchListener.onLaunch();
        }
        final int taskId = activity.getTaskId();
        // With a task id of -1 nothing is stored, so later callbacks for this activity find no
        // mapping and are skipped.
        if (taskId != -1) {
            this.activityTaskIds.put(activity.hashCode(), taskId);
            if (!this.taskMap.containsKey(taskId)) {
                this.taskMap.put(taskId, new FragmentRegistry(taskId));
            }
            FragmentRegistry fragmentRegistry = this.taskMap.get(taskId);
            int activityId = activity.hashCode();
            // A repeat create for a hash code already in this task keeps the existing record
            // instead of replacing it.
            if (!fragmentRegistry.contains(activityId)) {
                LogSession session = null;
                // This runs before currentTask is reassigned, so it checks the previous task: the
                // new record shares the previous page's session only if that page is still
                // registered there; otherwise the session is null.
                if (!(this.currentPage == null || !this.currentTask.contains(this.currentPage.activityHashCode))) {
                    session = this.currentPage.session;
                }
                ActivityRecord activityRecord = new ActivityRecord(activity, session, this.pageLogger);
                fragmentRegistry.records.put(activityRecord.activityHashCode, activityRecord);
            }
            this.currentTask = fragmentRegistry;
            // Whether new or reused, the record for this activity becomes the current page.
            this.currentPage = this.currentTask.get(activityId);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A missing mapping (task id -1 or already removed) leaves currentTask and currentPage
        // unchanged.
        Integer taskId = this.activityTaskIds.get(activity.hashCode());
        if (taskId != null) {
            this.currentTask = this.taskMap.get(taskId);
            this.currentPage = this.currentTask.get(activity.hashCode());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Integer taskId = this.activityTaskIds.get(activity.hashCode());
        if (taskId != null) {
            this.currentTask = this.taskMap.get(taskId);
            this.currentPage = this.currentTask.get(activity.hashCode());
            // Removing and re-putting moves the task to the end of the LinkedHashMap, whereas a
            // plain put on an existing key keeps its old position; for example order {3, 7}
            // becomes {7, 3} when an activity in task 3 resumes.
            this.taskMap.remove(taskId);
            this.taskMap.put(taskId, this.currentTask);
            if (this.currentPage != null) {
                this.resumed = true;
                // Queued pages are added before the record is marked resumed and onResume runs, so
                // the record already holds them when it resumes.
                while (this.pendingEvents.size() > 0) {
                    this.currentPage.addPage(this.pendingEvents.remove().orNull());
                }
                this.currentPage.resumed = true;
                currentPage.onResume();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // This fires for every finishing activity, tracked or not, before any registry checks.
        if (activity.isFinishing()) {
            this.finishListener.onFinish();
        }
        int hashCode = activity.hashCode();
        // Record updates happen only when the activity belongs to the current task and still has a
        // task mapping; otherwise the pause changes nothing but the finish notice.
        if (!(this.currentTask == null || !this.currentTask.contains(hashCode) || this.activityTaskIds.get(hashCode) == null)) {
            // The record is fetched before removeActivity deletes it, so it can still be paused
            // and flagged afterwards.
            ActivityRecord record = this.taskMap.get(this.activityTaskIds.get(hashCode)).get(hashCode);
            if (record != null) {
                if (activity.isFinishing()) {
                    // Keeping the record in finishedPages preserves its event packages for
                    // reporting at the next onActivityDestroyed, even though it leaves the
                    // registry now.
                    this.finishedPages.add(record);
                    removeActivity(activity);
                }
                record.onPause();
                record.resumed = false;
                if (record.session != null) record.session.paused = true;
            }
            this.resumed = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Integer taskId = this.activityTaskIds.get(activity.hashCode());
        int hashCode = activity.hashCode();
        // An activity already removed by a finishing pause has no task mapping, so it is not added
        // a second time here.
        if (!(taskId == null || !this.taskMap.get(taskId).contains(hashCode))) {
            this.finishedPages.add(this.taskMap.get(taskId).get(hashCode));
        }
        removeActivity(activity);
        // Every finished record is reported, including ones collected at earlier finishing pauses,
        // not just the activity being destroyed.
        for (ActivityRecord activityRecord : this.finishedPages) {
            if (activityRecord != null) {
                for (ClientEvent.EventPackage eventPackage : activityRecord.eventPackages.values()) {
                    this.eventReporter.report(eventPackage);
                }
                // Clearing the packages after reporting keeps a record from being reported twice.
                activityRecord.eventPackages.clear();
            }
        }
        this.finishedPages.clear();
    }

    /**
     * Drops the activity's record from its task registry and its task mapping; without a mapping,
     * it does nothing.
     */
    private void removeActivity(Activity activity) {
        Integer taskId = this.activityTaskIds.get(activity.hashCode());
        if (taskId != null) {
            FragmentRegistry registry = this.taskMap.get(taskId);
            if (registry.records.containsKey(activity.hashCode())) {
                registry.records.remove(Integer.valueOf(activity.hashCode()));
            }
            this.activityTaskIds.remove(activity.hashCode());
        }
    }

    /**
     * Returns the current page's session, or null when no page is current.
     */
    public final LogSession getCurrentPage() {
        return this.currentPage != null ? this.currentPage.session : null;
    }

    /**
     * Finds the page under ActivityRecord.pageKey in the current record only; returns -1 if no
     * page is current or the key is absent.
     */
    final int getPageIndex(LogPage page) {
        if (this.currentPage != null) {
            ActivityRecord record = this.currentPage;
            if (record.pages.containsKey(ActivityRecord.pageKey(page))) {
                return record.pages.get(ActivityRecord.pageKey(page)).index;
            }
        }
        return -1;
    }
}
