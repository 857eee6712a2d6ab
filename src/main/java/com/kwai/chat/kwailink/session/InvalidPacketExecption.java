package com.kwai.chat.kwailink.session;

/**
 * Thrown by PacketParser when the stream holds no valid frame: 1 bad magic, 2 frame too large.
 */
public final class InvalidPacketExecption extends Exception {
    public final int errCode;

    public InvalidPacketExecption(int errCode) {
        super("invalid packet, errCode=" + errCode);
        this.errCode = errCode;
    }
}
