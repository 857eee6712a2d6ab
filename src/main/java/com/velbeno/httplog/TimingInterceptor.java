/*
 * Measures the DNS, connect and request phases of an OkHttp call and stores the timings as tags on
 * the response's request. intercept reads the chain's interceptor list by reflection and inserts
 * helper interceptors into it. One goes after RetryAndFollowUpInterceptor, two sit around
 * ConnectInterceptor and one goes before CallServerInterceptor. Three of them stamp
 * SystemClock.elapsedRealtime as the call passes. The DNS helper wraps the Address's Dns in
 * TimedDns, so the host lookup records its own start and cost. Once proceed returns, intercept
 * reads the values kept on the helper instances and rebuilds the response around a tagged request.
 */
package com.velbeno.httplog;

import android.os.SystemClock;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import com.velbeno.retrofit.tag.RequestTags;
import com.velbeno.utility.reflect.Reflect;

import okhttp3.Address;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.internal.http.RetryAndFollowUpInterceptor;

public final class TimingInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        // The inserts below go into this list itself, so they take effect in the chain that
        // proceed runs further down.
        List<Interceptor> interceptors = (List<Interceptor>) Reflect.getFieldValue(chain, "interceptors");
        if (interceptors == null) {
            // With no list there is nowhere to insert the timing interceptors, so the call fails
            // here.
            throw new RuntimeException("bug!");
        }

        DnsInterceptor dnsInterceptor = new DnsInterceptor();
        ConnectStartInterceptor csInterceptor = new ConnectStartInterceptor();
        ConnectEndInterceptor ceInterceptor = new ConnectEndInterceptor();
        RequestStartInterceptor rsInterceptor = new RequestStartInterceptor();

        // Place the timing interceptors next to okhttp's own interceptors in the chain.
        int i;
        for (i = 0; i < interceptors.size(); i++) {
            if (interceptors.get(i) instanceof RetryAndFollowUpInterceptor) {
                break;
            }
        }
        // If no RetryAndFollowUpInterceptor is found, i equals size and no DNS helper is inserted.
        if (i < interceptors.size()) {
            interceptors.add(i + 1, dnsInterceptor);
        }

        for (i = 0; i < interceptors.size(); i++) {
            if (interceptors.get(i) instanceof okhttp3.internal.connection.ConnectInterceptor) {
                break;
            }
        }
        // The end marker is added first so index i still points at ConnectInterceptor. For
        // example, with ConnectInterceptor at 4, the end marker goes to 5, then the start marker
        // at 4 shifts the others, giving start(4), connect(5), end(6).
        if (i < interceptors.size()) {
            interceptors.add(i + 1, ceInterceptor);
            interceptors.add(i, csInterceptor);
        }

        for (i = 0; i < interceptors.size(); i++) {
            if (interceptors.get(i) instanceof okhttp3.internal.http.CallServerInterceptor) {
                break;
            }
        }
        if (i < interceptors.size()) {
            // Inserting at i, not i + 1, puts the marker just before CallServerInterceptor.
            interceptors.add(i, rsInterceptor);
        }

        Response result = chain.proceed(chain.request());
        // Taken after the whole downstream chain has produced the response.
        long responseTime = SystemClock.elapsedRealtime();

        TimedDns dns = dnsInterceptor.dnsTiming;
        Request request = result.request();
        request = RequestTags.withTag(request, "dns-time-start", dns.dnsStartTime);
        request = RequestTags.withTag(request, "dns-time-cost", dns.dnsCost);
        request = RequestTags.withTag(request, "connect-time-start", csInterceptor.connectStartTime);
        request = RequestTags.withTag(request, "connect-time-cost", ceInterceptor.connectEndTime - csInterceptor.connectStartTime);
        request = RequestTags.withTag(request, "request-time-start", rsInterceptor.startTime);
        // A start of 0 means the marker never ran, so the cost is reported as 0. Otherwise, for
        // example, start 1000 and response 1250 give 250.
        request = RequestTags.withTag(request, "request-time-cost", rsInterceptor.startTime == 0 ? 0 : responseTime - rsInterceptor.startTime);
        request = RequestTags.withTag(request, "response-time-start", responseTime);

        Response.Builder resultBuilder = result.newBuilder();
        resultBuilder.request(request);

        return resultBuilder.build();
    }

    final class DnsInterceptor implements Interceptor {
        TimedDns dnsTiming;
        @Override
        public final Response intercept(Chain chain) throws IOException {
            // The cast reaches the stream allocation, whose Address holds the Dns that the
            // connection will use.
            Address address = ((RealInterceptorChain) chain).streamAllocation().address;
            dnsTiming = new TimedDns(address.dns());
            // The Address's dns field is replaced by reflection so that later lookups for this
            // call go through the timer.
            Reflect.setField(address, "dns", dnsTiming);
            return chain.proceed(chain.request());
        }
    }

    /**
     * Wraps a Dns and keeps the start time and elapsed milliseconds of its latest lookup.
     */
    static final class TimedDns implements Dns {
        final Dns delegate;
        long dnsStartTime;
        long dnsCost;
        public TimedDns(Dns delegate) {
            this.delegate = delegate;
        }
        @Override
        public final List<InetAddress> lookup(String hostname) throws java.net.UnknownHostException {
            dnsStartTime = SystemClock.elapsedRealtime();
            List<InetAddress> rst = delegate.lookup(hostname);
            // If the delegate throws, this line is skipped and dnsCost keeps its earlier value.
            this.dnsCost = SystemClock.elapsedRealtime() - dnsStartTime;
            return rst;
        }

        @Override
        public final boolean equals(Object o) {
            if (o instanceof TimedDns) {
                TimedDns other = (TimedDns) o;
                // Equality depends only on the delegate, so two wrappers around equal Dns objects
                // compare equal.
                return this.delegate.equals(other.delegate);
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            return delegate == null ? super.hashCode() : delegate.hashCode();
        }
    }

    /**
     * Stamps the time just before ConnectInterceptor runs.
     */
    final class ConnectStartInterceptor implements Interceptor {
        long connectStartTime;
        @Override
        public final Response intercept(Chain chain) throws IOException {
            connectStartTime = SystemClock.elapsedRealtime();
            return chain.proceed(chain.request());
        }
    }

    /**
     * Runs after ConnectInterceptor has passed the call on, so its stamp marks the end of
     * connecting.
     */
    final class ConnectEndInterceptor implements Interceptor {
        long connectEndTime;
        @Override
        public final Response intercept(Chain chain) throws IOException {
            connectEndTime = SystemClock.elapsedRealtime();
            return chain.proceed(chain.request());
        }
    }

    /**
     * Stamps the time just before CallServerInterceptor sends the request.
     */
    final class RequestStartInterceptor implements Interceptor {
        long startTime;
        @Override
        public final Response intercept(Chain chain) throws IOException {
            startTime = SystemClock.elapsedRealtime();
            return chain.proceed(chain.request());
        }
    }
}
