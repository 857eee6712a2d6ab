/*
 * Checks that user-scoped preferences follow the signed-in user's id. Each test signs one user in,
 * then writes values through LivePreferences, AppPreferences or AddictionPrefs and reads them
 * back. It then signs a second user in and expects the defaults. Each test uses its own user ids.
 */
package com.smile.gifshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.smile.gifshow.preferences.LivePreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.config.IMConfigInfo;
import com.velbeno.gifshow.model.config.StartupCommonPojo;
import com.velbeno.gifshow.util.AddictionPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's preferences through the codec that the start installs (PreferenceInitModule). */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

  /** Signs this user in on the app's current user, whose id the app's codec prefixes user keys with. */
  private static void signIn(String userId) {
    // The id is changed in an edit that is committed before any preference is read or written.
    GifshowApplication.currentUser.startEdit().setId(userId).commitChanges();
  }

  @Test
  public void userPreferenceRoundTripsForItsUserOnly() {
    signIn("1001");
    LivePreferences.setLastSelectedLiveQualityType("HIGH");
    assertEquals("HIGH", LivePreferences.getLastSelectedLiveQualityType());

    signIn("1002");
    // A user with nothing stored reads the quality type back as an empty string.
    assertEquals("", LivePreferences.getLastSelectedLiveQualityType());
  }

  @Test
  public void startupConfigIsSavedAndReadBackPerUser() {
    signIn("2001");
    StartupCommonPojo pojo = new StartupCommonPojo();
    pojo.mInChina = true;
    pojo.mLiveCommentMaxLength = 30;
    pojo.mImConfigInfo = new IMConfigInfo();
    pojo.mImConfigInfo.mSupportImGroup = true;
    AppPreferences.saveStartupConfig(pojo);

    assertTrue(AppPreferences.isInChina());
    assertEquals(30, AppPreferences.getLiveCommentMaxLength());
    assertTrue(AppPreferences.getImConfigInfo(IMConfigInfo.class).mSupportImGroup);
    signIn("2002");
    // For a user with no saved startup config, the max comment length falls back to 100 and the IM
    // config reads back as null.
    assertEquals(100, AppPreferences.getLiveCommentMaxLength());
    assertNull(AppPreferences.getImConfigInfo(IMConfigInfo.class));
  }

  @Test
  public void childLockIsOnWhileAPasswordIsStored() {
    signIn("3001");
    assertFalse(AddictionPrefs.isChildLockEnabled());
    // With no password stored, even the empty string does not verify.
    assertFalse(AddictionPrefs.verifyPassword(""));

    // Storing a password through unlockChildLock turns the lock on, as the assertions below
    // require.
    AddictionPrefs.unlockChildLock("1234");
    assertTrue(AddictionPrefs.isChildLockEnabled());
    assertTrue(AddictionPrefs.verifyPassword("1234"));
    assertFalse(AddictionPrefs.verifyPassword("4321"));

    signIn("3002");
    assertFalse(AddictionPrefs.isChildLockEnabled());
  }
}
