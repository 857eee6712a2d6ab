/*
 * Progress-animation listener for the onError path when no best image is found; when the animation
 * finishes it reports a native-process error on the fragment.
 */
package com.webank.facelight.ui.preview;

import com.webank.facelight.ui.component.ProgressAnimator;

final class LightDiffFailCallback implements ProgressAnimator.Listener
{
    final LightDiffFailRunnable parent;


    LightDiffFailCallback(LightDiffFailRunnable lightDiffFailRunnable)
    {
        parent = lightDiffFailRunnable;
    }


    @Override
    public final void onAnimationEnd()
    {
        FaceLiveFragment.reportError(parent.parent.host, "WBFaceErrorDomainNativeProcess");
    }
}
