/*
 * Request holder for resetTopButtons with no fields beyond those of JsCallbackParams.
 */
package com.velbeno.gifshow.webview.jsmodel.ui;

import java.io.Serializable;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * resetTopButtons: only the callback.
 */
public class JsResetTopButtonsParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

}
