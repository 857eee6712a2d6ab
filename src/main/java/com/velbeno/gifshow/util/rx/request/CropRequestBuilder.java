package com.velbeno.gifshow.util.rx.request;

import android.os.Bundle;

import java.io.File;

/**
 * Builds a request to pick a picture and crop it: the file the picked picture is copied to (and
 * the crop written over), the picker's title, and the crop extras ("output", "aspectX"/"aspectY",
 * "outputX"/"outputY", "outputFormat"...).
 */
public class CropRequestBuilder {
    private File mSourceFile;
    private int mTitle;
    private Bundle mExtras = new Bundle();

    public CropRequestBuilder setSourceFile(File sourceFile) {
        this.mSourceFile = sourceFile;
        return this;
    }

    public CropRequestBuilder setTitle(int title) {
        this.mTitle = title;
        return this;
    }

    public CropRequestBuilder setExtras(Bundle extras) {
        this.mExtras = extras;
        return this;
    }

    public CropRequest build() {
        return new CropRequest(mSourceFile, mTitle, mExtras);
    }

    public static final class CropRequest {
        public final File sourceFile;
        public final int title;
        public final Bundle extras;

        CropRequest(File sourceFile, int title, Bundle extras) {
            this.sourceFile = sourceFile;
            this.title = title;
            this.extras = extras;
        }
    }
}
