/*
 * Has no fields or methods, so receivers can tell it apart only by its type.
 */
package com.velbeno.gifshow.gamelive.event;

public final class GameHideEvent {
}
