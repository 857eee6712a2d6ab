/*
 * Runs GatewayPayActivity against PayGatewayStubServer over HTTP. setUp starts the stub with
 * merchant m-1 offering ALIPAY and WECHAT as IN_APP. It also installs a PayEnvironment that keeps
 * the default Gson, client and transform but points at the stub's base URL and runs on the
 * trampoline scheduler. Each test launches the activity with an order, idles the main looper, and
 * reads the GatewayPayResult that the finishing activity set. tearDown puts back a default
 * environment before stopping the server, because the environment is set on the class itself and
 * would otherwise leak into later tests.
 */
package com.velbeno.gateway.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kwai.android.gzone.R;
import com.velbeno.gateway.pay.network.DefaultPayEnvironment;
import com.velbeno.gateway.pay.network.PayEnvironment;
import com.velbeno.gateway.pay.params.GatewayPayInputParams;
import com.velbeno.gateway.pay.params.GatewayPayResult;
import com.velbeno.gateway.stub.PayGatewayStubServer;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The gateway cashier against the pay gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GatewayPayActivityTest {
  private PayGatewayStubServer mServer;

  @Before
  public void setUp() throws Exception {
    mServer = new PayGatewayStubServer();
    Map<String, String> channels = new LinkedHashMap<>();
    channels.put("ALIPAY", "IN_APP");
    channels.put("WECHAT", "IN_APP");
    mServer.addMerchant("m-1", channels);
    // The stub is started on port 0, and getBaseUrl below reads the actual address back from
    // mServer.baseUrl() rather than a fixed one.
    mServer.start(0);
    final DefaultPayEnvironment defaults = new DefaultPayEnvironment();
    GatewayPayActivity.setPayEnvironment(new PayEnvironment() {
      @Override public Gson getGson() { return defaults.getGson(); }
      @Override public String getBaseUrl() { return mServer.baseUrl(); }
      @Override public OkHttpClient getHttpClient() { return defaults.getHttpClient(); }
      @Override public Observable<?> transform(Observable<?> observable) { return defaults.transform(observable); }
      // The trampoline scheduler runs work on the calling thread, so the network calls finish
      // inside the test without other threads.
      @Override public Scheduler getScheduler() { return Schedulers.trampoline(); }
    });
  }

  @After
  public void tearDown() {
    GatewayPayActivity.setPayEnvironment(new DefaultPayEnvironment());
    mServer.stop();
  }

  private static GatewayPayInputParams params(String merchant, String provider) {
    GatewayPayInputParams.GatewayPayOrder order = new GatewayPayInputParams.GatewayPayOrder();
    order.mMerchantId = merchant;
    // total_amount is in the smallest currency unit: 1234 is shown as ¥12.34 in the first test.
    order.mBizContent = "{\"total_amount\":\"1234\",\"subject\":\"100 coins\"}";
    order.mSign = "signed";
    order.mTimestamp = "1700000000";
    order.mVersion = "1.0";
    order.mFormat = "JSON";
    GatewayPayInputParams params = new GatewayPayInputParams();
    params.mOrder = order;
    params.mProvider = provider;
    params.mIsInstallAlipay = true;
    params.mIsInstallWechatPay = true;
    return params;
  }

  private static ActivityController<GatewayPayActivity> start(GatewayPayInputParams params) {
    Intent intent = new Intent().putExtra("gateway_input_params", params);
    ActivityController<GatewayPayActivity> controller =
        Robolectric.buildActivity(GatewayPayActivity.class, intent).setup();
    // Idling the main looper runs the work posted to it, so the screen reflects the gateway's
    // replies before the test looks.
    shadowOf(Looper.getMainLooper()).idle();
    return controller;
  }

  /**
   * Every outcome, whether paid-pending, failed or canceled, comes back as RESULT_OK; the outcome
   * is told apart by the result held in the gateway_pay_result extra.
   */
  private static GatewayPayResult result(GatewayPayActivity activity) {
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    return (GatewayPayResult) shadowOf(activity).getResultIntent().getSerializableExtra("gateway_pay_result");
  }

  @Test
  public void pickedChannelIsPrepaidAndHandedBackUnpaid() {
    // No provider is given, so the activity shows the channel list and waits for the pay button.
    GatewayPayActivity activity = start(params("m-1", null)).get();

    // WeChat is not installed, so only Alipay is offered, selected, with the order's amount.
    assertEquals("\u00a512.34", ((TextView) activity.findViewById(R.id.money)).getText().toString());
    assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.provider_container)).getChildCount());
    activity.findViewById(R.id.gateway_pay_button).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    GatewayPayResult result = result(activity);
    assertTrue(result.isPayPending(Activity.RESULT_OK));
    assertEquals("alipay", result.mProvider);
    String prepayNo = result.mPrepayResponse.mGatewayPrepayNo;
    // The prepay number in the result keys the stub's order, which is still UNPAID because the
    // activity hands the pay back instead of completing it.
    assertEquals("UNPAID", mServer.orders.get(prepayNo).get("status"));
    // Index 1 is the second request the stub recorded, and it must be the Alipay in-app prepay
    // call.
    assertEquals("/pay/trade/prepay/alipay/inApp", mServer.requests.get(1).path);
  }

  @Test
  public void gatewayErrorAndBackEndThePay() {
    // An unknown merchant, even with a provider given, ends in CODE_FAILURE carrying the stub's
    // error message.
    GatewayPayResult refused = result(start(params("unknown", "alipay")).get());
    assertEquals(GatewayPayResult.CODE_FAILURE, refused.mCode);
    assertEquals("unknown merchant", refused.mMsg);

    GatewayPayActivity activity = start(params("m-1", null)).get();
    // Pressing back before paying finishes with a canceled result.
    activity.onBackPressed();
    assertTrue(result(activity).isPayCanceled(Activity.RESULT_OK));
  }
}
