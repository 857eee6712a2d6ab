package com.velbeno.upgrade.impl;

/**
 * Told when the upgrade controller lets its dialog go.
 */
interface DismissListener {

  void onDismiss();
}
