/*
 * UI-thread task that hides the fragment's guide view with GONE, so it also gives up its layout
 * space.
 */
package com.webank.facelight.ui.preview;

import android.view.View;

final class HideGuideRunnable implements Runnable
{
    final FaceLiveFragment host;


    HideGuideRunnable(FaceLiveFragment host)
    {
        this.host = host;
    }


    @Override
    public final void run()
    {
        host.guideView.setVisibility(View.GONE);
    }
}
