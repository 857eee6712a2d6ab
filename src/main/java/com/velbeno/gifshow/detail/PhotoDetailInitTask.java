/*
 * Chooses how PhotoDetailActivity shows its photo once the activity is ready. A missing photo
 * closes the activity. A live stream with slide play off is handed to openLive and the activity
 * also closes. Any other photo is logged as a detail entry and then shown one of two ways. With
 * slide play on, the vertical SlidePlayViewPager is set up. Otherwise a fragment is picked by
 * photo kind, a theme is picked by image type, and the fragment is committed with the param and
 * source as arguments.
 */
package com.velbeno.gifshow.detail;

import android.os.Bundle;

import com.kwai.android.gzone.R;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.detail.comment2.HorizontalDetailFragment;
import com.velbeno.gifshow.detail.comment2.VerticalPhotoDetailFragment;
import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;
import com.velbeno.gifshow.log.GameLogManager;

import org.parceler.Parcels;

final class PhotoDetailInitTask implements Runnable {
    private final PhotoDetailActivity activity;

    PhotoDetailInitTask(PhotoDetailActivity photoDetailActivity) {
        this.activity = photoDetailActivity;
    }

    @Override
    public final void run() {
        PhotoDetailActivity photoDetailActivity = this.activity;
        if (photoDetailActivity.param.mPhoto == null) {
            photoDetailActivity.finish();
        } else if (photoDetailActivity.param.mPhoto.isLiveStream() && !photoDetailActivity.slidePlayEnabled) {
            photoDetailActivity.param.openLive(photoDetailActivity);
            photoDetailActivity.finish();
        } else {
            GameLogManager.getInstance().logEnterDetail(photoDetailActivity.param.mPhoto, photoDetailActivity.param.getPreExpTag(), photoDetailActivity.param.getPreUserId(), photoDetailActivity.param.getPrePhotoId());
            // The slide-play path returns early: it sets no theme and commits no fragment, and the
            // pager takes over using the same param.
            if (photoDetailActivity.slidePlayEnabled) {
                photoDetailActivity.slidePlayViewPager = (SlidePlayViewPager) photoDetailActivity.findViewById(R.id.vertical_view_pager);
                photoDetailActivity.slidePlayViewPager.initPager(photoDetailActivity.param, photoDetailActivity);
                photoDetailActivity.detailStat.photo = photoDetailActivity.param.mPhoto;
                return;
            }
            // Long photos take precedence over atlas photos. A photo of neither kind keeps
            // whatever fragment the activity already holds.
            if (photoDetailActivity.param.mPhoto.isLongPhotos()) {
                photoDetailActivity.fragment = new VerticalPhotoDetailFragment();
            } else if (photoDetailActivity.param.mPhoto.isAtlasPhotos()) {
                photoDetailActivity.fragment = new HorizontalDetailFragment();
            }
            // Image-type photos get the black translucent theme; every other type, including
            // video, gets the white one.
            if (photoDetailActivity.param.mPhoto.isImageType()) {
                photoDetailActivity.setTheme(R.style.Kwai_Theme_Photo_Black_Translucent);
            } else {
                photoDetailActivity.setTheme(R.style.Kwai_Theme_Photo_White_Translucent);
            }
            // Any exception from building the arguments or committing the transaction is passed to
            // postCatchedException instead of propagating, so the activity stays open with no
            // fragment shown.
            try {
                Bundle bundle = new Bundle();
                bundle.putParcelable("PHOTO", Parcels.wrap(photoDetailActivity.param));
                bundle.putString("From", photoDetailActivity.fromSource);
                photoDetailActivity.fragment.setArguments(bundle);
                photoDetailActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, photoDetailActivity.fragment).commit();
            } catch (Exception e) {
                Bugly.postCatchedException(e);
            }
        }
    }
}
