package com.velbeno.gifshow.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;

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
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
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
        return fullScreen;
    }

    protected void prepareDialogContent() {
        Dialog dialog = getDialog();
        if (useFullScreenStyle() && dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Sizes the window takes when it starts; 0 leaves that side to the content. */
    public int dialogWidth;
    public int dialogHeight;
    private boolean fullScreen;

    /** Read by the next prepareDialogContent: true makes the window as wide as the screen. */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null && (dialogWidth > 0 || dialogHeight > 0)) {
            dialog.getWindow().setLayout(
                    dialogWidth > 0 ? dialogWidth : android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    dialogHeight > 0 ? dialogHeight : android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private android.content.DialogInterface.OnDismissListener onDismissListener;
    private android.content.DialogInterface.OnCancelListener onCancelListener;

    /** Told when the dialog goes away, whatever closed it. */
    public void setOnDismissListener(android.content.DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /** Told when the user cancels the dialog (back or a touch outside). */
    public void setOnCancelListener(android.content.DialogInterface.OnCancelListener listener) {
        this.onCancelListener = listener;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    /**
     * While interactive, a dialog that is a SkipPolicy is asked first when the host activity's back
     * key is pressed; false hands the back key back to the activity.
     */
    public void setInteractive(boolean interactive) {
        if (this instanceof SkipPolicy && getActivity() instanceof GifshowActivity) {
            GifshowActivity activity = (GifshowActivity) getActivity();
            if (interactive) {
                activity.addBackPressHandler((SkipPolicy) this);
            } else {
                activity.removeBackPressHandler((SkipPolicy) this);
            }
        }
    }
}
