/*
 * Progress-animation listener for the onUpload path when no best image is found; once the
 * animation ends it reports a native-process error on the fragment.
 */
package com.webank.facelight.ui.preview;

import com.webank.facelight.ui.component.ProgressAnimator;

final class BestImageFailCallback implements ProgressAnimator.Listener
{
    final BestImageFailRunnable parent;


    BestImageFailCallback(BestImageFailRunnable bestImageFailRunnable)
    {
        parent = bestImageFailRunnable;
    }


    @Override
    public final void onAnimationEnd()
    {
        FaceLiveFragment.reportError(parent.parent.host, "WBFaceErrorDomainNativeProcess");
    }
}
