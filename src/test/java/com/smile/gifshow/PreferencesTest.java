package com.smile.gifshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.smile.gifshow.annotation.json.JsonCodec;
import com.smile.gifshow.annotation.json.ReflectionHelper;
import com.smile.gifshow.preferences.LivePreferences;
import com.velbeno.gifshow.model.config.StartupCommonPojo;
import com.velbeno.gifshow.util.AddictionPrefs;

import java.lang.reflect.Type;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

  private static String sUserId = "";

  @Before
  public void setUp() {
    installCodec();
  }

  /** Installs the preference codec before anything reads AppPreferences (it binds its store once). */
  public static void installCodec() {
    // The codec PreferenceInitModule installs: names the default file and prefixes keys with the
    // current user's id.
    ReflectionHelper.jsonCodec = new JsonCodec() {
      @Override
      public Object fromJson(String name) {
        return "DefaultPreferenceHelper".equals(name)
            ? RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)
            : null;
      }

      @Override
      public <D> D fromJsonAs(String json, Type type) {
        return null;
      }

      @Override
      public String toJson(Object object) {
        return String.valueOf(object);
      }

      @Override
      public String escape(String scope) {
        return "user".equals(scope) ? sUserId : "";
      }
    };
  }

  @Test
  public void userPreferenceRoundTripsForItsUserOnly() {
    sUserId = "1001";
    LivePreferences.setLastSelectedLiveQualityType("HIGH");
    assertEquals("HIGH", LivePreferences.getLastSelectedLiveQualityType());

    sUserId = "1002";
    assertEquals("", LivePreferences.getLastSelectedLiveQualityType());
  }

  @Test
  public void startupConfigIsSavedAndReadBackPerUser() {
    sUserId = "2001";
    StartupCommonPojo pojo = new StartupCommonPojo();
    pojo.mInChina = true;
    pojo.mLiveCommentMaxLength = 30;
    AppPreferences.saveStartupConfig(pojo);

    assertTrue(AppPreferences.isInChina());
    assertEquals(30, AppPreferences.getLiveCommentMaxLength());
    sUserId = "2002";
    assertEquals(100, AppPreferences.getLiveCommentMaxLength());
  }

  @Test
  public void childLockIsOnWhileAPasswordIsStored() {
    sUserId = "3001";
    assertFalse(AddictionPrefs.isChildLockEnabled());
    assertFalse(AddictionPrefs.verifyPassword(""));

    AddictionPrefs.unlockChildLock("1234");
    assertTrue(AddictionPrefs.isChildLockEnabled());
    assertTrue(AddictionPrefs.verifyPassword("1234"));
    assertFalse(AddictionPrefs.verifyPassword("4321"));

    sUserId = "3002";
    assertFalse(AddictionPrefs.isChildLockEnabled());
  }
}
