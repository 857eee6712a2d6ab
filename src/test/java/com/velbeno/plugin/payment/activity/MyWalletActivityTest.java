package com.velbeno.plugin.payment.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.entity.QCurrentUser;
import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.router.RouteType;
import com.velbeno.utility.impl.ImplRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** My wallet, opened through the payment plugin, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    mApi = TestApi.start(app);
    RouteType.PAY.getImpl().mUseHttps = false; // the stand-in serves plain HTTP
    ApiStubServer.Session session = mApi.server.login("1001");
    QCurrentUser.me().startEdit().setId("1001").setToken(session.token)
        .setTokenClientSalt(session.clientSalt).commitChanges();
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  @Test
  public void walletShowsTheServersCoinBalance() throws Exception {
    mApi.payment.wallet("1001").put("ksCoin", 120L);
    Application app = RuntimeEnvironment.getApplication();

    ImplRegistry.getInstance(PaymentPlugin.class).startMyWalletActivity(app);
    Intent intent = shadowOf(app).getNextStartedActivity();
    MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();

    TextView coins = activity.findViewById(R.id.kwai_coin_amount);
    for (int i = 0; i < 100 && !"120".contentEquals(coins.getText()); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(50);
    }
    assertEquals("120", coins.getText().toString());
  }
}
