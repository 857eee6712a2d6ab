/*
 * Stand-in for the Youtu liveness SDK's mask listener (com.tencent.youtufacelive, not served by
 * any registry): told when the colour sequence starts (0), moves on (1) and ends (2).
 */
package com.tencent.youtufacelive;

public interface IYTMaskStateListener {
    int STATE_START = 0;
    int STATE_RUNNING = 1;
    int STATE_END = 2;

    void onStateChanged(int state);
}
