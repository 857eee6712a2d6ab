/*
 * Shows a full-screen, translucent-black dialog that holds an inflated guide layout and places
 * that layout over an anchor view. The constructor builds the container and content but does not
 * show the dialog. A global layout listener on the anchor waits until the anchor has a non-zero
 * screen location, moves the content so a 46dp square is centered on the anchor, then calls
 * show(). Separately, a DelayedDismissButtonBinder posted with an 800 ms delay makes taps on the
 * container dismiss the dialog.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;

public final class AnchoredGuideDialog extends AppCompatDialog {
    /**
     * Package-private because DelayedDismissButtonBinder reads it to attach the dismiss click
     * listener.
     */
    LinearLayout container;
    private View contentView;

    public AnchoredGuideDialog(@NonNull final GifshowActivity gifshowActivity, final View anchor, int contentViewLayout) {
        super(gifshowActivity, R.style.Theme_GuideDialog);
        Window window = this.getWindow();
        // Clearing the decor background leaves the container's translucent black as the only
        // backdrop across the full-screen window.
        window.getDecorView().setBackgroundDrawable(null);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);
        this.setCanceledOnTouchOutside(true);
        this.container = new LinearLayout(gifshowActivity);
        this.container.setBackgroundColor(gifshowActivity.getResources().getColor(R.color.translucent_80_black));
        this.setContentView(this.container);
        ButterKnife.bind(this);
        // Inflated with a null parent, so the layout params come from contentLp when the view is
        // added below.
        this.contentView = this.getLayoutInflater().inflate(contentViewLayout, null);
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int statusBarHeight = UiUtils.getStatusBarHeight(this.getContext());
        // These starting margins hold only until the layout listener sets margins from the
        // anchor's position.
        contentLp.leftMargin = DimenUtils.dpToPx(56.0f);
        contentLp.topMargin = DimenUtils.dpToPx(2.0f) ;
        this.container.addView(this.contentView, contentLp);
        ViewTreeObserver anchorViewObserver = anchor.getViewTreeObserver();
        // Position the guide over the anchor once it has been laid out on screen, then show the dialog
        anchorViewObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // A screen location of (0,0) counts as "not placed yet", so the listener stays
                // registered and tries again on the next layout pass.
                if (location[0] != 0 || location[1] != 0) {
                    // Unregistering before show() means later layout passes neither move the
                    // content again nor call show() a second time.
                    anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) AnchoredGuideDialog.this.contentView.getLayoutParams();
                    // Centers a 46dp box on the anchor horizontally. For example, anchor x=100 and
                    // width 60 at 1px per dp gives 100 + 30 - 23 = 107.
                    lp.leftMargin = location[0] + anchor.getWidth() / 2 - DimenUtils.dpToPx(46.0f) / 2;
                    // Subtracts the status bar height to turn the screen y into the container's
                    // frame, assuming the container starts below the status bar. It then centers
                    // the 46dp box vertically on the anchor in the same way as x.
                    lp.topMargin = location[1] - statusBarHeight + anchor.getHeight() / 2 - DimenUtils.dpToPx(46.0f) / 2;
                    AnchoredGuideDialog.this.show();
                }
            }
        });
        // Until this runs, the container has no click listener. Taps on the container therefore do
        // not dismiss the dialog during the first 800 ms.
        ThreadUtils.postDelayed(new DelayedDismissButtonBinder(this), 800L);
    }
}
