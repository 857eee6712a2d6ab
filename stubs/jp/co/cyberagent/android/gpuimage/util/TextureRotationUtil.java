/*
 * Stand-in for GPUImage 1.x's util.TextureRotationUtil (not served on Maven Central in that
 * layout): the unrotated texture coordinates, and a direct buffer for coordinates.
 */
package jp.co.cyberagent.android.gpuimage.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TextureRotationUtil {
    public static final float[] TEXTURE_NO_ROTATION = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    public static FloatBuffer toBuffer(float[] coords) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(coords).position(0);
        return buffer;
    }
}
