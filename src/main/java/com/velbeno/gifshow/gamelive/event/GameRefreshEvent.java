/*
 * Has no fields or methods, so its class is all it carries.
 */
package com.velbeno.gifshow.gamelive.event;

public final class GameRefreshEvent {
}
