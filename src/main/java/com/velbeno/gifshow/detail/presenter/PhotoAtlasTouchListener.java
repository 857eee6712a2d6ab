/*
 * Stops the atlas auto-play on any touch of the view it is attached to, and returns false so the
 * touch still reaches the view's normal handling.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.MotionEvent;
import android.view.View;

final class PhotoAtlasTouchListener implements View.OnTouchListener {
    private final PhotoAtlasPresenter atlasPresenter;

    PhotoAtlasTouchListener(PhotoAtlasPresenter photoAtlasPresenter) {
        this.atlasPresenter = photoAtlasPresenter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        PhotoAtlasPresenter presenter = this.atlasPresenter;
        if (presenter.atlasAdapter != null) {
            presenter.atlasAdapter.stopAutoPlay();
        }
        return false;
    }
}
