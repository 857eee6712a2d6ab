package kuaishou.perf.activity;

import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.util.tool.PerfLog;
import kuaishou.perf.util.tool.StackTraceFormatter;

final class ErrorReporter implements Listener {

  /**
   * The only instance, since the constructor is private; it holds no state, so it can be shared.
   */
  static final Listener listener = new ErrorReporter();

  private ErrorReporter() {
  }

  @Override
  public final void onHookEvent(int event, String userClickActivityName, int hardFailErrorCode, Throwable throwable) {
    // Codes: 0 pending startActivity call, 1 add-view hook failure (throwable must be non-null), 2
    // no activity name from window, 3 too many windows on one activity, 4 hook crash carrying
    // hardFailErrorCode. Other codes are ignored.
    switch (event) {
      case 0:
        PerfLog.warn("Attation!!! onUnPerformedPendingStartActivityCall:" + userClickActivityName);
        PerfConfig.getInstance().reporter.reportEvent("ks://performance_error",
            "pending_start_activity_call:activity_name:" + userClickActivityName);
        break;
      // Logs the throwable first, then appends its formatted stack trace straight after
      // "throwable" with no separator.
      case 1:
        PerfLog.logThrowable(throwable);
        PerfConfig.getInstance().reporter.reportEvent("ks://performance_error", "hook_add_view_fail:throwable" +
            StackTraceFormatter.format(throwable.getStackTrace()));
        break;
      case 2:
        PerfLog.warn("Attation!!! onCannotGetActivityNameFromWindow:" + userClickActivityName);
        PerfConfig.getInstance().reporter.reportEvent("ks://performance_error",
            "get_activity_name_fail:activity_name:" + userClickActivityName);
        break;
      case 3:
        PerfLog.warn("Attation!!! onTooManyWindowBindToOneActivity:" + userClickActivityName);
        PerfConfig.getInstance().reporter.reportEvent("ks://performance_error",
            "window_map_activity_too_many:" + userClickActivityName);
        break;
      // This is the only case that uses hardFailErrorCode, so point 3 is reported as
      // "hack_hook_crashed:3".
      case 4:
        PerfConfig.getInstance().reporter.reportEvent("ks://performance_error",
            "hack_hook_crashed:" + hardFailErrorCode
        );
        break;
      // Unknown codes neither log nor report.
      default:
        ;
    }
  }
}
