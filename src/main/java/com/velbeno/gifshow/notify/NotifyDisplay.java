/*
 * Mutable holder for a notification's enabled flag, icons and text; the constructor always sets
 * priority to 3.
 */
package com.velbeno.gifshow.notify;

import com.velbeno.gifshow.model.CDNUrl;

public final class NotifyDisplay {

  public boolean enabled;
  public int priority;

  public CDNUrl[] icons;
  public String text;

  public NotifyDisplay(boolean enabled, CDNUrl[] icons, String text) {
    this.priority = 3;
    this.enabled = enabled;
    this.icons = icons;
    this.text = text;
  }
}
