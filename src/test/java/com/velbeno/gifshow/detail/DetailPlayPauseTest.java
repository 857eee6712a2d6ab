package com.velbeno.gifshow.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.gamelive.UiWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A feed video opened in its detail screen plays; the play control pauses and resumes it. */
@RunWith(RobolectricTestRunner.class)
public class DetailPlayPauseTest {
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  @Test
  public void playControlPausesAndResumes() throws Exception {
    DetailScreens screens = DetailScreens.openFromHomeFeed(mApi, 0);
    DetailVideoPlayModule module = screens.module;
    UiWait.until(() -> module.player.isPlaying());

    android.view.View control = screens.detail.findViewById(R.id.player_control_btn);
    control.performClick();
    UiWait.until(() -> !module.player.isPlaying());
    assertFalse(module.player.isPlaying());

    control.performClick();
    UiWait.until(() -> module.player.isPlaying());
    assertTrue(module.player.isPlaying());
  }
}
