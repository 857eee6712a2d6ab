package com.velbeno.gifshow.util;

public final class UpdateManager {

    /**
     * Packages that can open a market link but are not offered as app stores in the download
     * list. The tree names none, so every store that can open the link is offered.
     */
    public static final String[] IGNORED_STORE_PACKAGES = new String[0];

    private UpdateManager() {
    }
}
