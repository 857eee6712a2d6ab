/*
 * Reads CDN data for a QPhoto through ProviderHelper lookups on its entity's VideoModel, and
 * checks whether the default URL points at a local file that exists.
 */
package com.velbeno.gifshow.util;

import android.net.Uri;
import android.text.TextUtils;

import com.smile.gifmaker.mvps.utils.ProviderHelper;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoModel;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.File;

public final class CdnUrlUtil {

    public static CDNUrl getDefaultCdnUrl(QPhoto qPhoto) {
        CDNUrl url = ProviderHelper.getOrDefault(qPhoto.mEntity, VideoModel.class, VideoModel::getDefaultCDNURL, null);
        // Returns a placeholder CDNUrl rather than null, so hasLocalFile can call getUrl without a
        // null check.
        if (url == null) {
            return new CDNUrl("", "");
        }
        return url;
    }

    public static CDNUrl[] getVideoCdnUrls(QPhoto qPhoto) {
        return ProviderHelper.getOrDefault(qPhoto.mEntity, VideoModel.class, VideoModel::getVideoCDNURLs, null);
    }

    public static boolean canUseH265(QPhoto qPhoto) {
        return ProviderHelper.getBoolean(qPhoto.mEntity, VideoModel.class, VideoModel::canUseH265);
    }

    public static boolean hasLocalFile(QPhoto qPhoto) {
        String url = getDefaultCdnUrl(qPhoto).getUrl();
        // Only file-scheme URLs are checked on disk; network URLs return false without any file
        // access.
        if (!TextUtils.isEmpty(url) && "file".equals(Uri.parse(url).getScheme())) {
            return new File(Uri.parse(url).getPath()).exists();
        }
        return false;
    }
}
