package com.webank.facelight.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;

import com.webank.facelight.callback.ErrorCallback;
import com.webank.facelight.result.FaceError;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WbCloudFaceVerifySdkTest {

  private static Bundle bundle(String keyLicence) {
    Bundle bundle = new Bundle();
    bundle.putSerializable(WbCloudFaceVerifySdk.INPUT_DATA, new WbCloudFaceVerifySdk.InputData("Zhang San", "01",
        "11010519491231002X", "order-1", "ip=127.0.0.1", "gps", "app-1", "1.0.0", "nonce", "user-1", "sign",
        FaceVerifyStatus.Mode.REFLECTION, keyLicence));
    bundle.putBoolean(WbCloudFaceVerifySdk.SHOW_SUCCESS_PAGE, true);
    bundle.putString(WbCloudFaceVerifySdk.COLOR_MODE, "white");
    return bundle;
  }

  private static List<String> init(Bundle bundle) {
    Application app = RuntimeEnvironment.getApplication();
    List<String> outcome = new ArrayList<>();
    WbCloudFaceVerifySdk.getInstance().initSdk(app, bundle, new ErrorCallback() {
      @Override public void onSuccess() {
        outcome.add("success");
      }

      @Override public void onError(FaceError error) {
        outcome.add(error.domain + " " + error.code + " " + error.detail);
      }
    });
    return outcome;
  }

  /** Real-name verification: the liveness engine refuses the licence, so it ends before any screen. */
  @Test
  public void verificationEndsInTheLicenceError() {
    List<String> outcome = init(bundle("some-licence"));
    assertEquals("[WBFaceErrorDomainParams 11001 传入keyLicence不可用]", outcome.toString());
    assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  /** Missing input is reported before the licence is checked. */
  @Test
  public void missingInputIsReportedFirst() {
    assertEquals("[WBFaceErrorDomainParams 11000 传入InputData对象为空]", init(new Bundle()).toString());
    assertEquals("[WBFaceErrorDomainParams 11000 传入keyLicence为空]", init(bundle("")).toString());
  }
}
