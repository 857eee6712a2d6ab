/*
 * Holds a background task that runs the operations runner and then posts the current user on the
 * default event bus, so subscribers hear of it after the run.
 */
package com.velbeno.gifshow.settings;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.operations.OperationsRunner;

import org.greenrobot.eventbus.EventBus;

public final class SettingsTasks {
    static final class OperationRunnable implements Runnable {
        OperationRunnable() {
        }

        @Override
        public final void run() {
            new OperationsRunner().run();
            EventBus.getDefault().post(GifshowApplication.currentUser);
        }
    }
}
