package com.velbeno.gifshow.webview.helper.event;

import android.app.Activity;
import android.webkit.WebView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.velbeno.gifshow.events.WebViewRefreshEvent;
import com.velbeno.gifshow.webview.helper.JsBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The native events a page listens to (registered with on, removed with off). When the web screen
 * comes back after an outside step that asked for it (e.g. a payment app), its "refresh" handlers
 * are called.
 */
public final class JsNativeEventCommunication {
  static final String TYPE_REFRESH = "refresh";

  public final List<JsEventParameter> eventParameters = new ArrayList<>();
  private final Activity mActivity;
  private final WebView mWebView;

  public JsNativeEventCommunication(Activity activity, WebView webView) {
    mActivity = activity;
    mWebView = webView;
    EventBus.getDefault().register(this);
    // The registration ends with the screen, so the bus does not keep a finished page.
    ((RxAppCompatActivity) activity).lifecycle().filter(event -> event == ActivityEvent.DESTROY)
        .subscribe(event -> EventBus.getDefault().unregister(this));
  }

  public final void clear() {
    eventParameters.clear();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(WebViewRefreshEvent event) {
    if (mActivity.isFinishing()) {
      EventBus.getDefault().unregister(this);
      return;
    }
    for (JsEventParameter parameter : new ArrayList<>(eventParameters)) {
      if (TYPE_REFRESH.equals(parameter.mType)) {
        JsBridge.invoke(mWebView, parameter.mHandler, null);
      }
    }
  }
}
