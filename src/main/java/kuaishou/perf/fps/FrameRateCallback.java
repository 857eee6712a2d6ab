/*
 * Declares no methods; the manual frame-rate monitor only checks a passed instance for null when
 * deciding whether to schedule an automatic stop.
 */
package kuaishou.perf.fps;

public interface FrameRateCallback {
}
