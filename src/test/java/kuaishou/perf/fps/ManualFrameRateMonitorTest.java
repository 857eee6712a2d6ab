/*
 * Checks ManualFrameRateMonitor against Robolectric's Choreographer, paused so frames arrive only
 * when the test advances the main looper and set to one frame every 10 ms. startInner begins a
 * timed detection only after startMonitor, its second argument is the window in milliseconds, and
 * stop returns a FrameRateResult once, then null.
 */
package kuaishou.perf.fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ManualFrameRateMonitorTest {

  @Before
  public void frameEveryTenMillis() {
    // Paused, the Choreographer posts frames on the looper's virtual clock, so the frame count
    // follows the idleMainLooper steps.
    ShadowChoreographer.setPaused(true);
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(10));
  }

  @Test
  public void countsChoreographerFramesUntilTheTimedStop() {
    ManualFrameRateMonitor monitor = new ManualFrameRateMonitor(new FrameRateMonitor());
    monitor.startMonitor();
    monitor.startInner(new FrameRateCallback() {}, 1000);
    assertTrue(monitor.isDetecting());

    // 50 steps of 10 ms make 500 ms, inside the 1000 ms window, so detection is still running when
    // stop is called.
    for (int i = 0; i < 50; i++) {
      ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }
    FrameRateResult result = monitor.stop();

    // frames = rate * seconds: 500 ms of 10 ms frames
    long frames = Math.round(result.frameRate * (result.stopTime - result.startTime) / 1e9);
    // Times are in nanoseconds: 100 frames per second over 500000000 ns gives 100 * 0.5 = 50.
    assertEquals(50, frames);
    assertFalse(monitor.isDetecting());
    // A second stop has nothing left to return.
    assertNull(monitor.stop());
  }

  @Test
  public void timedStopEndsDetectionAndStartWaitsForTheMonitor() {
    ManualFrameRateMonitor monitor = new ManualFrameRateMonitor(new FrameRateMonitor());
    // Before startMonitor the call starts nothing.
    monitor.startInner(new FrameRateCallback() {}, 100);
    assertFalse(monitor.isDetecting());

    monitor.startMonitor();
    monitor.startInner(new FrameRateCallback() {}, 100);
    // At 90 ms the 100 ms window is still open; 20 ms later, at 110 ms, it has closed.
    ShadowLooper.idleMainLooper(90, TimeUnit.MILLISECONDS);
    assertTrue(monitor.isDetecting());
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    assertFalse(monitor.isDetecting());

    monitor.startInner(null, 0);
    monitor.stopMonitor();
    assertFalse(monitor.isDetecting());
  }
}
