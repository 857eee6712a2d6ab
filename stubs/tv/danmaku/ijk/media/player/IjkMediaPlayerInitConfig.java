/*
 * Stand-in for ijkplayer's native set-up (tv.danmaku.ijk.media.player, not served by any
 * registry): the stand-in player needs no native libraries, so there is nothing to set up.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;

public final class IjkMediaPlayerInitConfig {
    private IjkMediaPlayerInitConfig() {
    }

    public static void init(Context context) {
    }
}
