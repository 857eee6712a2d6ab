package com.velbeno.gifshow.events;

/**
 * Posted once per launch when the home feed's first covers are on screen.
 */
public class AppLaunchedEvent {
}
