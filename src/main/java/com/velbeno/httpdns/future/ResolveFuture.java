/*
 * Base for HTTP resolvers. get sends the subclass's request through OkHttp asynchronously and
 * blocks the caller until the callback finishes or the timeout passes. The callback parses the
 * body text with parseResults, and validateResults drops entries with empty addresses. The outcome
 * comes back through the done, error and results fields, signalled on this object's monitor. A
 * non-2xx status, a parse exception or an empty list surfaces as ExecutionException, and no
 * callback within the timeout surfaces as TimeoutException.
 */
package com.velbeno.httpdns.future;

import android.support.annotation.NonNull;

import com.velbeno.httpdns.ResolvedHost;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.future.BaseFuture;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class ResolveFuture extends BaseFuture<List<ResolvedHost>> {

    private final OkHttpClient client;
    /**
     * done, error and results carry the outcome of one call from the OkHttp callback thread to the
     * waiting caller.
     */
    private boolean done;
    private Throwable error;
    private List<ResolvedHost> results;

    protected final String host;
    protected final long ttl;

    public ResolveFuture(OkHttpClient okHttpClient, String host, long ttl) {
        this.client = okHttpClient;
        this.host = host;
        this.ttl = ttl;
    }

    @Override
    public List<ResolvedHost> get(long timeout, @NonNull TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return resolveSync(timeout, unit);
    }

    private List<ResolvedHost> resolveSync(long timeout, @NonNull TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        // These are reset before each request, so a second get on the same future does not return
        // the previous call's outcome.
        done = false;
        error = null;
        results = null;
        Request request = buildRequest();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                error = e;
                synchronized (ResolveFuture.this) {
                    done = true;
                    ResolveFuture.this.notifyAll();
                }
            }

            @Override
            public final void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is decoded as UTF-8 whatever charset the response declares.
                    String jsonResponse = new String(response.body().bytes(), "utf-8");
                    // parseResults and validateResults run on the callback thread. Any Throwable
                    // they throw is stored in error and later rethrown to the caller, not left
                    // uncaught.
                    results = validateResults(parseResults(jsonResponse));
                } catch (Throwable e) {
                    error = e;
                }
                synchronized (ResolveFuture.this) {
                    done = true;
                    ResolveFuture.this.notifyAll();
                }
            }
        });
        // Wait until the callback signals or the timeout elapses.
        synchronized (this) {
            // Checking done under the lock skips the wait when the callback finished before this
            // block was entered.
            if (!done) {
                this.wait(unit.toMillis(timeout));
            }
        }
        // Still not done after the wait means no callback arrived in time, for example a 2 second
        // timeout with a reply that takes 3 seconds.
        if (!done) {
            throw new TimeoutException();
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return results;
    }

    /**
     * Called once per get, on the caller's thread, before the call is enqueued.
     */
    protected abstract Request buildRequest();

    /**
     * Receives the whole body as text. It may return entries with an empty ip, because they are
     * filtered afterwards.
     */
    protected abstract List<ResolvedHost> parseResults(String jsonString);

    // Drops entries without an address and fails if nothing is left.
    private static List validateResults(List results) {
        if (results == null || results.isEmpty()) {
            throw new RuntimeException("No results.");
        }
        Iterator it = results.iterator();
        while (it.hasNext()) {
            // Removal goes through the iterator, so the list from parseResults must be mutable.
            // The subclasses here return ArrayList.
            if (StringUtils.isEmpty((CharSequence) ((ResolvedHost) it.next()).ip)) {
                it.remove();
            }
        }
        if (results.isEmpty()) {
            throw new RuntimeException("No results.");
        }
        return results;
    }
}
