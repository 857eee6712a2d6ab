/*
 * Receives face-position callbacks from the preview thread. With no face it only logs; with a face
 * it hands the rect to the fragment's setMeteringRect. The left, top and size arguments are not
 * used, only the rect.
 */
package com.webank.facelight.ui.preview;

import android.graphics.Rect;

import com.tencent.youtufacelive.YTPreviewHandlerThread;
import com.webank.normal.tools.LogUtil;

final class MeteringEventListener implements YTPreviewHandlerThread.ISetCameraParameterListener
{
    final FaceLiveFragment host;


    MeteringEventListener(FaceLiveFragment host)
    {
        this.host = host;
    }


    @Override
    public final void onNoFace()
    {
        // The thread name is logged because this class does not fix which thread calls it.
        LogUtil.error(FaceLiveFragment.getLogTag(), "onDrawRect no face ,threadName=" + Thread.currentThread().getName());
    }


    @Override
    public final void onSetMeteringAreas(Rect rect, float left, float top, float size)
    {
        LogUtil.error(FaceLiveFragment.getLogTag(), "onDrawRect threadName=" + Thread.currentThread().getName());
        FaceLiveFragment.setMeteringRect(host, rect);
    }
}
