/*
 * Immutable pair of a text string and whether that text is selected.
 */
package com.velbeno.gifshow.gamelive.event;

public final class GameTextEvent {
    public final String text;
    public final boolean selected;
    public GameTextEvent(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }
}
