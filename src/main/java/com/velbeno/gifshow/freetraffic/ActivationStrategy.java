package com.velbeno.gifshow.freetraffic;

import android.content.SharedPreferences;

/**
 * One way of turning free traffic on for this SIM; FreeTrafficManager picks it by the type the
 * server lists (1 K card, 2 passive, 3 PC id upload).
 */
public abstract class ActivationStrategy {

    public final ActivationApi activationApi;
    public final SharedPreferences preferences;

    public ActivationStrategy(ActivationApi activationApi, SharedPreferences preferences) {
        this.activationApi = activationApi;
        this.preferences = preferences;
    }

    public abstract int getType();

    /** Starts activation for the SIM with this IMSI; the result is posted as a FreeTrafficActivateEvent. */
    public abstract void activate(String imsi);

    /** True when the free traffic depends on the carrier, so leaving mobile data is worth a toast. */
    public abstract boolean isCarrierDependent();

    public abstract boolean isActivationAvailable();
}
