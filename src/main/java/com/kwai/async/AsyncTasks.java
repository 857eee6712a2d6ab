package com.kwai.async;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Runs groups of tasks together and reports once when all are done.
 */
public final class AsyncTasks {

  private AsyncTasks() {
  }

  /**
   * Runs {@code action} for every item on the shared pool, in parallel; then {@code onComplete}
   * when all succeeded, or {@code onError} once when one failed.
   */
  public static <T> void forEachInParallel(T[] items, final Consumer<T> action, final Action onComplete,
      final Action onError) {
    Observable.fromArray(items)
        .flatMapCompletable(item -> Completable.fromAction(() -> action.accept(item))
            .subscribeOn(AsyncSchedulers.ASYNC))
        .subscribe(onComplete, throwable -> onError.run());
  }

  /** Subscribes to all the observables at once, merging their items. */
  public static <T> void subscribeAll(List<Observable<T>> observables, Consumer<T> onNext,
      Action onComplete, final Action onError) {
    Observable.merge(observables).subscribe(onNext, throwable -> onError.run(), onComplete);
  }
}
