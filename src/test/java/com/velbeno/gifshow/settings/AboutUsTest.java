package com.velbeno.gifshow.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.init.module.LogManagerInitModule;
import com.velbeno.gifshow.init.module.PreferenceInitModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings page's "about" row opens AboutUsActivity (the page's host, SettingsActivity, isn't
 * in the build, so the test starts the about screen directly): it shows the app's version, and a
 * long press on it copies the version and device id for a bug report.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

  @Test
  public void showsVersionAndCopiesItOnLongPress() {
    Application app = RuntimeEnvironment.getApplication();
    for (AppInitModule module : new AppInitModule[] {new PreferenceInitModule(), new LogManagerInitModule()}) {
      module.onApplicationAttachBaseContext(app);
      module.onApplicationCreate(app);
    }
    Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    TextView version = about.findViewById(R.id.version);
    assertEquals(about.getString(R.string.app_version, GifshowApplication.appVersion), version.getText().toString());

    assertTrue(version.performLongClick());
    ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(GifshowApplication.appVersion + " " + GifshowApplication.deviceIdentifier,
        clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }
}
