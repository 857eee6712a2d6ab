package com.velbeno.utility;

/**
 * Listens again for system UI changes once a re-hide has settled, so that SystemUiHelper's own
 * re-hide does not trigger it.
 */
final class RestoreVisibilityTask implements Runnable {

  private final SystemUiHelper mHelper;

  RestoreVisibilityTask(SystemUiHelper helper) {
    mHelper = helper;
  }

  @Override
  public void run() {
    if (mHelper.window.getDecorView() != null) {
      mHelper.window.getDecorView().setOnSystemUiVisibilityChangeListener(mHelper);
    }
  }
}
