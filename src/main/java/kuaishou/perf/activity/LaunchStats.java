/*
 * Converts in-memory activity launch records into the nano ClientStat.ActivityLaunchEvent message
 * used for stat logging, and offers a lazily created single instance that holds a listener.
 * buildLaunchEvent copies each record's process, activity, call stack, hash and intent text, then
 * its timeline fields one to one, and finally its custom timestamp map into CustomEvent entries.
 */
package kuaishou.perf.activity;

import com.kuaishou.client.log.stat.packages.nano.ClientStat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kuaishou.perf.activity.model.ActivityLaunchRecord;
import kuaishou.perf.util.tool.PerfLog;

public final class LaunchStats {
  public Listener listener = ErrorReporter.listener;

  private LaunchStats() {
  }

  private static LaunchStats instance;

  public static LaunchStats getInstance() {
    // Created on the first call and reused for every call after that.
    if (instance == null) instance = new LaunchStats();
    return instance;
  }

  /**
   * Returns null for an empty list, so callers must handle null. Otherwise launchRecord has one
   * entry per record, in list order.
   */
  public static ClientStat.ActivityLaunchEvent buildLaunchEvent(List<ActivityLaunchRecord> activityLaunchRecordList) {
    ClientStat.ActivityLaunchEvent launchEvent = null;
    if (activityLaunchRecordList.size() != 0) {
      launchEvent = new ClientStat.ActivityLaunchEvent();
      launchEvent.launchRecord = new ClientStat.ActivityLaunchRecord[activityLaunchRecordList.size()];
      int i = 0;
      for (ActivityLaunchRecord record : activityLaunchRecordList) {
        ClientStat.ActivityLaunchRecord[] records = launchEvent.launchRecord;
        // The new message record is stored in slot i and filled through r.
        com.kuaishou.client.log.stat.packages.nano.ClientStat.ActivityLaunchRecord r = records[i] = new com.kuaishou.client.log.stat.packages.nano.ClientStat.ActivityLaunchRecord();
        r.processName = record.processName;
        r.processStartTimestamp = record.processStartTimestamp;
        r.activityName = record.targetActivityName;
        r.callStartStack = record.callStartStack;
        r.activityHashcode = record.activityHashCode;
        // A missing intent is sent as an empty string, not null.
        r.intentDetail = record.intent == null ? "" : record.intent.toString();
        r.launchTimeLine = new ClientStat.ActivityLaunchTimeline();
        r.launchTimeLine.userClick = record.timeline.userClickEventTime;
        r.launchTimeLine.startActivityOutgoingCallBegin = record.timeline.startActivityCallBegin;
        r.launchTimeLine.startActivityOutgoingCallEnd = record.timeline.startActivityCallEnd;
        r.launchTimeLine.launchActivityCallBackBegin = record.timeline.launchCallbackBegin;
        r.launchTimeLine.launchActivityCallBackOnCreated = record.timeline.launchCallbackOnCreated;
        r.launchTimeLine.launchActivityCallBackOnStarted = record.timeline.launchCallbackOnStarted;
        r.launchTimeLine.launchActivityCallBackOnResumed = record.timeline.launchCallbackOnResumed;
        r.launchTimeLine.launchActivityCallBackEnd = record.timeline.launchCallbackEnd;
        r.launchTimeLine.firstTimeViewTreeTraversalBegin = record.timeline.firstViewTreeTraversalBegin;
        r.launchTimeLine.firstTimeViewTreeTraversalEnd = record.timeline.firstViewTreeTraversalEnd;
        HashMap<String, Long> timestamps = record.timestamps;
        // customEvent stays null when the map is null or empty. For example, timestamps {a=5, b=9}
        // give two CustomEvents in HashMap iteration order, which is not the insertion order.
        r.customEvent = null;
        if (timestamps != null && timestamps.size() > 0) {
          r.customEvent = new ClientStat.ActivityLaunchRecord.CustomEvent[timestamps.size()];
          int j = 0;
          for (Map.Entry<String, Long> entry : timestamps.entrySet()) {
            ClientStat.ActivityLaunchRecord.CustomEvent[] events = r.customEvent;
            ClientStat.ActivityLaunchRecord.CustomEvent event = events[j] = new ClientStat.ActivityLaunchRecord.CustomEvent();
            event.event = entry.getKey();
            // Unboxes the Long, so a null value in the map would throw a NullPointerException
            // here.
            event.timestamp = (long) entry.getValue();
            j++;
          }
        }
        // i keeps pace with the loop so each record lands in its own slot.
        i++;
      }
    }
    return launchEvent;
  }

  public static void log(String msg) {
    PerfLog.debug(msg);
  }
}
