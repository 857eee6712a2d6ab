package com.velbeno.gifshow.webview;

import android.text.TextUtils;
import android.webkit.WebView;

import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.webview.helper.JsBridge;
import com.velbeno.utility.SafeActivityTask;
import com.velbeno.utility.ThreadUtils;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;

/**
 * Base for JS bridge calls. A subclass (or a plain class between it and WebJsHandler) must extend
 * WebJsHandler<ConcreteParams> so the params type can be read from the generic superclass. The handler runs as a task tied to the
 * WebViewActivity.
 */
public abstract class WebJsHandler<T extends Serializable> extends SafeActivityTask<WebViewActivity> {

  private String jsonArgs;
  private boolean waitingForPageLoad;

  public WebJsHandler(WebViewActivity activity) {
    super(activity);
  }

  @Override
  public final void execute() {
    try {

      // When waiting for a page load, the WebView URL must be non-empty even if the subclass skips
      // the URL check. Otherwise the URL must also pass UrlMatcher unless the check is skipped. On
      // failure, handle is not called.
      if (waitingForPageLoad || !skipsUrlCheck()) {
        final String url = activityRef.get().mWebView.getUrl();
        if (TextUtils.isEmpty(url) || (!skipsUrlCheck() && !UrlMatcher.matches(url))) {
          return;
        }
        // The flag is cleared only after a URL has passed, so a rejected run stays in waiting
        // mode.
        waitingForPageLoad = false;
      }

      T params = null;
      // the params type is the subclass's type argument
      if (!TextUtils.isEmpty(jsonArgs)) {
        // Walks up past plain (non-generic) classes, such as an anonymous body of a named
        // handler, to the class that gives WebJsHandler its type argument.
        java.lang.reflect.Type superType = getClass().getGenericSuperclass();
        while (superType instanceof Class && superType != WebJsHandler.class) {
          superType = ((Class<?>) superType).getGenericSuperclass();
        }
        @SuppressWarnings("unchecked") final Class<T> typeToken = (Class<T>)
            ((ParameterizedType) superType).getActualTypeArguments()[0];
        params = ApiGsonConfig.typeAdaptedGson.fromJson(jsonArgs, typeToken);
      }

      // A null or empty jsonArgs reaches handle as null params.
      handle(params);
    } catch (Exception e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
  }

  /**
   * Override to return true for calls allowed from any page URL.
   */
  protected boolean skipsUrlCheck() {
    return false;
  }

  public abstract void handle(T params);

  /**
   * jsonArgs is a single field read when the posted task runs, so a second dispatch before then
   * replaces the first payload.
   */
  public final void dispatch(String jsonArgs) {
    this.jsonArgs = jsonArgs;
    ThreadUtils.post(this);
  }

  /**
   * Same as dispatch, but the URL must be non-empty before handle runs, even for handlers that
   * skip the URL check.
   */
  public final void dispatchWhenReady(String jsonArgs) {
    waitingForPageLoad = true;
    dispatch(jsonArgs);
  }

  /**
   * The result is silently dropped if the activity is gone or finishing, or it has no WebView.
   */
  public final void invokeCallback(String callback, Object result) {
    final WebViewActivity activity = activityRef.get();
    if (activity != null && !activity.isFinishing()) {
      final WebView webView = activity.mWebView;
      if (webView != null) {
        JsBridge.invoke(webView, callback, result);
      }
    }
  }

  public final WebViewActivity getActivity() {
    return activityRef.get();
  }
}
