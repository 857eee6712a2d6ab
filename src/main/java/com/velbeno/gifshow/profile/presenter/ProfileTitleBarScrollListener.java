/*
 * Draws the action bar's background from the slice of the pull-to-zoom header image that sits
 * behind it. The slice is taken at the current scroll offset and stored on the presenter as
 * navBackground. Near the top it clears the background instead.
 */
package com.velbeno.gifshow.profile.presenter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.velbeno.gifshow.widget.pulltozoom.PullToZoomListener;

final class ProfileTitleBarScrollListener implements PullToZoomListener {
  private final ProfileActionBarPresenter presenter;

  ProfileTitleBarScrollListener(ProfileActionBarPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onScroll(int offset, Drawable headerImage) {
    ProfileActionBarPresenter presenter = this.presenter;
    // Up to 20 pixels of upward scroll, or any pull-down, the title bar has no background.
    if (-offset <= 20) {
      presenter.mTitleBar.setBackgroundDrawable(null);
    } else {
      // Use the part of the header image behind the title bar as its background.
      Bitmap scaleHeaderImage = ((BitmapDrawable) headerImage).getBitmap();
      if (scaleHeaderImage != null) {
        // scale maps title-bar pixels to bitmap pixels. For example, a 1080-wide bitmap behind a
        // 540-wide, 100-high bar gives scale 2.0 and a slice 200 high. At offset -300, the slice
        // runs from 600 to 800.
        float scale = ((float) scaleHeaderImage.getWidth() * 1.0f) / (float) presenter.mTitleBar.getWidth();
        int imageVisibleHeight = (int) (scale * (float) presenter.mTitleBar.getHeight());
        int newWidth = scaleHeaderImage.getWidth();
        int newHeight = imageVisibleHeight;
        int visibleContentTop = (int) (scale * (float) -offset);
        int visibleContentBottom = (int) (scale * (float) (-offset + presenter.mTitleBar.getHeight()));
        // The bottom is clamped to the bitmap height, so the source rectangle never runs past the
        // image.
        Rect rectVisibleContentInOriginalBitmap = new Rect(0, visibleContentTop, newWidth, Math
            .min(visibleContentBottom, scaleHeaderImage.getHeight()));
        imageVisibleHeight = newWidth;
        // Bitmap.createBitmap rejects zero or negative sizes, so a bar or image with no width or
        // height skips drawing.
        if (imageVisibleHeight > 0 && newHeight > 0) {
          Bitmap navBg = Bitmap.createBitmap(imageVisibleHeight, newHeight, Bitmap.Config.ARGB_8888);
          Paint paint = new Paint();
          // The canvas is first filled with a solid colour, so any part of the bar not covered by
          // the clamped slice shows that colour.
          paint.setColor(-16250872);
          Canvas canvas = new Canvas(navBg);
          canvas.drawRect(0.0F, 0.0F, (float) navBg.getWidth(), (float) navBg.getHeight(), paint);
          // The source slice is stretched into the whole bar-sized bitmap.
          canvas.drawBitmap(scaleHeaderImage, rectVisibleContentInOriginalBitmap, new Rect(0, 0, navBg.getWidth(), navBg.getHeight()), paint);
          presenter.navBackground = new BitmapDrawable(navBg);
          presenter.mTitleBar.setBackgroundDrawable(presenter.navBackground);
        }

      }
    }
  }
}
