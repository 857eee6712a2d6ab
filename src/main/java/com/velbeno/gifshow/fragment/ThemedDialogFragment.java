package com.velbeno.gifshow.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.kwai.android.gzone.R;

/**
 * Dialog base that places its window at the bottom centre, or at the right centre for landscape.
 */
public class ThemedDialogFragment extends BaseDialogFragment {
    public boolean landscape;

    @Override
    public void onActivityCreated(Bundle bundle) {
        int requestedOrientation;
        Dialog dialog = getDialog();
        super.onActivityCreated(bundle);
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            boolean z;
            // 81 is BOTTOM | CENTER_HORIZONTAL. The final gravity below overwrites it.
            window.setGravity(81);
            if (dialog.getOwnerActivity() == null) {
                // -1 is SCREEN_ORIENTATION_UNSPECIFIED, used when there is no owner activity.
                requestedOrientation = -1;
            } else {
                requestedOrientation = dialog.getOwnerActivity().getRequestedOrientation();
            }
            // 0 is SCREEN_ORIENTATION_LANDSCAPE and 6 is SENSOR_LANDSCAPE.
            if (requestedOrientation == 0 || requestedOrientation == 6) {
                z = true;
            } else {
                z = false;
            }
            // Subclasses return false to keep their own window animations.
            if (hasSlideAnimation()) {
                window.setWindowAnimations(getAnimationStyle(this.landscape));
            }
            // The variable is reused for gravity. 21 (CENTER_VERTICAL | RIGHT) applies only when
            // the landscape field is set and the activity requests landscape.
            if (this.landscape && z) {
                requestedOrientation = 21;
            } else {
                requestedOrientation = 81;
            }
            window.setGravity(requestedOrientation);
        }
    }

    protected boolean hasSlideAnimation() {
        return true;
    }

    public int getAnimationStyle(boolean isLandscape) {
        return isLandscape ? R.style.Theme_SlideWithOrientation : R.style.Theme_Slide;
    }

    /** Panels that return true get a window as wide as the screen, set up before the base places it. */
    protected boolean useFullScreenStyle() {
        return false;
    }

    protected void prepareDialogContent() {
        Dialog dialog = getDialog();
        if (useFullScreenStyle() && dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
