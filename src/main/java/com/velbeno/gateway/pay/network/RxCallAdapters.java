package com.velbeno.gateway.pay.network;

import io.reactivex.l;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.b_2;
import retrofit2.m;

public final class RxCallAdapters {

  /**
   * Retrofit adapter factory for Observable return types. It wraps the next adapter so subclasses
   * can post-process every Observable.
   */
  public static abstract class ObservableCallAdapterFactory extends retrofit2.c.a {
    public ObservableCallAdapterFactory() {}

    @Override
    public retrofit2.c<?, ?> get(
        Type returnType,
        Annotation[] annotations,
        m retrofit) {
      if (getRawType(returnType) != l.class) {
        // Null lets Retrofit try the next factory for non-Observable types.
        return null;
      }

      // Asks Retrofit for the adapter after this one, so this factory is not picked again.
      final retrofit2.c<?, ?> delegate = retrofit.a(
          this, returnType, annotations);
      retrofit2.c<?, ?> rxAdapter = new retrofit2.c<Object, Object>() {
        @Override
        public Type responseType() {
          return delegate.responseType();
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object adapt(b_2<Object> call) {
          return transform((l) ((retrofit2.c) delegate).adapt(call));
        }
      };
      return rxAdapter;
    }

    public abstract l<?> transform(l<?> observable);
  }
}
