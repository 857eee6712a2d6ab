/*
 * Lays out a review's pictures in a three-column grid. Sizes are computed once, from the screen
 * width, when the class loads. onBind then sizes each image: with several pictures every image is
 * a square cell, and with a single picture its width-to-height ratio picks a landscape, square or
 * portrait shape.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.PlaceholderHolder;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.model.QGameUrl;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.UiUtils;

public final class ReviewPhotoAdapter extends RecyclerAdapter<QGameUrl> {
    // 左右外间距
    public final static int sidePadding = UiUtils.dpToPx(GifshowApplication.getAppContext(), 16);
    // 图片间距
    public final static int itemGap = UiUtils.dpToPx(GifshowApplication.getAppContext(), 12);
    // 单张图片的大小
    private final static int itemSize = (UiUtils.getScreenWidth(GifshowApplication.getAppContext()) - sidePadding * 2 - itemGap * 2) / 3;
    // 大图宽度
    private final static int wideSize = itemSize * 2 + itemGap;
    // 大图高度
    private final static int tallSize = itemSize * 2 + itemGap;

    /**
     * Must be set before any photo binds: its picture count, not this adapter's item count,
     * chooses between single-picture and grid sizing.
     */
    public QGameReview review;
    public OnPhotoClickListener listener;
    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        return new PresenterViewHolder(UiUtils.inflateView(parent, R.layout.list_item_game_review_picture), new PhotoPresenter());
    }

    public class PhotoPresenter extends PresenterV2 {
        final ReviewPhotoAdapter adapter = ReviewPhotoAdapter.this;
        @BindView(R.id.photo)
        KwaiImageView mKwaiImageView;
        @BindView(R.id.root_view)
        View mRootView;
        /**
         * Filled from the bind source by ReviewPhotoItemBinder, which throws if the source has no
         * QGameUrl.
         */
        QGameUrl model;

        @Override
        protected final void onBind() {
            super.onBind();
            mKwaiImageView.setPlaceHolderImage(PlaceholderHolder.getPlaceholder8());
            mKwaiImageView.bindUrls(model.mCDNUrls);

            // 若图片数为1，尺寸根据图片的宽高决定
            if (review.mPicList.size() == 1) {
                // Sizes are in pixels. For example, a 1080 px screen at 3 px per dp gives a side
                // padding of 48, a gap of 36, a cell of (1080 − 96 − 72) / 3 = 304 and a large
                // side of 2 × 304 + 36 = 644.
                float ratio = model.mWidth * 1.0f / model.mHeight;
                // Exact float comparison, so only pictures with equal width and height take this
                // branch, becoming 644 × 644 in the example.
                if (ratio == 1.0f) {
                    mKwaiImageView.getLayoutParams().width = wideSize;
                    mKwaiImageView.getLayoutParams().height = tallSize;
                    mKwaiImageView.setAspectRatio(ratio);
                } else if (ratio > 1.0f) {
                    // 大图（宽>高）
                    mKwaiImageView.getLayoutParams().width = wideSize;
                    // Only the width is fixed here. The height follows from the aspect ratio.
                    mKwaiImageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mKwaiImageView.setAspectRatio(ratio);
                } else if (ratio < 1.0f) {
                    // 高图（宽<高）
                    if (ratio <= (9f / 16)) {
                        // 过长的图片，固定为3:4的尺寸
                        mKwaiImageView.getLayoutParams().width = 3 * tallSize / 4;
                        // A picture at 9:16 or narrower, such as 900 × 1600 (ratio 0.5625), gets 3
                        // × 644 / 4 = 483 by 644 in the example, whatever its real ratio.
                        mKwaiImageView.getLayoutParams().height = tallSize;
                        mKwaiImageView.setAspectRatio(0);
                    } else {
                        // 宽高比在9:16与1之间，定高
                        mKwaiImageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // Ratios between 9:16 and 1, such as 900 × 1200 at 0.75, keep the fixed
                        // 644 height.
                        mKwaiImageView.getLayoutParams().height = tallSize;
                        mKwaiImageView.setAspectRatio(ratio);
                    }
                }
            } else {
                // 多张图片，统一正方形
                mKwaiImageView.getLayoutParams().width = itemSize;
                // Any picture count other than one, including zero, uses the 304 × 304 square cell
                // from the example.
                mKwaiImageView.getLayoutParams().height = itemSize;
                mKwaiImageView.setAspectRatio(0);
            }

            // A fresh listener is set on each bind and replaces the one left from an earlier bind
            // of this recycled view.
            getView().setOnClickListener(new PhotoClickListener(this));
        }
    }

    public interface OnPhotoClickListener {
        void onClick();
    }
}
