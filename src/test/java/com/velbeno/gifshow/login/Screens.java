package com.velbeno.gifshow.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.users.loader.LoginHelper;
import com.velbeno.gifshow.users.loader.VerifyCodeLoginMapper;
import com.velbeno.gifshow.widget.verifycode.VerifyCodeManager;

import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

/** Steps the job tests share: follow the screen an activity started, type, wait for the server's answer. */
public final class Screens {
  private Screens() {}

  /** Runs the main looper until the condition holds (the API answers on other threads). */
  public static void await(String what, BooleanSupplier condition) {
    long deadline = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > deadline) {
        throw new AssertionError("timed out waiting for " + what);
      }
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The next screen {@code from} started, of the given class (others it started are skipped). */
  public static Intent started(Activity from, Class<? extends Activity> screen) {
    await(screen.getSimpleName() + " to start", () -> {
      for (Intent intent; (intent = shadowOf(from).peekNextStartedActivity()) != null; ) {
        if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
          return true;
        }
        shadowOf(from).getNextStartedActivity();
      }
      return false;
    });
    return shadowOf(from).getNextStartedActivity();
  }

  /** The next screen {@code from} started for a result, of the named class (others it started are skipped). */
  public static ShadowActivity.IntentForResult startedForResult(Activity from, String className) {
    ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
    await(className, () -> {
      started[0] = shadowOf(from).getNextStartedActivityForResult();
      return started[0] != null && started[0].intent.getComponent() != null
          && className.equals(started[0].intent.getComponent().getClassName());
    });
    return started[0];
  }

  /** Opens the screen {@code from} started. */
  public static <T extends Activity> T open(Activity from, Class<T> screen) {
    return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
  }

  public static void type(Activity activity, int viewId, String text) {
    ((TextView) activity.findViewById(viewId)).setText(text);
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static void click(Activity activity, int viewId) {
    assertTrue(activity.findViewById(viewId).performClick());
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Logs a user with this phone in the way the code screen does (code sent, then code login). */
  public static void logIn(TestApi api, String mobile) {
    VerifyCodeManager.requestVerifyCode("", mobile, 155).subscribe();
    await("the code", () -> api.login.lastCode("+86", mobile) != null);
    LoginHelper helper = new LoginHelper();
    helper.fetchKeyPair().flatMap(new VerifyCodeLoginMapper(helper, api.login.lastCode("+86", mobile), "", mobile, 155))
        .subscribe(response -> { }, error -> ((Throwable) error).printStackTrace());
    await("login", () -> GifshowApplication.currentUser.isLogined());
  }

  /** Clicks the row (or other clickable view) that shows this text. */
  public static void clickText(Activity activity, String text) {
    clickText(activity.getWindow().getDecorView(), text);
  }

  public static void clickText(View root, String text) {
    View view = find(root, text);
    if (view == null) {
      throw new AssertionError("no view shows " + text);
    }
    while (!view.isClickable()) {
      view = (View) view.getParent();
    }
    assertTrue(view.performClick());
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static View find(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
