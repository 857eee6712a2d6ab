/*
 * ErrorReporter whose reportError just obtains the PushManager singleton.
 */
package com.velbeno.gifshow.push;

import com.velbeno.gifshow.push.callback.ErrorReporter;

public final class PushEventHandler implements ErrorReporter {

    @Override
    public final void reportError() {
        PushManager.Holder.getInstance();
    }
}
