/*
 * Process-wide, lazily created counter of play activity. startSession counts a play and resets the
 * per-session time. addPlayTime adds time to the session total and, while logged in, to a separate
 * logged-in total that startSession never resets.
 */
package com.velbeno.gifshow.detail;

import com.velbeno.gifshow.GifshowApplication;

public final class PlayDurationStat {

    private static PlayDurationStat instance;
    private static long maxPlayDuration = 200000;

    public static int retryLimit = 12;

    public long loggedInPlayTime = 0;

    public int sessionPlays = 0;

    public int playCount;

    public long playTime;

    public long lastStartTime;

    private PlayDurationStat() {
    }

    public static PlayDurationStat getInstance() {
        if (instance == null) {
            instance = new PlayDurationStat();
        }
        return instance;
    }

    public final void addPlayTime(long time) {
        // The cap is checked before adding, so a total can pass it once: 199999 plus 5000 gives
        // 204999, and later calls add nothing.
        if (this.playTime < maxPlayDuration) {
            this.playTime = time + this.playTime;
        }
        if (GifshowApplication.currentUser.isLogined()) {
            if (this.loggedInPlayTime < maxPlayDuration) {
                this.loggedInPlayTime = time + this.loggedInPlayTime;
            }
        }
    }

    public final void startSession() {
        if (this.playCount < Integer.MAX_VALUE) {
            this.playCount = this.playCount + 1;
        }
        this.lastStartTime = System.currentTimeMillis();
        this.playTime = 0;
        this.sessionPlays = 0;
    }
}
