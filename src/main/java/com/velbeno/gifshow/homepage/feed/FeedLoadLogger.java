/*
 * Records the timing of one feed fetch and sends it as a task-detail log event. Callers fill the
 * public fields (startTime, then prefetchEnd or normalEnd, plus firstPage and llsid) and then call
 * report. report builds a fetch-feed-list package and passes it to the app log manager. It then
 * clears startTime and prefetchEnd so that the next fetch starts fresh.
 */
package com.velbeno.gifshow.homepage.feed;

import android.text.TextUtils;

import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.gifshow.log.page.LogPackages;

/**
 * 拉取feed埋点
 */
public final class FeedLoadLogger {
  public final int source;
  public boolean firstPage;
  public String llsid;
  
  public long startTime;
  public long prefetchEnd;
  public long normalEnd;

  public FeedLoadLogger(int source) {
    this.source = source;
  }

  public void report(int event) {
    // Nothing is reported until a start time is set. Because report resets startTime to zero, a
    // second call without a new start is skipped.
    if (startTime <= 0) {
      return;
    }

    ClientTaskDetail.FetchFeedListDetailPackage detail = new ClientTaskDetail.FetchFeedListDetailPackage();
    detail.llsid = TextUtils.isEmpty(llsid) ? "" : llsid;
    detail.firstPage = firstPage;
    detail.coldStart = GifshowApplication.isColdLaunch();

    // A prefetch end takes priority over a normal end. For example, startTime 1000, prefetchEnd
    // 1200 and normalEnd 1500 give cost 200 with prefetch true.
    if (prefetchEnd > 0) {
      // 预取
      detail.prefetch = true;
      detail.cost = prefetchEnd - startTime;
    } else {
      detail.prefetch = false;
      detail.cost = normalEnd - startTime;
    }

    ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
    taskDetailPackage.fetchFeedListDetailPackage = detail;

    LogManager logManager = GifshowApplication.getLogManager();
    LogPackages.ContentEventInfo logPackage = LogPackages.ContentEventInfo.of(event, 51);
    logPackage.taskDetailPackage = taskDetailPackage;
    logManager.logTaskEvent(logPackage);

    startTime = 0;
    prefetchEnd = 0;
  }
}
