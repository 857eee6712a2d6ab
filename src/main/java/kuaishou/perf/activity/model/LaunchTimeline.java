/*
 * Holds the launch time points as public long fields, each 0 until set, in the 100 to 190 order
 * listed below; toString labels each field with its code.
 */
package kuaishou.perf.activity.model;

/**
 * Key time points of an activity launch:
 * <p>
 * 100：界面点击事件
 * <p>
 * 发起startActivity方法调用： 110
 * 方法返回：120
 * <p>
 * Back 开始传回 ：130
 * create :140
 * start: 150
 * resume: 160
 * back end: 170
 * <p>
 * 触发第一个 traversal runnable ：180
 * invoke call finished: 190
 */
public final class LaunchTimeline {
  /**
   * Point 100, the user's click on the screen.
   */
  public long userClickEventTime;
  /**
   * Point 110; ActivityLaunchRecord.compareTo orders records by this value, ascending.
   */
  public long startActivityCallBegin;
  public long startActivityCallEnd;
  /**
   * Points 130 to 170 are the launch callback's begin, create, start, resume and end.
   */
  public long launchCallbackBegin;
  public long launchCallbackOnCreated;
  public long launchCallbackOnStarted;
  public long launchCallbackOnResumed;
  public long launchCallbackEnd;
  /**
   * Points 180 and 190, the first view tree traversal's start and finish.
   */
  public long firstViewTreeTraversalBegin;
  public long firstViewTreeTraversalEnd;

  @Override
  public final String toString() {
    return "LaunchTimeline{" +
            "mT100UserClickEventTime=" + userClickEventTime +
            ", T_110_START_ACTIVITY_OUTGOING_CALL_BEGIN=" + startActivityCallBegin +
            ", T_120_START_ACTIVITY_OUTGOING_CALL_END=" + startActivityCallEnd +
            ", T_130_LAUNCH_ACTIVITY_CALL_BACK_BEGIN=" + launchCallbackBegin +
            ", T_140_LAUNCH_ACTIVITY_CALL_BACK_ON_CREATED=" + launchCallbackOnCreated +
            ", T_150_LAUNCH_ACTIVITY_CALL_BACK_ON_STARTED=" + launchCallbackOnStarted +
            ", T_160_LAUNCH_ACTIVITY_CALL_BACK_ON_RESUMED=" + launchCallbackOnResumed +
            ", T_170_LAUNCH_ACTIVITY_CALL_BACK_END=" + launchCallbackEnd +
            ", T_180_FIRST_TIME_VIEW_TREE_TRAVERSAL_BEGIN=" + firstViewTreeTraversalBegin +
            ", T_190_FIRST_TIME_VIEW_TREE_TRAVERSAL_END=" + firstViewTreeTraversalEnd +
            '}';
  }
}
