/*
 * Builds a Matrix that maps centred focus coordinates from -1000 to 1000 onto a view that is width
 * by height pixels.
 */
package com.webank.mbank.wecamera.matrix;

import android.graphics.Matrix;

/**
 * 创建坐标变换Matrix的工厂类。
 *
 */
public final class FocusMatrixFactory {

    public static final FocusMatrixFactory INSTANCE = new FocusMatrixFactory();

    public static Matrix createTransform(int width, int height, boolean mirror, int displayOrientation) {

        final Matrix matrix = new Matrix();
        matrix.postScale(mirror ? -1.0f : 1.0f, 1.0f);  // MIRROR the x when is front
        // Rotation happens before the translate, so it turns around the view centre.
        matrix.postRotate(displayOrientation); // Clock wise
        // 从 2000x2000 的坐标范围映射到宽高，并以中心为原点
        matrix.postScale(width / 2000f, height / 2000f);
        // Example: with width 1000, height 2000, no mirror and orientation 0, the point (-1000,
        // -1000) maps to (0, 0).
        matrix.postTranslate(width / 2f, height / 2f);

        return matrix;

    }

}
