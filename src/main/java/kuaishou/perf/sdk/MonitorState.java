/*
 * Process-wide holder for an enabled flag and a monitor list, reached through
 * InstanceHolder.getInstance with no synchronization.
 */
package kuaishou.perf.sdk;

import java.util.List;

import kuaishou.perf.env.monitor.BaseMonitor;

public final class MonitorState {

  public boolean enabled = false;
  public List<BaseMonitor> monitors;

  public static final class InstanceHolder {
    private static final MonitorState instance = new MonitorState();

    public static MonitorState getInstance() {
      return instance;
    }
  }

}
