/*
 * Base Retrofit factory for Observable-returning calls. It gets the next adapter in the chain and
 * passes each Observable that adapter creates through the subclass's transform.
 */
package com.velbeno.gateway.pay.network;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class RxCallAdapters {

  public static abstract class ObservableCallAdapterFactory extends CallAdapter.Factory {
    public ObservableCallAdapterFactory() {}

    @Override
    public CallAdapter<?, ?> get(
        Type returnType,
        Annotation[] annotations,
        Retrofit retrofit) {
      // Returning null lets Retrofit move on to the next factory for return types that are not
      // Observable.
      if (getRawType(returnType) != Observable.class) {
        return null;
      }

      // nextCallAdapter skips this factory, so the actual Observable is built by a factory
      // registered after it.
      final CallAdapter<?, ?> delegate = retrofit.nextCallAdapter(
          this, returnType, annotations);
      CallAdapter<?, ?> rxAdapter = new CallAdapter<Object, Object>() {
        @Override
        public Type responseType() {
          return delegate.responseType();
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object adapt(Call<Object> call) {
          // Raw casts connect the delegate's unknown generic types to the Object-typed adapter.
          return transform((Observable) ((CallAdapter) delegate).adapt(call));
        }
      };
      return rxAdapter;
    }

    public abstract Observable<?> transform(Observable<?> observable);
  }
}
