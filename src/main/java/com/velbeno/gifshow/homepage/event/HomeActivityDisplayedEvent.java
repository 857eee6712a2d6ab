package com.velbeno.gifshow.homepage.event;

/**
 * Posted when the home screen has been shown (or 5 s after HomeActivity was created).
 */
public class HomeActivityDisplayedEvent {
}
