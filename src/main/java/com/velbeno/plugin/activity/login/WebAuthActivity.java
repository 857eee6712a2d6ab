/*
 * Hosts a web-based login for the account platform created from login_platform_id_tencent. The
 * platform supplies the start URL, judges the URLs the page starts or navigates to, and completes
 * the login once it reports success. WebAuthViewClient sends each URL to onWebAuthRequest: 0 lets
 * the WebView load it, 1 blocks it, and 2 blocks it and runs completeAuth. completeAuth calls
 * onAuthFinished in the background and finishes with RESULT_OK either way. WebAuthChromeClient
 * drives the progress bar and shows JavaScript alerts and confirms as native dialogs.
 */
package com.velbeno.plugin.activity.login;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.account.LoginPlatforms;
import com.velbeno.gifshow.account.WebAuthCallback;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.webview.KwaiWebView;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.Log;

public class WebAuthActivity extends WebViewActivity {
  AccountPlatform platform;

  @Override
  public final String getPageUrl() {
    return "ks://webauth" + (platform == null ? "" : ("/" + ChannelCodeUtils.toLowerCase(platform.getName())));
  }

  @Override
  @SuppressLint("SetJavaScriptEnabled")
  public void onCreate(Bundle savedInstanceState) {
    // The platform is built and checked before super.onCreate. A null platform, or one without
    // WebAuthCallback, calls super.onCreate, then finishes the activity and returns before the
    // action bar and client setup.
    platform = LoginPlatforms.createPlatform(R.id.login_platform_id_tencent, this);
    if (platform == null || !(platform instanceof WebAuthCallback)) {
      super.onCreate(savedInstanceState);
      finish();
      return;
    }

    // Only a platform that implements WebAuthCallback reaches this point, and the two clients are
    // installed only here, so the WebAuthCallback casts inside them hold.
    super.onCreate(savedInstanceState);
    ((KwaiActionBar) findViewById(R.id.title_root)).setup(R.drawable.nav_btn_back_black,
        R.drawable.nav_btn_refresh_black, getString(R.string.login_to_s, platform.getDisplayName()));
    ((KwaiActionBar) findViewById(R.id.title_root)).rightButtonClickListener = new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        // The action bar's right button reloads the current page.
        mWebView.reload();
      }
    };

    mWebView.setWebViewClient(new WebAuthViewClient());
    mWebView.setWebChromeClient(new WebAuthChromeClient());
  }

  @Override
  public final String getWebUrl() {
    // super.onCreate reads this before onCreate finishes on a platform that is not a
    // WebAuthCallback; such a platform has no URL.
    return platform instanceof WebAuthCallback ? ((WebAuthCallback) platform).getWebAuthUrl() : null;
  }

  final class WebAuthChromeClient extends WebChromeClient {

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      // A failed cast or setProgress call is swallowed, so a progress update never throws out of
      // the callback.
      try {
        ((KwaiWebView) mWebView).setProgress(newProgress);
      } catch (Throwable e) {
        // ignored
      }
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
      DialogHelper.createBuilder(WebAuthActivity.this)
          .setMessage(message)
          .setCancelable(true)
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              result.confirm();
            }
          })
          .setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
              dialog.dismiss();
              result.cancel();
            }
          })
          .show();
      // Returning true tells the WebView that the alert is handled here; the JsResult is completed
      // by OK (confirm) or by cancelling the dialog (cancel), so the page's script is released
      // either way.
      return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
      DialogHelper.createBuilder(WebAuthActivity.this)
          .setMessage(message)
          .setCancelable(true)
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              result.confirm();
            }
          })
          .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              result.cancel();
            }
          })
          .setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
              dialog.dismiss();
              result.cancel();
            }
          })
          .show();
      // The same contract as onJsAlert applies: only OK confirms, and both the Cancel button and
      // dismissing the dialog call cancel, so the script's confirm returns false.
      return true;
    }
  }

  final class WebAuthViewClient extends WebViewClient {
    /**
     * Set once the platform returns 2. From then on every navigation is blocked and onPageStarted
     * stops asking the platform, so completeAuth runs at most once per client.
     */
    private boolean authHandled = false;
    /**
     * Allows a single automatic retry; it is never reset, so any later error goes straight to the
     * error dialog.
     */
    private boolean errorRetried = false;

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      if (!authHandled) {
        try {
          // Catches a completion URL on a page start that did not pass through
          // shouldOverrideUrlLoading, such as the first loadUrl. Any other return code hides the
          // progress bar.
          if (((WebAuthCallback) platform).onWebAuthRequest(url) == 2) {
            authHandled = true;
            completeAuth();
          } else {
            ((KwaiWebView) mWebView).setProgressVisibility(View.GONE);
          }
        } catch (Throwable e) {
          // ignored
        }
      }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (authHandled) {
        return true;
      }
      try {
        // Trace: 0 returns false and the WebView loads the URL itself; 1 returns true and blocks
        // it; 2 blocks it and completes the login. Any other value, or an exception, falls through
        // to the default handling.
        int ret = ((WebAuthCallback) platform).onWebAuthRequest(url);
        if (ret == 0) {
          return false;
        } else if (ret == 1) {
          return true;
        } else if (ret == 2) {
          authHandled = true;
          completeAuth();
          return true;
        }
      } catch (Throwable e) {
        // ignored
      }
      return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      try {
        ((KwaiWebView) mWebView).setProgressVisibility(View.GONE);
      } catch (Throwable e) {
        // ignored
      }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      try {
        // Every SSL error cancels the load; the page never proceeds past it.
        handler.cancel();
      } catch (Throwable e) {
        // ignored
      }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, final String description, final String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      // Example: the first error reloads the failing URL after 1000 ms and shows no dialog. A
      // second error, at any URL, hides the progress bar and shows the dialog.
      if (!errorRetried) {
        errorRetried = true;
        mWebView.postDelayed(new Runnable() {
          @Override
          public final void run() {
            try {
              mWebView.loadUrl(failingUrl);
            } catch (Throwable e) {
              Log.d("@", e.getMessage(), e);
            }
          }
        }, 1000L);
        return;
      }
      try {
        ((KwaiWebView) mWebView).setProgressVisibility(View.GONE);
      } catch (Throwable e) {
        Log.d("@", e.getMessage(), e);
      }
      // Pressing OK finishes the activity with RESULT_CANCELED and the error description shown as
      // the message.
      DialogHelper.createBuilder(WebAuthActivity.this)
          .setTitle(R.string.error)
          .setMessage(description)
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
              setResult(RESULT_CANCELED);
              finish();
            }
          })
          .show();
    }

    private void completeAuth() {
      // onAuthFinished runs off the main thread; its true or false only chooses the success or
      // failure toast, and a throw goes to showError.
      new DialogHelper.ProgressTask<Void, Boolean>(WebAuthActivity.this) {
        @Override
        protected final Boolean doInBackground(Void[] params) {
          try {
            if (((WebAuthCallback) platform).onAuthFinished()) {
              ToastUtil.notifyInPendingActivity(null, R.string.login_success_prompt);
            } else {
              ToastUtil.alertInPendingActivity(null, R.string.error_prompt,
                  WebAuthActivity.this.getString(R.string.login_failed_prompt));
            }
          } catch (Throwable e) {
            showError(e);
          }
          // The returned value does not change the outcome, because onPostExecute sets RESULT_OK
          // without checking it.
          return false;
        }

        @Override
        public final void onPostExecute(Boolean result) {
          super.onPostExecute(result);
          WebAuthActivity.this.setResult(RESULT_OK);
          WebAuthActivity.this.finish();
        }

        @Override
        public final void onCancelled() {
          // Cancelling the progress task also finishes with RESULT_OK, so the caller sees the same
          // result as a completed one.
          super.onCancelled();
          WebAuthActivity.this.setResult(RESULT_OK);
          WebAuthActivity.this.finish();
        }
      }.execute();
    }
  }
}
