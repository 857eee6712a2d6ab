package com.velbeno.plugin.live.headset;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.widget.dialog.CustomDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Maps headset plug states to the current alert state, showing an alert when the headset is unplugged.
 */
public final class HeadsetAlertTrigger implements Function {
    // Fragment associated with this Trigger
    Fragment fragment;
    // Whether this is the first value
    private boolean firstApply = true;
    // Whether alert has been pended
    private boolean alertPending = false;

    boolean alertShown;
    CustomDialog dialog;

    @Override
    public final Object apply(Object item) throws Exception {
        Boolean headsetPlugged = (Boolean) item;
        // The first value is only recorded and never opens an alert, so a headset already
        // unplugged at start emits false.
        if (firstApply) {
            firstApply = false;
        } else {
            if (headsetPlugged) {
                // Replugging dismisses only an alert this trigger opened; otherwise the current
                // state is re-emitted.
                if (alertPending) {
                    // Reset pending state
                    alertPending = false;
                    // Dismiss dialog
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Shut down alert
                    alertShown = false;
                }
            } else {
                // alertShown blocks a second dialog while one is up; further unplug values just
                // re-emit true.
                if (!alertShown) {
                    alertShown = true;
                    // That's where alert is pended!
                    alertPending = true;
                    // Nothing is shown until this Observable is subscribed.
                    return Observable.create(new AlertSubscriber(this));
                }
            }
        }
        return Observable.just(Boolean.valueOf(alertShown));
    }

    public HeadsetAlertTrigger(Fragment f) {
        this.fragment = f;
    }
}
