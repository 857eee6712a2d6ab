package com.kuaishou.godzilla.httpdns;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the godzilla native HTTP DNS resolver: the outcome of resolving one host.
 */
public class ResolveResult {
    public String mHost;
    public boolean mSuccess;
    public String mMessage;
    public long mTimeCost;
    public long mNetworkResolveTimeCost;
    public long mLocalResolveTimeCost;
    public long mPingTimeCost;
    public List<ResolvedIP> mNetworkResolvedIps = new ArrayList<>();
    public List<ResolvedIP> mLocalResolvedIps = new ArrayList<>();
    public List<ResolvedIP> mPingIps = new ArrayList<>();
}
