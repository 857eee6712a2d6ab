/*
 * A ProgressBar drawn as a filled disc with a ring around it and a round-capped arc that sweeps
 * clockwise from 12 o'clock in proportion to progress/max. Colours and ring width come from styled
 * attributes; the ring width defaults to 1 dp. onLayout sizes the disc to the smaller side and
 * computes the arc bounds, and draw paints only after a non-zero diameter has been recorded.
 */
package com.velbeno.plugin.redpacket;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.velbeno.utility.UiUtils;
import com.velbeno.widget.R;

public class RedPacketCircleProgressBar extends ProgressBar {
    private  int backgroundColor;
    private  int ringWidth;
    private  int progressColor;
    private int diameter;
    private Paint paint;
    private RectF arcBounds;

    public RedPacketCircleProgressBar(Context context) {
        this(context, null);
    }

    public RedPacketCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RedPacketCircleProgressBar);
        this.backgroundColor = ta.getColor(R.styleable.RedPacketCircleProgressBar_redPacketProgressBarBackgroundColor, 0);
        this.progressColor = ta.getColor(R.styleable.RedPacketCircleProgressBar_redPacketProgressBarProgressColor, 0);
        this.ringWidth = ta.getDimensionPixelOffset(R.styleable.RedPacketCircleProgressBar_redPacketProgressBarRingWidth, UiUtils.dpToPx(this.getContext(),1.0F));
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.arcBounds = new RectF();
        ta.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (width != 0 && height != 0) {
            this.diameter = Math.min(width, height);
            // Worked example for a 100x80 view with a 6 px ring: diameter 80, radius 37, offset 3
            // and inset 3 give arc bounds from (6,6) to (74,74), so the stroke sits inside the
            // disc.
            float radius = (float)(this.diameter / 2 - this.ringWidth / 2);
            float x = ((float)this.diameter - 2.0F * radius) / 2.0F;
            float y = ((float)this.diameter - 2.0F * radius) / 2.0F;
            int inset = this.ringWidth / 2;
            this.arcBounds.set(x + (float)inset, y + (float)inset, 2.0F * radius + x - (float)inset, 2.0F * radius + y - (float)inset);
        }

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (this.diameter != 0) {
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.backgroundColor);
            // The disc and the ring stroke use the same background colour and sit in the top-left
            // square of the view, whatever the view's wider side.
            canvas.drawCircle((float)(this.diameter / 2), (float)(this.diameter / 2), (float)(this.diameter / 2), this.paint);
            this.paint.setStrokeWidth((float)this.ringWidth);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
            this.paint.setColor(this.backgroundColor);
            canvas.drawCircle((float)(this.diameter / 2), (float)(this.diameter / 2), (float)(this.diameter / 2), this.paint);
            this.paint.setColor(this.progressColor);
            // The sweep is progress/max of a full turn starting at -90 degrees; for example,
            // 180000 of 300000 sweeps 216 degrees.
            canvas.drawArc(this.arcBounds, -90F, 360F * ((float)this.getProgress() * 1.0F / (float)this.getMax()), false, this.paint);
        }
    }
}
