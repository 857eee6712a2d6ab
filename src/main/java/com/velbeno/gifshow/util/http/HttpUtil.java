/*
 * Provides static networking helpers: a shared OkHttpClient that fetches response bodies as
 * strings, HttpURLConnection downloads that stream into a ChunkSink with progress reporting and
 * cancellation, plain-text fetches, and classification of network failures. openConnection2
 * creates and configures every URLConnection used outside OkHttp, routing through the HTTP DNS
 * plugin when it is available and returning null for a malformed URL. downloadTo opens a
 * connection and hands it to transfer, which copies the body chunk by chunk and can call
 * downloadTo again to follow a 302. Checked exceptions on the download path are rethrown
 * undeclared through sneakyThrow, so callers receive IOExceptions their signatures do not list.
 */
package com.velbeno.gifshow.util.http;

import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.plugin.impl.httpdns.HttpDnsPlugin;
import com.velbeno.retrofit.interceptor.ClientInterceptor;
import com.velbeno.retrofit.multipart.UploadProgressListener;
import com.velbeno.router.store.SslSocketFactories;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.io.FileUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.impl.ImplRegistry;
import com.velbeno.utility.io.FileUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;

public final class HttpUtil {
    /**
     * Created on the first fetchString call and reused afterwards; the openConnection2 paths do
     * not go through it.
     */
    private static OkHttpClient httpClient;
    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE, and isNetworkError uses find(), so a message such as
     * "connect failed: ECONNREFUSED (Connection refused)" matches.
     */
    private static final Pattern networkErrorPattern = Pattern.compile(".*(ECONN(RESET|REFUSED)|ETIMEDOUT|ENETUNREACH|EHOSTUNREACH).*", 2);

    public static class SegmentUploadFailedException extends IOException {
        private static final long serialVersionUID = 1861036564717061658L;

        public SegmentUploadFailedException() {
        }

        public SegmentUploadFailedException(String message) {
            super(message);
        }
    }

    /**
     * Thrown by transfer when the progress listener's onProgress returns true; as an IOException
     * it passes through transfer's catch without being wrapped.
     */
    public static class UserCancelledException extends IOException {
        private static final long serialVersionUID = 6720508577479502255L;

        public UserCancelledException() {
        }

        public UserCancelledException(String message) {
            super(message);
        }
    }

    /**
     * write receives the shared read buffer and the count of valid bytes; the buffer is reused for
     * the next read, so an implementation must consume or copy the bytes before returning.
     */
    public interface ChunkSink extends Closeable {
        void write(byte[] buffer, int length);
    }

    /**
     * Opens the file with append set to false, so any existing content is truncated as soon as the
     * sink is constructed.
     */
    public static final class FileSink implements ChunkSink {
        final OutputStream stream;

        public FileSink(File file) throws FileNotFoundException {
            this.stream = new FileOutputStream(file, false);
        }

        @Override
        public final void write(byte[] buffer, int length) {
            try {
                this.stream.write(buffer, 0, length);
            } catch (Throwable th) {
                // write cannot declare IOException, so the failure is rethrown unchecked through
                // sneakyThrow and still reaches callers as the original exception.
                throw sneakyThrow(th);
            }
        }

        @Override
        public final void close() throws IOException {
            this.stream.close();
        }
    }

    /**
     * Returns null only on MalformedURLException; other IOExceptions from opening propagate.
     * Connect timeout is fixed at 10 s, and a readTimeout of zero or below leaves the connection's
     * default read timeout.
     */
    private static URLConnection openConnection2(String url, int readTimeout) throws IOException {
        URLConnection connection;
        try {
            HttpDnsPlugin httpDnsPlugin = ImplRegistry.getInstance(HttpDnsPlugin.class);
            // When the HTTP DNS plugin reports it is available, the plugin builds the connection
            // instead of URL.openConnection.
            if (httpDnsPlugin.isAvailable()) {
                connection = httpDnsPlugin.createHttpIpUrlConnection(url);
            } else {
                connection = new URL(url).openConnection();
            }
            connection.setRequestProperty("Accept-Language", ThreadUtils.getLanguage());
            connection.setConnectTimeout(10000);
            if (readTimeout > 0) {
                connection.setReadTimeout(readTimeout);
            }
            connection.setUseCaches(false);
            // A failure to install the custom SSL socket factory is only logged, and the
            // connection keeps its default factory.
            if (connection instanceof HttpsURLConnection) {
                try {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(SslSocketFactories.getFactory());
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            connection.setDoInput(true);
            connection.setRequestProperty("User-Agent", "sample-android");
            connection.setRequestProperty("Connection", "keep-alive");
        } catch (MalformedURLException e) {
            connection = null;
        }
        return connection;
    }

    public static String fetchString(String url) throws IOException {
        Request request = new Request.Builder().header("Accept-Language", ThreadUtils.getLanguage()).method("GET", (RequestBody) null).url(url).build();
        // The client is built once; the HTTP DNS interceptor, when available, is added before
        // ClientInterceptor, so it runs first among the application interceptors.
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpDnsPlugin httpDnsPlugin = ImplRegistry.getInstance(HttpDnsPlugin.class);
            if (httpDnsPlugin.isAvailable()) {
                builder.addInterceptor(httpDnsPlugin.createHttpDnsInterceptor());
            }
            // Keeps up to 16 idle connections, each for 300000 ms, that is five minutes.
            builder.connectionPool(new ConnectionPool(16, 300000L, TimeUnit.MILLISECONDS));
            // Writes and reads time out after 60 s and connects after 10 s, and OkHttp retries
            // failed connections.
            builder.writeTimeout(60000L, TimeUnit.MILLISECONDS).readTimeout(60000L, TimeUnit.MILLISECONDS).connectTimeout(10000L, TimeUnit.MILLISECONDS).addInterceptor(new ClientInterceptor()).retryOnConnectionFailure(true);
            httpClient = builder.build();
        }
        Response response = httpClient.newCall(request).execute();
        // When response.isSuccessful() is false, an IOException carrying the response description is thrown
        // instead of returning a body.
        if (response.isSuccessful()) {
            return response.body().string();
        }
        response.close();
        throw new IOException("Unexpected code " + response);
    }

    private static void downloadTo(String url, ChunkSink chunkSink, UploadProgressListener uploadProgressListener, int readTimeout) {
        try {
            // A readTimeout of zero or below becomes 120000 ms for the connection, while
            // downloadFile's 10000 stays 10 s. transfer still receives the caller's original
            // value, which it only forwards when following a 302.
            int timeout = readTimeout > 0 ? readTimeout : 120000;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) openConnection2(url, timeout);
                // openConnection2 returns null for a malformed URL, and that becomes an
                // IOException here.
                if (connection == null) {
                    throw new IOException("Fail to createUrlConnection");
                }
                // With no Host override and range bounds of -1, no Range header is sent and
                // transfer skips its 302 branch.
                transfer(connection, null, chunkSink, uploadProgressListener, readTimeout, -1L, -1L, false);
            } finally {
                // The sink is closed here as well as inside transfer, so it is released even when
                // opening the connection fails.
                FileUtils.closeQuietly(chunkSink);
                if (connection != null) {
                    FileUtils.closeQuietly(connection);
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Reports progress as (bytes so far, total). Any non-IOException is wrapped in an IOException
     * whose message is the class name and original message, then rethrown undeclared.
     */
    private static void transfer(HttpURLConnection connection, String host, ChunkSink chunkSink, UploadProgressListener uploadProgressListener, int readTimeout, long rangeStart, long rangeEnd, boolean flag) {
        try {
            File file = null;
            OutputStream outputStream = null;
            InputStream inputStream = null;
            try {
                // Example: rangeStart 100 with rangeEnd 0 sends bytes=100-, and with rangeEnd 199
                // sends bytes=100-199. When both are zero or negative, no header is sent.
                if (rangeStart > 0 || rangeEnd > 0) {
                    connection.setRequestProperty("Range", String.format("bytes=%s-%s", rangeStart, rangeEnd > 0 ? Long.valueOf(rangeEnd) : ""));
                }
                // With a Host override, automatic redirects are off so a 302 can be followed by
                // hand. downloadTo restarts at Location with the same sink and listener on a fresh
                // connection without the Host header, and the finally block below still runs after
                // the return.
                if (!TextUtils.isEmpty(host)) {
                    connection.setRequestProperty("Host", host);
                    connection.setInstanceFollowRedirects(false);
                    if (connection.getResponseCode() == 302) {
                        downloadTo(connection.getHeaderField("Location"), chunkSink, uploadProgressListener, readTimeout);
                        return;
                    }
                }
                int contentLength = connection.getContentLength();
                // The headers are copied into a mutable map so the counted length can be stored
                // when the server gave none.
                Map<String, List<String>> headers = connection.getHeaderFields() == null ? new HashMap<>() : new HashMap<>(connection.getHeaderFields());
                inputStream = new BufferedInputStream(connection.getInputStream());
                // getContentLength returns -1 when the length is unknown. The temp file lives in
                // the app files directory and is deleted in the finally block.
                if (contentLength <= 0) {
                    // Unknown length: buffer the body in a temp file to count its bytes first.
                    file = new File(GifshowApplication.filesDir, ThreadUtils.randomName() + ".tmp");
                    outputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[10240];
                    contentLength = 0;
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        contentLength += read;
                        outputStream.write(buffer, 0, read);
                    }
                    FileUtils.closeQuietly(inputStream);
                    FileUtils.closeQuietly(outputStream);
                    // The rest of the method reads from the temp file, so total is the exact byte
                    // count before any progress is reported.
                    inputStream = new BufferedInputStream(new FileInputStream(file));
                    headers.put("Content-Length", Collections.singletonList(String.valueOf(contentLength)));
                }
                int total = contentLength;
                connection.getResponseCode();
                // Progress starts at (0, total), follows every chunk, and ends with (total, total)
                // once the stream is fully read.
                if (uploadProgressListener != null) {
                    uploadProgressListener.onProgress(0, total);
                }
                byte[] buffer = new byte[10240];
                int transferred = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    transferred += read;
                    chunkSink.write(buffer, read);
                    // A true return from onProgress means the caller cancelled; the sink has
                    // already received that chunk.
                    if (uploadProgressListener != null && uploadProgressListener.onProgress(transferred, total)) {
                        throw new UserCancelledException();
                    }
                }
                if (uploadProgressListener != null) {
                    uploadProgressListener.onProgress(total, total);
                }
            } catch (Throwable th) {
                // IOExceptions, including UserCancelledException, pass unchanged. For example,
                // IllegalStateException("x") becomes an IOException with message
                // "java.lang.IllegalStateException:x".
                throw th instanceof IOException ? (IOException) th : new IOException(th.getClass().getName() + ":" + th.getMessage(), th);
            } finally {
                // Runs whether the transfer finished, was cancelled or returned after a 302: it
                // closes the sink, both streams and the connection, and deletes any temp file.
                FileUtils.closeQuietly(chunkSink);
                FileUtils.closeQuietly(inputStream);
                if (connection != null) {
                    FileUtils.closeQuietly(connection);
                }
                FileUtils.closeQuietly(outputStream);
                if (file != null) {
                    file.delete();
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Replaces the file's contents with the body of url, using a 10 s read timeout and no progress
     * listener; network IOExceptions escape undeclared through sneakyThrow.
     */
    public static void downloadFile(String url, File file) throws FileNotFoundException {
        FileSink fileSink = null;
        try {
            fileSink = new FileSink(file);
            downloadTo(url, fileSink, null, 10000);
        } finally {
            FileUtils.closeQuietly(fileSink);
        }
    }

    /**
     * Reads the whole body as UTF-8 through openConnection2 with a 60 s read timeout; a malformed
     * URL becomes an IOException.
     */
    public static String fetchText(String url) throws IOException {
        URLConnection connection = null;
        InputStream inputStream = null;
        try {
            connection = openConnection2(url, 60000);
            if (connection == null) {
                throw new IOException("Fail to createUrlConnection");
            }
            inputStream = connection.getInputStream();
            return FileUtils.readString(inputStream, "UTF-8");
        } finally {
            FileUtils.closeQuietly(inputStream);
            if (connection != null) {
                FileUtils.closeQuietly(connection);
            }
        }
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = NetworkUtil.getActiveNetworkInfo(GifshowApplication.getAppContext());
        // A null info means there is no active network, so the result is true only for an active,
        // connected network.
        return info != null && info.isConnected();
    }

    /**
     * Recognises timeouts, socket errors, unknown hosts and missing responses by type. Any other
     * throwable counts only if its simple class name is ErrnoException and its message matches
     * networkErrorPattern. Null returns false.
     */
    public static boolean isNetworkError(Throwable throwable) {
        if (throwable != null) {
            if (throwable instanceof IOException && ((throwable instanceof SocketTimeoutException) || (throwable instanceof ConnectTimeoutException) || (throwable instanceof SocketException) || (throwable instanceof UnknownHostException) || (throwable instanceof NoHttpResponseException))) {
                return true;
            }
            if (throwable.getClass().getSimpleName().equalsIgnoreCase("ErrnoException")) {
                return throwable.getMessage() != null && networkErrorPattern.matcher(throwable.getMessage()).find();
            }
        }
        return false;
    }

    /**
     * Returns null when hyId is absent or empty, or when UTF-8 decoding reports an unsupported
     * encoding.
     */
    public static String[] parseHyIds(Uri uri) {
        String[] ids = null;
        String queryParameter = uri.getQueryParameter("hyId");
        if (!TextUtils.isEmpty(queryParameter)) {
            try {
                // getQueryParameter already decodes once, so this is a second decode. A URI with
                // hyId=a%252Cb gives a%2Cb, then a,b, then {"a","b"}.
                queryParameter = URLDecoder.decode(queryParameter, "UTF-8");
                if (queryParameter != null) {
                    ids = queryParameter.split(",");
                }
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalArgumentException e) {
                ids = queryParameter.split(",");
            }
        }
        return ids;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The unchecked cast lets th leave unchanged under whatever T is inferred as. The
        // RuntimeException return type exists only so callers can write throw sneakyThrow(th).
        throw (T) th;
    }
}
