/*
 * Callback that moves the no-face handling onto the UI thread by posting a NoFaceRunnable, because
 * that handling updates views.
 */
package com.webank.facelight.ui.preview;

import com.webank.facelight.callback.Callback;
import com.webank.normal.thread.ThreadUtil;

final class NoFaceListener implements Callback {
    final FaceLiveFragment fragment;

    NoFaceListener(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete() {
        ThreadUtil.runOnUiThread(new NoFaceRunnable(this));
    }
}
