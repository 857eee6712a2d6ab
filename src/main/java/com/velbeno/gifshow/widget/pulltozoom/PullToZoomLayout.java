package com.velbeno.gifshow.widget.pulltozoom;

/**
 * Pull-to-zoom list container; its listener is told while the header is pulled and released.
 */
public final class PullToZoomLayout {
    private PullToZoomLayout() {
    }

    public interface OnPullZoomListener {
        void onPullZooming(int scrollValue);

        void onPullZoomEnd();
    }
}
