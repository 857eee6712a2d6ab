/*
 * Fetches a URL's bytes over OkHttp for the proxy. open builds a request from the configured
 * headers, provider headers, an optional Host header and a Range header for the requested window.
 * It then re-issues requests for redirect responses, rejects non-2xx results, and returns the
 * total length, body length, MIME type and a signature response header. The body stream and
 * current call are kept in fields that read and close use, so open must come before read.
 */
package com.velbeno.video.proxy.source;

import android.text.TextUtils;

import com.velbeno.utility.io.FileUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.video.proxy.tools.ProxyHttpException;
import com.velbeno.video.proxy.tools.ProxyUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpSource implements Source {

    /**
     * One followed redirect hop: its 3xx code and the raw Location value.
     */
    public static final class Redirect {
        public final int statusCode;
        public final String location;

        public Redirect(int statusCode, String location) {
            this.statusCode = statusCode;
            this.location = location;
        }
    }

    private final OkHttpClient client;
    public final String url;
    public final String host;
    /**
     * Grows by one entry for each redirect followed during open.
     */
    public final List<Redirect> redirects = new ArrayList<>();
    private final Map<String, String> headers;
    private final HeaderProvider headerProvider;

    private InputStream inputStream;
    /**
     * The call in flight; open and followRedirects replace it so that close can cancel it.
     */
    private okhttp3.Call call;

    public HttpSource(OkHttpClient client,String url,String host, Map<String, String> headers, HeaderProvider headerProvider) {
        this.client = client;
        this.url = ThreadUtils.checkNotNull(url);
        this.host = host;
        this.headers = headers;
        this.headerProvider = headerProvider;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // read works only after open has set inputStream.
        if (inputStream == null) {
            throw new IOException("Error reading data from " + url + ": connection is absent!");
        }
        return inputStream.read(buffer, 0, buffer.length);
    }

    @Override
    public SourceInfo open(long offset, long rangeEnd) throws IOException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        Request.Builder requestBuilder = new Request.Builder()
                .url(httpUrl);

        // Static headers are added first, then headers fetched from the provider on every open;
        // addHeader keeps duplicates instead of replacing them.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        if (headerProvider != null) {
            for (Map.Entry<String, String> entry : headerProvider.getHeaders().entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        if (!TextUtils.isEmpty(host)) {
            requestBuilder.addHeader("Host", " " + host);
        }

        // rangeEnd is exclusive, and -1 or 0 means open-ended; an end at or before the offset is
        // rejected, so offset 500 with rangeEnd 500 throws.
        if (rangeEnd > 0 && rangeEnd <= offset)
        {
            throw new RuntimeException("rangeEnd must larger than offset! (rangeEnd=" + rangeEnd + ", offset=" + offset + ")");
        }

        // Examples: offset 1000 with rangeEnd -1 gives bytes=1000-; offset 1000 with rangeEnd 2000
        // gives bytes=1000-1999; offset 0 with rangeEnd 500 gives bytes=0-499; offset 0 with no
        // end sends no Range header.
        if (offset > 0 && rangeEnd <= 0)
        {
            requestBuilder.addHeader("Range", "bytes=" + offset + "-");
        }

        if (offset > 0 && rangeEnd > 0)
        {
            requestBuilder.addHeader("Range", "bytes=" + offset + "-" + (rangeEnd - 1));
        }

        if (offset <= 0 && rangeEnd > 0)
        {
            requestBuilder.addHeader("Range", "bytes=" + "0-" + (rangeEnd - 1));
        }

        call = client.newCall(requestBuilder.build());
        Response response = followRedirects(call, 0);
        if (!response.isSuccessful())
        {
            throw new ProxyHttpException(response.code());
        }
        okhttp3.MediaType contentType = response.body().contentType();
        String mime = contentType != null ? contentType.toString() : null;
        String signature = response.header("kwaisign",null);
        long length = ProxyUtils.getSourceLength(response);
        // This is the body size, which OkHttp reports as -1 when unknown; it is separate from the
        // total length ProxyUtils derives.
        long contentLength = response.body().contentLength();
        inputStream = new BufferedInputStream(response.body().byteStream(), 1024 * 64);

        return new SourceInfo(length, contentLength, mime, signature);
    }

    /**
     * Executes the call and, while the response is 300-303 or a 307/308 to GET or HEAD, resolves
     * Location against the request URL and executes a follow-up; the first response it does not
     * follow is returned. Once redirectCount passes 20, before a 22nd request, it throws
     * ProtocolException.
     */
    private Response followRedirects(okhttp3.Call call, int redirectCount) throws IOException {
        boolean redirected = true;
        Response response = null;
        while (redirected) {

            if (redirectCount > 20) {
                throw new ProtocolException("Too many follow-up requests: " + redirectCount);
            }

            response = call.execute();
            int code = response.code();
            boolean followRedirect;
            String method = response.request().method();

            switch (code) {
                case 308:
                case 307:
                    // "If the 307 or 308 status code is received in response to a request other than GET
                    // or HEAD, the user agent MUST NOT automatically redirect the request"
                    if (!method.equals("GET") && !method.equals("HEAD")) {
                        return null;
                    }
                // A 307 or 308 for GET or HEAD falls through to here and is followed like 300-303.
                case 300:
                case 301:
                case 302:
                case 303:
                    followRedirect = true;
                    break;
                default:
                    followRedirect = false;
                    break;
            }

            if (followRedirect) {

                String location = response.header("Location", null);
                if (location == null) {
                    followRedirect = false;
                } else {

                    // Compute the follow-up request.
                    HttpUrl httpUrl = response.request().url().resolve(location);

                    // Don't follow redirects to unsupported protocols.
                    followRedirect = (httpUrl != null);

                    if (followRedirect) {
                        redirects.add(new Redirect(code, location));
                        // Starting from the current request carries its headers, including Range,
                        // to the next hop.
                        Request.Builder requestBuilder = response.request().newBuilder();
                        // If we should keep the original method body, then use the original request.
                        boolean maintainBody = okhttp3.internal.http.HttpMethod.permitsRequestBody(method);
                        if (maintainBody) {
                            // Only PROPFIND keeps its body and body headers across the redirect.
                            boolean maintainBodyCompatible = method.equals("PROPFIND");
                            // Redirects don't include bodies, even if the original request did.
                            if (okhttp3.internal.http.HttpMethod.redirectsToGet(method)) {
                                requestBuilder.method("GET", (RequestBody) null);
                            } else {
                                requestBuilder.method(method, maintainBodyCompatible ? response.request().body() : null);
                            }

                            if (!maintainBodyCompatible) {
                                requestBuilder.removeHeader("Transfer-Encoding");
                                requestBuilder.removeHeader("Content-Length");
                                requestBuilder.removeHeader("Content-Type");
                            }
                        }
                        // Drop the Host header so that the redirect target's host is used.
                        requestBuilder.removeHeader("Host");
                        // Cancelling the previous call and storing the new one in this.call keeps
                        // close pointed at whichever request is current.
                        if (this.call != null) {
                            this.call.cancel();
                        }
                        this.call = client.newCall(requestBuilder.url(httpUrl).build());
                        // Updating the local parameter makes the next pass of the loop execute the
                        // follow-up.
                        call = this.call;
                        redirectCount++;
                    }
                }
            }
            // A redirect code without a usable Location ends the loop, and open then throws
            // ProxyHttpException for that 3xx response.
            redirected = followRedirect;
        }
        return response;
    }

    @Override
    public void close() {
        // The call is cancelled before the stream is closed; the two unchecked exceptions caught
        // while closing are printed and not rethrown.
        if (call != null)
            call.cancel();
        if (inputStream != null) {
            try {
                FileUtils.closeQuietly(inputStream);
            } catch (IllegalStateException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            } catch (IllegalArgumentException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public Source copy() {
        return new HttpSource(client, url, host, headers, headerProvider);
    }

}
