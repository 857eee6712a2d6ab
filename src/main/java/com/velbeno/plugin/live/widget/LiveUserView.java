package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velbeno.gifshow.image.KwaiImageView;

/**
 * An audience member's round avatar in the live room (top users, red packet tips).
 */
public class LiveUserView extends KwaiImageView {
    public LiveUserView(Context context) {
        super(context);
    }

    public LiveUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean mAnimationEnabled = true;
    private android.animation.AnimatorSet mPopAnimator;

    public void setAnimationEnabled(boolean enabled) {
        mAnimationEnabled = enabled;
        if (!enabled) {
            animate().cancel();
            if (mPopAnimator != null) {
                mPopAnimator.cancel();
            }
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    public boolean isAnimationEnabled() {
        return mAnimationEnabled;
    }

    /** Pops the avatar: scales from fromScale up to toScale and back to 1 over duration ms. */
    public void startAnimation(float fromScale, float toScale, int duration) {
        if (!mAnimationEnabled) {
            return;
        }
        android.animation.AnimatorSet set = new android.animation.AnimatorSet();
        set.playTogether(
                android.animation.ObjectAnimator.ofFloat(this, SCALE_X, fromScale, toScale, 1f),
                android.animation.ObjectAnimator.ofFloat(this, SCALE_Y, fromScale, toScale, 1f));
        set.setDuration(duration);
        set.start();
        mPopAnimator = set;
    }
}
