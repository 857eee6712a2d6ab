/*
 * Predicate that passes only FragmentEvent.DESTROY and, as a side effect, releases the bound
 * Releasable for the source lifecycle.
 */
package com.smile.gifmaker.mvps.utils.lifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

public final class FragmentDestroyFilter implements Predicate {
  private final Releasable releasable;
  private final Observable source;

  public FragmentDestroyFilter(Releasable releasable, Observable source) {
    this.releasable = releasable;
    this.source = source;
  }

  @Override
  public final boolean test(Object e) {
    Releasable tmp1 = releasable;
    Observable tmp2 = source;
    // The source must emit only FragmentEvent values; any other type fails this cast.
    FragmentEvent tmp3 = (FragmentEvent) e;
    if (tmp3.equals(FragmentEvent.DESTROY)) {
      tmp1.release(tmp2);
      return true;
    }
    return false;
  }
}
