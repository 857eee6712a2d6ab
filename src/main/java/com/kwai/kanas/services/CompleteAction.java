/*
 * Completion callback that sets the owner's reporting flag back to false.
 */
package com.kwai.kanas.services;

import io.reactivex.functions.Action;

final class CompleteAction implements Action {
  private final LogReporter owner;

  CompleteAction(LogReporter owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.reporting = false;
  }
}
