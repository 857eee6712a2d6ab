/*
 * Mutable holder of a text string with start and end integers and a color int.
 */
package com.kwai.livepartner.live.model;

public final class TextSpan {
    public int start;
    public int end;
    public int color;
    public String text;

    public TextSpan(int start, int end, int color, String text) {
        this.start = start;
        this.end = end;
        this.color = color;
        this.text = text;
    }

}
