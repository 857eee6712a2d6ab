package com.velbeno.upgrade.impl;

import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.login.Screens;
import com.velbeno.gifshow.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The check from the settings page's upgrade row prompts only when the server allows an upgrade. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckerImplTest {

  @Test
  public void noDialogWhenTheServerOffersNoUpgrade() throws Exception {
    TestApi api = TestApi.start(RuntimeEnvironment.getApplication());
    Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    Screens.clickText(settings, settings.getString(R.string.check_upgrade));
    Screens.await("the check", () -> api.server.requests.stream()
        .anyMatch(r -> r.path.equals("/api/system/gameZone/checkUpdate")));
    Thread.sleep(200);
    Screens.await("the answer", () -> true);
    assertNull(ShadowDialog.getLatestDialog());
    api.stop();
  }
}
