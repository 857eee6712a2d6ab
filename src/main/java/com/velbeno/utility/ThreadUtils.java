package com.velbeno.utility;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Main-thread posting and small helpers the app shares.
 */
public final class ThreadUtils {

  private static final Handler sUiHandler = new Handler(Looper.getMainLooper());
  private static final AtomicLong sIdGenerator = new AtomicLong(System.currentTimeMillis());

  public static final Random random = new Random();

  private ThreadUtils() {
  }

  /** Runs at once when called on the main thread, else posts to it. */
  public static void runOnUiThread(Runnable runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      sUiHandler.post(runnable);
    }
  }

  public static void post(Runnable runnable) {
    sUiHandler.post(runnable);
  }

  public static void postDelayed(Runnable runnable, long delayMillis) {
    sUiHandler.postDelayed(runnable, delayMillis);
  }

  public static void removeCallbacks(Runnable runnable) {
    if (runnable != null) {
      sUiHandler.removeCallbacks(runnable);
    }
  }

  /** Ids for locally made messages: unique within the process and increasing. */
  public static long generateId() {
    return sIdGenerator.incrementAndGet();
  }

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  public static <T> T checkNotNull(T reference, Object errorMessage) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }

  public static void checkAllNotNull(Object... references) {
    for (Object reference : references) {
      if (reference == null) {
        throw new NullPointerException();
      }
    }
  }

  /** The Accept-Language header value for the current locale, e.g. "zh-CN". */
  public static String getLanguage() {
    Locale locale = Locale.getDefault();
    String country = locale.getCountry();
    return StringUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "-" + country;
  }

  /** True for the given share (0 to 1) of calls. */
  public static boolean shouldSample(float ratio) {
    return random.nextFloat() < ratio;
  }

  /** A random delay in [0, maxDelayMillis); 0 when the bound is not positive. */
  public static long getRandomDelay(long maxDelayMillis) {
    if (maxDelayMillis <= 0) {
      return 0L;
    }
    return (long) (random.nextDouble() * maxDelayMillis);
  }

  public static String randomName() {
    return UUID.randomUUID().toString().replace("-", "");
  }

  public static boolean isActivityAlive(Activity activity) {
    return activity != null && !activity.isFinishing() && !activity.isDestroyed();
  }

  /** Reports what a pool task threw, including what a Future swallowed. */
  public static void handleAfterExecute(Runnable runnable, Throwable throwable) {
    if (throwable == null && runnable instanceof Future<?> && ((Future<?>) runnable).isDone()) {
      try {
        ((Future<?>) runnable).get();
      } catch (CancellationException e) {
        throwable = e;
      } catch (ExecutionException e) {
        throwable = e.getCause();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    if (throwable != null) {
      Log.e("ThreadUtils", "task failed: " + runnable, throwable);
    }
  }
}
