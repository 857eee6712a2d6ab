/*
 * Callback with two signals, a state change carrying an int code plus message and a readiness
 * signal; LivepartnerPlugin.verifyRealNameInfo takes one.
 */
package com.velbeno.gifshow.plugin.impl.live;

public interface LiveCallback {

  void onStateChanged(int stateCode, String msg);

  void onReady();
}
