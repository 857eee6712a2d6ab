/*
 * Calls onCallback on the owner's this$0 field when run.
 */
package com.kwai.kanas;

final class OuterInvoker implements Runnable {
  private final Kanas$2 owner;

  OuterInvoker(Kanas$2 owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    this.owner.this$0.onCallback();
  }
}
