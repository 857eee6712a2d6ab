/*
 * Change notifier that pushes models through an RxJava Subject, by default a PublishSubject, so
 * only observers subscribed at the moment notifyChanged runs receive the value. observable() hands
 * out that stream switched onto the Android main thread.
 */
package com.smile.gifmaker.mvps.utils;

import com.smile.gifmaker.mvps.utils.observable.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class DefaultObservable<T> implements Observable<T>, Serializable {

  public transient Subject<T> mPublisher;

  public DefaultObservable() {
    this(PublishSubject.create());
  }

  public DefaultObservable(Subject<T> publisher) {
    mPublisher = publisher;
  }

  // The publisher is transient, so a fresh one is created after deserialization.
  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    stream.defaultReadObject();
    mPublisher = PublishSubject.create();
  }

  @Override
  public io.reactivex.Observable<T> observable() {
    return mPublisher.observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public void notifyChanged(T model) {
    mPublisher.onNext(model);
  }

  @SuppressWarnings("unchecked")
  public void notifyChanged() {
    // Publishes this object itself, so it fits only a subclass that is its own T; the cast is
    // unchecked.
    notifyChanged((T) this);
  }
}
