/*
 * Draws text that scrolls sideways in a loop when marquee mode is on, repeating the string with a
 * 20dp gap between copies. setEnableMarquee must be called before setText for the marquee path to
 * run; setText then stores the text and its measured width, reads the view width from the layout
 * params, and starts an IntervalTimer ticking every 16 ms with MarqueeTickListener. onDraw paints
 * the copies shifted by scrollOffset, and the timer is stopped on detach and started again on
 * attach.
 */
package com.velbeno.gifshow.detail.slideplay;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.IntervalTimer;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

public class SlidePlayMarqueeTextView extends TextView {
    static final int MARQUEE_GAP = UiUtils.dpToPx(GifshowApplication.getAppContext(), 20.0f);
    private float baselineY;
    private String marqueeText;
    private boolean marqueeEnabled = false;
    float scrollOffset = 0.0f;
    /**
     * Pixels per 16 ms tick for 30dp per second; at density 2 this is 2 * 30 * 16 / 1000 = 0.96
     * px.
     */
    final float scrollSpeed = ((getContext().getResources().getDisplayMetrics().density * 30.0f) * 16.0f) / 1000.0f;
    float textWidth = 0.0f;
    private int viewWidth = 0;
    private IntervalTimer ticker = null;

    public SlidePlayMarqueeTextView(Context context) {
        this(context, null);
    }

    public SlidePlayMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int verticalOffset = getHeight() / 2;
        // Baseline that centres the glyphs vertically: half the height minus the midpoint of
        // ascent and descent; e.g. height 40, ascent -12 and descent 4 give 20 - (-4) = 24.
        this.baselineY = (int) (verticalOffset - ((getPaint().descent() + getPaint().ascent()) / 2.0f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No marquee copies are drawn until the text, its width and the view width are all set.
        if (StringUtils.isEmpty((CharSequence) this.marqueeText) || this.textWidth <= 0.0f || this.viewWidth <= 0) {
            return;
        }
        // Repeat the text across the visible width, shifted by the current scroll offset
        for (float x = -this.scrollOffset; x < this.viewWidth; x += this.textWidth + MARQUEE_GAP) {
            canvas.drawText(this.marqueeText, x, this.baselineY, getPaint());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.ticker != null) {
            this.ticker.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.ticker != null) {
            this.ticker.stop();
        }
    }

    public void setEnableMarquee(boolean enable) {
        this.marqueeEnabled = enable;
    }

    public void setText(String text) {
        if (!this.marqueeEnabled) {
            super.setText(text);
        } else if (!StringUtils.isEmpty((CharSequence) text)) {
            this.marqueeText = text;
            this.textWidth = getPaint().measureText(this.marqueeText);
            // Uses the layout params width, so a match_parent or wrap_content view gets a negative
            // value and onDraw draws no copies.
            this.viewWidth = getLayoutParams().width;
            // The timer is created once; later texts reuse it.
            if (this.ticker == null) {
                this.ticker = new IntervalTimer(16, new MarqueeTickListener(this));
                this.ticker.start();
            }
            postInvalidate();
        }
    }
}
