/*
 * Shows text followed by a cycle of 0 to N dots that grows every half second. onDraw centres a
 * single line once, then swaps the text for baseText plus the next dot string and schedules
 * another draw. The dot strings and all cycle state are rebuilt by buildDots.
 */
package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.velbeno.gifshow.widget.EmojiTextView;

public class DotAnimEmojiTextView extends EmojiTextView {
    private StringBuilder builder = new StringBuilder();
    private String baseText = "";
    private int dotCount = 4;
    private String[] dots;
    private int dotIndex = 0;
    private long lastTickNanos;
    private boolean showDotAnim = true;

    public DotAnimEmojiTextView(Context context) {
        this(context, null);
    }

    public DotAnimEmojiTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DotAnimEmojiTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        buildDots();
    }

    /**
     * Entry k of dots holds k dots. With dotCount 4 the entries are "", ".", ".." and "...".
     * Rebuilding also restarts the cycle, clears baseText so it is captured again, and clears the
     * padding so the text is centred again.
     */
    private void buildDots() {
        this.dots = new String[this.dotCount];
        for (int i = 0; i < this.dotCount; i++) {
            StringBuilder stringBuilder = this.builder;
            stringBuilder.setLength(0);
            for (int i2 = 0; i2 < i; i2++) {
                stringBuilder.append(".");
            }
            this.dots[i] = stringBuilder.toString();
        }
        this.dotIndex = 0;
        this.lastTickNanos = System.nanoTime();
        this.baseText = "";
        setPadding(0, 0, 0, 0);
    }

    /**
     * The argument is the largest number of dots. The array needs one more entry for the empty
     * string.
     */
    public void setDotCount(int i) {
        this.dotCount = i + 1;
        buildDots();
    }

    public void setShowDotAnim(boolean z) {
        this.showDotAnim = z;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int i = 1;
        int i2 = 0;
        // Centring runs only at the start of a cycle while the left padding is 0. It reserves room
        // for the longest dot string so the text does not shift as dots appear.
        if (getLineCount() == 1 && this.dotIndex == 0 && getPaddingLeft() == 0) {
            this.builder.setLength(0);
            this.builder.append(getText());
            this.builder.append(this.dots[this.dotCount - 1]);
            int measureText = (getWidth() - ((int) getPaint().measureText(this.builder.toString()))) / 2;
            if (measureText != 0) {
                // A result of 0 becomes 1 so the padding is non-zero and this block does not run
                // again on the next draw.
                i = measureText;
            }
            setPadding(i, 0, 0, 0);
        }
        super.onDraw(canvas);
        if (this.showDotAnim) {
            Layout layout = getLayout();
            String charSequence = getText().toString();
            // baseText is captured only while empty, so later draws keep appending dots to the
            // same base and not to text that already has dots.
            if (TextUtils.isEmpty(this.baseText)) {
                this.baseText = charSequence;
            }
            if (((float) (System.nanoTime() - this.lastTickNanos)) / 1.0E9f > 0.5f) {
                float measureText2 = getPaint().measureText(".");
                float lineWidth = layout.getLineWidth(getLineCount() - 1);
                // If the last line has no room for every dot, a newline is added once at the start
                // of a cycle, so the dots start on a new line instead of wrapping part way.
                if (((float) ((getWidth() - getPaddingLeft()) - getPaddingRight())) - lineWidth < ((float) (this.dotCount + 1)) * measureText2 && this.dotIndex == 0 && !this.baseText.endsWith("\n")) {
                    this.baseText += "\n";
                }
                StringBuilder stringBuilder = this.builder;
                stringBuilder.setLength(0);
                stringBuilder.append(this.baseText);
                int i3 = this.dotIndex;
                stringBuilder.append(this.dots[i3]);
                // setText inside onDraw triggers a new layout and draw; the 0.5 s check above
                // limits it to one change per tick.
                setText(stringBuilder.toString());
                int i4 = this.dotIndex + 1;
                this.dotIndex = i4;
                if (i4 >= this.dotCount) {
                    this.dotIndex = i2;
                }
                this.lastTickNanos = System.nanoTime();
            }
            // This keeps the animation running even when no tick happened on this draw.
            postInvalidateDelayed(500);
        }
    }
}
