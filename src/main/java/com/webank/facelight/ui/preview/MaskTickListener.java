/*
 * Forwards each tick of the preview mask to the fragment's mask, passing index, count and total
 * unchanged to setIndex.
 */
package com.webank.facelight.ui.preview;

import com.tencent.youtufacelive.YTPreviewMask;

final class MaskTickListener implements YTPreviewMask.TickCallback
{
    final FaceLiveFragment host;


    MaskTickListener(FaceLiveFragment host)
    {
        this.host = host;
    }


    @Override
    public final void onTick(int index, int count, int total)
    {
        FaceLiveFragment.getLogTag();
        FaceLiveFragment.getLogTag();
        FaceLiveFragment.getLogTag();
        // Expects previewMask to be set whenever ticks arrive, since it is not checked for null
        // here.
        host.previewMask.setIndex(index, count, total);
    }
}
