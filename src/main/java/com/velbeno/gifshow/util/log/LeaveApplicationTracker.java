/*
 * Measures how a foreground session was spent and reports it when the app is left. Page timers
 * live in pageStays and are fetched or created through getPageStay, and onPageStop stops them.
 * uploadUsage reads scroll depth from the current activity's view tree and stops and totals every
 * timer. It then logs an AppUsageStatEvent through ClientLogger and sends an encrypted copy of the
 * LeaveAppStats JSON to the live service. resumeTime is public and this class only ever resets it
 * to -1, so something outside must set it before an upload can happen. Each upload also clears the
 * page maps and the system counter.
 */
package com.velbeno.gifshow.util.log;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kuaishou.common.encryption.KeyDecoder;
import com.kuaishou.common.encryption.IvGenerator;
import com.kuaishou.common.encryption.Encryptor;
import com.kuaishou.common.encryption.model.stats.LeaveAppStats;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.PageTracker;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment2.HorizontalDetailFragment;
import com.velbeno.gifshow.detail.comment2.PhotoDetailFragment;
import com.velbeno.gifshow.detail.comment2.VerticalPhotoDetailFragment;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.TimeSliceRecorder;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.MaxHeightListView;
import com.velbeno.gifshow.widget.NonScrollingView;
import com.velbeno.plugin.live.course.widget.NoScrollGridView;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LeaveApplicationTracker {
    /**
     * Shared across uploads: its stats fields are overwritten on each upload rather than
     * recreated, so a value set once, such as lastPageUri from a GifshowActivity, carries over to
     * a later upload whose context is not one.
     */
    private final LeaveAppStats.Builder statsBuilder = LeaveAppStats.newBuilder();
    /**
     * Elapsed-realtime start of the session; -1 means no session, which makes uploadUsage do
     * nothing.
     */
    public long resumeTime = -1;

    private TimeSliceRecorder currentPageStay;
    /**
     * Per-page timers keyed as built in getPageStay; cleared after each upload.
     */
    private final Map<String, TimeSliceRecorder> pageStays = new HashMap<>();
    /**
     * In this class it is only read, stopped and cleared in uploadUsage, where it is reported
     * under timePageStays.
     */
    private final Map<String, TimeSliceRecorder> timePageStays = new HashMap<>();
    public TimeSliceRecorder systemPageStay;
    public TimeSliceRecorder systemPageStayCounter = new TimeSliceRecorder();

    private Disposable uploadDisposable;
    @SuppressLint("RxJavaEmptyErrorConsumer")
    public final void uploadUsage(final Context context) {
        // Guard so that an upload happens once per session, since resumeTime is set back to -1 at
        // the end.
        if (resumeTime != -1) {
            DisposableHelper.dispose(this.uploadDisposable);
            ClientStat.AppUsageStatEvent statEvent = new ClientStat.AppUsageStatEvent();
            // Scroll and page details are filled only for GifshowActivity contexts; any other
            // context leaves the event's scroll counts and URL package at their defaults.
            if (context instanceof GifshowActivity) {
                GifshowActivity activity = (GifshowActivity) context;
                Integer scrollItemCount = getScrollItemCount(activity);
                Float scrollScreenCount = getScrollScreenCount(activity);
                this.statsBuilder.stats.lastPageUri = getPageUrl(activity);
                this.statsBuilder.stats.scrollOutItemCount = scrollItemCount;
                this.statsBuilder.stats.scrollOutScreenCount = scrollScreenCount;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getPageUrl(activity));
                stringBuilder.append(" -- ");
                stringBuilder.append(getScrollItemCount(activity));
                stringBuilder.append(" -- ");
                stringBuilder.append(getScrollScreenCount(activity));
                stringBuilder.append(" -- ");
                stringBuilder.append(SystemClock.elapsedRealtime() - this.resumeTime);
                // The event needs plain numbers, so a null count (no scrollable view found)
                // becomes 0 here, while statsBuilder keeps the null.
                if (scrollItemCount == null) {
                    scrollItemCount = Integer.valueOf(0);
                }
                statEvent.itemCountScrolled = scrollItemCount.intValue();
                int i = 0;
                if (scrollScreenCount != null) {
                    // Screens are rounded to the nearest whole number, e.g. 2.6 becomes 3 and 2.4
                    // becomes 2.
                    i = Math.round(scrollScreenCount.floatValue());
                }
                statEvent.screenCountScrolled = i;
                ClientEvent.UrlPackage up = new ClientEvent.UrlPackage();
                up.category = activity.getPageCategory();
                up.page = activity.getPageSource();
                up.subPages = activity.getPageName();
                statEvent.urlPackage = up;
            }
            this.statsBuilder.stats.seqId = System.currentTimeMillis();
            this.statsBuilder.stats.visitorId = Long.valueOf(GifshowApplication.currentUser.getId()).longValue();
            this.statsBuilder.stats.clientTimestamp = System.currentTimeMillis();
            // toMillis on a millisecond value leaves it unchanged, so usageTime is the elapsed
            // milliseconds since resumeTime, e.g. resume at 10000 and upload at 70000 give 60000.
            this.statsBuilder.stats.usageTime = TimeUnit.MILLISECONDS.toMillis(SystemClock.elapsedRealtime() - this.resumeTime);
            statEvent.appUseDuration = SystemClock.elapsedRealtime() - this.resumeTime;
            List<PageStay> pageStayUrls = new ArrayList<>();
            long pageTotal = 0;

            // Adding the system counter before the loop puts its time into pageTotal as well as
            // into the per-page list.
            pageStays.put("ks://system_invoke", systemPageStayCounter);
            for (Map.Entry<String, TimeSliceRecorder> stayEntry : pageStays.entrySet()) {
                // Each timer is stopped first so that a page still open at upload time has its
                // running slice counted in the total.
                stayEntry.getValue().stop();
                long total = stayEntry.getValue().getTotalDuration();
                pageStayUrls.add(new PageStay(stayEntry.getKey(), total));
                pageTotal += total;
            }
            List<PageStay> timePageStayUrls = new ArrayList<>();
            // These durations are listed but, unlike the ones above, not added to pageTotal.
            for (Map.Entry<String, TimeSliceRecorder> stayEntry : timePageStays.entrySet()) {
                stayEntry.getValue().stop();
                long total = stayEntry.getValue().getTotalDuration();
                timePageStayUrls.add(new PageStay(stayEntry.getKey(), total));
            }

            AppUsage usage = new AppUsage(pageTotal, statEvent.appUseDuration, pageStayUrls, timePageStayUrls);
            String usageJson = ApiGsonConfig.typeAdaptedGson.toJson(usage);
            ClientStat.StatPackage stat = new ClientStat.StatPackage();
            statEvent.detail = usageJson;
            stat.appUsageStatEvent = statEvent;
            ClientLogger.logStatEvent(stat);
            // Clearing here means each upload reports only time gathered since the previous one.
            timePageStays.clear();
            pageStays.clear();
            currentPageStay = null;
            systemPageStay = null;
            systemPageStayCounter = new TimeSliceRecorder();

            // Serialized after the stats fields above are filled, so the encrypted payload matches
            // this upload.
            final String json = this.statsBuilder.build().toJson();

            // getEncryptKey emits the cached key or fetches one, and the fetch stores it in
            // encryptHelper.encryptKey before emitting, so the field holds the same value as k. A
            // fresh IV is generated per upload and sent as iv2 next to the encrypted JSON in e2.
            encryptHelper.getEncryptKey().map(k -> {
                String key = encryptHelper.encryptKey;
                final String iv = IvGenerator.generate();
                Map<String, String> param = new HashMap<>();
                param.put("iv2", iv);
                param.put("e2", Encryptor.encrypt(KeyDecoder.getInstance().decode(key), iv, json));
                return param;
            }).subscribe(e -> {
                // Errors from key fetching, encryption and the report call all go to empty
                // consumers, so a failed upload is dropped without retry.
                GameLiveServices.liveService()
                    .reportSystemLeave(e)
                    .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
            }, Functions.emptyConsumer());
            // Reset synchronously, before the asynchronous report finishes, so a second call right
            // after returns without uploading.
            this.resumeTime = -1;
        }
    }

    /**
     * Fetches a new key, which overwrites the cached one; the emitted value and any error are
     * ignored here.
     */
    public final void refreshEncryptKey() {
        encryptHelper.fetchEncryptKey()
            .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    private final LogEncryptHelper encryptHelper = new LogEncryptHelper();

    private static String getPageUrl(Activity activity) {
        if (activity instanceof GifshowActivity) {
            return ((GifshowActivity) activity).getPageUrl();
        }
        return "ks://" + activity.getClass().getSimpleName().replace("Activity", "");
    }

    /**
     * Converts a detail page's scroll distance in pixels to screens by dividing by the activity's
     * screen height, e.g. 3000 px on a 2000 px screen gives 1.5. HomeActivity yields 0, any other
     * non-detail activity yields null, and a negative distance yields null.
     */
    private static Float getScrollScreenCount(Activity activity) {
        float scrollCount;
        if (activity instanceof HomeActivity) {
            scrollCount = 0;
        } else if (activity instanceof PhotoDetailActivity) {
            PhotoDetailActivity detailActivity = (PhotoDetailActivity) activity;
            if (detailActivity.fragment instanceof PhotoDetailFragment) {
                PhotoDetailFragment detailFragment = (PhotoDetailFragment) detailActivity.fragment;
                // A missing caller context counts as no scroll rather than unknown.
                scrollCount = detailFragment.callerContext != null ? detailFragment.callerContext.scrollDistance.intValue() : 0;
            } else if (detailActivity.fragment instanceof HorizontalDetailFragment) {
                HorizontalDetailFragment detailFragment = (HorizontalDetailFragment) detailActivity.fragment;
                scrollCount = detailFragment.mCallerContext != null ? detailFragment.mCallerContext.scrollDistance.intValue() : 0;
            } else if (detailActivity.fragment instanceof VerticalPhotoDetailFragment) {
                VerticalPhotoDetailFragment detailFragment = (VerticalPhotoDetailFragment) detailActivity.fragment;
                scrollCount = detailFragment.presenterContext != null ? detailFragment.presenterContext.scrollDistance.intValue() : 0;
            } else {
                scrollCount = 0;
            }
        } else {
            return null;
        }
        if (scrollCount < 0) {
            return null;
        }
        return scrollCount / UiUtils.getActivityScreenHeight(activity);
    }

    /**
     * Approximates how far the user scrolled by the position of the last visible item; null means
     * no list-like view was found.
     */
    private static Integer getScrollItemCount(Activity activity) {
        View scrollableView = findScrollableView(activity.getWindow().getDecorView());
        if (scrollableView instanceof AbsListView) {
            ListAdapter listAdapter = ((AbsListView) scrollableView).getAdapter();
            // getLastVisiblePosition returns -1 when nothing is shown, so it is clamped to 0.
            return listAdapter == null ? Integer.valueOf(0) : Integer.valueOf(Math.max(0, ((AbsListView) scrollableView).getLastVisiblePosition()));
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) scrollableView).getLayoutManager();
            if (layoutManager != null && layoutManager.getChildCount() > 0) {
                // Takes the adapter position of the layout manager's last child view.
                return ((RecyclerView.LayoutParams) layoutManager.getChildAt(layoutManager.getChildCount() - 1).getLayoutParams())
                    .getViewAdapterPosition();
            }
            return Integer.valueOf(0);
        }
        return null;
    }

    // Finds the first visible scrollable view, descending into the current page of a ViewPager.
    private static View findScrollableView(View view) {
        // These widget types count as non-scrolling, so neither they nor their children are
        // searched.
        if (view instanceof MaxHeightListView || view instanceof NonScrollingView || view instanceof NoScrollGridView) {
            return null;
        }
        try {
            if (view instanceof ViewPager) {
                ViewPager viewPager = (ViewPager) view;
                Object fragment;
                try {
                    // The adapter is asked for the current page's object; if it is not a Fragment,
                    // the pager is checked below like any other view.
                    fragment = viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                } catch (IllegalStateException ignored) {
                    return null;
                }
                if (fragment instanceof Fragment) {
                    return findScrollableView(((Fragment) fragment).getView());
                }
            }
        } catch(RuntimeException ignored) {
            return null;
        }
        // List views and scroll views count even if their content currently fits without
        // scrolling.
        if (view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        try {
            // Other views count only if they can scroll up or down right now; otherwise visible
            // children are searched depth-first in child order, and the first match wins.
            if (ViewCompat.canScrollVertically(view, -1) || ViewCompat.canScrollVertically(view, 1)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                int count = ((ViewGroup) view).getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = ((ViewGroup) view).getChildAt(i);
                    if (child.getVisibility() == View.VISIBLE) {
                        View scrollView = findScrollableView(child);
                        if (scrollView != null) {
                            return scrollView;
                        }
                    }
                }
            }
        } catch(RuntimeException ignored) {
            return null;
        }
        return null;
    }

    /**
     * One page's accumulated time, serialized by Gson as url and time.
     */
    private static class PageStay implements Serializable {
        @SerializedName("url")
        public String mUrl;
        @SerializedName("time")
        public long mTime;

        private static final long serialVersionUID = -157863598402204008L;

        public PageStay(String url, long time) {
            this.mUrl = url;
            this.mTime = time;
        }
    }

    /**
     * Payload placed in the event's detail field as JSON; mPageTotal sums only the pageStays
     * entries.
     */
    private static class AppUsage implements Serializable {
        @SerializedName("pageTotal")
        public long mPageTotal;
        @SerializedName("appUsageTime")
        public long mAppUsageTime;
        @SerializedName("pageStays")
        public List<PageStay> mPageStays;
        @SerializedName("timePageStays")
        public List<PageStay> mTimePageStays;

        private static final long serialVersionUID = 3749944314346700846L;

        public AppUsage(long pageTotal, long appUsageTime, List<PageStay> pageStays, List<PageStay> timePageStays) {
            this.mPageTotal = pageTotal;
            this.mAppUsageTime = appUsageTime;
            this.mPageStays = pageStays;
            this.mTimePageStays = timePageStays;
        }
    }

    public final TimeSliceRecorder getPageStay(Activity activity) {
        String key;
        if (activity instanceof GifshowActivity) {
            PageTracker pageTracker = ((GifshowActivity) activity).getPageTracker();
            // The key is prefix/suffix from the page tracker, a null activity maps to background,
            // and other activities map to their simple class name, so two instances of the same
            // page share one timer.
            key = pageTracker.getKeyPrefix() + "/" + pageTracker.getKeySuffix();
        } else if (activity == null) {
            key = "background";
        } else {
            key = activity.getClass().getSimpleName();
        }
        TimeSliceRecorder timeSliceRecorder = pageStays.get(key);
        // Timers are created on first lookup, which also registers the key for the next upload.
        if (timeSliceRecorder == null) {
            timeSliceRecorder = new TimeSliceRecorder();
            pageStays.put(key, timeSliceRecorder);
        }
        return timeSliceRecorder;
    }

    public final void onPageStop(Activity activity) {
        // The system counter starts when any page stops; in this class only uploadUsage stops it.
        systemPageStayCounter.start();
        getPageStay(activity).stop();
    }
}
