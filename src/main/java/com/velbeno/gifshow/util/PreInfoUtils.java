package com.velbeno.gifshow.util;

import android.content.Intent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QPreInfo;

import org.parceler.Parcels;

/**
 * The item the current page was opened from, read back from the page's intent: the live room's
 * "pre_info" extra or the detail page's "PHOTO" param. Callers fill in their own fields and hand
 * it on, so a page opened without one gets an empty info, never null.
 */
public final class PreInfoUtils {
    public static QPreInfo fromIntent(Intent intent) {
        QPreInfo preInfo = null;
        if (intent != null) {
            try {
                if (intent.getSerializableExtra("pre_info") instanceof QPreInfo) {
                    preInfo = (QPreInfo) intent.getSerializableExtra("pre_info");
                } else if (intent.hasExtra("PHOTO")) {
                    PhotoDetailActivity.PhotoDetailParam param = (PhotoDetailActivity.PhotoDetailParam) Parcels.unwrap(intent.getParcelableExtra("PHOTO"));
                    if (param != null) {
                        preInfo = param.getPreInfo();
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return preInfo != null ? preInfo : new QPreInfo();
    }
}
