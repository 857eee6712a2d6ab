package kuaishou.perf.activity.model;

import java.util.HashMap;

/**
 * Launch record of one activity; its key time points are kept in {@link LaunchTimeline}.
 * Records are ordered by the time the startActivity call began.
 */
public final class ActivityLaunchRecord implements Comparable {
  public String callStartStack;
  public String targetActivityName;
  public boolean clickAndStartSameThread;
  public IntentMirror intent;
  public int activityHashCode = 0;

  public long processStartTimestamp;
  public String processName;

  public LaunchTimeline timeline = new LaunchTimeline();
  public HashMap<String, Long> timestamps = new HashMap<>();

  /**
   * Java serialization skips this flag.
   */
  public transient boolean closed = false;

  /**
   * Orders records by startActivityCallBegin only, so two records with the same begin time compare
   * as 0. Explicit comparisons avoid truncating a long difference to int.
   */
  @Override
  public final int compareTo(@android.support.annotation.NonNull Object o) {
    ActivityLaunchRecord other = (ActivityLaunchRecord) o;
    if (this.timeline.startActivityCallBegin > other.timeline.startActivityCallBegin) {
      return 1;
    } else if (this.timeline.startActivityCallBegin < other.timeline.startActivityCallBegin) {
      return -1;
    } else {
      return 0;
    }
  }

  /**
   * intent, processStartTimestamp, processName and timestamps are left out of this text.
   */
  @Override
  public final String toString() {
    return "ActivityLaunchRecord{" +
            "mCallStartStack='" + this.callStartStack + '\'' +
            ", mTargetActivityName='" + this.targetActivityName + '\'' +
            ", mIsClickAndStartCallSameThreadContext=" + this.clickAndStartSameThread +
            ", mLaunchTimeline=" + this.timeline +
            ", mActivityHashCode=" + activityHashCode +
            ", mClosed=" + closed +
            '}';
  }
}
