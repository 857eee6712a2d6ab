/*
 * Stand-in for DanmakuFlameMaster's barrage view (master.flame.danmaku, not served by Maven
 * Central): keeps its own clock, lays items on lines and scrolls them right to left through the
 * context's renderer. No drawing caches, no drawing thread.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.d;

public class DanmakuView extends View implements DanmakuContext.ConfigChangedCallback {
    /** Items waiting or on screen, in the order they were added. */
    public List<d> d_3 = new ArrayList<>();
    private DanmakuContext context;
    private master.flame.danmaku.a.c.a callback;
    private boolean started;
    private long startTime;
    private int layoutVersion;
    /** Main-thread queue; unlike View.post it runs before the view is attached too. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(master.flame.danmaku.a.c.a callback) {
        this.callback = callback;
    }

    /** Takes the parser's items and the settings, then tells the callback it may start. */
    public void a(master.flame.danmaku.danmaku.a.a parser, DanmakuContext danmakuContext) {
        if (context != null) {
            context.unregisterConfigChangedCallback(this);
        }
        context = danmakuContext;
        context.registerConfigChangedCallback(this);
        context.z.f = context.w;
        applySpeed();
        if (parser != null && parser.getDanmakus() != null) {
            d_3.addAll(parser.getDanmakus());
        }
        mainHandler.post(() -> {
            if (callback != null) {
                callback.a();
            }
        });
    }

    @Override
    public void onConfigChanged(DanmakuContext danmakuContext, DanmakuContext.DanmakuConfigTag tag, Object... values) {
        if (tag == DanmakuContext.DanmakuConfigTag.SCROLL_SPEED_FACTOR) {
            applySpeed();
        }
        invalidate();
    }

    private void applySpeed() {
        context.z.e.a(context.l);
        context.z.c();
    }

    /** Starts the clock. */
    public void f() {
        started = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /** Milliseconds since f(), 0 before it. */
    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startTime : 0;
    }

    /** Adds an item; with duplicate merging on, one whose text is already listed is dropped. */
    public void a(d danmaku) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // items may come from an image callback thread; the list is touched on the main one
            mainHandler.post(() -> a(danmaku));
            return;
        }
        if (context != null && context.r) {
            for (d shown : d_3) {
                if (shown != danmaku && String.valueOf(shown.c_4).equals(String.valueOf(danmaku.c_4))) {
                    return;
                }
            }
        }
        // An item added again (its avatar arrived) is moved, not doubled.
        d_3.remove(danmaku);
        danmaku.line = -1;
        d_3.add(danmaku);
        invalidate();
    }

    /** Removes every item from the screen. */
    public void c() {
        d_3.clear();
        invalidate();
    }

    /** Stops the clock and lets go of the settings and the callback. */
    public void e() {
        started = false;
        callback = null;
        if (context != null) {
            context.unregisterConfigChangedCallback(this);
        }
    }

    /** Shows the barrage. */
    public void h() {
        setVisibility(View.VISIBLE);
    }

    /** Hides the barrage; items keep their times. */
    public void g() {
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || context == null || d_3.isEmpty()) {
            return;
        }
        DanmakuContext.Displayer displayer = context.w;
        if (layoutVersion != context.x.layoutVersion) {
            layoutVersion = context.x.layoutVersion;
            for (d danmaku : d_3) {
                danmaku.line = -1;
            }
        }
        long now = getCurrentTime();
        int width = getWidth();
        float lineHeight = 0;
        for (Iterator<d> iterator = d_3.iterator(); iterator.hasNext(); ) {
            d danmaku = iterator.next();
            if (danmaku.measuredVersion != context.x.measureVersion) {
                displayer.renderer.a(danmaku, displayer.textPaint, true);
                danmaku.measuredVersion = context.x.measureVersion;
            }
            lineHeight = Math.max(lineHeight, danmaku.q);
            if (now >= danmaku.time && danmaku.left(now, width) + danmaku.p < 0) {
                iterator.remove();
            }
        }
        if (lineHeight <= 0) {
            return;
        }
        int lines = Math.max(1, (int) (getHeight() / lineHeight));
        int maxLines = context.y.maxLines(1);
        if (maxLines > 0) {
            lines = Math.min(lines, maxLines);
        }
        float[] lineEnds = new float[lines];
        for (Iterator<d> iterator = d_3.iterator(); iterator.hasNext(); ) {
            d danmaku = iterator.next();
            if (now < danmaku.time) {
                continue;
            }
            float left = danmaku.left(now, width);
            if (danmaku.line < 0 || danmaku.line >= lines) {
                danmaku.line = freeLine(lineEnds, left, width);
                if (danmaku.line < 0) {
                    if (danmaku.o <= 0) {
                        // every line is taken: an ordinary item is dropped
                        iterator.remove();
                        continue;
                    }
                    danmaku.line = 0;
                }
            }
            lineEnds[danmaku.line] = Math.max(lineEnds[danmaku.line], left + danmaku.p + displayer.margin);
            displayer.renderer.draw(danmaku, canvas, left, danmaku.line * lineHeight, displayer.textPaint, displayer.strokePaint);
        }
        if (!d_3.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    /** The first line whose items end left of {@code left}; with overlap allowed, line 0. */
    private int freeLine(float[] lineEnds, float left, int width) {
        if (!context.u) {
            return 0;
        }
        for (int i = 0; i < lineEnds.length; i++) {
            if (lineEnds[i] <= Math.min(left, width)) {
                return i;
            }
        }
        return -1;
    }
}
