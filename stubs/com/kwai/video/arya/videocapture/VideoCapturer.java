// Stand-in for the Arya engine's capturer interface (outside native SDK).
package com.kwai.video.arya.videocapture;

public interface VideoCapturer {
    void startCapture(int width, int height, int fps);

    void switchCamera(boolean front);

    void dispose();
}
