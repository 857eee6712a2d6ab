package com.velbeno.retrofit.interceptor;

import com.velbeno.retrofit.RequestParamsProvider;
import com.velbeno.retrofit.RetrofitManager;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the provider's headers and common params to each request and signs it: url params go into
 * the query, body params into a form body (a POST without a body gets an empty form) or, for a
 * multipart body, into text parts beside its own, and the signature covers both.
 */
public class RequestInterceptor implements Interceptor {

  private RequestParamsProvider mProvider;

  private synchronized RequestParamsProvider getProvider() {
    if (mProvider == null) {
      mProvider = RetrofitManager.getInstance().config.createParamsProvider();
    }
    return mProvider;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    RequestParamsProvider provider = getProvider();

    Map<String, String> query = new LinkedHashMap<>();
    HttpUrl url = request.url();
    for (String name : url.queryParameterNames()) {
      query.put(name, url.queryParameter(name));
    }
    provider.putUrlParams(query);

    boolean isPost = "POST".equalsIgnoreCase(request.method());
    boolean formBody = isPost && (request.body() == null || request.body() instanceof FormBody
        || request.body().contentLength() == 0);
    Map<String, String> fields = new LinkedHashMap<>();
    if (formBody) {
      if (request.body() instanceof FormBody) {
        FormBody form = (FormBody) request.body();
        for (int i = 0; i < form.size(); i++) {
          fields.put(form.name(i), form.value(i));
        }
      }
      provider.putBodyParams(fields);
    }
    boolean multipart = isPost && request.body() instanceof MultipartBody;
    if (multipart) {
      // A multipart body carries the body params as text parts beside its own parts.
      provider.putBodyParams(fields);
    }

    provider.signRequest(request, query, fields, url.encodedQuery());

    HttpUrl.Builder urlBuilder = url.newBuilder().query(null);
    for (Map.Entry<String, String> entry : query.entrySet()) {
      urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
    }
    Request.Builder builder = request.newBuilder().url(urlBuilder.build());
    for (Map.Entry<String, String> header : provider.getHeaders().entrySet()) {
      builder.header(header.getKey(), header.getValue());
    }
    if (formBody) {
      FormBody.Builder form = new FormBody.Builder();
      for (Map.Entry<String, String> entry : fields.entrySet()) {
        form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
      }
      builder.method(request.method(), form.build());
    } else if (multipart) {
      MultipartBody original = (MultipartBody) request.body();
      MultipartBody.Builder parts = new MultipartBody.Builder(original.boundary()).setType(original.type());
      for (MultipartBody.Part part : original.parts()) {
        parts.addPart(part);
      }
      for (Map.Entry<String, String> entry : fields.entrySet()) {
        parts.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
      }
      builder.method(request.method(), parts.build());
    }
    return chain.proceed(builder.build());
  }
}
