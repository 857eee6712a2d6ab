package com.velbeno.gifshow.entity;

import java.io.Serializable;

/**
 * Summary of a feed as the api sends it. Nothing in the app reads its fields yet; ApiGsonConfig registers FeedInfoAdapter for it.
 */
public class FeedInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
