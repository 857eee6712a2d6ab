/*
 * AsyncTask that loads the wallpaper drawable in doInBackground and turns it into an ARGB_8888
 * bitmap. onPostExecute, on the main thread, passes the bitmap to the view if the view is still
 * reachable. The Context comes in as the first argument of execute; without it the task yields
 * null and sets nothing.
 */
package com.kwai.livepartner.live.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.kwai.livepartner.live.widget.BlurBackgroundView;

import java.lang.ref.WeakReference;

/**
 * Reads the home-screen wallpaper off the main thread and hands it to a BlurBackgroundView,
 * which blurs it when it draws. Nothing is set when the wallpaper can't be read.
 */
public class BlurBackgroundTask extends AsyncTask<Context, Void, Bitmap> {
    /**
     * Weak, so a task still running does not keep the view alive; if the view has been collected,
     * the result is simply dropped.
     */
    private final WeakReference<BlurBackgroundView> mViewRef;

    public BlurBackgroundTask(BlurBackgroundView view) {
        mViewRef = new WeakReference<>(view);
    }

    @Override
    protected Bitmap doInBackground(Context... contexts) {
        // Guards a call to execute with no argument or a null context.
        if (contexts.length == 0 || contexts[0] == null) {
            return null;
        }
        try {
            Drawable drawable = WallpaperManager.getInstance(contexts[0]).getDrawable();
            if (drawable == null) {
                return null;
            }
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // The copy gives the view a bitmap of its own, made immutable by the false flag,
                // instead of the drawable's bitmap.
                return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
            // Intrinsic sizes are -1 for drawables with no natural size; clamping to 1 keeps
            // createBitmap, which rejects sizes of 0 or less, working, e.g. a -1 by -1 drawable
            // becomes a 1x1 bitmap.
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        } catch (SecurityException | IllegalStateException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        BlurBackgroundView view = mViewRef.get();
        if (bitmap != null && view != null) {
            view.setBitmap(bitmap);
        }
    }
}
