package com.velbeno.gifshow.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.velbeno.gifshow.model.Action;

/**
 * Runs an Action that leaves the page: its URL is opened as a link by whichever screen (of this
 * app or another) handles it.
 */
public final class ActionHandler {

  private ActionHandler() {
  }

  public static boolean handleAction(Activity activity, Action action) {
    if (activity == null || action == null || action.mUrl == null) {
      return false;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action.mUrl));
    intent.setPackage(activity.getPackageName());
    if (intent.resolveActivity(activity.getPackageManager()) == null) {
      intent.setPackage(null);
    }
    try {
      activity.startActivity(intent);
      return true;
    } catch (ActivityNotFoundException e) {
      return false;
    }
  }
}
