/*
 * Stand-in for DanmakuFlameMaster's barrage item (master.flame.danmaku, not served by Maven
 * Central): the fields and the time setter the app uses, plus the state DanmakuView needs to move
 * the item across the screen.
 */
package master.flame.danmaku.danmaku.model;

/**
 * One barrage item. The factory in DanmakuContext.z makes it; DanmakuView shows it from its time
 * for its duration, moving from the right edge to past the left edge.
 */
public class d {
    /** The text shown; may be Spanned (an ImageSpan avatar before the comment). */
    public CharSequence c_4;
    /** Priority: an item above 0 is shown even when every line is taken. */
    public int o;
    /** Live: the item was made at the view's current time rather than read from a parsed list. */
    public boolean y;
    /** Flag for the renderer (the app draws a rounded background behind flagged items). */
    public boolean C;
    /** Text size in px. */
    public float l;
    /** Text colour. */
    public int g;
    /** Padding in px around the text, inside the measured size. */
    public int n;
    /** Measured width and height in px, padding included. */
    public float p;
    public float q;

    /** Show time on the view's clock, in ms. */
    public long time;
    /** How long the item takes to cross the screen, in ms. */
    public long duration;
    /** The line the view put the item on, -1 until laid out. */
    public int line = -1;
    /** The flags' measure version the size was measured at, -1 before the first measure. */
    public int measuredVersion = -1;

    public void a(long time) {
        this.time = time;
    }

    /** Left edge at the view's time {@code now} for a view {@code width} px wide. */
    public float left(long now, int width) {
        float progress = (now - time) / (float) Math.max(1, duration);
        return width - progress * (width + p);
    }
}
