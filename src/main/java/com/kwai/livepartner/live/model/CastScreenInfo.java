package com.kwai.livepartner.live.model;

import java.io.Serializable;

/**
 * Where to cast the screen, read from the PC's QR code. A session id of -1 means a plain
 * stream to ip:port instead of a screencast session.
 */
public class CastScreenInfo implements Serializable {
    private static final long serialVersionUID = -3056452107749385312L;

    public String ip;
    public String ipList;
    public int port;
    public int sessionId;
    public int audioFlowId;
    public int videoFlowId;
    public int dataFlowId;
}
