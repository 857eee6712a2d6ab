/*
 * Stand-in for DanmakuFlameMaster's view settings (master.flame.danmaku, not served by Maven
 * Central): the display style, speed, line limits, margin and renderer the app sets, and the
 * change notice a prepared view listens to.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

public class DanmakuContext {
    public enum DanmakuConfigTag {
        DANMAKU_STYLE, DUPLICATE_MERGING_ENABLED, SCROLL_SPEED_FACTOR, MAXIMUN_LINES, DANMAKU_MARGIN
    }

    /** Told of each setting a caller changed. */
    public interface ConfigChangedCallback {
        void onConfigChanged(DanmakuContext context, DanmakuConfigTag tag, Object... values);
    }

    public final Displayer w = new Displayer();
    public final Flags x = new Flags();
    public final master.flame.danmaku.a.b y = new master.flame.danmaku.a.b();
    public final d z = new d();
    /** Duplicate merging: an item whose text is already on screen is dropped. */
    public boolean r;
    /** Scroll speed factor: a larger one makes items cross the screen more slowly. */
    public float l = 1.0f;
    /** Overlap prevention: items keep to free lines instead of all running on the first. */
    public boolean u;
    /** Renderer of the items; the displayer draws with it. */
    public j t;
    /** Horizontal gap in px between items on one line. */
    public int d_3;
    private final List<ConfigChangedCallback> callbacks = new ArrayList<>();

    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    public void a(DanmakuConfigTag tag, Object... values) {
        for (ConfigChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onConfigChanged(this, tag, values);
        }
    }

    public void registerConfigChangedCallback(ConfigChangedCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterConfigChangedCallback(ConfigChangedCallback callback) {
        callbacks.remove(callback);
    }

    /** How items are drawn: paint style, renderer and margin. */
    public static class Displayer {
        public static final int STYLE_SHADOW = 0;
        public static final int STYLE_STROKE = 1;

        public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        /** Set only in the stroke style. */
        public Paint strokePaint;
        public j renderer = new j();
        public int margin;

        /** Style 0 puts a shadow of radius values[0] under the text, 1 an outline of that width. */
        public void a(int style, float[] values) {
            float size = values != null && values.length > 0 ? values[0] : 0f;
            textPaint.clearShadowLayer();
            strokePaint = null;
            if (style == STYLE_SHADOW && size > 0) {
                textPaint.setShadowLayer(size, 0, 0, Color.BLACK);
            } else if (style == STYLE_STROKE && size > 0) {
                strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(size);
                strokePaint.setColor(Color.BLACK);
            }
        }

        public void a(j renderer) {
            this.renderer = renderer == null ? new j() : renderer;
        }

        public void a(int margin) {
            this.margin = margin;
        }
    }

    /**
     * Versions a view compares with what it drew last: a() and c() put items on lines anew (after
     * a layout or filter change), b() measures them anew (after a size or style change).
     */
    public static class Flags {
        public int layoutVersion;
        public int measureVersion;

        public void a() {
            layoutVersion++;
        }

        public void b() {
            measureVersion++;
        }

        public void c() {
            layoutVersion++;
        }
    }
}
