/*
 * Stand-in for DanmakuFlameMaster's item renderer (master.flame.danmaku, not served by Maven
 * Central): measures an item and draws its background, stroke and text. The app subclasses it to
 * pad flagged items and draw a rounded background behind them.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.d;

public class j {
    protected master.flame.danmaku.danmaku.model.android.b.a proxy;

    public void a(master.flame.danmaku.danmaku.model.android.b.a proxy) {
        this.proxy = proxy;
    }

    /**
     * Measures the item's text plus its padding into p and q. With {@code applyStyle} the item's
     * size and colour go on the paint first.
     */
    public void a(d danmaku, TextPaint textPaint, boolean applyStyle) {
        if (applyStyle) {
            textPaint.setTextSize(danmaku.l);
            textPaint.setColor(danmaku.g);
        }
        CharSequence text = danmaku.c_4 == null ? "" : danmaku.c_4;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        danmaku.p = StaticLayout.getDesiredWidth(text, textPaint) + 2 * danmaku.n;
        // at least the text size, for paints that report no font metrics
        danmaku.q = Math.max(metrics.descent - metrics.ascent, textPaint.getTextSize()) + 2 * danmaku.n;
    }

    /** Draws the text's outline; used when the display style is a stroke. */
    public void a(d danmaku, String text, Canvas canvas, float left, float top, Paint paint) {
        canvas.drawText(text, left + danmaku.n, top + danmaku.n - paint.ascent(), paint);
    }

    /** Draws behind the text; nothing by default. */
    public void a(d danmaku, Canvas canvas, float left, float top) {
    }

    /** Draws one measured item with its top left corner at (left, top). */
    public void draw(d danmaku, Canvas canvas, float left, float top, TextPaint textPaint, Paint strokePaint) {
        a(danmaku, canvas, left, top);
        CharSequence text = danmaku.c_4 == null ? "" : danmaku.c_4;
        if (strokePaint != null) {
            strokePaint.setTextSize(danmaku.l);
            a(danmaku, text.toString(), canvas, left, top, strokePaint);
        }
        textPaint.setTextSize(danmaku.l);
        textPaint.setColor(danmaku.g);
        if (text instanceof Spanned) {
            // Spans (an avatar ImageSpan) need a layout to be drawn.
            StaticLayout layout = new StaticLayout(text, textPaint, (int) Math.ceil(danmaku.p), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            canvas.save();
            canvas.translate(left + danmaku.n, top + danmaku.n);
            layout.draw(canvas);
            canvas.restore();
        } else {
            canvas.drawText(text.toString(), left + danmaku.n, top + danmaku.n - textPaint.ascent(), textPaint);
        }
    }
}
