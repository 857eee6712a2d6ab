package com.velbeno.gifshow.events;

/**
 * Posted to bring the home screen back to its first tab.
 */
public class SwitchToFirstTabEvent {
}
