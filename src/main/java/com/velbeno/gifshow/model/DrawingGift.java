/*
 * Describes a drawing made of gifts for Gson and Java serialization. It holds a canvas width and
 * height and a list of points, each naming a gift id and the rectangle it fills: left, top, right
 * and bottom.
 */
package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A picture drawn with gifts on a canvas of the given size: each point places one gift.
 */
public class DrawingGift implements Serializable {
    private static final long serialVersionUID = -6706066811453935121L;

    @SerializedName("width")
    public int mWidth;

    @SerializedName("height")
    public int mHeight;

    /**
     * Starts empty so a drawing made by the no-argument constructor, or parsed from json without
     * points, has a list; the other constructor stores the given list as is.
     */
    @SerializedName("points")
    public List<Point> mPoints = new ArrayList<>();

    public DrawingGift() {
    }

    public DrawingGift(int width, int height, List<Point> points) {
        mWidth = width;
        mHeight = height;
        mPoints = points;
    }

    public static class Point implements Serializable {
        private static final long serialVersionUID = 3917209487402826713L;

        @SerializedName("giftId")
        public int mGiftId;

        @SerializedName("left")
        public float mLeft;

        @SerializedName("top")
        public float mTop;

        @SerializedName("right")
        public float mRight;

        @SerializedName("bottom")
        public float mBottom;

        public Point() {
        }

        public Point(int giftId, float left, float top, float right, float bottom) {
            mGiftId = giftId;
            mLeft = left;
            mTop = top;
            mRight = right;
            mBottom = bottom;
        }
    }
}
