/*
 * Default ErrorHandler singleton that logs each failure at debug level under the deserialize tag
 * and ignores the JSON element.
 */
package com.smile.gifmaker.mvps.utils.model.json;

import com.google.gson.JsonElement;
import com.velbeno.utility.Log;

final class FailureLogger implements AnnotatedDeserializer.ErrorHandler {

  private FailureLogger() { }

  static final AnnotatedDeserializer.ErrorHandler INSTANCE = new FailureLogger();

  @Override
  public final void onError(Exception e, JsonElement src) {
    Log.d("deserialize", "fail", e);
  }
}
