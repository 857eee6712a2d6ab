/*
 * Receives a downloaded cover image, saves it to its target file and records it in CoverAuditor
 * and the preferences. On failure it moves to the next URL in CoverAuditor.coverUrls and starts
 * another download with a fresh instance of itself. The chain started by LastAuditedCoverConsumer
 * therefore walks the list until one image is saved, a cached file is found, or the list runs out.
 */
package com.kwai.livepartner.live.room;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.image.BitmapLoader;
import com.velbeno.image.ImageCallback;
import com.velbeno.utility.StringUtils;

import java.io.File;

final class CoverDownloadCallback implements ImageCallback {
    final File target;

    CoverDownloadCallback(File file) {
        this.target = file;
    }

    @Override
    public final void onDrawableReady(Drawable drawable) {
        boolean z = true;
        // Success needs a non-null drawable, which is cast to BitmapDrawable, and a successful
        // save. A null drawable or a failed save leaves z true and triggers the fallback.
        if (!(drawable == null || !CoverAuditor.saveBitmap(((BitmapDrawable) drawable).getBitmap(), this.target.getAbsolutePath()))) {
            CoverAuditor.coverFile = this.target;
            CoverAuditor.coverCached = true;
            LivePartnerPrefs.setLastAuditedCoverFile(this.target.getAbsolutePath());
            z = false;
        }
        // On failure, fall back to the next cover URL
        if (z) {
            // Example: with three URLs and index 0 failing, the index becomes 1 and that URL is
            // tried. If index 2 also fails, 3 is not below the size, so the chain stops with
            // coverCached unchanged.
            int i = CoverAuditor.coverIndex + 1;
            CoverAuditor.coverIndex = i;
            if (!(CoverAuditor.coverUrls == null || CoverAuditor.coverUrls.isEmpty()) && i >= 0 && i < CoverAuditor.coverUrls.size()) {
                String url = CoverAuditor.coverUrls.get(i).getUrl();
                if (!StringUtils.isEmpty((CharSequence) url)) {
                    File file = new File(GifshowApplication.filesDir, "audited_cover_" + String.valueOf(url.hashCode()));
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

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
    }
}
