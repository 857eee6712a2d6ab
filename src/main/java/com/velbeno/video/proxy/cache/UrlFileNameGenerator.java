/*
 * Names a cache file with Md5Utils.md5 of the whole URL, adding the URL's extension when it is
 * short enough.
 */
package com.velbeno.video.proxy.cache;

import android.text.TextUtils;

import com.velbeno.utility.Md5Utils;

public final class UrlFileNameGenerator implements FileNameGenerator {

    public String generate(String url) {
        int suffixIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');

        String extName = "";
        // The dot must come after the last slash and leave at most four characters: for
        // ".../a.mp4" suffixIndex+6 exceeds the length, so "mp4" is kept; ".../a.json5" gives
        // equality and drops it.
        if (suffixIndex != -1 && suffixIndex > slashIndex && (suffixIndex + 2 + 4) > url.length()) {
            extName = url.substring(suffixIndex + 1, url.length());
        }

        String hash = Md5Utils.md5(url);
        if (TextUtils.isEmpty(extName)) {
            return hash;
        } else {
            return hash + "." + extName;
        }
    }

}
