/*
 * Exposes a LogPolicy as a ServiceLogPolicy by returning the save and upload policies of the
 * wrapped delegate unchanged, read on each call.
 */
package com.velbeno.gifshow.log;

import com.velbeno.gifshow.log.policy.LogPolicy;

/**
 * Applies a policy the server sent.
 */
public final class LogPolicyAdapter implements ServiceLogPolicy {
  private final LogPolicy mDelegate;

  public LogPolicyAdapter(LogPolicy delegate) {
    mDelegate = delegate;
  }

  @Override
  public LogPolicy.Save getSavePolicy() {
    return mDelegate.getSavePolicy();
  }

  @Override
  public LogPolicy.Upload getUploadPolicy() {
    return mDelegate.getUploadPolicy();
  }
}
