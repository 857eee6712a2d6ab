/*
 * Robolectric test of the first run's permission request on the home screen: it checks the three
 * permissions asked for, grants them through the shadow application, then hands the result to the
 * activity. Device info must be collected only after the grant.
 */
package com.velbeno.gifshow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.velbeno.gifshow.util.DeviceInfoCollector;
import com.velbeno.utility.impl.ImplRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The first run asks for storage, phone and location; what the user grants starts its steps. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunPermissionsTest {

  @Test
  public void homeAsksForThePermissionsAndCollectsDeviceInfoOnceGranted() {
    String[] asked = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
        "android.permission.ACCESS_FINE_LOCATION"};
    // The collector is shared through the registry, so its flag is reset here; otherwise an
    // earlier test's collection would satisfy the final assertion.
    DeviceInfoCollector collector = ImplRegistry.getInstance(DeviceInfoCollector.class);
    collector.networkInfoCollected = false;

    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    ShadowLooper.idleMainLooper();

    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertNotNull(request);
    assertArrayEquals(asked, request.requestedPermissions);
    assertFalse(collector.networkInfoCollected);

    // the user allows all three
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
    // Results are parallel to the asked array: one granted entry per permission.
    int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
        PackageManager.PERMISSION_GRANTED};
    // Robolectric records permission requests without answering them, so the callback is invoked
    // by hand with the request's own code.
    activity.onRequestPermissionsResult(request.requestCode, asked, granted);
    ShadowLooper.idleMainLooper();

    // with the phone permission the device's phone identity is collected for the feed requests
    assertTrue(collector.networkInfoCollected);
  }
}
