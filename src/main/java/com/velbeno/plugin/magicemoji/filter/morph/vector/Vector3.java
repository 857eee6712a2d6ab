package com.velbeno.plugin.magicemoji.filter.morph.vector;

/**
 * 三维单精浮点定矢量.
 *
 */
public final class Vector3 extends Vector2 {
    public float z;

    /**
     * 生成一个三维定矢量，默认为(0, 0, 0)
     */
    public Vector3() {

    }

    /**
     * 生成一个三维定矢量，坐标由参数指定
     *
     * @param x x坐标
     * @param y y坐标
     * @param z z坐标
     */
    public Vector3(final float x, final float y, final float z) {
        super(x, y);
        this.z = z;
    }

    /**
     * 得到本矢量的拷贝
     *
     * @return 返回复制本对象后生成的新对象
     */
    @Override
    public final Vector2 copy() {
        // Returns a Vector3, so z is kept even when copied through a Vector2 reference.
        return this.duplicate();
    }

    /**
     * 得到本矢量的拷贝
     *
     * @return 返回复制本对象后生成的新对象
     */
    @Override
    public final Object clone() {
        return this.duplicate();
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        // The parent hash already mixes in x and y; z is folded in the same way.
        int result = super.hashCode();
        result = prime * result + Float.floatToIntBits(z);
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        // super.equals rejects null and other classes and compares x and y, so the cast below
        // cannot fail.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        Vector3 other = (Vector3) obj;
        if (Float.floatToIntBits(z) != Float.floatToIntBits(other.z))
            return false;
        return true;
    }

    /**
     * 将当前矢量的模转化为1.
     *
     * @return 返回当前矢量的引用
     */
    public final Vector3 normalize() {
        // A zero vector is left unchanged instead of dividing by zero. Example: (3, 0, 4) has
        // length 5 and becomes (0.6, 0, 0.8).
        float mag = (float) Math.sqrt(x * x + y * y + z * z);
        if (mag > 0) {
            x /= mag;
            y /= mag;
            z /= mag;
        }
        return this;
    }

    /**
     * 从一个一维数组中生成一个矢量.
     *
     * @param array 数组的内容中，[0], [1], [2]分别对应x, y, z
     * @return 返回以当前的数组初始化的矢量对象
     */
    public static Vector3 fromArray(float[] array) {
        // Needs at least three elements; extra ones are ignored, and fewer throw
        // ArrayIndexOutOfBoundsException.
        return new Vector3(array[0], array[1], array[2]);
    }

    /**
     * 放大或缩小当前矢量，每分坐标乘以scale
     *
     * @param scale 比例因子
     * @return 返回当前矢量的引用
     */
    public final Vector3 scale(final float scale) {
        // Changes this vector in place and returns it for chaining, as add, addScaled and subtract
        // also do; call duplicate() first to keep the original.
        x *= scale;
        y *= scale;
        z *= scale;
        return this;
    }

    /**
     * 将当前矢量与参数中的矢量求和.
     *
     * @param v2 参与求和的矢量之一
     * @return 返回当前矢量的引用
     */
    public final Vector3 add(final Vector3 v2) {
        x += v2.x;
        y += v2.y;
        z += v2.z;
        return this;
    }

    /**
     * 将当前矢量与参数中的矢量按比例求和.
     *
     * @param v2    参与求和的矢量之一
     * @param scale 比例因子
     * @return 返回当前矢量的引用
     */
    public final Vector3 addScaled(final Vector3 v2, final float scale) {
        x += v2.x * scale;
        y += v2.y * scale;
        z += v2.z * scale;
        return this;
    }

    /**
     * 求本矢量和参数中的矢量的差值
     *
     * @param v2 减数
     * @return 返回当前矢量的引用
     */
    public final Vector3 subtract(final Vector3 v2) {
        x -= v2.x;
        y -= v2.y;
        z -= v2.z;
        return this;
    }

    /**
     * 得到当前矢量的字符串.
     *
     * @return 返回当前矢量的字符串表示
     */
    @Override
    public final String toString() {
        return "(" + x + "," + y + "," + z + ")";
    }

    /**
     * 得到当前矢量的一个拷贝
     *
     * @return 返回当前矢量的一个拷贝.
     */
    public final Vector3 duplicate() {
        return new Vector3(x, y, z);
    }

    /**
     * 得到当前矢量的齐次表示，该数组的：[0], [1], [2]分别对应x, y, z，[3]为1
     *
     * @return 返回一个数组，其内容为当前矢量的数组表示
     */
    public final float[] toHomogeneousArray() {
        // w is 1 so that a 4x4 matrix applies its translation part to this point.
        return new float[]{x, y, z, 1f};
    }
}
