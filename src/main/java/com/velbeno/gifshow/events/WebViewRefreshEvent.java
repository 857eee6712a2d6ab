package com.velbeno.gifshow.events;

/**
 * Posted when the web screen comes back after an outside step (such as a payment app) that asked
 * for the page to refresh.
 */
public class WebViewRefreshEvent {
}
