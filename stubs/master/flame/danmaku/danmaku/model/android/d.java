/*
 * Stand-in for DanmakuFlameMaster's item factory (master.flame.danmaku, not served by Maven
 * Central): makes scrolling items with the context's scroll duration.
 */
package master.flame.danmaku.danmaku.model.android;

public class d {
    /** Scroll duration of new items. */
    public Duration e = new Duration();
    /** The display the items are made for; set when a view is prepared with the context. */
    public DanmakuContext.Displayer f;

    /** A new item scrolling right to left; the caller sets its text, time and style. */
    public master.flame.danmaku.danmaku.model.d b() {
        master.flame.danmaku.danmaku.model.d danmaku = new master.flame.danmaku.danmaku.model.d();
        danmaku.duration = e.value;
        return danmaku;
    }

    /** Applies the duration's factor, so items made from now on use it. */
    public void c() {
        e.value = (long) (e.base * e.factor);
    }

    /** How long an item takes to cross the screen: a base time times a speed factor. */
    public static class Duration {
        long base = 3800;
        float factor = 1.0f;
        long value = base;

        /** Sets the factor; the factory's c() applies it. */
        public void a(float factor) {
            this.factor = factor;
        }
    }
}
