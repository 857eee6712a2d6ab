/*
 * Walks the task list recursively by index. Each step either moves to the next index at once
 * (login when already signed in) or starts a login or bind-phone screen whose activity result
 * decides whether to go on. Only one step is in flight at a time, and the listener hears exactly
 * one outcome.
 */
package com.velbeno.gifshow.webview.helper;

import android.app.Activity;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.webview.jsmodel.component.JsSequenceTasksParams;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.List;

/**
 * runSequencialTasks: runs the named account steps one after another ("login", "bindPhone"); a
 * step already done is skipped. The listener hears once: all done, a step failed (or is unknown),
 * or the user backed out of one.
 */
public final class SequenceTasksHelper {
  static final String TASK_LOGIN = "login";
  static final String TASK_BIND_PHONE = "bindPhone";

  public interface Listener {
    void onSuccess();

    void onFailure();

    void onCancel();
  }

  private SequenceTasksHelper() {
  }

  public static void execute(WebViewActivity activity, JsSequenceTasksParams params, Listener listener) {
    runTask(activity, params.mTasks, 0, listener);
  }

  static void runTask(final WebViewActivity activity, final List<String> tasks, final int index,
      final Listener listener) {
    // A null or empty list, or an index past the end, is success; with tasks ["login"] and a
    // signed-in user, index 0 moves to 1 and success is reported.
    if (tasks == null || index >= tasks.size()) {
      listener.onSuccess();
      return;
    }
    final ActivityResultCallback next = new ActivityResultCallback() {
      @Override
      public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // A result code other than OK or CANCELED ends the chain as a failure.
        if (resultCode == Activity.RESULT_OK) {
          runTask(activity, tasks, index + 1, listener);
        } else if (resultCode == Activity.RESULT_CANCELED) {
          listener.onCancel();
        } else {
          listener.onFailure();
        }
      }
    };
    final LoginPlugin loginPlugin = ImplRegistry.getInstance(LoginPlugin.class);
    final String task = tasks.get(index);
    if (TASK_LOGIN.equals(task)) {
      if (GifshowApplication.currentUser.isLogined()) {
        runTask(activity, tasks, index + 1, listener);
      } else {
        loginPlugin.buildLoginLauncher(activity, activity.getPageUrl(), "jsbridge", 51, null, null, null, null, next)
            .start();
      }
    } else if (TASK_BIND_PHONE.equals(task)) {
      // Bind phone always starts its screen; only the login step checks whether it is already
      // done.
      loginPlugin.buildBindPhoneLauncher(activity, false, null, null, 0).setRequestCode(2).setListener(next).start();
    } else {
      listener.onFailure();
    }
  }
}
