package com.velbeno.gifshow.music.util;

import com.velbeno.gifshow.model.Music;

import java.io.File;

/**
 * Where a downloaded music file is kept and the key the proxy caches it under. Both follow the
 * music's type and id, so one track maps to one file and one key. The folder is the app's music
 * folder, handed over when the app folders are made.
 */
public final class MusicCacheUtils {

    private static File sMusicDir = new File("/mnt/sdcard/nimbusGame/.music");

    private MusicCacheUtils() {
    }

    public static void setMusicDir(File musicDir) {
        sMusicDir = musicDir;
    }

    public static String getCacheKey(Music music) {
        return "music_" + (music.mType == null ? "" : music.mType.name().toLowerCase()) + "_" + music.mId;
    }

    public static File getCacheFile(Music music) {
        return new File(sMusicDir, getCacheKey(music));
    }
}
