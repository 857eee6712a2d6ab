package com.velbeno.plugin.kwaitoken.model;

import java.io.Serializable;

/**
 * A token made for one share: the message the user pastes into the other app and the line telling
 * how to get this app. The share dialog copies both, one after the other.
 */
public class ShareToken implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mShareMessage;

    public String mDownloadMessage;
}
