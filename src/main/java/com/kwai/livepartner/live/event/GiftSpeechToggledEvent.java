package com.kwai.livepartner.live.event;

/**
 * The gift-thanks speech was switched on or off.
 */
public final class GiftSpeechToggledEvent {
}
