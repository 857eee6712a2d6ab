package com.kwai.sdk.libkpg.config;

import android.content.Context;

/**
 * Stand-in for the KPG image codec library's global settings (a native codec no registry serves):
 * the app context and the app's config delegate it is given at start.
 */
public final class KpgConfig {
    public static Context context;
    public static Delegate delegate;

    private KpgConfig() {
    }

    /** What the app hands the codec library; the stand-in library reads nothing from it. */
    public interface Delegate {
    }
}
