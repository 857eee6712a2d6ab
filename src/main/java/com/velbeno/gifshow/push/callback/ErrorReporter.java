/*
 * A single no-argument callback that the push code calls to report a failure.
 */
package com.velbeno.gifshow.push.callback;

public interface ErrorReporter {
    void reportError();
}
