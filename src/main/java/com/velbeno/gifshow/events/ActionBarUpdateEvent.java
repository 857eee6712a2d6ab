package com.velbeno.gifshow.events;

/**
 * Posted when what the home action bars show has changed (the config they read), so each tab
 * sets its action bar up again.
 */
public class ActionBarUpdateEvent {
}
