package com.velbeno.gifshow.events;

/**
 * Posted when which home tabs may be used has changed (the child lock was switched).
 */
public class TabStateChangedEvent {
}
