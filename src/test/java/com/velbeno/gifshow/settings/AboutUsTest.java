package com.velbeno.gifshow.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings page's "about" row opens AboutUsActivity: it shows the app's version, and a long
 * press on it copies the version and device id for a bug report.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

  @Test
  public void showsVersionAndCopiesItOnLongPress() {
    Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    Screens.clickText(settings, settings.getString(R.string.app_about_us));
    Activity about = Screens.open(settings, AboutUsActivity.class);
    TextView version = about.findViewById(R.id.version);
    assertEquals(about.getString(R.string.app_version, GifshowApplication.appVersion), version.getText().toString());

    assertTrue(version.performLongClick());
    ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(GifshowApplication.appVersion + " " + GifshowApplication.deviceIdentifier,
        clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }
}
