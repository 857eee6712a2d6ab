/*
 * Gives the upgrade code the current Activity and the Application.
 */
package com.velbeno.upgrade;

import android.app.Activity;
import android.app.Application;

public interface ActivityProvider {

  Activity getActivity();

  Application getApplication();
}
