/*
 * Runs when a live notice switch request fails: it sets the switch back to the opposite of the
 * requested state and passes the error to the app-wide exception handler.
 */
package com.velbeno.gifshow.settings.entry;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.widget.SlipSwitchButton;

import io.reactivex.functions.Consumer;

final class LiveSwitchErrorConsumer implements Consumer {
    private final SlipSwitchButton button;
    private final boolean checked;

    LiveSwitchErrorConsumer(SlipSwitchButton button, boolean checked) {
        this.button = button;
        this.checked = checked;
    }

    @Override
    public final void accept(Object obj) {
        SlipSwitchButton button = this.button;
        // checked is the state that was requested, e.g. a failed request to turn on (true) sets
        // the switch to off (false).
        boolean checked = this.checked;
        Throwable throwable = (Throwable) obj;
        // Revert the switch when the request fails
        button.setSwitch(!checked);
        ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
    }
}
