package com.velbeno.gifshow.util.resource;

/**
 * Values of the resource download broadcast ("resource.intent.action.EXTRA_STATUS").
 */
public final class ResourceIntent {

  /** State of one resource category's download. */
  public enum Status {
    DOWNLOADING,
    SUCCESS,
    FAILED,
    CANCELED
  }

  private ResourceIntent() {
  }
}
