/*
 * A single-method contract for anything that can supply a URL string.
 */
package com.velbeno.gifshow.detail.playurl;

public abstract interface PlayUrlSource {
    public abstract String getUrl();
}
