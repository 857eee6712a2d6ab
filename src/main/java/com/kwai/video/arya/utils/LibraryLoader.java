/*
 * Loads native libraries in a fixed order. The FFmpeg distribution goes through
 * checkAbiAndLoadFFmpeg first, and each library it asks for is routed through
 * AryaInitConfig.loadLibrary by the SoLoader callback. Only after that does kwaivoip load.
 */
package com.kwai.video.arya.utils;

import com.kwai.video.arya.AryaInitConfig;
import com.kwai.video.ksffmpegandroid.KSFFmpegAARDistribution;

public class LibraryLoader {
    public static void loadNativeLibraries() {
        KSFFmpegAARDistribution.checkAbiAndLoadFFmpeg("30ee89c9ff5262b8a2514623b9e96b465da84294",
                new KSFFmpegAARDistribution.SoLoader() {
                    @Override
                    public final void loadLibrary(String libraryName) {
                        AryaInitConfig.loadLibrary(libraryName);
                    }
                });
        AryaInitConfig.loadLibrary("kwaivoip");
    }
}
