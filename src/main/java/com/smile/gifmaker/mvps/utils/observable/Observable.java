package com.smile.gifmaker.mvps.utils.observable;

/**
 * An observable model that also announces its own changes.
 */
public interface Observable<T> extends ObservableModel<T> {

  void notifyChanged(T model);
}
