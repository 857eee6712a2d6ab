package com.velbeno.gifshow.log;

import android.view.View;

/**
 * Click listener that logs the click of the view (by its element name) before handling it.
 */
public abstract class LogClickListener implements View.OnClickListener {

  @Override
  public final void onClick(View v) {
    ClientLogger.logClickEvent(v);
    doClick(v);
  }

  public abstract void doClick(View v);
}
