/*
 * Stand-in for the CGE effects engine's square matrix (org.wysaid, not served by any registry):
 * wraps a row-major float array (9 or 16 values, as SensorManager's rotation matrices are) and
 * reads one element by row and column.
 */
package org.wysaid.a;

public class a {
    private final float[] mValues;
    private final int mSize;

    public a(float[] values) {
        mValues = values;
        mSize = (int) Math.round(Math.sqrt(values.length));
    }

    public float a(int row, int column) {
        return mValues[row * mSize + column];
    }
}
