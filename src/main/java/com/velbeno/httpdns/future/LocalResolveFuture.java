/*
 * Resolves a host with the platform resolver, InetAddress.getAllByName, on a new background
 * thread, and waits up to the given timeout for its answer. The thread and the waiting caller
 * share the results field through lock. If the lookup throws, the thread still publishes an empty
 * list, so the caller gets an empty result rather than an exception.
 */
package com.velbeno.httpdns.future;

import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.httpdns.ResolvedHost;
import com.velbeno.httpdns.ResolverType;
import com.velbeno.utility.future.BaseFuture;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class LocalResolveFuture extends BaseFuture<List<ResolvedHost>> {

    /**
     * Zero-length array used only as the monitor shared by the lookup thread and the waiting
     * caller.
     */
    private final byte[] lock = new byte[0];
    private List<ResolvedHost> results = new ArrayList<ResolvedHost>();

    protected final String host;
    protected final long ttl;

    public LocalResolveFuture(String host, long ttl) {
        this.ttl = ttl;
        this.host = host;
    }

    /**
     * Each call starts a fresh lookup thread, and nothing is cached between calls.
     */
    @Override
    public final List<ResolvedHost> get(long timeout, @NonNull TimeUnit unit)
            throws InterruptedException {
        return resolveSync(timeout, unit);
    }

    private List<ResolvedHost> resolveSync(long timeout,
            @NonNull TimeUnit unit) throws InterruptedException {
        Thread localDnsResolveThread = new Thread("local-dns-resolve") {
            @Override
            public final void run() {
                List<ResolvedHost> hosts = new ArrayList();
                try {
                    // Each returned address is recorded with LOCAL as its resolver type. Any
                    // exception, such as an unknown host, leaves hosts empty.
                    for (InetAddress ia : InetAddress.getAllByName(host)) {
                        hosts.add(new ResolvedHost(host, ia.getHostAddress(), ResolverType.LOCAL,
                                ttl));
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                synchronized (lock) {
                    results = hosts;
                    lock.notifyAll();
                }
            }
        };
        localDnsResolveThread.start();
        // Returns whatever has been resolved once notified or when the timeout elapses.
        synchronized (lock) {
            // The timeout is converted to milliseconds, so 2 seconds becomes 2000. A timeout of 0
            // converts to 0, and then wait blocks until notified. If nothing has been published
            // when the wait ends, the list from construction or from an earlier call is returned.
            lock.wait(TimeUnit.MILLISECONDS.convert(timeout, unit));
            return results;
        }
    }
}
