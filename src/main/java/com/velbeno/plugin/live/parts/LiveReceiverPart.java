/*
 * Unregisters a ViolationMonitor's receiver from its context when the fragment detaches, if a
 * monitor is held.
 */
package com.velbeno.plugin.live.parts;

import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.plugin.live.ViolationMonitor;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;

public final class LiveReceiverPart extends FragmentAwareComponent {
  private ViolationMonitor receiverHolder;

  public LiveReceiverPart() {
    TestEnvConfig.isReservedFlagA();
  }

  @Override
  public final void onFragmentDetached() {
    super.onFragmentDetached();
    if (receiverHolder != null) {
      ViolationMonitor holder = receiverHolder;
      // Any exception from unregistering, such as a receiver that was never registered or was
      // already removed, is swallowed so detaching completes.
      try {
        holder.context.unregisterReceiver(holder.violationReceiver);
      } catch (Exception e) {
        // ignore unregister failures
      }
    }
  }
}
