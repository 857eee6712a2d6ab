/*
 * Starts the payment entry activity with a prepared order on a device without the payment app, and
 * collects PayResult events posted on the default EventBus. The test object registers before each
 * test and unregisters after, so mResults holds only what this test's call posted. The test
 * expects exactly one result with code 4.
 */
package com.kwai.android.gzone.wxapi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.velbeno.gifshow.model.response.PrepareOrderResponse;
import com.velbeno.plugin.payment.PayResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat pay through the real WeChat SDK, on a device without WeChat: the order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
  private final List<PayResult> mResults = new ArrayList<>();

  /**
   * EventBus calls this for each posted PayResult. The assertions follow start directly with no
   * wait, so they rely on delivery having finished by then.
   */
  @Subscribe
  public void onEvent(PayResult result) {
    mResults.add(result);
  }

  @Before
  public void setUp() {
    EventBus.getDefault().register(this);
  }

  @After
  public void tearDown() {
    EventBus.getDefault().unregister(this);
  }

  @Test
  public void payWithoutWechatInstalledReportsNotInstalled() {
    // A plain Activity is enough as the caller that start receives.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    PrepareOrderResponse order = new PrepareOrderResponse();
    order.mAppId = "wx-app";
    order.mPrepayId = "prepay-1";

    WXPayEntryActivity.start(activity, order);

    assertEquals(1, mResults.size());
    assertEquals(4, mResults.get(0).code);
  }
}
