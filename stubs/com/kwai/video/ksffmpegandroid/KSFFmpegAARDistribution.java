// Stand-in for the FFmpeg native library distribution (outside native SDK; no registry serves it).
package com.kwai.video.ksffmpegandroid;

/** Hands the FFmpeg library name to the given loader; the version hash is recorded only. */
public class KSFFmpegAARDistribution {
    public interface SoLoader {
        void loadLibrary(String libraryName);
    }

    private static String sLoadedVersion;

    public static synchronized void checkAbiAndLoadFFmpeg(String version, SoLoader loader) {
        if (version != null && version.equals(sLoadedVersion)) {
            return;
        }
        loader.loadLibrary("ffmpeg");
        sLoadedVersion = version;
    }
}
