package com.velbeno.gifshow.image;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * An image view that can also play a list of bitmaps as a frame animation: while playing, each
 * frame shows for frameDuration ms, looping, timed from startTime on the elapsedRealtime clock.
 */
public class KwaiAnimImageView extends KwaiImageView {
    public final List<Bitmap> frames = new ArrayList<>();
    public final List<Animator> pendingAnimations = new ArrayList<>();
    public boolean playing;
    public long frameDuration;
    public long elapsedTime;
    public long startTime;

    public KwaiAnimImageView(Context context) {
        super(context);
    }

    public KwaiAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!playing || frames.isEmpty() || frameDuration <= 0) {
            super.onDraw(canvas);
            return;
        }
        elapsedTime = SystemClock.elapsedRealtime() - startTime;
        Bitmap frame = frames.get((int) ((elapsedTime / frameDuration) % frames.size()));
        if (frame != null && !frame.isRecycled()) {
            canvas.save();
            canvas.scale((float) getWidth() / frame.getWidth(), (float) getHeight() / frame.getHeight());
            canvas.drawBitmap(frame, 0, 0, null);
            canvas.restore();
        }
        postInvalidateOnAnimation();
    }
}
