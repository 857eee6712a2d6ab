/*
 * Refresh indicator made of a ShootRefreshView animation and a text view, driven through
 * PullRefreshListener. While pulling, the text fades in with pull progress and the animation
 * follows the pull. On release the text fades out over 150 ms and the animation enters its
 * refreshing state; onReset clears the refreshing flag and resets the animation.
 */
package com.velbeno.gifshow.detail.slideplay;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.recycler.widget.ShootRefreshView;
import com.velbeno.widget.refresh.PullRefreshListener;

public class SlidePlayShootRefreshView extends LinearLayout implements PullRefreshListener {
    private View refreshTextView;
    ShootRefreshView refreshView;
    private boolean refreshing;

    public SlidePlayShootRefreshView(Context context) {
        super(context);
    }

    public SlidePlayShootRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are looked up after inflation, so both ids must exist in the inflated
        // layout.
        this.refreshView = (ShootRefreshView) findViewById(R.id.slide_play_refresh_view);
        this.refreshTextView = findViewById(R.id.slide_play_refresh_text);
    }

    @Override
    public final void onReset() {
        this.refreshing = false;
        this.refreshView.reset();
    }

    @Override
    public final void onRelease() {
        // While refreshing, pull moves no longer change the text alpha.
        this.refreshing = true;
        this.refreshView.refreshing();
        try {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this.refreshTextView, "alpha", this.refreshTextView.getAlpha(), 0.0f);
            alpha.setDuration(150L);
            alpha.start();
        } catch (Throwable e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public final void onPullStart() {
        // The text alpha follows onPullMove from here on.
    }

    public final void refreshComplete() {
        this.refreshView.refreshComplete();
    }

    @Override
    public final void onPullMove(float pullDistance, float pullProgress) {
        new StringBuilder("pullDistance:").append(pullDistance).append(";pullProgress:").append(pullProgress);
        if (!this.refreshing) {
            if (pullProgress < 1.0f) {
                // Alpha equals progress below 1, e.g. 0.4 gives 0.4; a progress of 1 or more
                // clamps it to fully opaque.
                this.refreshTextView.setAlpha(pullProgress / 1.0f);
            } else {
                this.refreshTextView.setAlpha(1.0f);
            }
        }
        // The animation gets every pull update, whether refreshing or not.
        this.refreshView.pullProgress(pullDistance, pullProgress);
    }
}
