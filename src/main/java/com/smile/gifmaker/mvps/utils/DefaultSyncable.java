/*
 * Keeps in-memory copies of the same business entity in step. Every instance of one runtime class
 * shares a PublishSubject, fireSync publishes a model on it, and each subscribed instance applies
 * events carrying its bizId through sync. The startSync methods subscribe and record the lifecycle
 * as an owner the first time they see it, binding it so its DESTROY event calls release. The
 * subscription is disposed once every owner has released the model.
 */
package com.smile.gifmaker.mvps.utils;

import com.smile.gifmaker.mvps.utils.lifecycle.ActivityDestroyFilter;
import com.smile.gifmaker.mvps.utils.lifecycle.FragmentDestroyFilter;
import com.smile.gifmaker.mvps.utils.sync.Syncable;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public abstract class DefaultSyncable<T extends Syncable> implements Syncable<T>, Serializable {

  private static final long serialVersionUID = 3602187375489313896L;

  /**
   * Stays non-null after disposal, so once syncing has started fireSync keeps publishing to other
   * instances.
   */
  public transient Disposable mSyncObserver;

  /**
   * Keyed by getClass(), so instances of different subclasses never see each other's events.
   */
  public static ClassKeyedMap<PublishSubject> sSyncPublisher = new ClassKeyedMap<>();

  /**
   * Lifecycle keys, taken from toString, that still hold this model.
   */
  public transient Set<String> mOwners = new HashSet<>();

  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    stream.defaultReadObject();
    // Field initializers of a Serializable class do not run on read, so without this the set would
    // be null; mSyncObserver stays null, which makes fireSync a no-op.
    mOwners = new HashSet<>();
  }

  @SuppressWarnings("unchecked")
  public void fireSync(T model) {
    if (mSyncObserver != null) {
      getSyncPublisher().onNext(model);
    }
  }

  @SuppressWarnings("unchecked")
  public void fireSync() {
    fireSync((T) this);
  }

  private void releaseModel(String owner) {
    mOwners.remove(owner);
    // Example: owners {A, B}; releasing A leaves {B} and keeps the subscription, and releasing B
    // empties the set and disposes it.
    if (mOwners.isEmpty() && mSyncObserver != null
        && !mSyncObserver.isDisposed()) {
      mSyncObserver.dispose();
    }
  }

  /**
   * Releases this model for the given lifecycle once the activity is destroyed.
   */
  public void bindActivity(Observable lifecycle) {
    // Calls release on DESTROY, and this subscription ends once DESTROY has passed through.
    lifecycle.takeUntil(event -> event == ActivityEvent.DESTROY)
        .filter(new ActivityDestroyFilter(this, lifecycle))
        .subscribe(Functions.emptyConsumer());
  }

  /**
   * Releases this model for the given lifecycle once the fragment is destroyed.
   */
  public void bindFragment(Observable lifecycle) {
    // The filter calls release on each FragmentEvent.DESTROY that the lifecycle emits.
    lifecycle.filter(new FragmentDestroyFilter(this, lifecycle)).subscribe(Functions.emptyConsumer());
  }

  @Override
  public void release(Observable lifecycle) {
    releaseModel(lifecycle.toString());
  }

  /**
   * Only a call made while no subscription is active subscribes. Later calls, including their
   * consumer, have no effect while mSyncObserver is active.
   */
  private void initSyncing(Consumer<T> consumer, T model) {
    if (mSyncObserver == null || mSyncObserver.isDisposed()) {
      mSyncObserver = getSyncPublisher().subscribe(event -> {
        // Skips the instance that published (identity check) and events for other business ids;
        // the event's getBizId() must be non-null.
        if (event != model && event.getBizId().equals(model.getBizId())) {
          if (consumer != null) {
            ((Consumer) consumer).accept(event);
          }
          // The consumer runs first, so it still sees the model's state from before the sync.
          model.sync(event);
        }
      });
    }
  }

  private PublishSubject<Syncable> getSyncPublisher() {
    PublishSubject<Syncable> publisher = sSyncPublisher.get(getClass());
    if (publisher == null) {
      publisher = PublishSubject.create();
      sSyncPublisher.put(getClass(), publisher);
    }
    return publisher;
  }

  @Override
  public void startSyncWithActivity(Observable<ActivityEvent> lifecycle, T model) {
    initSyncing(null, model);
    // Because the key is toString, two lifecycles with equal strings count as one owner, and the
    // second is never bound.
    if (!mOwners.contains(lifecycle.toString())) {
      mOwners.add(lifecycle.toString());
      bindActivity(lifecycle);
    }
  }

  @Override
  public void startSyncWithFragment(Observable<FragmentEvent> lifecycle, T model) {
    startSyncWithFragment(lifecycle, null, model);
  }

  @Override
  public void startSyncWithFragment(Observable<FragmentEvent> lifecycle, Consumer<T> consumer, T model) {
    initSyncing(consumer, model);
    if (!mOwners.contains(lifecycle.toString())) {
      mOwners.add(lifecycle.toString());
      bindFragment(lifecycle);
    }
  }

  @SuppressWarnings("unchecked")
  public void startSyncWithActivity(Observable lifecycle) {
    startSyncWithActivity(lifecycle, (T) this);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void startSyncWithFragment(Observable lifecycle) {
    startSyncWithFragment(lifecycle, (T) this);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void startSyncWithFragment(Observable lifecycle, Consumer consumer) {
    startSyncWithFragment(lifecycle, consumer, (T) this);
  }
}
