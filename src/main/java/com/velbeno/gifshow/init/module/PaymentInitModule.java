/*
 * Keeps one lazily created PaymentManager, built under a shared lock from the registered
 * PaymentPlugin with the application context. Application create builds it eagerly and queues a
 * delayed background refresh. A finished login initializes and resumes the payment object returned
 * by GifshowApplication.getPayment().
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.plugin.impl.payment.PaymentManager;
import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.utility.impl.ImplRegistry;

public class PaymentInitModule extends AppInitModule {
  /**
   * Created at most once, under paymentLock, by whichever of getPaymentManager or
   * onApplicationCreate runs first.
   */
  private static PaymentManager paymentManager;
  private static final Object paymentLock = new Object();

  public static PaymentManager getPaymentManager() {
    synchronized (paymentLock) {
      if (paymentManager == null) {
        // The registry must hold a PaymentPlugin implementation; a null plugin throws
        // NullPointerException on the next line.
        PaymentPlugin plugin = (PaymentPlugin) ImplRegistry.getInstance(PaymentPlugin.class);
        paymentManager = plugin.createPaymentManager(GifshowApplication.getAppContext());
      }
    }
    return paymentManager;
  }

  @Override
  public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);

    synchronized (paymentLock) {
      if (paymentManager == null) {
        PaymentPlugin plugin = (PaymentPlugin) ImplRegistry.getInstance(PaymentPlugin.class);
        paymentManager = plugin.createPaymentManager(GifshowApplication.getAppContext());
      }
    }

    // syncPayment runs later through the inherited runInBackgroundDelayed rather than during
    // create.
    runInBackgroundDelayed(new Runnable() {
      @Override
      public void run() {
        syncPayment();
      }
    });
  }

  /**
   * A finished login starts the manager for that user: unconfirmed orders are replayed and the pay
   * config (providers, recharge items) is fetched.
   */
  @Override
  public final void onLoginFinished() {
    GifshowApplication.getPayment().init();
    GifshowApplication.getPayment().resume();
  }

  static void syncPayment() {
    // Refreshes only when isLoginInfoMissing returns true; otherwise nothing happens.
    if (isLoginInfoMissing()) {
      GifshowApplication.getPayment().refresh();
    }
  }
}
