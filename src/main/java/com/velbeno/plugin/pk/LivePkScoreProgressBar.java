/*
 * Draws a two-colour horizontal bar whose width is split between a self share growing from the
 * left and an opponent share growing from the right. setSelfScoreProgress stores the self
 * percentage. Any call made while mAnimatedProgress is still 0 starts a one-second 0-to-100
 * animator that widens both sides and rounds their ends; when it ends, the registered
 * ProgressFinishListener is notified. Later calls only trigger a redraw at full animation. onDraw
 * paints both halves through drawProgress and paints the larger share last.
 */
package com.velbeno.plugin.pk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kwai.android.gzone.R;

public class LivePkScoreProgressBar extends FrameLayout {
    /**
     * Length of the grow-in animation, in milliseconds.
     */
    private static int sAnimationDuration = 1000;
    /**
     * Animation fraction from 0 to 100; it stays at 100 after the animator ends, and its value
     * decides whether setSelfScoreProgress restarts the animation.
     */
    int mAnimatedProgress;
    ValueAnimator mProgressAnimator;
    private Paint mSelfPaint;
    private Paint mOpponentPaint;
    private RectF mRoundRect;
    private int mBarHeight;
    /**
     * Self share in percent, expected from 0 to 100; the opponent's share is drawn as 100 minus
     * this value.
     */
    private int mSelfScoreProgress;
    private ProgressFinishListener mProgressFinishListener;

    public interface ProgressFinishListener {
        void onProgressFinished();
    }

    public LivePkScoreProgressBar(@NonNull Context context) {
        this(context, null);
    }

    public LivePkScoreProgressBar(@NonNull Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LivePkScoreProgressBar(@NonNull Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mAnimatedProgress = 0;
        this.mSelfPaint = new Paint();
        this.mSelfPaint.setStyle(Paint.Style.FILL);
        this.mSelfPaint.setColor(getResources().getColor(R.color.live_pk_score_view_self_score_color));
        this.mOpponentPaint = new Paint();
        this.mOpponentPaint.setStyle(Paint.Style.FILL);
        this.mOpponentPaint.setColor(getResources().getColor(R.color.live_pk_score_view_opponent_score_color));
        this.mRoundRect = new RectF();
        this.mBarHeight = (int) getResources().getDimension(R.dimen.live_pk_score_progress_bar_height);
        // A FrameLayout does not call onDraw by default; without this the bar would never paint.
        setWillNotDraw(false);
    }

    public void setSelfScoreProgress(int progress) {
        this.mSelfScoreProgress = progress;
        // The animation is (re)started only before it has produced a nonzero frame; after that, a
        // new score just invalidates and draws at the current mAnimatedProgress.
        if (this.mAnimatedProgress == 0) {
            if (this.mProgressAnimator != null) {
                // Listeners are removed before cancel because cancel fires onAnimationEnd, which
                // would otherwise report a finish for an animation that was replaced.
                this.mProgressAnimator.removeAllListeners();
                this.mProgressAnimator.cancel();
            }
            this.mProgressAnimator = ValueAnimator.ofInt(0, 100);
            this.mProgressAnimator.setDuration(sAnimationDuration);
            this.mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    LivePkScoreProgressBar.this.mAnimatedProgress = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                    LivePkScoreProgressBar.this.invalidate();
                }
            });
            this.mProgressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (LivePkScoreProgressBar.this.mProgressFinishListener != null) {
                        LivePkScoreProgressBar.this.mProgressFinishListener.onProgressFinished();
                    }
                }
            });
            this.mProgressAnimator.start();
            return;
        }
        invalidate();
    }

    public void setLivePkScoreProgressBarListener(ProgressFinishListener progressFinishListener) {
        this.mProgressFinishListener = progressFinishListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The larger share is painted last, so its rounded end overlaps the smaller side at the
        // seam; at exactly 50 the opponent is on top.
        if (this.mSelfScoreProgress <= 50) {
            drawSelfProgress(canvas);
            drawOpponentProgress(canvas);
            return;
        }
        drawOpponentProgress(canvas);
        drawSelfProgress(canvas);
    }

    private void drawSelfProgress(Canvas canvas) {
        drawProgress(canvas, this.mSelfPaint, this.mRoundRect, this.mBarHeight, this.mSelfScoreProgress, this.mAnimatedProgress, true);
    }

    private void drawOpponentProgress(Canvas canvas) {
        drawProgress(canvas, this.mOpponentPaint, this.mRoundRect, this.mBarHeight, 100 - this.mSelfScoreProgress, this.mAnimatedProgress, false);
    }

    // Self side grows from the left edge, opponent side from the right edge; the corner radius scales with the animation
    private void drawProgress(Canvas canvas, Paint paint, RectF rectF, int barHeight, int scoreProgress, int animProgress, boolean isSelf) {
        // The corner radius grows from 0 to half the bar height; for example, barHeight 40 at
        // animProgress 50 gives (0.5 * 40) / 2 = 10.
        int radius = (int) ((((animProgress * 1.0d) / 100.0d) * barHeight) / 2.0d);
        int maxWidth = getWidth() - radius;
        // The target length is scoreProgress percent of the width, rounded up and clamped to
        // [radius, width - radius]; for example, width 300, score 30 and radius 20 give 90.
        int min = Math.min(Math.max((int) Math.ceil(((scoreProgress * 1.0d) / 100.0d) * getWidth()), radius), maxWidth);
        // The drawn length runs from radius toward the target as the animation advances; with the
        // numbers above at animProgress 50 it is 20 + ceil(70 * 0.5) = 55.
        int ceil = radius + ((int) Math.ceil((((min - radius) * 1.0d) / 100.0d) * animProgress));
        if (isSelf) {
            // The flat rectangle starts at radius, and the round rect from x = 0 supplies the
            // rounded left cap; its right edge is kept at least 2 * radius so the rect is never
            // narrower than one corner's diameter.
            canvas.drawRect(radius, 0.0f, ceil, barHeight, paint);
            rectF.left = 0.0f;
            rectF.top = 0.0f;
            rectF.right = Math.max(ceil, radius * 2);
            rectF.bottom = barHeight;
        } else {
            // This mirrors the self case, measuring from the right edge so the opponent share
            // grows leftward.
            canvas.drawRect(getWidth() - ceil, 0.0f, getWidth() - radius, barHeight, paint);
            rectF.left = Math.min(getWidth() - ceil, getWidth() - (radius * 2));
            rectF.top = 0.0f;
            rectF.right = getWidth();
            rectF.bottom = barHeight;
        }
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }
}
