/*
 * Receives the DialogInfo parsed from an upgrade check, or null on failure.
 */
package com.velbeno.upgrade;

import com.velbeno.upgrade.model.DialogInfo;

public interface UpgradeCallback {

  void onResult(DialogInfo info);
}
