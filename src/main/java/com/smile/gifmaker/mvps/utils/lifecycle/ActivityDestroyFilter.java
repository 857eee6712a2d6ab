/*
 * Predicate that passes only ActivityEvent.DESTROY and, as a side effect, releases the bound
 * Releasable for the source lifecycle.
 */
package com.smile.gifmaker.mvps.utils.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

public final class ActivityDestroyFilter implements Predicate {
  private final Releasable releasable;
  private final Observable source;

  public ActivityDestroyFilter(Releasable releasable, Observable source) {
    this.releasable = releasable;
    this.source = source;
  }

  @Override
  public final boolean test(Object e) {
    Releasable tmp1 = releasable;
    Observable tmp2 = source;
    // The source must emit only ActivityEvent values; any other type fails this cast.
    ActivityEvent tmp3 = (ActivityEvent) e;
    if (tmp3.equals(ActivityEvent.DESTROY)) {
      tmp1.release(tmp2);
      return true;
    }
    return false;
  }
}
