/*
 * Carries an error code and message onto the UI thread, then reports them as an error result to
 * the page callback held in the listener's params.
 */
package com.velbeno.gifshow.webview;

final class RealNameErrorRunnable implements Runnable {

    final RealNameVerifyListener listener;
    final int code;
    final String message;

    RealNameErrorRunnable(RealNameVerifyListener listener, int i, String str) {
        this.listener = listener;
        this.code = i;
        this.message = str;
    }

    @Override
    public final void run() {
        this.listener.handler.invokeCallback(this.listener.params.mCallback, new JsErrorResult(this.code, this.message));
    }
}
