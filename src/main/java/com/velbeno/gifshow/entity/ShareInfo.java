package com.velbeno.gifshow.entity;

import java.io.Serializable;

/**
 * Share data of an item as the api sends it. Nothing in the app reads its fields yet; ApiGsonConfig registers ShareInfoAdapter for it.
 */
public class ShareInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
