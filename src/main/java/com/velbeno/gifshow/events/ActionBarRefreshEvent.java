package com.velbeno.gifshow.events;

/**
 * Asks the home tabs to set up their action bars again.
 */
public class ActionBarRefreshEvent {
}
