/*
 * A runnable that downloads the lyrics file for the presenter's photo and, once the file is on
 * disk, has the presenter load it on the UI thread.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import com.velbeno.gifshow.lyrics.LyricsLoader;
import com.velbeno.gifshow.util.http.HttpUtil;
import com.velbeno.utility.ThreadUtils;

import java.io.File;

final class LyricDownloadTask implements Runnable {
    private final LyricTogglePresenter presenter;

    LyricDownloadTask(LyricTogglePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        LyricTogglePresenter lyricTogglePresenter = this.presenter;
        try {
            File lyricsFile = LyricsLoader.getLrcFile(lyricTogglePresenter.photo);
            // Parent folders are made before any download writes the target file, and the flag
            // that mkdirs returns is ignored.
            lyricsFile.getParentFile().mkdirs();
            // Try each URL in turn until one download succeeds
            for (String url : LyricsLoader.getLrcUrls(lyricTogglePresenter.photo)) {
                // A failed URL is skipped and the next one is tried, and the first success stops
                // the loop.
                try {
                    HttpUtil.downloadFile(url, lyricsFile);
                    break;
                } catch (Exception e) {
                }
            }
            // Loading depends on the file existing, not on the loop's outcome. An exception
            // outside the loop ends the task with nothing loaded.
            if (lyricsFile.exists()) {
                ThreadUtils.runOnUiThread(() -> lyricTogglePresenter.loadLyrics());
            }
        } catch (Exception e) {
        }
    }
}
