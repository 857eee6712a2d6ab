/*
 * Shared Runnable that starts each monitor initMonitors registered, so it should run after
 * loadMonitors and initMonitors.
 */
package kuaishou.perf.sdk;

public final class StartMonitorsTask implements Runnable {
  public final static Runnable INSTANCE = new StartMonitorsTask();

  private StartMonitorsTask(){}
  @Override
  public final void run() {
    MonitorManager.getInstance();
    MonitorManager.startMonitors();
  }
}
