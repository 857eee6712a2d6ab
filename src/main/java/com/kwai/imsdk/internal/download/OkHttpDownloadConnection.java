package com.kwai.imsdk.internal.download;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 封装下载的HTTP CONNECTION方法，通过OkHttp实现
 */
public final class OkHttpDownloadConnection implements FileDownloadConnection {

  private final OkHttpClient client;
  private final Request.Builder requestBuilder;
  private Request request;
  private Response response;

  private OkHttpDownloadConnection(String url, OkHttpClient httpClient) {
    this(new Request.Builder().url(url), httpClient);
  }

  private OkHttpDownloadConnection(Request.Builder requestBuilder, OkHttpClient httpClient) {
    this.requestBuilder = requestBuilder;
    this.client = httpClient;
  }

  /**
   * Add request header
   *
   * @param name  request header name
   * @param value header value
   */
  @Override
  public final void addHeader(String name, String value) {
    requestBuilder.addHeader(name, value);
  }

  /**
   * Get input stream
   *
   * @return InputStream of data
   */
  @Override
  public final InputStream getInputStream() {
    // execute() must have run first. After ending() the response is null again, so this throws until execute()
    // runs again.
    if (response == null) {
      throw new IllegalStateException("Please invoke #execute first!");
    }
    return response.body().byteStream();
  }

  /**
   * Get request headers before file start downloading.
   *
   * @return A non-null request headers map.
   */
  @Override
  public final Map<String, List<String>> getRequestHeaderFields() {
    // The request is built once and then reused, so headers added after this point are not in it
    // until ending() resets it.
    if (request == null) {
      request = requestBuilder.build();
    }
    return request.headers().toMultimap();
  }

  /**
   * Get response headers after get response.
   *
   * @return The response headers map, or null if there is no response yet.
   */
  @Override
  public final Map<String, List<String>> getResponseHeaderFields() {
    return response == null ? null : response.headers().toMultimap();
  }

  /**
   * @param name The name of the response header.
   * @return The value of response header base on header name.
   */
  @Override
  public final String getResponseHeaderField(String name) {
    // This header always gets a value here. A usable header is returned as is. Otherwise a value
    // is made from the last URL path segment or from a timestamp.
    if ("Content-Disposition".equals(name)) {
      String filename = "";
      // Any exception, including having no response yet, leaves filename empty and falls through
      // to a generated name.
      try {
        if (!TextUtils.isEmpty(FileDownloadUtils.parseContentDisposition(response.header(name, null)))) {
          return response.header(name, null);
        }
        // 没有可用的Content-Disposition时，取url最后一段作为文件名
        List<String> pathSegments = response.request().url().pathSegments();
        filename = pathSegments.get(pathSegments.size() - 1);
      } catch (Exception e) {
      }
      StringBuilder builder = new StringBuilder("attachment; filename=\"");
      // The name differs, so this recursive call takes the plain header lookup at the end.
      String mimeType = getResponseHeaderField("Content-Type");
      String extension = "";
      if (!TextUtils.isEmpty(filename)) {
        int i = filename.lastIndexOf('/');
        int j = filename.lastIndexOf('.');
        // An extension is taken only when the last dot comes after the last slash: "c.txt" gives
        // "txt", "a.b/c" gives none.
        if (j > i) {
          extension = filename.substring(j + 1);
        }
      }
      // If there is a MIME type but no extension, the path name is dropped for
      // "<millis>.<suffix>". An unmapped type falls back to ".apk".
      if (!TextUtils.isEmpty(mimeType) && TextUtils.isEmpty(extension)) {
        String mimeTypeMapSuffix =
            MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        filename = System.currentTimeMillis() + (TextUtils.isEmpty(mimeTypeMapSuffix) ? ".apk" : "." + mimeTypeMapSuffix);
      } else if (TextUtils.isEmpty(filename)) {
        filename = System.currentTimeMillis() + ".apk";
      }
      // For example: attachment; filename="report.pdf"
      return builder.append(filename).append("\"").toString();
    }
    return response != null ? response.header(name, null) : null;
  }

  /**
   * Resuming is left to the downloader's own Range header, so no offset is taken here.
   */
  @Override
  public final boolean dispatchAddResumeOffset(String etag, long offset) {
    return false;
  }

  /**
   * The method is set on the request builder with no body; execute() builds the request with it.
   */
  @Override
  public final boolean setRequestMethod(String method) {
    requestBuilder.method(method, null);
    return true;
  }

  /**
   * Execute the HTTP request. And now we can invoke {@link OkHttpDownloadConnection#getInputStream} or {@link #getResponseCode()} etc.
   */
  @Override
  public final void execute() throws IOException {
    if (request == null) {
      request = requestBuilder.build();
    }
    // The call is synchronous and throws IOException if the network fails.
    response = client.newCall(request).execute();
  }

  /**
   * @return The response code of HTTP request.
   */
  @Override
  public final int getResponseCode() {
    if (response == null) {
      throw new IllegalStateException("Please invoke #execute first!");
    }
    return response.code();
  }

  /**
   * Finish the HTTP connection, we can release something. (e.g. HTTP response).
   */
  @Override
  public final void ending() {
    // Clearing both means a later execute() rebuilds the request from the builder, including headers
    // added since.
    request = null;
    if (response != null && response.body() != null) {
      response.body().close();
    }
    response = null;
  }

  public static class OkHttpDownloadConnectionFactory implements FileDownloadHelper.ConnectionCreator {

    private OkHttpClient client;
    private OkHttpClient.Builder clientBuilder;

    public OkHttpDownloadConnectionFactory(OkHttpClient.Builder builder) {
      this.clientBuilder = builder;
    }

    public OkHttpDownloadConnectionFactory() {

    }

    @Override
    public final FileDownloadConnection create(String url) {
      // The client is created lazily once and shared by every connection from this factory. The
      // builder is dropped after its single use.
      if (client == null) {
        synchronized (OkHttpDownloadConnectionFactory.class) {
          if (client == null) {
            if (clientBuilder != null) {
              client = clientBuilder.build();
            } else {
              client = new OkHttpClient();
            }

            clientBuilder = null;
          }
        }
      }
      return new OkHttpDownloadConnection(url, client);
    }
  }
}
