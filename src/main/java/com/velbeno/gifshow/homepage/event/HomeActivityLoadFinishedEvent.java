package com.velbeno.gifshow.homepage.event;

/**
 * Posted when the home screen's first page has loaded (or 10 s after HomeActivity was created).
 */
public class HomeActivityLoadFinishedEvent {
}
