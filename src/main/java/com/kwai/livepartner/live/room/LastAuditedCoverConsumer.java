/*
 * Starts loading the last audited cover from its server response. It resets CoverAuditor's index
 * to zero, stores the caption (turning null into an empty string) and the URL list, then looks at
 * the first URL. A cover already on disk under that URL's name is used at once. Otherwise the
 * previous cover file is deleted and a download begins, whose CoverDownloadCallback either saves
 * the image or falls back to later URLs.
 */
package com.kwai.livepartner.live.room;

import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.response.LiveLastAuditedCoverResponse;
import com.velbeno.image.BitmapLoader;
import com.velbeno.utility.StringUtils;

import java.io.File;

import io.reactivex.functions.Consumer;

public final class LastAuditedCoverConsumer implements Consumer {
    public LastAuditedCoverConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        File file;
        LiveLastAuditedCoverResponse liveLastAuditedCoverResponse = (LiveLastAuditedCoverResponse) obj;
        CoverAuditor.coverIndex = 0;
        CoverAuditor.caption = liveLastAuditedCoverResponse.mCaption == null ? "" : liveLastAuditedCoverResponse.mCaption;
        CoverAuditor.coverUrls = liveLastAuditedCoverResponse.mCoverUrls;
        int i = 0;
        // A null or empty list, or an empty first URL, ends here with coverFile and coverCached
        // left as they were.
        if (!(CoverAuditor.coverUrls == null || CoverAuditor.coverUrls.isEmpty()) && i >= 0 && i < CoverAuditor.coverUrls.size()) {
            String url = CoverAuditor.coverUrls.get(i).getUrl();
            if (!StringUtils.isEmpty((CharSequence) url)) {
                // Covers are cached on disk under a name derived from their URL
                file = new File(GifshowApplication.filesDir, "audited_cover_" + String.valueOf(url.hashCode()));
                // The name comes from String.hashCode of the URL, so the same URL always maps to
                // the same file and a repeat response finds it without downloading.
                if (file.exists()) {
                    CoverAuditor.coverFile = file;
                    CoverAuditor.coverCached = true;
                    return;
                }
                File file2 = new File(LivePartnerPrefs.getLastAuditedCoverFile());
                if (file2.exists()) {
                    file2.delete();
                }
                BitmapLoader.load(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build(), new CoverDownloadCallback(file));
            }
        }
    }
}
