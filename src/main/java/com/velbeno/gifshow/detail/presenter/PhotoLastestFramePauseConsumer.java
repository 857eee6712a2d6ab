/*
 * Grabs the current video frame when the activity pauses and publishes it as a drawable through
 * the presenter's poster event subject.
 */
package com.velbeno.gifshow.detail.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.velbeno.gifshow.detail.event.DrawableState;

import io.reactivex.functions.Consumer;

final class PhotoLastestFramePauseConsumer implements Consumer {
    private final PhotoLastestFramePresenter presenter;

    PhotoLastestFramePauseConsumer(PhotoLastestFramePresenter photoLastestFramePresenter) {
        this.presenter = photoLastestFramePresenter;
    }

    @Override
    public final void accept(Object obj) {
        PhotoLastestFramePresenter photoLastestFramePresenter = this.presenter;
        // Acts only on PAUSE, and only once a frame is ready while the player is either playing or
        // paused.
        if (((ActivityEvent) obj) == ActivityEvent.PAUSE && photoLastestFramePresenter.frameReady && (photoLastestFramePresenter.detailController.player.isPlaying() || photoLastestFramePresenter.detailController.player.paused)) {
            // The snapshot is half the view's measured size in RGB_565, so a 1080x1920 view gives
            // a 540x960 bitmap.
            Bitmap bitmap = photoLastestFramePresenter.mTextureView.getBitmap(Bitmap.createBitmap(photoLastestFramePresenter.mTextureView.getMeasuredWidth() / 2, photoLastestFramePresenter.mTextureView.getMeasuredHeight() / 2, Bitmap.Config.RGB_565));
            photoLastestFramePresenter.lifecycleSubject.onNext(DrawableState.of(new BitmapDrawable(bitmap)));
        }
    }
}
