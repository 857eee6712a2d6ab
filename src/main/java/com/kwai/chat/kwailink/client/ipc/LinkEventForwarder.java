/*
 * Receives link lifecycle events from the remote service through the callback stub and relays each
 * one to linkEventListener. That public field is assigned after construction, and every callback
 * null-checks it, so events that arrive before assignment are dropped.
 */
package com.kwai.chat.kwailink.client.ipc;

import com.kwai.chat.kwailink.LinkEventCallback;
import com.kwai.chat.kwailink.client.LinkEventListener;

public final class LinkEventForwarder extends LinkEventCallback.LinkEventCallbackStub {

  public LinkEventListener linkEventListener = null;

  @Override
  public final void onConnected() {
    if (this.linkEventListener != null) {
      this.linkEventListener.onConnected();
    }
  }

  @Override
  public final void onDisconnected() {
    if (this.linkEventListener != null) {
      this.linkEventListener.onDisconnected();
    }
  }

  @Override
  public final void onStateChanged(int oldState, int newState) {
    if (this.linkEventListener != null) {
      this.linkEventListener.onStateChanged(oldState, newState);
    }
  }

  @Override
  public final void onReconnecting() {
    if (this.linkEventListener != null) {
      this.linkEventListener.onReconnecting();
    }
  }

  /**
   * Passes on only that an error occurred; the code and message go no further.
   */
  @Override
  public final void onError(int errCode, String errMsg) {
    if (this.linkEventListener != null) {
      this.linkEventListener.onError();
    }
  }

  @Override
  public final void onKickedOut() {
    if (this.linkEventListener != null) {
      this.linkEventListener.onKickedOut();
    }
  }

}
