package com.velbeno.gifshow.log;

import com.velbeno.gifshow.log.policy.LogPolicy;

/**
 * The log policy as the log service applies it.
 */
public interface ServiceLogPolicy {
  LogPolicy.Save getSavePolicy();

  LogPolicy.Upload getUploadPolicy();
}
