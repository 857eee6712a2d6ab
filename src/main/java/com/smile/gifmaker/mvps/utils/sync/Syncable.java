package com.smile.gifmaker.mvps.utils.sync;

import com.smile.gifmaker.mvps.utils.lifecycle.Releasable;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * A model whose copies with the same bizId are kept in step while a lifecycle holds them.
 */
public interface Syncable<T> extends Releasable {

  /**
   * Copies with equal ids receive each other's changes.
   */
  String getBizId();

  /**
   * Takes over the state of a changed copy.
   */
  void sync(T model);

  void startSyncWithActivity(Observable<ActivityEvent> lifecycle, T model);

  void startSyncWithFragment(Observable<FragmentEvent> lifecycle, T model);

  void startSyncWithFragment(Observable<FragmentEvent> lifecycle, Consumer<T> consumer, T model);

  void startSyncWithFragment(Observable lifecycle);

  void startSyncWithFragment(Observable lifecycle, Consumer consumer);
}
