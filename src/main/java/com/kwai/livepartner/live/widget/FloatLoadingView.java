/*
 * Draws a looping three-dot loading animation in which the dots drift right and fade in and out.
 * Each onDraw paints the positions and alphas computed in the previous frame, then recomputes them
 * from the time since the first draw and calls invalidate for the next frame. One loop lasts
 * dotCount × 2 × cycleDuration = 3600 ms, split into six 600 ms cycles. Dot i fades in during
 * cycle i, then moves at speed, and fades out four cycles later when that cycle falls inside the
 * loop.
 */
package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.kwai.android.gzone.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FloatLoadingView extends View {

    private static final long CYCLE_DURATION = 600; // in ms

    private int dotCount;
    /**
     * Current x centre of each dot, written by onDraw for the following frame.
     */
    private List<Float> dotOffsets;
    private List<Paint> dotPaints;
    private long cycleDuration;
    /**
     * -1 marks that no frame has been drawn yet; the first draw sets it.
     */
    private long startTime = -1;
    /**
     * At 0.04 px/ms, a dot moves 24 px per 600 ms cycle.
     */
    private float speed = 0.04f; // in pixels per ms
    private float centerY;
    private float startOffset;
    private float travelDistance;
    private float dotRadius;
    private float dotSpacing;
    private Interpolator decelerateInterpolator;
    private Interpolator accelerateInterpolator;

    public FloatLoadingView(Context context) {
        super(context);
        initDots();
    }

    public FloatLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDots();
    }

    public FloatLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDots();
    }

    private void initDots() {
        dotCount = 3;

        dotOffsets = new ArrayList<>(Collections.nCopies(dotCount, 0.0f));

        Paint mBasePaint = new Paint();
        mBasePaint.setDither(true);
        mBasePaint.setAntiAlias(true);
        mBasePaint.setColor(getResources().getColor(R.color.color_6));
        // Every dot paint starts as a copy of this base with alpha 0, so nothing shows before the
        // first update.
        mBasePaint.setAlpha(0);

        dotPaints = new ArrayList<>();
        for (int i = 0; i < dotCount; i++) {
            dotPaints.add(new Paint(mBasePaint));
        }

        decelerateInterpolator = new DecelerateInterpolator(1.5f);
        accelerateInterpolator = new AccelerateInterpolator(2.0f);

        cycleDuration = CYCLE_DURATION;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These are integer divisions: a 90x20 view gives centerY 10, dotRadius 6 and dotSpacing
        // 30.
        centerY = getMeasuredHeight() / 2;
        dotRadius = (getMeasuredHeight() / 3);
        dotSpacing = getMeasuredWidth() / 3;

        // For width 90 the offset is (90 − 60 − 72) × 0.5 = −21, where 72 px is the drift over
        // three cycles, so the whole group starts shifted left.
        startOffset = (getMeasuredWidth() - 2.0f * dotSpacing - speed * cycleDuration * 3.0f) * 0.5f;

        travelDistance = dotRadius * 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The very first frame draws every dot at x 0 with alpha 0.
        for (int i = 0; i < dotOffsets.size(); i++) {
            canvas.drawCircle(dotOffsets.get(i), centerY, dotRadius, dotPaints.get(i));
        }

        long currentTimeMs = System.currentTimeMillis();
        if (startTime == -1) {
            startTime = currentTimeMs;
        }

        long elapsedTime = (currentTimeMs - startTime) % (dotCount * 2 * cycleDuration);

        for (int i = 0; i < dotOffsets.size(); i++) {
            // cycle runs from 0 to 5 and is the same for every dot in a frame.
            long cycle = elapsedTime / cycleDuration;
            float fraction = elapsedTime % cycleDuration * 1.0f / cycleDuration;
            float offsetX;
            float movedX;
            float revisedOffsetX;

            if (cycle < 4 && i >= cycle) {
                if (i == cycle) {
                    // Dot is fading in
                    float ratio = decelerateInterpolator.getInterpolation(fraction);
                    // At ratio 1 this equals the moving branch's offsetX at the start of cycle
                    // i+1, where movedX is 0, so the dot does not jump when its fade-in ends.
                    offsetX = dotSpacing * ratio - i * travelDistance + i * cycleDuration * speed;
                    movedX = 0.0f;
                    dotPaints.get(i).setAlpha((int) (ratio * 255.0f));
                    revisedOffsetX = 0.0f;
                } else {
                    // Dot has not appeared yet
                    offsetX = 0.0f;
                    movedX = 0.0f;
                    dotPaints.get(i).setAlpha(0);
                    revisedOffsetX = 0.0f;
                }
            } else if (cycle >= 4 && i < cycle - 4) {
                // Dot has already faded out
                offsetX = dotSpacing - i * travelDistance + i * cycleDuration * speed;
                // movedX grows 24 px per cycle, counted from the end of the dot's fade-in.
                movedX = (elapsedTime - (i + 1) * cycleDuration) * speed;
                revisedOffsetX = dotSpacing;
                dotPaints.get(i).setAlpha(0);
            } else if (cycle >= 4 && i == cycle - 4) {
                // Dot is fading out
                float ratio = accelerateInterpolator.getInterpolation(fraction);
                offsetX = dotSpacing - i * travelDistance + i * cycleDuration * speed;
                movedX = (elapsedTime - (i + 1) * cycleDuration) * speed;
                // The dot slides up to one extra dotSpacing to the right while it fades.
                revisedOffsetX = ratio * dotSpacing;
                dotPaints.get(i).setAlpha((int) ((1.0f - ratio) * 255.0f));
            } else {
                // Dot is fully visible and moving
                offsetX = dotSpacing - i * travelDistance + i * cycleDuration * speed;
                movedX = (elapsedTime - (i + 1) * cycleDuration) * speed;
                dotPaints.get(i).setAlpha(255);
                revisedOffsetX = 0.0f;
            }

            dotOffsets.set(i, revisedOffsetX + (movedX + (offsetX + startOffset)));
        }
        // Requests another frame unconditionally, so the animation runs for as long as the view is
        // drawn.
        invalidate();
    }

}
