/*
 * Receives hook events as a numeric event code with optional details.
 */
package kuaishou.perf.activity;

public interface Listener {

  void onHookEvent(
      int event,
      String userClickActivityName,
      int hardFailErrorCode,
      Throwable throwable);
}
