/*
 * Turns exceptions into user feedback. handleException and handleExceptionInPendingActivity sort a
 * throwable into server error, network, JSON, disk space, read-only storage, missing file or
 * other, and show a toast or dialog to match. Error code 109 leads to a relogin prompt through
 * showReloginDialog, which can also make a retry button start a relogin through
 * ReloginClickListener. The shared reloginEnabled flag is cleared once the dialog shows, so later
 * 109 errors show no dialog until it is set again. A relogin logs the user out and opens the home
 * screen with a login screen on top.
 */
package com.velbeno.gifshow.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.gifshow.util.http.HttpUtil;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.Log;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class ExceptionHandler {

  /**
   * True until the first relogin dialog is shown. It is public, so other code can turn relogin
   * prompts back on.
   */
  public static boolean reloginEnabled = true;

  /**
   * Logs a click of element type 1 with the given action. The dialog buttons pass 997 for continue
   * and 996 for cancel.
   */
  static void logReloginAction(String name, int action) {
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.name = name;
    elementPackage.type = 1;
    elementPackage.action = action;
    ClientLogger.logClickEvent(1, elementPackage, null);
  }

  /**
   * Called by the dialog's positive button.
   */
  static void reloginFromDialog() {
      relogin();

  }

  /**
   * Does nothing for null or KwaiException code 13. Any throwable raised while handling is caught
   * and logged, so this method does not throw from its handling.
   */
  public static void handleException(final Context context, Throwable e) {
    if (e == null) {
      return;
    }
    if (e instanceof KwaiException && ((KwaiException) e).mErrorCode == 13) {
      return;
    }

    // Unwraps one level: a RuntimeException whose cause is a KwaiException, e.g. one carrying code
    // 109, takes the cause's code and message.
    String msg = e.getMessage();
    int errorCode = 0;
    if (e instanceof KwaiException) {
      errorCode = ((KwaiException) e).mErrorCode;
    } else if (e instanceof RuntimeException && e.getCause() instanceof KwaiException) {
      errorCode = ((KwaiException) e.getCause()).mErrorCode;
      msg = e.getCause().getMessage();
    }


    try {
      // A shown relogin dialog suppresses every toast. Only a direct KwaiException can trigger it
      // here, because showReloginDialog reads the code from the throwable it is given.
      if (!showReloginDialog(e, null)) {
        if (e instanceof KwaiException) {
          // Codes 63, 64 and 705 show nothing, and neither does an empty server message.
          if (errorCode != 63
              && errorCode != 64 &&
              errorCode != 705 && !TextUtils.isEmpty(((KwaiException) e).mErrorMessage)) {
            ToastUtil.alertNativeToast(((KwaiException) e).mErrorMessage);
          }
          // handle KwaiException's error message
        } else if (e instanceof RuntimeException && e.getCause() instanceof KwaiException) {
          // Same suppression for a wrapped server error, shown with the cause's message.
          if ((errorCode != 63 && errorCode != 705)
              && errorCode != 64
              && !TextUtils.isEmpty(msg)) {
            ToastUtil.alertNativeToast(msg);
          }
        } else if (HttpUtil.isNetworkError(e)) {
          ToastUtil.alertNativeToast(GifshowApplication.getAppContext().getString(R.string.network_unavailable));
        } else if (e instanceof JSONException) {
          ToastUtil.infoNativeToast(GifshowApplication.getAppContext().getString(R.string.data_invalid));
        } else if (e instanceof CacheManager.NoMoreDiskSpaceException
            || e.getClass().getSimpleName().equalsIgnoreCase("ErrnoException")
            && msg != null && msg.contains("ENOSPC")
            || msg != null && msg.contains("No space left on device")) {
          // Reached through a NoMoreDiskSpaceException, an ErrnoException whose message has
          // ENOSPC, or any message with "No space left on device"; && binds tighter than ||. The
          // cache is trimmed first. A toast is shown if space is now free or the context is not a
          // GifshowActivity, otherwise a dialog.
          CacheManager.getInstance().trim(false);
          // 空间不足, 尝试清理各种缓存
          if (context == null || !(context instanceof GifshowActivity) || CacheManager.getInstance().hasFreeSpace()) {
            ToastUtil.alertNativeToast(GifshowApplication.getAppContext().getString(R.string.no_space));
          } else {
            final GifshowActivity activity = (GifshowActivity) context;
            // The dialog is posted to the UI thread because the caller's thread is not known.
            // Failures while showing it are only printed.
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                try {
                  DialogHelper.showSpaceLimitDialog(activity);
                } catch (Throwable t) {
                  t.printStackTrace();
                }
              }
            });
          }
        } else if ((msg != null && msg.contains("EROFS"))) {
          ToastUtil.alertNativeToast(GifshowApplication.getAppContext().getString(R.string.storage_invalid));
        } else if ((msg != null && msg.contains("ENOENT")) ||
            e instanceof FileNotFoundException ||
            (msg != null && msg.contains("No such file or directory"))) {
          ToastUtil.alertNativeToast(GifshowApplication.getAppContext().getString(R.string.file_not_found));
        } else {
          Log.d("@", "exception occur: ", e);
          // Fallback text depends on connectivity: service unavailable when online, network
          // unavailable when offline.
          ToastUtil.alertNativeToast(GifshowApplication.getAppContext().getString(
              HttpUtil.isNetworkAvailable() ? R.string.service_unavailable :
                  R.string.network_unavailable)
          );
        }
      }
    } catch (Throwable throwable) {
      Log.d("@", "fail to handle exception", throwable);
    }
  }

  /**
   * Sorts errors like handleException, but shows messages through the pending-activity helpers. It
   * has no early exit for code 13, no missing-file branch, and does not suppress 705 for wrapped
   * errors.
   */
  public static void handleExceptionInPendingActivity(final Context context,
                                                      final Throwable throwable) {
    if (throwable == null) {
      return;
    }

    String msg = throwable.getMessage();
    int errorCode = 0;
    if (throwable instanceof KwaiException) {
      errorCode = ((KwaiException) throwable).mErrorCode;
    } else if (throwable instanceof RuntimeException && throwable.getCause() instanceof KwaiException) {
      errorCode = ((KwaiException) throwable.getCause()).mErrorCode;
      msg = throwable.getCause().getMessage();
    }

    try {
      // Code 109 opens the relogin dialog after 300 ms, passing the KwaiException itself or the
      // wrapped cause. reloginEnabled is checked now and again when the dialog runs.
      if (errorCode == 109 && reloginEnabled) {
        ThreadUtils.postDelayed(new Runnable() {
          @Override
          public void run() {
            showReloginDialog(throwable instanceof KwaiException ? throwable : throwable.getCause(), null);
          }
        }, 300);
      } else if (throwable instanceof KwaiException) {
        if (errorCode != 63
            && errorCode != 64 &&
            errorCode != 705 && !TextUtils.isEmpty(msg)) {
          ToastUtil.alertInPendingActivity(null, R.string.error_prompt, msg);
        }
        // handle KwaiException's error message
      } else if (throwable instanceof RuntimeException && throwable.getCause() instanceof KwaiException) {
        // Only 63 and 64 are suppressed for a wrapped server error.
        if ((errorCode != 63 && errorCode != 64)
            && !TextUtils.isEmpty(msg)) {
          ToastUtil.alertInPendingActivity(null, R.string.error_prompt, msg);
        }
      } else if (HttpUtil.isNetworkError(throwable)) {
        ToastUtil.alertInPendingActivity(null, R.string.network_unavailable);
      } else if (throwable instanceof JSONException) {
        ToastUtil.infoInPendingActivity(null, R.string.data_invalid);
      } else if (throwable instanceof CacheManager.NoMoreDiskSpaceException
          || throwable.getClass().getSimpleName().equalsIgnoreCase("ErrnoException")
          && msg != null && msg.contains("ENOSPC")
          || msg != null && msg.contains("No space left on device")) {
        CacheManager.getInstance().trim(false);
        // 空间不足, 尝试清理各种缓存
        if (context == null || !(context instanceof GifshowActivity) || CacheManager.getInstance().hasFreeSpace()) {
          ToastUtil.alertInPendingActivity(null, R.string.no_space);
        } else {
          final GifshowActivity activity = (GifshowActivity) context;
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              try {
                DialogHelper.showSpaceLimitDialog(activity);
              } catch (Throwable t) {
                t.printStackTrace();
              }
            }
          });
        }
      } else if ((msg != null && msg.contains("EROFS"))) {
        ToastUtil.alertInPendingActivity(null, R.string.storage_invalid);
      } else {
        // Same connectivity-based fallback as handleException.
        ToastUtil.alertInPendingActivity(null, (HttpUtil.isNetworkAvailable() ? R.string.service_unavailable :
            R.string.network_unavailable));
      }
    } catch (Throwable t) {
      Log.d("@", "fail to handle exception", t);
    }
  }

  /**
   * @param throwable 错误消息
   * @param bottomBar 含有重试按钮的视图, 可为空
   * @return 是否展示Relogin dialog
   */
  public static boolean showReloginDialog(final Throwable throwable, View bottomBar) {
    // Returns whether the dialog was shown. That needs code 109, reloginEnabled, and a current
    // activity that is a GifshowActivity.
    int errorCode = 0;
    if (throwable instanceof KwaiException) {
      errorCode = ((KwaiException) throwable).mErrorCode;
    }

    Activity activity = GifshowApplication.getCurrentActivity();
    final boolean showReloginDialog = errorCode == 109 && reloginEnabled
        && activity != null && (activity instanceof GifshowActivity);

    if (showReloginDialog) {
      // The positive button relogs in and logs 997. The negative button and cancelling both log
      // 996.
      DialogHelper.showDialog(((GifshowActivity) activity),
              GifshowApplication.getAppContext().getString(R.string.alert_info),
              throwable.getMessage(),
              R.string.relogin,
              R.string.cancel,
              CustomDialog.defaultPositiveColor,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  reloginFromDialog();
                  logReloginAction("continue_relogin", 997);
                }
              },
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  logReloginAction("cancel_relogin", 996);
                }
              }).setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
          logReloginAction("cancel_relogin", 996);
        }
      });

      // A show event with action 995 is logged when the dialog is displayed.
      ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
      elementPackage.action = 995;
      elementPackage.name = "app_general_show_relogin_dialog";
      ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
      showEvent.type = 4;
      showEvent.elementPackage = elementPackage;
      showEvent.contentPackage = null;
      ClientLogger.logShowEvent(showEvent);
      // Cleared after showing, so at most one relogin dialog appears until the flag is set again.
      reloginEnabled = false;
    }

    // The retry button is relabelled for any code 109 with a bar, even when no dialog was shown. A
    // missing view or wrong view type is caught and printed.
    if (errorCode == 109 && bottomBar != null) {
      try {
        TextView retryBtn = (TextView) bottomBar.findViewById(R.id.retry_btn);
        retryBtn.setText(R.string.relogin);
        retryBtn.setOnClickListener(ReloginClickListener.INSTANCE);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return showReloginDialog;
  }

  /**
   * Called by ReloginClickListener when the relabelled retry button is tapped.
   */
  static final void reloginFromClick() {
    relogin();
  }

  /**
   * Logs out before building intents. The login intent is added only when the plugin returns one,
   * so the stack may be just the home screen.
   */
  private static void relogin() {
    GifshowApplication.currentUser.logout();
    List<Intent> intents = new ArrayList<>();
    GifshowActivity activity = (GifshowActivity)GifshowApplication.getCurrentActivity();
    Intent home = new Intent(activity, HomeActivity.class);
    home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intents.add(home);
    Intent login = ImplRegistry.getInstance(LoginPlugin.class)
        .buildLoginLauncher(activity, activity.getPageUrl(), "relogin_old_device", 3, null, null,
            null, null, null)
        .getRequest().intent;
    if (login != null) {
      intents.add(login);
    }
    try {
      // getActivities starts the array as a back stack with the last intent on top, so login sits
      // above home. On any failure each intent is started directly, in order.
      PendingIntent intent =
          PendingIntent.getActivities(GifshowApplication.getCurrentActivity(), 1,
              intents.toArray(new Intent[intents.size()]), PendingIntent.FLAG_ONE_SHOT);
      intent.send();
    } catch (Exception e) {
      for (int i = 0; i < intents.size(); i++) {
        GifshowApplication.getCurrentActivity().startActivity(intents.get(i));
      }
    }
  }
}
