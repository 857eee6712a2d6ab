/*
 * Stand-in for ijkplayer's media-meta reader (tv.danmaku.ijk.media.player, not served by any
 * registry): parse() reads the values the player stand-in puts in its getMediaMeta() bundle.
 * Only the time to the first HTTP data is read; a bundle without it gives 0.
 */
package tv.danmaku.ijk.media.player;

import android.os.Bundle;

public class IjkMediaMeta {
    public static final String IJKM_KEY_HTTP_FIRST_DATA_TIME = "http_first_data_time";

    public Bundle mMediaMeta;
    public long mHttpFirstDataTime;

    public static IjkMediaMeta parse(Bundle mediaMeta) {
        if (mediaMeta == null) {
            return null;
        }
        IjkMediaMeta meta = new IjkMediaMeta();
        meta.mMediaMeta = mediaMeta;
        meta.mHttpFirstDataTime = mediaMeta.getLong(IJKM_KEY_HTTP_FIRST_DATA_TIME, 0);
        return meta;
    }
}
