package com.kwai.sdk.libkpg;

import com.facebook.imageformat.ImageFormat;

/**
 * Stand-in for the KPG image codec library's Fresco format checker (a native codec no registry
 * serves). The codec is not in this build, so no header is claimed as KPG: every image stays with
 * Fresco's own formats.
 */
public final class KpgFormatChecker implements ImageFormat.FormatChecker {
    @Override
    public int getHeaderSize() {
        return 0;
    }

    @Override
    public ImageFormat determineFormat(byte[] headerBytes, int headerSize) {
        return ImageFormat.UNKNOWN;
    }
}
