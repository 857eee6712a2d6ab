/*
 * UI-thread task that puts a blurred bitmap behind the preview and makes the mask view visible
 * with a fixed background color.
 */
package com.webank.facelight.ui.preview;

import android.graphics.Bitmap;

import android.view.View;
import com.webank.facelight.ui.component.PreviewFrameLayout;

final class BlurBackgroundUpdater implements Runnable
{
    /**
     * Passed to the preview layout as the reference received by the constructor.
     */
    final Bitmap blurBitmap;
    final FaceLiveFragment host;


    BlurBackgroundUpdater(FaceLiveFragment host, Bitmap bitmap)
    {
        this.host = host;
        blurBitmap = bitmap;
    }


    @Override
    public final void run()
    {
        host.previewLayout.setBlurImageView(blurBitmap);
        PreviewFrameLayout previewFrameLayout = host.previewLayout;
        // The color below is a packed ARGB int.
        previewFrameLayout.maskView.setVisibility(View.VISIBLE);
        previewFrameLayout.maskView.setBackgroundColor(-1726803180);
    }
}
