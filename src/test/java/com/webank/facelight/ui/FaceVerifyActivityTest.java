/*
 * Starts the face verification SDK with camera and phone-state permissions granted and one front
 * camera registered, builds the activity the start call launched, and runs the main looper until
 * the failure page shows, then checks its title and reason texts.
 */
package com.webank.facelight.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class FaceVerifyActivityTest {

  /** The live check on Robolectric's camera: the liveness engine has no licence, so it fails. */
  @Test
  public void liveCheckWithoutLicenceEndsOnTheFailurePage() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Both permissions are granted before the SDK starts, so the activity finds them already held.
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    Camera.CameraInfo front = new Camera.CameraInfo();
    front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    // Camera id 0 reports front-facing, so the camera API sees a single front camera.
    ShadowCamera.addCameraInfo(0, front);
    // Both settings are put on the shared instance before the start call.
    WbCloudFaceVerifySdk.getInstance().colorMode = "white";
    WbCloudFaceVerifySdk.getInstance().showFailPage = true;

    WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(app, result -> { });
    // The start call only records the intent; getNextStartedActivity hands it over, and setup
    // drives create, start, resume and visible.
    FaceVerifyActivity activity = Robolectric.buildActivity(FaceVerifyActivity.class,
        shadowOf(app).getNextStartedActivity()).setup().get();
    TextView tip = null;
    // Each round runs queued main-thread work, then gives background threads 50 ms, for up to 100
    // rounds, about 5 s, until the view with id tip_type exists.
    for (int i = 0; i < 100 && tip == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      tip = activity.findViewById(R.id.tip_type);
      if (tip == null) {
        Thread.sleep(50);
      }
    }
    assertEquals("验证失败", tip.getText().toString());
    assertEquals("请勿晃动人脸，保持姿势", ((TextView) activity.findViewById(R.id.reason)).getText().toString());
  }
}
