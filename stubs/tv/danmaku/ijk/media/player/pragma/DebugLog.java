/*
 * Stand-in for ijkplayer's debug log switch (tv.danmaku.ijk.media.player.pragma, not served by
 * any registry): writes to the Android log.
 */
package tv.danmaku.ijk.media.player.pragma;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }
}
