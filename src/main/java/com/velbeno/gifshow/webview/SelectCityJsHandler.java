/*
 * Shows a city picker over the activity and reports the user's choice back to the page. A
 * selection returns the city code, province name and city name. Dismissing sends an error result
 * with code 0 and an empty message. Nothing is shown or called back when the activity is gone.
 */
package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.fragment.CityPickerHelper;
import com.velbeno.gifshow.webview.jsmodel.component.JsSelectCityParams;
import com.velbeno.gifshow.webview.jsmodel.component.JsSelectCityResult;

import java.io.Serializable;

final class SelectCityJsHandler extends WebJsHandler<JsSelectCityParams> {
  SelectCityJsHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }

  private final WebViewJsBridge bridge;

  @Override public final void handle(JsSelectCityParams serializable) {
    JsSelectCityParams params = serializable;
    WebViewActivity activity = getActivity();
    if (activity != null) {
      CityPickerHelper cityPicker = new CityPickerHelper(activity);
      // The callback is assigned before show() so that either outcome, selection or dismissal, can
      // reach the page.
      cityPicker.callback = new CityPickerHelper.CityPickerCallback() {
        @Override public void onDismiss() {
          invokeCallback(params.mCallback, new JsErrorResult(0, ""));
        }

        @Override
        public void onCitySelected(String mCityCode, String mProvinceName, String mCityName) {
          // The three picked strings are wrapped in SelectCityData and returned inside
          // JsSelectCityResult.
          JsSelectCityResult.SelectCityData data = new JsSelectCityResult.SelectCityData();
          data.mCityCode = mCityCode;
          data.mProvinceName = mProvinceName;
          data.mCityName = mCityName;
          invokeCallback(params.mCallback, new JsSelectCityResult(data));
        }
      };
      cityPicker.show();
    }
  }
}
