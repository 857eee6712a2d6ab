package com.velbeno.plugin.redpacket;

import com.velbeno.plugin.live.model.QLiveMessage;

/**
 * Comment-area notice that a user grabbed a red packet: whether it was the user's own packet and
 * whether the grabber is the stream's host.
 */
public class GrabRedPacketMessage extends QLiveMessage {
    private static final long serialVersionUID = 6385092364610447261L;
    public boolean mIsSnatchMyselfRedPacket;
    public boolean mIsPusher;
}
