/*
 * Stand-in for the player library's version query (tv.danmaku.ijk.media.player.kwai_player, not
 * served by any registry).
 */
package tv.danmaku.ijk.media.player.kwai_player;

public final class KwaiMediaPlayer {
    private KwaiMediaPlayer() {
    }

    public static String getVersion() {
        return "standin-1.0";
    }
}
