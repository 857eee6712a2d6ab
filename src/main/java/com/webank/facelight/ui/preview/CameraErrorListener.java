package com.webank.facelight.ui.preview;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.webank.mbank.wecamera.error.CameraErrorCallback;
import com.webank.mbank.wecamera.error.CameraException;

final class CameraErrorListener implements CameraErrorCallback {
    final FaceLiveFragment fragment;

    CameraErrorListener(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCameraError(CameraException error) {
        // Codes 1, 11 and 21 call onCameraError with -1, and code 3 calls it with -2. Any other code
        // is only printed, with no call into the fragment.
        switch (error.code()) {
            case 1:
            case 11:
            case 21:
                FaceLiveFragment.onCameraError(fragment, -1, error.message());
                break;
            case 3:
                FaceLiveFragment.onCameraError(fragment, -2, error.message());
                break;
            default:
                ThrowableExtension.printStackTrace(error);
                break;
        }
    }
}
