package com.velbeno.gifshow.util.share;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/** Share channels as the preferences keep them: the recently used ones, a JSON list of names. */
public final class ShareChannel {
  /** The stored type of the recent-channels track (AppPreferences.getPlatformTrack). */
  public static final Type LIST_TYPE = new TypeToken<List<String>>() {
  }.getType();

  private ShareChannel() {
  }
}
