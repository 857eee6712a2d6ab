/*
 * Builds and converts 4x4 column-major texture transforms. rotate and flipHorizontally build a
 * local transform and shift it with recenter so it pivots on the texture center (0.5, 0.5). They
 * then right-multiply it onto the given matrix, so the local step acts on coordinates first. The
 * Android conversions drop or restore the z row and column for the row-major 3x3
 * android.graphics.Matrix.
 */
package com.kwai.video.arya.utils;

import android.opengl.Matrix;

public class TextureMatrix {

    // Returns a 4x4 identity matrix.
    public static final float[] identityMatrix() {
        return new float[]{
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1
        };
    }

    // Returns a 4x4 matrix that flips texture coordinates vertically.
    public static final float[] flipYMatrix() {
        // Maps v to 1 - v: the -1 scales y and the 1 at index 13 shifts it, so v = 0 becomes 1.
        return new float[]{
            1, 0, 0, 0,
            0, -1, 0, 0,
            0, 0, 1, 0,
            0, 1, 0, 1
        };
    }

    public static float[] rotate(float[] texMatrix, float degrees) {
        float[] rotationMatrix = new float[16];
        // For 90 degrees this gives about m0 = 0, m1 = 1, m4 = -1, m5 = 0; after recenter m12 = 1
        // and m13 = 0, so (x, y) maps to (1 - y, x) and (0.5, 0.5) stays put.
        Matrix.setRotateM(rotationMatrix, 0, degrees, 0, 0, 1);
        recenter(rotationMatrix);
        return multiply(texMatrix, rotationMatrix);
    }

    // Return matrix that is global * local.
    static public float[] multiply(float[] globalMatrix, float[] localMatrix) {
        float[] resultMatrix = new float[16];
        Matrix.multiplyMM(resultMatrix, 0, globalMatrix, 0, localMatrix, 0);
        return resultMatrix;
    }

    /**
     * Reads element (row, col) as matrix[col * 4 + row] and writes rows 0, 1 and 3 over columns 0,
     * 1 and 3 in the row-major order setValues expects.
     */
    public static android.graphics.Matrix toAndroidMatrix(float[] matrix) {
        // clang-format off
        float[] androidMatrix = new float[] {
            matrix[0 * 4 + 0], matrix[1 * 4 + 0], matrix[3 * 4 + 0],
            matrix[0 * 4 + 1], matrix[1 * 4 + 1], matrix[3 * 4 + 1],
            matrix[0 * 4 + 3], matrix[1 * 4 + 3], matrix[3 * 4 + 3],
        };
        // clang-format on
        android.graphics.Matrix transform = new android.graphics.Matrix();
        transform.setValues(androidMatrix);
        return transform;
    }

    public static float[] fromAndroidMatrix(android.graphics.Matrix matrix) {
        float[] androidMatrix = new float[9];
        matrix.getValues(androidMatrix);
        // clang-format off
        return new float[] {
            androidMatrix[0 * 3 + 0], androidMatrix[1 * 3 + 0], 0, androidMatrix[2 * 3 + 0],
            androidMatrix[0 * 3 + 1], androidMatrix[1 * 3 + 1], 0, androidMatrix[2 * 3 + 1],
            0, 0, 1, 0,
            androidMatrix[0 * 3 + 2], androidMatrix[1 * 3 + 2], 0, androidMatrix[2 * 3 + 2],
        };
        // clang-format on
    }

    // Flip matrix horizontally.
    public static float[] flipHorizontally(float[] matrix) {
        float[] output = new float[16];
        Matrix.setIdentityM(output, 0 /* offset */);
        Matrix.scaleM(output, 0 /* offset */, -1, 1, 1);
        recenter(output);
        return multiply(matrix, output);
    }

    // Recenter scale.
    private static void recenter(float[] matrix) {
        // Shifts the translation so the center maps to itself, which holds when the translation
        // starts at zero; for scale -1, m0 = -1 gives m12 = 0.5 + 0.5 = 1, so x maps to 1 - x.
        matrix[12] -= 0.5f * (matrix[0] + matrix[4]);
        matrix[13] -= 0.5f * (matrix[1] + matrix[5]);
        matrix[12] += 0.5f;
        matrix[13] += 0.5f;
    }
}
