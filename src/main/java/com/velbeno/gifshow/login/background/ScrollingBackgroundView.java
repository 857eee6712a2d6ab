/*
 * Draws one background drawable twice, stacked vertically, and scrolls the view through it with an
 * endless linear animation. The constructor sizes both copies from the screen width.
 * startScrolling builds an animator whose ScrollUpdateListener moves the view's scroll offset on
 * each frame, while onDraw paints both copies at their fixed bounds.
 */
package com.velbeno.gifshow.login.background;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.kwai.android.gzone.R;
import com.velbeno.utility.UiUtils;

public final class ScrollingBackgroundView extends View {
    int screenWidth;
    int imageHeight;
    Drawable topDrawable;
    Drawable bottomDrawable;
    public ValueAnimator scrollAnimator;

    public ScrollingBackgroundView(Context context) {
        super(context);

        this.topDrawable = this.getResources().getDrawable(R.drawable.login_img_bg_image);
        this.screenWidth = UiUtils.getScreenWidth(this.getContext());
        // Height keeps a fixed 3.55 ratio to width; a 1080-pixel-wide screen gives 3834 after
        // truncation.
        this.imageHeight = (int) (3.55F * (float) this.screenWidth);
        this.topDrawable.setBounds(0, 0, this.screenWidth, this.imageHeight);
        this.bottomDrawable = this.getResources().getDrawable(R.drawable.login_img_bg_image);
        // The second copy starts exactly where the first ends, from imageHeight to twice
        // imageHeight.
        this.bottomDrawable.setBounds(0, this.imageHeight, this.screenWidth, this.imageHeight * 2);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        this.topDrawable.draw(canvas);
        this.bottomDrawable.draw(canvas);
    }

    public final void startScrolling() {
        // Scrolls from 0 to half the image height and then restarts at 0; with a height of 3834,
        // each 20-second pass moves 1917 pixels.
        this.scrollAnimator = ValueAnimator.ofInt(0, this.imageHeight / 2);
        this.scrollAnimator.setInterpolator(new LinearInterpolator());
        this.scrollAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.scrollAnimator.setDuration(20000L);
        this.scrollAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.scrollAnimator.addUpdateListener(new ScrollUpdateListener(this));
        this.scrollAnimator.start();
    }
}
