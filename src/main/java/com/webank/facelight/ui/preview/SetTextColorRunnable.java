/*
 * UI-thread task that sets the fragment's tip text to the color given at construction.
 */
package com.webank.facelight.ui.preview;

final class SetTextColorRunnable implements Runnable
{
    final int color;
    final FaceLiveFragment host;


    SetTextColorRunnable(FaceLiveFragment host, int color)
    {
        this.host = host;
        this.color = color;
    }


    @Override
    public final void run()
    {
        host.tipText.setTextColor(this.color);
    }
}
