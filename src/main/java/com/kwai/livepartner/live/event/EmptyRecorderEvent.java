package com.kwai.livepartner.live.event;

/**
 * The sensitive word list was emptied or changed.
 */
public final class EmptyRecorderEvent {
}
