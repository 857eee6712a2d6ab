/*
 * Shows a corner tag on a feed card marking the post's kind: karaoke first, otherwise atlas, long
 * picture or plain picture from the image model. With no image model the tag is hidden, and atlas
 * or long-picture posts also start an atlas prefetch on bind.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.AtlasPrefetcher;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ImageModel;

public class ImageSummaryPresenter extends PresenterV2 {
    QPhoto photo;
    ImageModel imageModel;

    @BindView(R.id.image_mark)
    ImageView mImageMark;

    @Override
    protected final void onBind() {
        // The karaoke check comes before any image model, so a karaoke post with atlas images
        // still shows the karaoke tag and skips the prefetch.
        if (this.photo.isKtv()) {
            mImageMark.setVisibility(View.VISIBLE);
            mImageMark.setImageResource(R.drawable.feed_tag_karaoke_normal);
        } else {
            if (this.imageModel == null) {
                mImageMark.setVisibility(View.GONE);
                return;
            }
            mImageMark.setImageResource(
                    imageModel.isAtlasPhotos() ? R.drawable.feed_tag_atlas_normal :
                            (imageModel.isLongPhotos() ? R.drawable.feed_tag_longpicture_normal :
                                    R.drawable.feed_tag_picture_normal));
            mImageMark.setVisibility(View.VISIBLE);
            if (imageModel.isAtlasPhotos() || imageModel.isLongPhotos()) {
                AtlasPrefetcher.prefetchAtlas(0, photo, 1);
            }
        }
    }
}
