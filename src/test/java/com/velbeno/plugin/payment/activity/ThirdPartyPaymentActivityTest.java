/*
 * Launches ThirdPartyPaymentActivity as another app would, passing provider, request-parameter and
 * app-id extras, then waits for it to finish. It checks that the activity starts the caller's
 * handler activity and echoes the app id back. Each test picks the PayTask result status first,
 * and the @After hook resets it.
 */
package com.velbeno.plugin.payment.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A pay request from another app: Alipay pays (or not) and the answer goes to the caller's handler activity. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyPaymentActivityTest {

  @After
  public void unpaid() {
    // The result status is static on PayTask, so it outlives a test. Resetting it here lets the
    // unpaid test rely on the status it finds.
    PayTask.setResultStatus("6001");
  }

  private Intent payFromShop() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The provider is passed as an int through valueToInt, and the request parameter is a JSON
    // string holding the orderInfo.
    Intent request = new Intent(app, ThirdPartyPaymentActivity.class)
        .putExtra("kwai_request_provider",
            PaymentConfigResponse.PayProvider.valueToInt(PaymentConfigResponse.PayProvider.ALIPAY))
        .putExtra("kwai_request_param", "{\"orderInfo\":\"order-77\"}")
        .putExtra("kwai_request_app_id", "shop-app");
    ActivityController<ThirdPartyPaymentActivity> controller = Robolectric.buildActivity(ThirdPartyPaymentActivity.class, request);
    // The calling package is set on the shadow before setup, because the answer's target is built
    // from it: "com.example.shop" plus ".kwai.KwaiHandlerActivity".
    shadowOf(controller.get()).setCallingPackage("com.example.shop");
    ThirdPartyPaymentActivity activity = controller.setup().get();
    // The answer intent is read only after the activity is finishing, once the pay attempt has
    // ended.
    UiWait.until(() -> activity.isFinishing());
    Intent answer = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.example.shop.kwai.KwaiHandlerActivity", answer.getComponent().getClassName());
    assertEquals("shop-app", answer.getStringExtra("kwai_request_app_id"));
    return answer;
  }

  @Test
  public void paidRequestAnswersTheCallerWithSuccess() throws Exception {
    PayTask.setResultStatus("9000");
    // A default of -1 means a missing error-code extra fails the assertion instead of matching by
    // chance.
    assertEquals(1, payFromShop().getIntExtra("kwai_response_error_code", -1));
  }

  @Test
  public void requestLeftUnpaidAnswersTheCallerCancelled() throws Exception {
    assertEquals(3, payFromShop().getIntExtra("kwai_response_error_code", -1));
  }
}
