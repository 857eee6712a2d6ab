/*
 * Mutable 2D float vector whose equality and hash compare raw float bits, with copy and clone
 * returning a new instance of the same values.
 */
package com.velbeno.plugin.magicemoji.filter.morph.vector;

/**
 * 一个二维浮点数学矢量.
 */
public class Vector2 {
    public float x;
    public float y;

    /**
     * 生成一个矢量(0, 0)
     */
    public Vector2() {

    }

    /**
     * 生成一个矢量(x, y)
     *
     * @param x x坐标
     * @param y y坐标
     */
    public Vector2(final float x, final float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public Object clone() {
        // Delegates to copy, so a subclass that overrides copy changes what clone returns as well.
        return copy();
    }

    /**
     * 复制一个本对象
     *
     * @return 返回复制的新对象
     */
    public Vector2 copy() {
        return new Vector2(x, y);
    }

    @Override
    public int hashCode() {
        // Hashes the raw bits so it agrees with equals: 0.0f and -0.0f hash differently, and NaN
        // values with identical bits hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + Float.floatToIntBits(x);
        result = prime * result + Float.floatToIntBits(y);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so a Vector2 never equals a Vector3 even when x and y are the same.
        if (getClass() != obj.getClass())
            return false;
        Vector2 other = (Vector2) obj;
        if (Float.floatToIntBits(x) != Float.floatToIntBits(other.x))
            return false;
        if (Float.floatToIntBits(y) != Float.floatToIntBits(other.y))
            return false;
        return true;
    }

    /**
     * 得到一个本矢量的字串.
     *
     * @return 返回本矢量的字符串表示
     */
    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
