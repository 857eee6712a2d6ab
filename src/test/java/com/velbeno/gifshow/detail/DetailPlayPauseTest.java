/*
 * Drives the detail screen's video player under Robolectric. Each test opens the home feed's first
 * item through DetailScreens.openFromHomeFeed and takes the DetailVideoPlayModule that the tap
 * registered. Play state changes off the test's own call stack, so each check first polls the
 * module's player with UiWait.until and only then asserts. Every test starts its own TestApi in
 * setUp and stops it in tearDown.
 */
package com.velbeno.gifshow.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.gamelive.UiWait;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A feed video opened in its detail screen plays; the play control pauses and resumes it; it plays on after a drag of the seek bar; it stops when the screen is left. */
@RunWith(RobolectricTestRunner.class)
public class DetailPlayPauseTest {
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
  }

  @After
  public void tearDown() {
    // playsOnAfterASeekBarDrag starts mApi.web, so the web server is stopped here before the api
    // itself.
    mApi.web.stop();
    mApi.stop();
  }

  @Test
  public void playControlPausesAndResumes() throws Exception {
    DetailScreens screens = DetailScreens.openFromHomeFeed(mApi, 0);
    DetailVideoPlayModule module = screens.module;
    // Waiting for play first means the first click is known to act on a playing video rather than
    // on one still loading.
    UiWait.until(() -> module.player.isPlaying());

    android.view.View control = screens.detail.findViewById(R.id.player_control_btn);
    control.performClick();
    // The pause can reach the player after performClick returns, so the state is polled before it
    // is asserted.
    UiWait.until(() -> !module.player.isPlaying());
    assertFalse(module.player.isPlaying());

    control.performClick();
    UiWait.until(() -> module.player.isPlaying());
    assertTrue(module.player.isPlaying());
  }

  @Test
  public void leavingTheScreenStopsThePlay() throws Exception {
    DetailScreens screens = DetailScreens.openFromHomeFeed(mApi, 0);
    UiWait.until(() -> screens.module.player.isPlaying());

    // A back press alone leaves the Robolectric activity alive. The controller then walks it
    // through pause, stop and destroy, the lifecycle the framework would run, and the player must
    // not be playing after that.
    screens.detail.onBackPressed();
    screens.controller.pause().stop().destroy();
    assertFalse(screens.module.player.isPlaying());
  }

  @Test
  @SuppressWarnings("unchecked")
  public void playsOnAfterASeekBarDrag() throws Exception {
    // the first video is a 6 s clip that the web stand-in serves
    mApi.web.start(0);
    mApi.web.putPage("/clip.mp4", DetailScreens.sixSecondMp4());
    Map<String, Object> item = mApi.feeds.photos.get(0);
    // The feed item now points at the clip registered with putPage on the web server.
    item.put("main_url", "http://" + mApi.web.host() + "/pages/clip.mp4");
    ((Map<String, Object>) ((List<?>) item.get("main_mv_urls")).get(0)).put("url", item.get("main_url"));
    DetailScreens screens = DetailScreens.openFromHomeFeed(mApi, 0);
    DetailVideoPlayModule module = screens.module;
    // A positive duration shows the clip's header has been read, so the bar has a known length
    // before it is dragged.
    UiWait.until(() -> module.player.isPlaying() && module.player.getDuration() > 0);

    // the framework's calls for a drag to the middle of the bar
    android.widget.SeekBar bar = screens.detail.findViewById(R.id.player_seekbar);
    // Robolectric's shadow hands back the listener the detail screen set on the bar, so a drag can
    // be replayed without touch events.
    android.widget.SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
    drag.onStartTrackingTouch(bar);
    // The progress is set first and then reported with fromUser true, in the order the framework
    // uses when a user moves the bar.
    bar.setProgress(5000);
    drag.onProgressChanged(bar, 5000, true);
    drag.onStopTrackingTouch(bar);
    UiWait.until(() -> module.player.isPlaying());
    assertTrue(module.player.isPlaying());
  }
}
