package com.velbeno.gifshow.detail.presenter.lyric;

import android.view.View;
import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.blur.BlurPostprocessor;

/**
 * Shows the cover of a KTV song photo blurred behind its lyrics until the video's first frame
 * takes over.
 */
public class PhotoBlurCoverPresenter extends PresenterV2 {
    QPhoto photo;
    io.reactivex.Observable photoEvents;
    @BindView(R.id.blur_cover)
    KwaiImageView mBlurCoverView;
    private io.reactivex.disposables.Disposable posterSubscription;

    @Override
    protected final void onBind() {
        if (this.photo.isKtvSong()) {
            this.posterSubscription = DisposableHelper.disposeAndThen(this.posterSubscription, new BlurCoverSubscribeFunction(this));
        }
    }

    @Override
    protected final void onDestroy() {
        DisposableHelper.dispose(this.posterSubscription);
    }

    /** Loads the photo cover through a 25px blur into the cover view and shows it (VISIBLE, 0). */
    final void bindBlurCover(int state) {
        this.mBlurCoverView.setVisibility(View.VISIBLE);
        this.mBlurCoverView.setPhotoCoverWithOptions(this.photo, PhotoImageSize.LARGE, null, null, new BlurPostprocessor(25));
    }
}
