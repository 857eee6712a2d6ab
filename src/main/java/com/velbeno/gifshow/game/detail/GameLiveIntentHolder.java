/*
 * Wraps an Intent in a package-private field that GameLiveListActivity reads directly.
 */
package com.velbeno.gifshow.game.detail;

import android.content.Intent;

public final class GameLiveIntentHolder
{
  Intent intent;
  
  public GameLiveIntentHolder(Intent paramIntent)
  {
    this.intent = paramIntent;
  }
}
