package com.kuaishou.godzilla.httpdns;

/**
 * Part of the stand-in for the godzilla native HTTP DNS resolver: one resolved address.
 */
public class ResolvedIP {
    public String mHost;
    public String mIP;
    public String mResolver;
    public long mRtt;
    public long mExpiredDate;

    public ResolvedIP(String host, String ip, String resolver, long rtt, long expiredDate) {
        mHost = host;
        mIP = ip;
        mResolver = resolver;
        mRtt = rtt;
        mExpiredDate = expiredDate;
    }
}
