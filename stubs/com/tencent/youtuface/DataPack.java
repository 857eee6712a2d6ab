/*
 * Stand-in for the Youtu liveness SDK's result pack (com.tencent.youtuface, not served by any
 * registry): the frames count and data a liveness check collected.
 */
package com.tencent.youtuface;

public final class DataPack {
    public final int frameCount;
    public final String data;

    public DataPack(int frameCount, String data) {
        this.frameCount = frameCount;
        this.data = data;
    }
}
