// Stand-in for the Arya engine's captured-frame observer (outside native SDK).
package com.kwai.video.arya.videocapture;

import com.kwai.video.arya.GL.TextureBuffer;

public interface CapturerObserver {
    void onByteArrayFrame(byte[] data, int width, int height, long timestamp, int format, int rotation);

    void onTextureFrame(TextureBuffer buffer);
}
