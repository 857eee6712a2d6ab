package com.velbeno.utility;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A cache slot for a view that does not keep the view alive.
 */
public class ViewReference {
  public WeakReference<View> view;
}
