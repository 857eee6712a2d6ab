/*
 * Locates and parses a photo's karaoke lyrics: URLs are built from the photo's CDN list, the first
 * URL is mapped to a local file, and that file's text is parsed.
 */
package com.velbeno.gifshow.lyrics;

import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ImageModel;
import com.velbeno.gifshow.entity.feed.KaraokeModel;
import com.velbeno.gifshow.music.Lyrics;
import com.velbeno.gifshow.music.lyrics.LyricsParser;
import com.velbeno.utility.Md5Utils;
import com.velbeno.utility.io.FileUtils;

import java.io.File;

public final class LyricsLoader {
    public static String[] getLrcUrls(QPhoto photo) {
        String[] result = null;
        if (photo != null) {
            KaraokeModel.KaraokeInfo info = photo.getKaraokeInfo();
            if (info != null && info.mCdnList != null && !TextUtils.isEmpty(info.mLrc)) {
                result = new String[info.mCdnList.length];
                int idx = 0;

                for (ImageModel.CDNInfo cdn : info.mCdnList) {
                    String downloadUrl;
                    if (!TextUtils.isEmpty(cdn.mCdn)) {
                        if (cdn.mCdn.startsWith("http")) {
                            downloadUrl = cdn.mCdn + info.mLrc;
                        } else {
                            downloadUrl = "http://" + cdn.mCdn + info.mLrc;
                        }
                    } else {
                        downloadUrl = info.mLrc;
                    }

                    result[idx++] = downloadUrl;
                }
            }
        }
        return result;
    }

    /**
     * Only the first URL is used. A non-http URL naming an existing file is returned as is;
     * otherwise the file is named by the MD5 of that URL under cacheDir, whether or not it exists.
     */
    public static File getLrcFile(QPhoto photo) {
        File result = null;
        String urls[] = getLrcUrls(photo);
        if (urls != null && urls.length != 0) {
            String url = urls[0];
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                result = new File(url);
                if (result.exists()) {
                    return result;
                }
            }

            String key = "" + Md5Utils.md5(url) + "";
            result = new File(GifshowApplication.cacheDir, key);
        }
        return result;
    }

    /**
     * Any exception, including a null file when there are no URLs, is swallowed and yields null.
     */
    public static Lyrics parseLyrics(QPhoto photo) {
        Lyrics lyrics = null;
        try {
            File file = getLrcFile(photo);
            String lyricsString = FileUtils.readFileToString(file);
            lyrics = (new LyricsParser()).parse(lyricsString);
        } catch (Exception e) {
        }

        return lyrics;
    }
}
