package com.kwai.livepartner.live.model;

import java.io.Serializable;

/**
 * One announcement of the streamer's announcement list.
 */
public class LivePartnerAnnouncement implements Serializable {
    private static final long serialVersionUID = 1L;
}
