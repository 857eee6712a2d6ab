/*
 * Contract for a live player: reading its stream QoS info and speed, setting its DownloadHostEvent
 * model, and releasing it.
 */
package com.velbeno.plugin.live;

import com.kwai.player.qos.StreamQosInfo;
import com.velbeno.gifshow.model.DownloadHostEvent;

public interface LivePlayerHandle {
    StreamQosInfo getQosInfo();

    float getSpeed();

    void release();

    void setModel(DownloadHostEvent downloadHostEvent);
}
