/*
 * UI-thread task that copies the fragment's preview width and height onto the preview layout and
 * sets the layout's aspect ratio from them.
 */
package com.webank.facelight.ui.preview;

import com.webank.facelight.ui.component.PreviewFrameLayout;
import com.webank.normal.tools.LogUtil;

final class PreviewSizeUpdater implements Runnable
{
    final FaceLiveFragment host;


    PreviewSizeUpdater(FaceLiveFragment host)
    {
        this.host = host;
    }


    @Override
    public final void run()
    {
        PreviewFrameLayout previewFrameLayout = host.previewLayout;
        int previewWidth = host.previewWidth;
        int previewHeight = host.previewHeight;
        previewFrameLayout.previewWidth = previewWidth;
        previewFrameLayout.previewHeight = previewHeight;
        // Both sides are cast to double so the fraction is kept: 1280 by 720 gives about 1.778
        // rather than 1. A height of 0 gives Infinity or NaN instead of throwing.
        double ratio = ((double) previewFrameLayout.previewWidth) / ((double) previewFrameLayout.previewHeight);
        LogUtil.debug("PreviewFrameLayout", "setPreviewSize ratio=" + ratio);
        previewFrameLayout.setAspectRatio(ratio);
    }
}
