/*
 * Has no fields or methods, so only its type can distinguish it.
 */
package com.velbeno.gifshow.gamelive.event;

public final class GameSignalEvent {
}
