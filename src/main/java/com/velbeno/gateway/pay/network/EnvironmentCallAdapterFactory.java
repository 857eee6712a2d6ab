/*
 * Retrofit call adapter factory that hands every API Observable to a PayEnvironment's transform.
 */
package com.velbeno.gateway.pay.network;

import io.reactivex.Observable;

public final class EnvironmentCallAdapterFactory extends RxCallAdapters.ObservableCallAdapterFactory {
  final PayEnvironment environment;

  public EnvironmentCallAdapterFactory(PayEnvironment environment) {
    this.environment = environment;
  }

  @Override
  public Observable<?> transform(Observable<?> observable) {
    return environment.transform(observable);
  }
}
