/*
 * Adds change notification to DefaultSyncable by delegating observable() and notifyChanged to a
 * DefaultObservable held by each instance, so sync events and change events travel on separate
 * streams.
 */
package com.smile.gifmaker.mvps.utils.model;

import com.smile.gifmaker.mvps.utils.DefaultObservable;
import com.smile.gifmaker.mvps.utils.DefaultSyncable;
import com.smile.gifmaker.mvps.utils.observable.Observable;
import com.smile.gifmaker.mvps.utils.sync.Syncable;

public abstract class DefaultObservableAndSyncable<T extends Syncable> extends DefaultSyncable<T>
    implements Observable<T> {

  /**
   * Not transient, so it is serialized with the model, and DefaultObservable recreates its
   * publisher when read.
   */
  private DefaultObservable<T> mDefaultObservable;

  public DefaultObservableAndSyncable() {
    mDefaultObservable = new DefaultObservable<>();
  }

  @Override
  public io.reactivex.Observable<T> observable() {
    return mDefaultObservable.observable();
  }

  @Override
  public void notifyChanged(T model) {
    mDefaultObservable.notifyChanged(model);
  }

  @SuppressWarnings("unchecked")
  public void notifyChanged() {
    notifyChanged((T) this);
  }
}
