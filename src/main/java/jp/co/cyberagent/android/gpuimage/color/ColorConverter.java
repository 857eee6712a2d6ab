/*
 * Chooses one color filter per output format and keeps it, with a texture coordinate buffer built
 * from the no-rotation coordinates, for the caller to drive. The constructor fixes the filter, and
 * setSize forwards every resize to it.
 */
package jp.co.cyberagent.android.gpuimage.color;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFramebuffer;
import jp.co.cyberagent.android.gpuimage.color.filter.YuvToRgbaFilterFull;
import jp.co.cyberagent.android.gpuimage.color.filter.YuvToRgbaFilter;
import jp.co.cyberagent.android.gpuimage.color.filter.BaseColorFilter;
import jp.co.cyberagent.android.gpuimage.color.filter.Nv21Filter;
import jp.co.cyberagent.android.gpuimage.color.filter.RgbaFilter;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

public final class ColorConverter {

    public BaseColorFilter filter = null;
    private byte[] cachedBytes = null;
    public GPUImageFramebuffer outputFilter = null;

    private final FloatBuffer texCoordBuffer;

    /**
     * YUV420P maps to YuvToRgbaFilterFull, YV12 to YuvToRgbaFilter, NV21 to Nv21Filter and RGBA to
     * RgbaFilter; any other value throws RuntimeException from the constructor.
     */
    public ColorConverter(VPGPUImageColorFormat.OutputFormat format) {
        switch(format) {

            case YUV420P:
                filter = new YuvToRgbaFilterFull();
                break;

            case YV12:
                filter = new YuvToRgbaFilter();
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

        texCoordBuffer = TextureRotationUtil.toBuffer(TextureRotationUtil.TEXTURE_NO_ROTATION);
    }

    /**
     * Synchronized on this converter; cachedBytes is cleared on every resize, so no bytes kept for
     * the old size outlive it.
     */
    public final synchronized void setSize(int width, int height) {
        this.cachedBytes = null;

        filter.onSizeChanged(width, height);
    }
}
