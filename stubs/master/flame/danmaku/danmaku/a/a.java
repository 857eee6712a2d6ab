/*
 * Stand-in for DanmakuFlameMaster's parser base (master.flame.danmaku, not served by Maven
 * Central): a subclass returns the items the view starts with.
 */
package master.flame.danmaku.danmaku.a;

import master.flame.danmaku.danmaku.model.j;

public abstract class a {
    private j danmakus;

    protected abstract j a();

    /** Parses once; later calls return the same items. */
    public final j getDanmakus() {
        if (danmakus == null) {
            danmakus = a();
        }
        return danmakus;
    }
}
