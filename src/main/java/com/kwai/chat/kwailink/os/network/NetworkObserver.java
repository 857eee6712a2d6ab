/*
 * BroadcastReceiver base that forwards connectivity-change broadcasts to the subclass's
 * onNetworkChanged. It also keeps a rough mobile signal level. The first broadcast of any kind
 * registers a PhoneStateListener with the TelephonyManager. That listener turns each
 * SignalStrength report into a level from 0 to 4, or -1 for unknown, and stores it in a volatile
 * field. GSM readings map from ASU. CDMA readings combine dBm, Ec/Io, EVDO dBm and EVDO SNR into
 * one level.
 */
package com.kwai.chat.kwailink.os.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.kwai.chat.kwailink.base.AppContext;

public abstract class NetworkObserver extends BroadcastReceiver
{
    private PhoneStateListener phoneStateListener;
    /**
     * Stays -1 until the first reading arrives. It is written from the listener callback, and
     * volatile makes the latest value visible to other threads.
     */
    private volatile int signalLevel;
    private final boolean supportsSignalStrength;
    
    public NetworkObserver() {
        this.signalLevel = -1;
        // SignalStrength and onSignalStrengthsChanged exist from API 7, so older releases never
        // register a listener.
        this.supportsSignalStrength = (Build.VERSION.SDK_INT >= 7);
    }
    
    public abstract void onNetworkChanged();
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Double-checked creation: the unlocked test avoids locking on later broadcasts, and the
        // locked test ensures only one listener is created.
        if (this.supportsSignalStrength && this.phoneStateListener == null) {
            synchronized (this) {
                if (this.phoneStateListener == null && this.supportsSignalStrength) {
                    this.phoneStateListener = new PhoneStateListener() {
                        @Override
                        public final void onSignalStrengthsChanged(final SignalStrength signalStrength) {
                            // Starts at 4, which is the EVDO SNR level when SNR is 7 or more.
                            int signalLevel = 4;
                            if (signalStrength == null) {
                                signalLevel = -1;
                            }
                            else if (signalStrength.isGsm()) {
                                final int gsmSignalStrength = signalStrength.getGsmSignalStrength();
                                // ASU 99 means unknown and counts as 0. For example, ASU 9 falls
                                // in the 8–11 band and gives level 3.
                                if (gsmSignalStrength <= 2 || gsmSignalStrength == 99) {
                                    signalLevel = 0;
                                }
                                else if (gsmSignalStrength >= 12) {
                                    signalLevel = 4;
                                }
                                else if (gsmSignalStrength >= 8) {
                                    signalLevel = 3;
                                }
                                else if (gsmSignalStrength >= 5) {
                                    signalLevel = 2;
                                }
                                else {
                                    signalLevel = 1;
                                }
                            }
                            else {
                                final int cdmaDbm = signalStrength.getCdmaDbm();
                                final int cdmaEcio = signalStrength.getCdmaEcio();
                                int cdmaLevel;
                                // For example, a CDMA reading of -90 dBm is below -85 but at least
                                // -95, so it gives level 2.
                                if (cdmaDbm >= -75) {
                                    cdmaLevel = 4;
                                }
                                else if (cdmaDbm >= -85) {
                                    cdmaLevel = 3;
                                }
                                else if (cdmaDbm >= -95) {
                                    cdmaLevel = 2;
                                }
                                else if (cdmaDbm >= -100) {
                                    cdmaLevel = 1;
                                }
                                else {
                                    cdmaLevel = 0;
                                }
                                int ecioLevel;
                                // Ec/Io is reported in tenths of a dB. For example, -120 is below
                                // -110 but at least -130, so it gives level 2.
                                if (cdmaEcio >= -90) {
                                    ecioLevel = 4;
                                }
                                else if (cdmaEcio >= -110) {
                                    ecioLevel = 3;
                                }
                                else if (cdmaEcio >= -130) {
                                    ecioLevel = 2;
                                }
                                else if (cdmaEcio >= -150) {
                                    ecioLevel = 1;
                                }
                                else {
                                    ecioLevel = 0;
                                }
                                // cdmaLevel becomes the lower of the dBm and Ec/Io levels.
                                if (cdmaLevel >= ecioLevel) {
                                    cdmaLevel = ecioLevel;
                                }
                                final int evdoDbm = signalStrength.getEvdoDbm();
                                final int evdoSnr = signalStrength.getEvdoSnr();
                                int evdoDbmLevel;
                                if (evdoDbm >= -65) {
                                    evdoDbmLevel = 4;
                                }
                                else if (evdoDbm >= -75) {
                                    evdoDbmLevel = 3;
                                }
                                else if (evdoDbm >= -90) {
                                    evdoDbmLevel = 2;
                                }
                                else if (evdoDbm >= -105) {
                                    evdoDbmLevel = 1;
                                }
                                else {
                                    evdoDbmLevel = 0;
                                }
                                // SNR of 7 or more keeps the starting 4. Lower values step down to
                                // 3, 2, 1 or 0.
                                if (evdoSnr < 7) {
                                    if (evdoSnr >= 5) {
                                        signalLevel = 3;
                                    }
                                    else if (evdoSnr >= 3) {
                                        signalLevel = 2;
                                    }
                                    else if (evdoSnr > 0) {
                                        signalLevel = 1;
                                    }
                                    else {
                                        signalLevel = 0;
                                    }
                                }
                                // The EVDO level is the lower of the SNR level and the EVDO dBm
                                // level.
                                if (evdoDbmLevel < signalLevel) {
                                    signalLevel = evdoDbmLevel;
                                }
                                // take the lower of the CDMA and EVDO levels, ignoring one that is zero
                                signalLevel = signalLevel != 0 && (cdmaLevel == 0 || signalLevel <= cdmaLevel) ? signalLevel : cdmaLevel;
                            }
                            // For example, cdmaLevel 2 with EVDO level 3 stores 2. EVDO level 0
                            // with cdmaLevel 3 stores 3. cdmaLevel 0 with EVDO level 3 stores 3.
                            NetworkObserver.this.signalLevel = signalLevel;
                            super.onSignalStrengthsChanged(signalStrength);
                        }
                    };
                    final TelephonyManager telephonyManager = (TelephonyManager)AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        // 256 is LISTEN_SIGNAL_STRENGTHS. Without a TelephonyManager the listener
                        // is discarded, so the next broadcast tries again.
                        telephonyManager.listen(this.phoneStateListener, 256);
                    }
                    else {
                        this.phoneStateListener = null;
                    }
                }
            }
        }
        // Comparing from the constant side tolerates a null action. Other broadcasts only serve to
        // start the listener.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            this.onNetworkChanged();
        }
    }
}
