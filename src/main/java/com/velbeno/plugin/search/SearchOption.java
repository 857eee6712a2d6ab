/*
 * Base for a selectable search entry with display fields and a checked flag; subclasses supply the
 * click action.
 */
package com.velbeno.plugin.search;

import android.view.View;

import com.velbeno.gifshow.GifshowApplication;

public abstract class SearchOption {
  public int color;
  public boolean checked;
  public int icon;
  public String name;
  public String subtitle;
  public String title;

  public SearchOption(String name, int icon, int titleRes, int subtitleRes) {
    this.name = name;
    this.icon = icon;
    // Title and subtitle are resolved once from resource ids through the application context and
    // stored as strings, so they keep the text from construction time.
    this.title = GifshowApplication.getAppContext().getString(titleRes);
    this.subtitle = GifshowApplication.getAppContext().getString(subtitleRes);
    this.color = -1;
  }

  public abstract void onClick(View view);
}
