/*
 * Request holder for selectCity with no fields of its own; all it carries comes from
 * JsCallbackParams.
 */
package com.velbeno.gifshow.webview.jsmodel.component;

import java.io.Serializable;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * selectCity: only the callback.
 */
public class JsSelectCityParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

}
