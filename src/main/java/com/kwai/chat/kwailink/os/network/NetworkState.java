/*
 * Snapshot of one NetworkInfo, built only through fromInfo. It records whether the network is
 * connected, the extra-info string as APN name, the matching AccessPoint, a coarse NetworkType and
 * the raw subtype. A null NetworkInfo maps to one shared empty state. Two states are equal when
 * their connected flag, type and APN name match.
 */
package com.kwai.chat.kwailink.os.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkState
{
    /**
     * Shared result for a null NetworkInfo: not connected, type NONE, AccessPoint NONE, subtype
     * -1.
     */
    private static final NetworkState EMPTY;
    private String apnName;
    private AccessPoint accessPoint;
    private NetworkInfo networkInfo;
    boolean connected;
    /**
     * Holds the telephony subtype for mobile types and -1 for every other type.
     */
    int subtype;
    NetworkType type;
    
    static {
        EMPTY = new NetworkState(AccessPoint.NONE, NetworkType.NONE);
    }
    
    private NetworkState() {
        this.connected = false;
        this.apnName = null;
        this.subtype = -1;
        this.type = NetworkType.NONE;
        this.accessPoint = AccessPoint.NONE;
    }
    
    private NetworkState(final AccessPoint accessPoint, final NetworkType type) {
        this.connected = false;
        this.apnName = null;
        this.subtype = -1;
        this.type = NetworkType.NONE;
        this.accessPoint = AccessPoint.NONE;
        this.accessPoint = accessPoint;
        this.type = type;
    }
    
    @Override
    public final boolean equals(final Object o) {
        boolean b = false;
        if (o == this) {
            b = true;
        }
        else if (o instanceof NetworkState) {
            b = (((NetworkState)o).connected == this.connected && ((NetworkState)o).type.equals(this.type) && ((NetworkState)o).getApnName().equals(this.getApnName()));
        }
        return b;
    }
    
    /**
     * Maps a missing APN name to an empty string, so equals and AccessPoint.forName always get a
     * non-null value.
     */
    public final String getApnName() {
        if (this.apnName == null) {
            return "";
        }
        return this.apnName;
    }
    
    @Override
    public final String toString() {
        return "NetworkState [connected=" + this.connected + ", apnName=" + this.apnName + ", type=" + this.type + ", accessPoint=" + this.accessPoint + "]";
    }
    
    public static NetworkState fromInfo(final NetworkInfo networkInfo) {
        NetworkState state;
        if (networkInfo == null) {
            state = NetworkState.EMPTY;
        }
        else {
            state = new NetworkState();
            state.connected = networkInfo.isConnected();
            state.apnName = networkInfo.getExtraInfo();
            state.accessPoint = AccessPoint.forName(state.getApnName());
            // Connectivity types 0 and 2–5 (mobile, MMS, SUPL, DUN, HIPRI) are all treated as
            // mobile. Type 1 is WiFi, type 9 is Ethernet, and anything else becomes OTHERS.
            switch (networkInfo.getType()) {
                default: {
                    state.type = NetworkType.OTHERS;
                    state.subtype = -1;
                    break;
                }
                case ConnectivityManager.TYPE_MOBILE:
                case 2:
                case 3:
                case 4:
                case 5:
                    // The listed telephony subtypes (UMTS, EVDO 0/A/B, HSDPA, HSUPA, HSPA, LTE,
                    // eHRPD, HSPA+) map to MOBILE_3G. Any other value maps to MOBILE_2G, for
                    // example 2 (EDGE) or 0 (unknown).
                    switch (networkInfo.getSubtype()) {
                        default: {
                            state.type = NetworkType.MOBILE_2G;
                            break;
                        }
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 13:
                        case 14:
                        case 15: {
                            state.type = NetworkType.MOBILE_3G;
                            break;
                        }
                    }
                    state.subtype = networkInfo.getSubtype();
                    break;
                case ConnectivityManager.TYPE_WIFI: {
                    state.type = NetworkType.WIFI;
                    state.subtype = -1;
                    break;
                }
                case 9: {
                    state.type = NetworkType.ETHERNET;
                    state.subtype = -1;
                    break;
                }
            }
            // Kept alongside the derived fields but not used by equals or toString.
            state.networkInfo = networkInfo;
        }
        return state;
    }
}
