package com.velbeno.gateway.pay.utils;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Where the pay API's calls run and where their answers are delivered. */
public final class PaySchedulers {
  public static Scheduler defaultScheduler = Schedulers.io();
  public static Scheduler observeScheduler = AndroidSchedulers.mainThread();

  private PaySchedulers() {}
}
