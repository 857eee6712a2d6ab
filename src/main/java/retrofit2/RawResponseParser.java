package retrofit2;

import java.io.IOException;

/**
 * Lets the app's degrade call turn a response fetched by its own OkHttp call into the result of a
 * Retrofit call, with that call's converter. It sits in Retrofit's package because the parsing
 * method of Retrofit's call is package-private.
 */
public final class RawResponseParser {

  private RawResponseParser() {}

  public static <T> Response<T> parse(Call<T> call, okhttp3.Response rawResponse) throws IOException {
    return ((OkHttpCall<T>) call).parseResponse(rawResponse);
  }
}
