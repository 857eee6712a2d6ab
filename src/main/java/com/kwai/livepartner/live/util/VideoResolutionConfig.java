package com.kwai.livepartner.live.util;

/**
 * The cast-screen target size for one quality level. frameRate ends up holding the target width
 * and bitRate the target height; the named sizes are the candidate edge lengths in pixels.
 */
public class VideoResolutionConfig {
    public final int width360 = 360;
    public final int height480 = 480;
    public final int height540 = 540;
    public final int height640 = 640;
    public final int height720 = 720;
    public final int width856 = 856;
    public final int height960 = 960;
    public final int height1280 = 1280;

    public boolean hardwareEnabled;
    public int frameRate;
    public int bitRate;
}
