package com.velbeno.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through the given angle (from 0), around the pivot given in
 * the view's own pixels, with a perspective camera so the turn reads as a spin in depth.
 */
public class RotationAnimation extends Animation {
    private final float mDegrees;
    private final float mPivotX;
    private final float mPivotY;
    private Camera mCamera;

    public RotationAnimation(float degrees, float pivotX, float pivotY) {
        this.mDegrees = degrees;
        this.mPivotX = pivotX;
        this.mPivotY = pivotY;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        this.mCamera.save();
        this.mCamera.rotateY(this.mDegrees * interpolatedTime);
        this.mCamera.getMatrix(matrix);
        this.mCamera.restore();
        matrix.preTranslate(-this.mPivotX, -this.mPivotY);
        matrix.postTranslate(this.mPivotX, this.mPivotY);
    }
}
