package com.kwai.sdk.libkpg;

import com.facebook.imageformat.ImageFormat;

/**
 * Stand-in for the KPG image codec library's Fresco format (a native codec no registry serves):
 * the format KpgFormatChecker would report and KpgDecoder is registered for.
 */
public final class KpgImageFormat {
    public static final ImageFormat KPG = new ImageFormat("KPG", "kpg");

    private KpgImageFormat() {
    }
}
