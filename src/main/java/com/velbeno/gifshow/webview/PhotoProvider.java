package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.entity.QPhoto;

/** A web page's host that already holds the photo the page is about; null when it has none. */
public interface PhotoProvider {
    QPhoto getPhoto();
}
