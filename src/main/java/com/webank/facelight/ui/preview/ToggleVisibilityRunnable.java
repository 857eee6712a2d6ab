/*
 * UI-thread task that shows the face frame when given 0, the value of View.VISIBLE, and hides it
 * with GONE for any other value.
 */
package com.webank.facelight.ui.preview;

import android.view.View;

final class ToggleVisibilityRunnable implements Runnable
{
    final FaceLiveFragment host;
    final int visible;


    ToggleVisibilityRunnable(FaceLiveFragment host, int visible)
    {
        this.host = host;
        this.visible = visible;
    }


    @Override
    public final void run()
    {
        if (visible == 0)
        {
            host.faceFrame.setVisibility(View.VISIBLE);
        }
        else
        {
            host.faceFrame.setVisibility(View.GONE);
        }
    }
}
