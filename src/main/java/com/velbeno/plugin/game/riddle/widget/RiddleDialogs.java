/*
 * Declares no members; it is an empty final class.
 */
package com.velbeno.plugin.game.riddle.widget;

public final class RiddleDialogs {
}
