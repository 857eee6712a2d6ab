package com.velbeno.plugin.payment.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.entity.QCurrentUser;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.events.LoginEvent;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.plugin.payment.PaymentManager;
import com.velbeno.utility.impl.ImplRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Rewarding a photo: the author's reward options, an amount and Alipay chosen, a reward order reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class PhotoRewardTest {
  private TestApi api;

  @Before
  public void setUp() throws Exception {
    api = TestApi.start(RuntimeEnvironment.getApplication());
    ApiStubServer.Session session = api.server.login("1001");
    QCurrentUser.me().startEdit().setId("1001").setToken(session.token)
        .setTokenClientSalt(session.clientSalt).commitChanges();
    EventBus.getDefault().post(new LoginEvent());
  }

  @After
  public void tearDown() {
    // The payment manager is reached through the application, and releasing it and clearing its
    // account data keeps this server's data out of the next test.
    PaymentManager payment = (PaymentManager) GifshowApplication.getPayment();
    payment.release();
    payment.clearAccountData();
    api.stop();
  }

  @Test
  public void chosenAmountAndAlipaySendTheRewardOrderForThePhoto() throws Exception {
    QPhoto photo = ApiGsonConfig.typeAdaptedGson.fromJson(
        ApiGsonConfig.typeAdaptedGson.toJson(api.feeds.photos.get(0)), QPhoto.class);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    PaymentPlugin plugin = ImplRegistry.getInstance(PaymentPlugin.class);
    // The dialog is shown only from the options callback, so it appears after the options request
    // answers.
    plugin.getPayRewardOptions(photo.getUserId(), options -> plugin.showPhotoRewardFragment(home, photo, options), null);

    // Polls until the dialog fragment has a window and some view in it shows the text "6".
    UiWait.until(() -> dialog(home) != null && UiWait.shows(dialog(home), "6"));
    View amount = UiWait.find(dialog(home), "6");
    // The text view found is inside the amount item, and the loop climbs its parents until it
    // reaches the item container that receives the click.
    while (amount.getId() != R.id.photo_reward_item_container) {
      amount = (View) amount.getParent();
    }
    amount.performClick();
    dialog(home).findViewById(R.id.photo_reward_alipay).performClick();
    // Runs the main looper so the amount and provider choices are applied before confirm is
    // pressed.
    ShadowLooper.idleMainLooper();
    dialog(home).findViewById(R.id.photo_reward_btn).performClick();

    // The order reaches the server asynchronously after confirm, so the test waits for it.
    UiWait.until(() -> !api.payment.orders.isEmpty());
    java.util.Map<String, Object> order = api.payment.orders.values().iterator().next();
    assertEquals("reward", order.get("kind"));
    assertEquals("ALIPAY", order.get("provider"));
    assertEquals("1001", order.get("userId"));
    // 6 coins at 10 fen a coin
    assertEquals(60L, order.get("fen"));
    // The coin count stays at the chosen 6, while fen scales it by 10 to 60.
    assertEquals(6L, order.get("ksCoin"));
    // Alipay's stand-in leaves it unpaid: the test's own call did not set it paid
    assertEquals("UNPAID", order.get("status"));
  }

  /**
   * Returns null until the tagged fragment exists and has a dialog, so the polling above can call
   * it repeatedly without failing.
   */
  private static View dialog(HomeActivity home) {
    DialogFragment fragment = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("admireKwaiCoin");
    return fragment == null || fragment.getDialog() == null ? null : fragment.getDialog().getWindow().getDecorView();
  }
}
