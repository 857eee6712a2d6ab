/*
 * Runs a sequence of tasks described by the page through SequenceTasksHelper on the bridge's
 * activity and reports the outcome. Success sends code 1 with the verify_success text. Failure
 * sends code 0 with verify_error. Cancelling sends code 100 with an empty message. Nothing runs
 * when getActivity() returns null.
 */
package com.velbeno.gifshow.webview;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.webview.helper.SequenceTasksHelper;
import com.velbeno.gifshow.webview.jsmodel.component.JsSequenceTasksParams;

import java.io.Serializable;

final class SequenceTasksJsHandler extends WebJsHandler<JsSequenceTasksParams> {
  SequenceTasksJsHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }

  private final WebViewJsBridge bridge;

  @Override public final void handle(JsSequenceTasksParams serializable) {
    JsSequenceTasksParams params = serializable;
    if (getActivity() != null) {
      // Exactly one of the three listener methods answers the page, and each uses the same
      // callback name.
      SequenceTasksHelper.execute(bridge.activity, params, new SequenceTasksHelper.Listener() {
        @Override public final void onSuccess() {
          invokeCallback(params.mCallback,
              new JsErrorResult(1, R.string.verify_success));
        }

        @Override public final void onFailure() {
          invokeCallback(params.mCallback,
              new JsErrorResult(0, R.string.verify_error));
        }

        @Override public final void onCancel() {
          invokeCallback(params.mCallback,
              new JsErrorResult(100, ""));
        }
      });
    }
  }
}
