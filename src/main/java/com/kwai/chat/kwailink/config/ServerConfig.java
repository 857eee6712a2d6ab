/*
 * Parcelable holder for a host name, a port array and an IP list, which IpInfoManager reads as its
 * fallback when nothing is stored. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them.
 */
package com.kwai.chat.kwailink.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ServerConfig implements Parcelable {
    /**
     * Package-private; from outside it is filled only through addIp, which drops null and empty
     * strings.
     */
    final List<String> ipList = new ArrayList<>();
    public String host;
    public int[] ports;

    public static final Creator<ServerConfig> CREATOR = new Creator<ServerConfig>() {
        @Override
        public final ServerConfig createFromParcel(Parcel parcel) {
            return new ServerConfig(parcel);
        }

        @Override
        public final ServerConfig[] newArray(int i) {
            return new ServerConfig[i];
        }
    };

    public ServerConfig() {
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    /**
     * Ports are written as a count followed by the array. Null or empty ports write only 0, and
     * the reader then leaves ports null, so an empty array arrives as null. Example: {443, 80}
     * writes 2 followed by the array.
     */
    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(this.ipList);
        parcel.writeString(this.host);
        if (this.ports == null || this.ports.length <= 0) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(this.ports.length);
        parcel.writeIntArray(this.ports);
    }

    private ServerConfig(Parcel parcel) {
        parcel.readStringList(this.ipList);
        this.host = parcel.readString();
        int readInt = parcel.readInt();
        if (readInt > 0) {
            this.ports = new int[readInt];
            parcel.readIntArray(this.ports);
        }
    }

    /**
     * Returns this so that calls can be chained.
     */
    public final ServerConfig addIp(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.ipList.add(str);
        }
        return this;
    }
}
