package com.velbeno.gifshow.homepage.model;

/**
 * Posted once per process, when the first home feed page has loaded.
 */
public final class HomeFeedLoadedEvent {
}
