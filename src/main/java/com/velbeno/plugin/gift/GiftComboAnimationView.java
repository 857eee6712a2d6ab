/*
 * Draws a circular combo button: a gradient-filled circle, a countdown ring over it, and a
 * centered label. The label size is stepped down at construction until the label fits the circle's
 * diameter. startBreathing plays a set that pulses the radius and label size while the ring sweep
 * falls from full to empty over breathDuration, then notifies the AnimationStateListener. Tap
 * animations run elsewhere drive tapScaleListener, and tapEndListener restarts the breathing set
 * when a tap ends. stopBreathing strips the set's listeners before ending it, so a deliberate stop
 * reports nothing.
 */
package com.velbeno.plugin.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;

import com.velbeno.gifshow.live.R;

import java.util.ArrayList;
import java.util.List;

public class GiftComboAnimationView extends View {
    private final int defaultGradientStartColor = Color.parseColor("#fd9100");
    private final int defaultGradientEndColor = Color.parseColor("#fd6a00");
    private final int defaultRingColor = Color.parseColor("#fbb102");
    private final int[] colors = {
            Color.parseColor("#A2FF74"),
            Color.parseColor("#FF6A0A"),
            Color.parseColor("#FF7474"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#5D80FF"),
    };
    private final long[] durations = {580, 655, 1110};
    /**
     * Radius actually drawn and used for the ring bounds; it starts equal to circleRadius and is
     * rescaled by breathing and tap updates.
     */
    float currentRadius;
    public float circleRadius;
    private float ringWidth;
    private float ringPadding;
    private int ringColor;
    public float centerX;
    public float centerY;
    public float centerTextSize;
    /**
     * Size at which the label fits the circle, and the base that breathing and tap updates
     * multiply to get centerTextSize.
     */
    public float fittedTextSize;
    private String text;
    private Paint gradientPaint;
    private Paint fillPaint;
    private Paint ringPaint;
    private Paint textPaint;
    private int gradientStartColor;
    private int gradientEndColor;
    /**
     * Share of the ring to draw, clamped to 0..1 by the countdown updater and reset to 0 on end or
     * stop.
     */
    private float countDownProgress = 0;
    private List<Object> items = new ArrayList<>();
    public long lastUpdateTime;
    public AnimatorSet animatorSet;
    public View tapEffectView;
    private AnimatorSet comboAnimatorSet;
    private boolean animating = false;
    private LinearInterpolator interpolator = new LinearInterpolator();
    private long breathDuration = 3000;
    /**
     * When false, onDraw passes 0 instead of countDownProgress, so no sweep is drawn while the
     * countdown still runs.
     */
    private boolean displayComboCountDown = true;
    private RectF arcBounds = new RectF();
    private Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    // reposts itself every 30 ms while animating
    private Runnable frameRunnable = new Runnable() {
        @Override
        public final void run() {
            if (animating) {
                postDelayed(GiftComboAnimationView.this.frameRunnable, 30);
            }
        }
    };
    private AnimationStateListener animationStateListener;

    public GiftComboAnimationView(Context context) {
        this(context, null);
    }

    public GiftComboAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftComboAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public GiftComboAnimationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * Reads colors, sizes and label from XML with defaults, builds the four paints, then shrinks
     * the label size to fit; every later draw depends on the values set here.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GiftComboAnimationView);
        ringColor = a.getColor(R.styleable.GiftComboAnimationView_ringColor, defaultRingColor);
        gradientStartColor = a.getColor(R.styleable.GiftComboAnimationView_gradientStartViewColor, defaultGradientStartColor);
        gradientEndColor = a.getColor(R.styleable.GiftComboAnimationView_gradientEndViewColor, defaultGradientEndColor);
        ringWidth = a.getDimension(R.styleable.GiftComboAnimationView_ringWidth, 8.0f);
        centerTextSize = a.getDimension(R.styleable.GiftComboAnimationView_centerTextSize, 40.0f);
        text = a.getString(R.styleable.GiftComboAnimationView_text);
        // A missing or empty text attribute falls back to a string resource.
        if (TextUtils.isEmpty(text)) {
            text = context.getResources().getString(com.kwai.android.gzone.R.string.batter_send);
        }
        circleRadius = a.getDimension(R.styleable.GiftComboAnimationView_circleRadius, 120.0f);
        currentRadius = circleRadius;
        ringPadding = circleRadius * 1.1f;

        TypedArray layoutAttrs = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_width, android.R.attr.layout_height});
        // ringPadding becomes half the smaller layout dimension minus the radius: a 300 by 260 px
        // layout with radius 120 gives min(150, 130) - 120 = 10; 120 is used when an attribute is
        // absent, and match_parent or wrap_content come back as -1 or -2.
        ringPadding = Math.min(layoutAttrs.getLayoutDimension(0, 120) / 2f,
                layoutAttrs.getLayoutDimension(1, 120) / 2f) -
                circleRadius;

        a.recycle();
        layoutAttrs.recycle();

        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);
        gradientPaint.setStyle(Paint.Style.FILL);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is ringWidth thick; drawProgressArc insets its bounds by half of it so the
        // stroke stays within currentRadius.
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(ringColor);
        textPaint = new Paint();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // centerTextSize starts as fittedTextSize. A breathing update replaces it with a
        // multiple of fittedTextSize.
        textPaint.setTextSize(centerTextSize);
        float textWidth = textPaint.measureText(text);
        fittedTextSize = textPaint.getTextSize();
        // Each pass drops the size by 2 and re-measures until the label is no wider than the
        // diameter; with circleRadius 120 it must measure at most 240 px, and an empty label skips
        // the loop.
        while(textWidth > circleRadius * 2) {
            fittedTextSize -= 2;
            textPaint.setTextSize(fittedTextSize);
            textWidth = textPaint.measureText(text);
        }
        centerTextSize = fittedTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Center is recomputed each draw from the current size in integer math, so a width of 241
        // gives 120.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        // draw gradient circle
        canvas.drawCircle(centerX, centerY, currentRadius, gradientPaint);

        // draw count down ring
        if (displayComboCountDown) {
            drawProgressArc(canvas, countDownProgress);
        } else {
            drawProgressArc(canvas, 0);
        }

        // draw text
        String displayText = this.text;
        if (!TextUtils.isEmpty(displayText)) {
            // The size is set on every draw because breathing and tap updates change
            // centerTextSize between frames.
            textPaint.setTextSize(centerTextSize);
            textPaint.getFontMetricsInt(fontMetrics);
            // Top is negative, so this centers the glyph box vertically: height 200, top -30,
            // bottom 8 gives (200 - 8 + 30) / 2 = 111.
            int baseline = (getHeight() - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(displayText, centerX, baseline, textPaint);
        }
    }

    /**
     * Takes effect on the next startBreathing, where it sets both the set's duration and the
     * number of pulses.
     */
    public void setBreathDuration(long durationMs) {
        this.breathDuration = durationMs;
    }

    public void setDisplayComboCountDown(boolean displayComboCountDown) {
        this.displayComboCountDown = displayComboCountDown;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (gradientPaint != null) {
            // The gradient runs corner to corner over the view's bounds in absolute coordinates,
            // so it is rebuilt whenever the size changes.
            gradientPaint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP));
        }
    }

    private void drawProgressArc(Canvas canvas, float progress) {
        if (progress != 1) {
            // Bounds are inset by half the stroke width so the ring's outer edge sits on
            // currentRadius; radius 120 and width 8 give a box of center plus or minus 116.
            arcBounds.set(centerX - currentRadius + ringWidth / 2, centerY - currentRadius + ringWidth / 2, centerX + currentRadius - ringWidth / 2, centerY + currentRadius - ringWidth / 2);
            // Sweep starts at 270 degrees, the top of the circle, and covers 360 times progress
            // degrees clockwise.
            canvas.drawArc(arcBounds, 270, 360 * progress, false, ringPaint);
        }
    }

    /**
     * Each call builds a new set and replaces comboAnimatorSet, so stopBreathing only reaches the
     * latest one.
     */
    public final void startBreathing() {
        ValueAnimator breathAnimator = ValueAnimator.ofFloat(1, 1.03f);
        breathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // No invalidate here; redraws come from the countdown animator's listener, which
                // runs in the same set.
                currentRadius = (float) animation.getAnimatedValue() * circleRadius;
                centerTextSize = (float) animation.getAnimatedValue() * fittedTextSize;
            }
        });
        // Cycle count is round(2 / 750 * breathDuration): 3000 ms gives 8 full sine cycles, one
        // every 375 ms, and because the sine swings negative the scale moves between 0.97 and
        // 1.03.
        breathAnimator.setInterpolator(new CycleInterpolator(Math.round(2.0f / 750 * breathDuration)));

        comboAnimatorSet = new AnimatorSet();
        // Countdown value goes from 1 to 0 over the same duration, emptying the ring.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                countDownProgress = Math.max(0, Math.min(1, value));
                invalidate();
            }
        });
        comboAnimatorSet.playTogether(breathAnimator, animator);
        // Duration set on the set applies to both children, keeping pulse and countdown in step.
        comboAnimatorSet.setDuration(breathDuration);
        comboAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Progress is zeroed before the listener hears of the end, so the next redraw
                // shows an empty ring.
                countDownProgress = 0;
                if (animationStateListener != null) {
                    animationStateListener.onAnimationEnd2();
                }
            }
        });
        comboAnimatorSet.start();
    }

    /** Tap animation: scales the circle and its text by the animated value. */
    public final ValueAnimator.AnimatorUpdateListener tapScaleListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            currentRadius = (float) animation.getAnimatedValue() * circleRadius;
            centerTextSize = (float) animation.getAnimatedValue() * fittedTextSize;
            invalidate();
        }
    };

    /** When a tap animation ends the countdown pulse starts over. */
    public final Animator.AnimatorListener tapEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            animatorSet = null;
            startBreathing();
        }
    };

    /**
     * Listeners are removed before end(), so ending here neither runs the end callback nor calls
     * animationStateListener; progress is zeroed directly instead.
     */
    public final void stopBreathing() {
        countDownProgress = 0;
        if (comboAnimatorSet != null) {
            comboAnimatorSet.removeAllListeners();
            comboAnimatorSet.end();
            comboAnimatorSet.cancel();
        }
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setTapEffectView(View tapEffectView) {
        this.tapEffectView = tapEffectView;
        if (this.tapEffectView != null) {
            this.tapEffectView.setAlpha(0);
        }
    }

    public void setAnimationStateListener(AnimationStateListener animationStateListener) {
        this.animationStateListener = animationStateListener;
    }

    /**
     * Receives a callback when a breathing set runs to its end without being stopped through
     * stopBreathing.
     */
    public interface AnimationStateListener {
        void onAnimationEnd2();
    }
}
