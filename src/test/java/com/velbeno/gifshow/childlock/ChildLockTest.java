package com.velbeno.gifshow.childlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.AddictionPrefs;
import com.velbeno.gifshow.widget.SettingPasswordEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Child lock through its own screens: the guide's open button leads to the setting screen, the
 * typed password is confirmed on the confirmation screen (which stores it), and typing it again on
 * the setting screen clears the lock; a wrong confirmation leaves it off. Nothing in the tree opens
 * the guide, so the test starts it directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildLockTest {

  private static void type(Activity activity, String digits) {
    SettingPasswordEdit edit = activity.findViewById(R.id.setting_psd);
    edit.getEditText().setText(digits);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The started screen of the given class (the guide's finish also brings up the home screen). */
  private static Intent started(Activity from, Class<?> screen) {
    for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
      if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
        return intent;
      }
    }
    throw new AssertionError(screen.getSimpleName() + " was not started");
  }

  /** Opens the setting screen from the guide, types the password and confirms it with {@code confirm}. */
  private static Activity setAndConfirm(String password, String confirm) {
    Activity guide = Robolectric.buildActivity(ChildLockGuideActivity.class).setup().get();
    guide.findViewById(R.id.open_btn).performClick();
    Intent settingIntent = started(guide, ChildLockSettingActivity.class);
    Activity setting = Robolectric.buildActivity(ChildLockSettingActivity.class, settingIntent).setup().get();
    type(setting, password);
    ShadowActivity shadowSetting = shadowOf(setting);
    ShadowActivity.IntentForResult confirmIntent = shadowSetting.getNextStartedActivityForResult();
    assertEquals(ChildLockSettingConfirmActivity.class.getName(), confirmIntent.intent.getComponent().getClassName());
    ActivityController<ChildLockSettingConfirmActivity> confirmScreen =
        Robolectric.buildActivity(ChildLockSettingConfirmActivity.class, confirmIntent.intent).setup();
    type(confirmScreen.get(), confirm);
    ShadowActivity shadowConfirm = shadowOf(confirmScreen.get());
    assertTrue(confirmScreen.get().isFinishing());
    shadowSetting.receiveResult(confirmIntent.intent, shadowConfirm.getResultCode(), null);
    shadowOf(Looper.getMainLooper()).idle();
    return setting;
  }

  @Test
  public void setConfirmAndClear() {
    assertFalse(AddictionPrefs.isChildLockEnabled());
    assertTrue(setAndConfirm("2580", "2580").isFinishing());
    assertTrue(AddictionPrefs.isChildLockEnabled());
    assertTrue(AddictionPrefs.verifyPassword("2580"));

    // With the lock on, the guide's button opens the setting screen to turn it off.
    Activity guide = Robolectric.buildActivity(ChildLockGuideActivity.class).setup().get();
    guide.findViewById(R.id.open_btn).performClick();
    Intent offIntent = started(guide, ChildLockSettingActivity.class);
    assertFalse(offIntent.getBooleanExtra("try_to_open_lock", true));
    Activity off = Robolectric.buildActivity(ChildLockSettingActivity.class, offIntent).setup().get();
    type(off, "1111");
    assertTrue("a wrong password keeps the lock", AddictionPrefs.isChildLockEnabled());
    assertEquals(android.view.View.VISIBLE, off.findViewById(R.id.error_info).getVisibility());
    type(off, "2580");
    assertFalse(AddictionPrefs.isChildLockEnabled());
    assertTrue(off.isFinishing());
  }

  @Test
  public void mismatchedConfirmationLeavesLockOff() {
    Activity setting = setAndConfirm("2580", "1234");
    assertFalse(AddictionPrefs.isChildLockEnabled());
    assertEquals(setting.getString(R.string.child_lock_reset_password),
        ((android.widget.TextView) setting.findViewById(R.id.title_text)).getText().toString());
  }
}
