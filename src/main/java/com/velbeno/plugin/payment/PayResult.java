/*
 * Holds a result code, a message defaulting to empty, and an optional error.
 */
package com.velbeno.plugin.payment;

public final class PayResult {
  public int code;
  public String message = "";
  public Throwable error;
  public PayResult(int code) {
    this.code = code;
  }

  public PayResult(Throwable throwable) {
    // The Throwable constructor always sets code 2.
    this.code = 2;
    this.error = throwable;
  }
}
