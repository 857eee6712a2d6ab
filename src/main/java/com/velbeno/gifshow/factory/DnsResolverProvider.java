/*
 * Supplies a new DNS resolver built with the app context, the log manager and a log sample rate.
 * The rate is the stored preference ratio, except that enabled debug logging forces 1.0f; for
 * example, a stored 0.1f becomes 1.0f while debug logging is on.
 */
package com.velbeno.gifshow.factory;

import com.smile.gifshow.AppPreferences;
import com.smile.gifshow.annotation.supplier.Supplier;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.httpdns.DnsResolverImpl;

public final class DnsResolverProvider implements Supplier {

    public static final Supplier INSTANCE = new DnsResolverProvider();

    private DnsResolverProvider() {}

    @Override
    public final Object get() {
        float logRatio = AppPreferences.getHttpDnsLogRatio();
        float sampleRate = DebugLog.isLogLevelEnabled() ? 1.0f : logRatio;
        return new DnsResolverImpl(
                GifshowApplication.getAppContext(),
                GifshowApplication.getLogManager(),
                sampleRate);
    }

}
