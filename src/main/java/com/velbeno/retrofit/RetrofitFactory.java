/*
 * Builds Retrofit services whose Observable-returning methods go through a client-specific call
 * adapter. create puts the client's base url, OkHttp client and gson converter into one Retrofit.
 * On each call, the adapter lets the client wrap the Call and runs RxJava2's adapter on that
 * wrapped call. It then subscribes the result on the client's scheduler and hands it to
 * decorateObservable with the method's annotations.
 */
package com.velbeno.retrofit;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory {

  private RetrofitFactory() {}

  /**
   * A service whose Observable methods run the client's wrapped call on the client's scheduler and
   * pass through the client's decoration.
   */
  public static <T> T create(BaseRetrofitClient client, Class<T> service) {
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(client.getBaseUrl())
        .client(client.getClient())
        .addConverterFactory(GsonConverterFactory.create(client.getGson()))
        .addCallAdapterFactory(new ClientCallAdapterFactory(client))
        .build();
    return retrofit.create(service);
  }

  private static final class ClientCallAdapterFactory extends CallAdapter.Factory {
    private final BaseRetrofitClient mClient;
    private final RxJava2CallAdapterFactory mRxFactory = RxJava2CallAdapterFactory.create();

    ClientCallAdapterFactory(BaseRetrofitClient client) {
      mClient = client;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, final Annotation[] annotations, Retrofit retrofit) {
      // Returning null tells Retrofit that this factory does not handle the return type.
      if (getRawType(returnType) != Observable.class) {
        return null;
      }
      @SuppressWarnings("unchecked")
      final CallAdapter<Object, Object> delegate =
          (CallAdapter<Object, Object>) mRxFactory.get(returnType, annotations, retrofit);
      if (delegate == null) {
        return null;
      }
      return new CallAdapter<Object, Object>() {
        @Override
        public Type responseType() {
          return delegate.responseType();
        }

        @Override
        public Object adapt(Call<Object> call) {
          // The same wrapped call is both adapted and passed to decorateObservable, so the
          // decoration sees the Call that actually runs.
          Call<Object> wrapped = mClient.wrapCall(call);
          Observable<?> observable =
              ((Observable<?>) delegate.adapt(wrapped)).subscribeOn(mClient.getScheduler());
          return mClient.decorateObservable(observable, wrapped, annotations);
        }
      };
    }
  }
}
