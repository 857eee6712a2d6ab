package com.smile.gifmaker.mvps.utils.lifecycle;

import io.reactivex.Observable;

/**
 * Implemented by objects that must let go of a lifecycle when it ends.
 */
public interface Releasable {

  /**
   * Called when the given lifecycle reaches its destroy event
   * @param lifecycle lifecycle
   */
  void release(Observable lifecycle);

}
