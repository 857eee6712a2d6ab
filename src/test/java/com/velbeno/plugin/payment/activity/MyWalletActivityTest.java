package com.velbeno.plugin.payment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.entity.QCurrentUser;
import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.gifshow.stub.PaymentStubHandlers;
import com.velbeno.plugin.payment.PaymentManager;
import com.velbeno.utility.impl.ImplRegistry;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.velbeno.gateway.pay.activity.GatewayPayActivity;
import com.velbeno.gateway.stub.PayGatewayStubServer;
import com.velbeno.gateway.stub.PayGateways;


import java.util.function.BooleanSupplier;

import com.velbeno.gifshow.events.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** My wallet, opened through the payment plugin, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
  private TestApi mApi;
  private PayGatewayStubServer mGateway;

  @Before
  public void setUp() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    mApi = TestApi.start(app);
    ApiStubServer.Session session = mApi.server.login("1001");
    QCurrentUser.me().startEdit().setId("1001").setToken(session.token)
        .setTokenClientSalt(session.clientSalt).commitChanges();
    EventBus.getDefault().post(new LoginEvent());
    mGateway = PayGateways.start();
  }

  @After
  public void tearDown() {
    PayTask.setResultStatus("6001");
    PayGateways.stop(mGateway);
    // the payment manager outlives the test's application: it forgets this server's keys and wallet
    PaymentManager payment = (PaymentManager) GifshowApplication.getPayment();
    payment.release();
    payment.clearAccountData();
    payment.reset();
    mApi.stop();
  }

  private static MyWalletActivity openWallet() {
    Application app = RuntimeEnvironment.getApplication();
    ImplRegistry.getInstance(PaymentPlugin.class).startMyWalletActivity(app);
    Intent intent = shadowOf(app).getNextStartedActivity();
    return Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
  }

  interface Steps<T> {
    void run(T activity) throws Exception;
  }

  /** Opens the screen the activity started for a result, runs the steps, hands its result back. */
  private static <T extends Activity> T finishStarted(Activity from, Class<T> type, Steps<T> steps) throws Exception {
    ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
    waitFor(() -> {
      started[0] = shadowOf(from).getNextStartedActivityForResult();
      return started[0] != null && started[0].intent.getComponent().getClassName().equals(type.getName());
    });
    T activity = Robolectric.buildActivity(type, started[0].intent).setup().get();
    steps.run(activity);
    shadowOf(from).receiveResult(started[0].intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    ShadowLooper.idleMainLooper();
    return activity;
  }

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(50);
    }
  }

  @Test
  public void walletShowsTheServersCoinBalance() throws Exception {
    mApi.payment.wallet("1001").put("ksCoin", 120L);

    TextView coins = openWallet().findViewById(R.id.kwai_coin_amount);
    waitFor(() -> "120".contentEquals(coins.getText()));
    assertEquals("120", coins.getText().toString());
  }

  /**
   * Recharge from the wallet: takes the amount the list selects, pays through the gateway cashier and hands
   * the order to Alipay, whose stand-in pays (and the server has the order paid) only when told;
   * returns the order id once Alipay's screen has finished.
   */
  private String rechargeThroughTheCashier(boolean paid) throws Exception {
    PaymentManager payment = (PaymentManager) GifshowApplication.getPayment();
    waitFor(() -> !payment.getRechargeProviders().isEmpty());
    MyWalletActivity wallet = openWallet();
    wallet.findViewById(R.id.recharge_kwai_coin_button).performClick();
    RechargeKwaiCoinListActivity recharge = Robolectric.buildActivity(RechargeKwaiCoinListActivity.class,
        shadowOf(wallet).getNextStartedActivity()).setup().get();

    recharge.findViewById(R.id.recharge_button).performClick();
    finishStarted(recharge, GatewayPayActivity.class, a -> {
      waitFor(() -> mGateway.requests.size() > 0);
      a.findViewById(R.id.gateway_pay_button).performClick();
      waitFor(a::isFinishing);
    });
    String orderId = mApi.payment.orders.keySet().iterator().next();
    if (paid) {
      PayTask.setResultStatus("9000");
      mApi.payment.markPaid(orderId);
    }
    finishStarted(recharge, ThirdPartyPaymentActivity.class, a -> waitFor(a::isFinishing));
    return orderId;
  }

  /**
   * Alipay pays and the server has the order paid: it is confirmed and the coins credited. The
   * order is the amount the list selects, the server's second, 3000 fen, at its rate of 0.1 fen a coin.
   */
  @Test
  public void rechargeGoesThroughTheCashierAndIsConfirmedOncePaid() throws Exception {
    String orderId = rechargeThroughTheCashier(true);
    PaymentStubHandlers pay = mApi.payment;
    assertEquals(3000L, pay.orders.get(orderId).get("fen"));
    assertEquals(30000L, pay.orders.get(orderId).get("ksCoin"));
    waitFor(() -> "CONFIRMED".equals(pay.orders.get(orderId).get("status")));

    assertEquals("CONFIRMED", pay.orders.get(orderId).get("status"));
    assertEquals(pay.orders.get(orderId).get("ksCoin"), pay.wallet("1001").get("ksCoin"));
  }

  /** Alipay's stand-in left alone answers "cancelled": the order stays unpaid, nothing credited. */
  @Test
  public void unpaidRechargeEndsInTheFailureDialogWithNothingCredited() throws Exception {
    String orderId = rechargeThroughTheCashier(false);

    assertEquals("UNPAID", mApi.payment.orders.get(orderId).get("status"));
    assertEquals(0L, mApi.payment.wallet("1001").get("ksCoin"));
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  /**
   * Alipay pays but the server has not seen the payment yet: the order stays unconfirmed and
   * queued; at the next start's login it is confirmed and the coins credited.
   */
  @Test
  public void anUnconfirmedRechargeIsConfirmedAtTheNextLogin() throws Exception {
    PayTask.setResultStatus("9000");
    String orderId = rechargeThroughTheCashier(false);
    PaymentManager payment = (PaymentManager) GifshowApplication.getPayment();
    android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("payment", 0);
    waitFor(() -> prefs.getStringSet("retryOrderIds", null) != null
        && prefs.getStringSet("retryOrderIds", null).contains(orderId + ",ALIPAY"));
    assertTrue(prefs.getStringSet("retryOrderIds", java.util.Collections.emptySet()).contains(orderId + ",ALIPAY"));
    assertEquals("UNPAID", mApi.payment.orders.get(orderId).get("status"));

    // the next start: the manager starts anew and the user logs in once the server has the payment
    payment.release();
    mApi.payment.markPaid(orderId);
    EventBus.getDefault().post(new LoginEvent());
    waitFor(() -> "CONFIRMED".equals(mApi.payment.orders.get(orderId).get("status")));
    assertEquals(mApi.payment.orders.get(orderId).get("ksCoin"), mApi.payment.wallet("1001").get("ksCoin"));
    waitFor(() -> !prefs.getStringSet("retryOrderIds", null).contains(orderId + ",ALIPAY"));
    assertTrue(prefs.getStringSet("retryOrderIds", null).isEmpty());
  }
}
