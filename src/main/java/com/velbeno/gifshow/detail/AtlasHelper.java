package com.velbeno.gifshow.detail;

/**
 * Hook VerticalPhotoAdapter calls once it is set up for a vertical atlas. Nothing in the tree says
 * what the hook did, so it does nothing (named in the README).
 */
public final class AtlasHelper {

    private AtlasHelper() {
    }

    public static void onAdapterCreated() {
    }
}
