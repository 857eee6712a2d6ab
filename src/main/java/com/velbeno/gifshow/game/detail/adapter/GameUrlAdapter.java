/*
 * Shows each game URL item as a full-width image whose height follows the item's aspect ratio.
 * Each row gets a new KwaiImageView with match-parent width and wrap-content height, plus a
 * GameUrlPresenter that binds the CDN URLs and sets the ratio.
 */
package com.velbeno.gifshow.game.detail.adapter;

import android.view.ViewGroup;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.model.QGameUrl;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;

public final class GameUrlAdapter extends RecyclerAdapter<QGameUrl> {

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        KwaiImageView imageView = new KwaiImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PresenterViewHolder(imageView, new GameUrlPresenter());
    }

    public static class GameUrlPresenter extends PresenterV2 {
        QGameUrl gameUrl;

        @Override
        protected final void onBind() {
            KwaiImageView imageView = (KwaiImageView) getView();
            imageView.bindUrls(this.gameUrl.mCDNUrls);
            // Multiplying by 1.0f makes the division floating point, so an item of 1280 by 720
            // gives a ratio of about 1.78 rather than 1.
            imageView.setAspectRatio(this.gameUrl.mWidth * 1.0f / this.gameUrl.mHeight);
        }
    }
}
