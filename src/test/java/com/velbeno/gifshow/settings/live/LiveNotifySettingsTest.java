/*
 * Opens LiveNotifySettingsActivity from a settings page with a follow-tab link, for a logged-in
 * user with one streamer seeded on the stub API. Each test flips one switch and waits for the
 * stub's state: the streamer's status, or the global live-notice flag. A new stub is started
 * before each test and stopped after it.
 */
package com.velbeno.gifshow.settings.live;

import static org.junit.Assert.assertTrue;


import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.SlipSwitchButton;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.login.Screens;
import com.velbeno.gifshow.settings.SettingsActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Live-notice settings, opened the way the follow tab opens them, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveNotifySettingsTest {
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  /** A streamer's switch turns that streamer's notices off on the server. */
  @Test
  public void switchesOneStreamersNoticesOff() {
    mApi.login.addPhoneUser("+86", "13800000006", null, "Eve");
    Screens.logIn(mApi, "13800000006");
    // addStreamer returns the stub's record for the streamer, which the test reads later for its
    // status.
    Map<String, Object> streamer = mApi.settings.addStreamer("601", "Streamer", true);
    Activity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    // The result callback does nothing, since the tests check only the server's state.
    LiveNotifySettingsActivity.start(host, "ks://home/follow", null, (requestCode, resultCode, data) -> { });
    Activity notices = Screens.open(host, LiveNotifySettingsActivity.class);
    Screens.await("the streamer", () -> notices.findViewById(R.id.name) != null
        && "Streamer".equals(((TextView) notices.findViewById(R.id.name)).getText().toString()));

    // Climbs from the name view to the first ancestor holding a switch_btn, which is taken as the
    // streamer's row.
    View row = (View) notices.findViewById(R.id.name).getParent();
    while (row.findViewById(R.id.switch_btn) == null) {
      row = (View) row.getParent();
    }
    row.findViewById(R.id.switch_btn).performClick();
    // Integer.valueOf(0).equals copes with a missing status while the request is in flight.
    Screens.await("the streamer's switch", () -> Integer.valueOf(0).equals(streamer.get("status")));
  }

  /** The header's switch, shown once the first page says notices are on, turns all notices off. */
  @Test
  public void headerSwitchTurnsAllNoticesOff() {
    mApi.login.addPhoneUser("+86", "13800000007", null, "Fay");
    Screens.logIn(mApi, "13800000007");
    mApi.settings.addStreamer("602", "Streamer", true);
    Activity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    LiveNotifySettingsActivity.start(host, "ks://home/follow", null, (requestCode, resultCode, data) -> { });
    Activity notices = Screens.open(host, LiveNotifySettingsActivity.class);
    View header = notices.findViewById(R.id.notify_all_switch_header);
    // The header is looked up at once, but the test waits until it becomes visible before using
    // its switch.
    Screens.await("the header", () -> header.getVisibility() == View.VISIBLE);
    SlipSwitchButton all = header.findViewById(R.id.switch_btn);
    assertTrue(all.getSwitch());

    all.performClick();
    // The stub's global flag must turn false.
    Screens.await("notices off", () -> !mApi.settings.liveNoticeEnabled);
  }
}
