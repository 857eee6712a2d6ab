/*
 * Progress-animation listener for the upload error path; when the animation ends it reports a
 * native-process error on the fragment.
 */
package com.webank.facelight.ui.preview;

import com.webank.facelight.ui.component.ProgressAnimator;

final class UploadFailCallback implements ProgressAnimator.Listener
{
    final UploadFailRunnable parent;


    UploadFailCallback(UploadFailRunnable uploadFailRunnable)
    {
        parent = uploadFailRunnable;
    }


    @Override
    public final void onAnimationEnd()
    {
        FaceLiveFragment.reportError(parent.parent.host, "WBFaceErrorDomainNativeProcess");
    }
}
