package jp.co.cyberagent.android.gpuimage.color;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.c;
import jp.co.cyberagent.android.gpuimage.color.filter.d;
import jp.co.cyberagent.android.gpuimage.color.filter.e;
import jp.co.cyberagent.android.gpuimage.color.filter.BaseColorFilter;
import jp.co.cyberagent.android.gpuimage.color.filter.Nv21Filter;
import jp.co.cyberagent.android.gpuimage.color.filter.RgbaFilter;

public final class ColorConverter {

    public BaseColorFilter filter = null;
    private byte[] cachedBytes = null;
    public c outputFilter = null;

    private final FloatBuffer texCoordBuffer;

    /**
     * Chooses the color filter for the output format. Any other format throws RuntimeException, so
     * filter is never null after construction.
     */
    public ColorConverter(VPGPUImageColorFormat.OutputFormat format) {
        switch(format) {

            case YUV420P:
                filter = new d();
                break;

            case YV12:
                filter = new e();
                break;

            case NV21:
                filter = new Nv21Filter();
                break;

            case RGBA:
                filter = new RgbaFilter();
                break;

            default:
                throw new RuntimeException("不支持该编码格式!");
        }

        texCoordBuffer = jp.co.cyberagent.android.gpuimage.a.c.a(jp.co.cyberagent.android.gpuimage.a.c.c);
    }

    /**
     * Synchronized. Drops cachedBytes whenever the size changes, then passes the new width and
     * height to the filter.
     */
    public final synchronized void setSize(int width, int height) {
        this.cachedBytes = null;

        filter.onSizeChanged(width, height);
    }
}
