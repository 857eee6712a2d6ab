package com.smile.gifmaker.mvps.utils.observable;

/**
 * A model whose changes can be observed.
 */
public interface ObservableModel<T> {

  io.reactivex.Observable<T> observable();
}
