/*
 * Listener that keeps every inherited callback empty, so all events are ignored.
 */
package com.kwai.player.debuginfo;

public final class DefaultDebugInfoListener extends DebugInfoListener {
}
