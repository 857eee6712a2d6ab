/*
 * Turns a loaded bitmap into barrage item content. When the image pipeline delivers a bitmap, it
 * builds a span of a rounded image, a space and the comment text. It assigns that span to the
 * item's c_4 field and hands the item to the presenter's barrage view. Each instance is created
 * with the data source it watches, the target item and the text.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.velbeno.gifshow.util.DimenUtils;

import master.flame.danmaku.danmaku.model.d;

final class BarrageImageSubscriber extends BaseBitmapDataSubscriber {
    final DataSource dataSource;
    final d danmaku;
    final SlideBarragePresenter presenter;
    final String text;

    BarrageImageSubscriber(SlideBarragePresenter slideBarragePresenter, DataSource source, d danmakuItem, String str) {
        this.presenter = slideBarragePresenter;
        this.dataSource = source;
        this.danmaku = danmakuItem;
        this.text = str;
    }

    @Override
    protected final void onFailureImpl(DataSource source) {
        // On failure the failed source is closed, and this subscriber adds nothing to the view.
        if (source != null) {
            source.close();
        }
    }

    @Override
    public final void onNewResultImpl(Bitmap bitmap) {
        // Acts only when the data source has finished and a bitmap was delivered.
        if (this.dataSource.isFinished() && bitmap != null) {
            // The delivered bitmap is released with the data source, so the drawable keeps its own copy.
            Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(this.presenter.getResources(), copy);
            float cornerRadius = DimenUtils.dpToPx(20.0f);
            // apply the corner radius on the drawable's own paint and shader
            drawable.setCornerRadius(cornerRadius);
            // The drawable is a 20dp square shifted up by 20 pixels. At 3x density 20dp is 60px,
            // which gives bounds (0, -20, 60, 40).
            drawable.setBounds(0, -20, DimenUtils.dpToPx(20.0f), DimenUtils.dpToPx(20.0f) - 20);
            // The literal "bitmap" is only a placeholder. The ImageSpan over its six characters
            // draws the drawable in their place, so the result reads: image, space, comment text.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("bitmap").append(" ");
            spannableStringBuilder.setSpan(new ImageSpan(drawable), 0, "bitmap".length(), 17);
            spannableStringBuilder.append(this.text);
            this.danmaku.c_4 = spannableStringBuilder;
            // The view binding's unbind sets this field to null, so the item is only handed over
            // while the view is still bound.
            if (this.presenter.mDanmakuView != null) {
                this.presenter.mDanmakuView.a(this.danmaku);
            }
        }
    }
}
