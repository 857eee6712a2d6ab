/*
 * Shows a one-off gesture hint as a bottom-anchored, non-cancelable dialog. onCreateView builds
 * (or reuses) the guide view, starts a looping rotation on the hand image, and lifts the image and
 * the tip text by half the status bar height. onActivityCreated then switches off window
 * animations and anchors the window, and a tap on the view closes it. The caller sets tipText
 * before the view is created.
 */
package com.velbeno.gifshow.detail.comment2;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.BaseDialogFragment;

/**
 * Full-screen gesture hint that shows tipText under a rocking hand image. A tap anywhere on it
 * calls dismiss().
 */
public final class GestureGuideDialogFragment extends BaseDialogFragment {
    public String tipText;
    private View guideView;

    public GestureGuideDialogFragment() {
        // Back press and outside touches cannot close the dialog, so the click listener's
        // dismiss() is the only way out.
        setCancelable(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept for the fragment's lifetime, so a second onCreateView returns
        // the same view with a fresh listener and animation.
        if (this.guideView == null) {
            this.guideView = inflater.inflate(R.layout.slide_play_gesture_guide, container, false);
        }
        this.guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GestureGuideDialogFragment.this.dismiss();
            }
        });
        ImageView gestureImageView = (ImageView) this.guideView.findViewById(R.id.gesture_anim);
        // Both pivot types are RELATIVE_TO_SELF (1), with the pivot at the right edge and vertical
        // middle of the image. The image swings from 0 to -30 degrees and, in REVERSE mode, back
        // again, so one full rock takes 2 s.
        Animation animation = new RotateAnimation(0.0f, -30.0f, 1, 1.0f, 1, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        gestureImageView.startAnimation(animation);
        View container2 = this.guideView.findViewById(R.id.image_layout);
        TextView tip = (TextView) this.guideView.findViewById(R.id.slide_tip_tv);
        if (!(container2 == null || tip == null)) {
            // Integer division comes first. A 75 px status bar gives 75/2 = 37, so both views move
            // up by 37 px.
            container2.setTranslationY((float) (-getStatusBarHeight() / 2));
            tip.setTranslationY((float) (-getStatusBarHeight() / 2));
        }
        tip.setText(this.tipText);
        return this.guideView;
    }

    private int getStatusBarHeight() {
        Resources resources = getContext().getResources();
        // Reads the platform's status_bar_height dimension from the "android" package, in pixels
        // for the current display.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The dialog is read before super.onActivityCreated() runs.
        Dialog dialog = getDialog();
        super.onActivityCreated(savedInstanceState);
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // Turns off the window's enter and exit animations and pins the dialog to the bottom
            // centre of the screen.
            window.setWindowAnimations(R.style.Theme_NoAnimation);
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }
    }
}
