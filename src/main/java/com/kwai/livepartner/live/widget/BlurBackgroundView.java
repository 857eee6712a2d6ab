/*
 * Fills the view with a blurred, enlarged copy of a supplied bitmap, then covers the whole view
 * with a translucent dark layer. setBitmap stores the bitmap and clears the blurred flag. The next
 * onDraw blurs it once with RenderScript, recycles the input and keeps the blurred copy, so later
 * draws only rebuild the shader. The dark layer is drawn even when no bitmap is set.
 */
package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;

public class BlurBackgroundView extends View {

    private Bitmap bitmap;
    /**
     * False until onDraw has replaced bitmap with its blurred copy; setBitmap resets it, so each
     * new bitmap is blurred exactly once.
     */
    private boolean blurred;

    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;
    private float scale;
    private Paint paint;
    private Matrix matrix;

    public BlurBackgroundView(Context context) {
        this(context, null);
    }

    public BlurBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The passed bitmap is recycled on the next draw, so the caller must not use it afterwards;
     * null leaves only the dark layer drawn.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.blurred = false;
        if (this.bitmap != null) {
            this.bitmapWidth = this.bitmap.getWidth();
            this.bitmapHeight = this.bitmap.getHeight();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Worked scale: a 1080x1920 view and a 540x540 bitmap give max(2, 3.56) × 1.3 ≈ 4.62.
        if (this.bitmap != null) {
            // Scale so the bitmap covers the whole view, with some extra margin
            scale = (float) (Math.max((float) getWidth() / bitmapWidth, (float) getHeight() / bitmapHeight) * 1.3);

            if (!blurred) {
                Bitmap bitmap = this.bitmap;
                Bitmap blurredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

                RenderScript rs = RenderScript.create(getContext());
                ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                Allocation input = Allocation.createFromBitmap(rs, bitmap);
                Allocation output = Allocation.createFromBitmap(rs, blurredBitmap);

                // 25 is the largest radius ScriptIntrinsicBlur accepts.
                scriptIntrinsicBlur.setRadius(25f);
                scriptIntrinsicBlur.setInput(input);
                scriptIntrinsicBlur.forEach(output);
                output.copyTo(blurredBitmap);

                // A new RenderScript context is created and destroyed for each blur.
                bitmap.recycle();
                rs.destroy();

                this.bitmap = blurredBitmap;
                blurred = true;
            }

            shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            matrix = new Matrix();

            // Integer division centres the unscaled bitmap: a view width of 1080 and a bitmap
            // width of 540 translate x by 270.
            matrix.setTranslate(getWidth() / 2 - bitmapWidth / 2, getHeight() / 2 - bitmapHeight / 2);
            // Scaling about the view centre keeps the bitmap centred as it grows; CLAMP repeats
            // edge pixels if it ever falls short of the view.
            matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);

            shader.setLocalMatrix(matrix);
            paint = new Paint();
            paint.setShader(shader);

            canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
        }
        Paint paint = new Paint();
        paint.setARGB(128, 15, 15, 18);
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
    }
}
