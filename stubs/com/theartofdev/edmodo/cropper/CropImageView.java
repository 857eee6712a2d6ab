// Stand-in for the Android Image Cropper library's CropImageView (com.theartofdev.edmodo.cropper),
// which no registry the build reaches serves: shows the image and keeps a crop rectangle in the
// image's pixels, set directly or reset to the largest centred rectangle of the aspect ratio;
// getCroppedImage cuts that rectangle out. No touch handles.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap mBitmap;
    private final Rect mCropRect = new Rect();
    private int mAspectRatioX = 1;
    private int mAspectRatioY = 1;
    private boolean mFixAspectRatio;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the image (a file uri); the crop rectangle starts as the whole image. */
    public void setImageUriAsync(Uri uri) {
        mBitmap = BitmapFactory.decodeFile(uri.getPath());
        setImageBitmap(mBitmap);
        if (mBitmap != null) {
            mCropRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        mFixAspectRatio = fixAspectRatio;
        if (fixAspectRatio) {
            resetCropRect();
        }
    }

    /** The largest rectangle of the aspect ratio centred in the image. */
    public void resetCropRect() {
        if (mBitmap == null || mAspectRatioX <= 0 || mAspectRatioY <= 0) {
            return;
        }
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int cropWidth = width;
        int cropHeight = (int) ((long) width * mAspectRatioY / mAspectRatioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * mAspectRatioX / mAspectRatioY);
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        mCropRect.set(left, top, left + cropWidth, top + cropHeight);
    }

    /** Sets the crop rectangle in image pixels, kept inside the image. */
    public void setCropRect(Rect rect) {
        mCropRect.set(rect);
        if (mBitmap != null && !mCropRect.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight())) {
            mCropRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
    }

    /** The image inside the crop rectangle, or null before an image is loaded. */
    public Bitmap getCroppedImage() {
        if (mBitmap == null || mCropRect.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, mCropRect.left, mCropRect.top, mCropRect.width(), mCropRect.height());
    }
}
