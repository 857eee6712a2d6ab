/*
 * UI-thread task that sets the tip text from the string resource id fixed at construction.
 */
package com.webank.facelight.ui.preview;

final class SetTextResRunnable implements Runnable
{
    final FaceLiveFragment host;
    final int textRes;


    SetTextResRunnable(FaceLiveFragment host, int textRes)
    {
        this.host = host;
        this.textRes = textRes;
    }


    @Override
    public final void run()
    {
        host.tipText.setText(textRes);
    }
}
