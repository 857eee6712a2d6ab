/*
 * Sets which badges a photo grid cell shows from the bound photo's flags. Live and inappropriate
 * marks follow their flags, the view-count text is always hidden, and the top, recommend and story
 * marks depend on whether the photo is top or public.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;

public class PhotoMarkPresenter extends PresenterV2 {
    @BindView(2131493509)
    TextView mInappropriateView;
    @BindView(2131493600)
    ImageView mLiveMarkView;
    @BindView(2131493870)
    TextView mPvTextView;
    @BindView(2131493895)
    ImageView mRecommendMarkView;
    @BindView(2131494080)
    ImageView mStoryMark;
    @BindView(2131494207)
    ImageView mTopMarkView;
    QPhoto photo;

    @Override
    protected final void onBind() {
        super.onBind();
        this.mLiveMarkView.setVisibility(this.photo.isLiveStream() ? View.VISIBLE : View.GONE);
        // A top photo shows only the top mark of these three.
        if (this.photo.isTopPhoto()) {
            this.mRecommendMarkView.setVisibility(View.GONE);
            this.mTopMarkView.setVisibility(View.VISIBLE);
            this.mStoryMark.setVisibility(View.GONE);
        } else if (this.photo.isPublic()) {
            this.mStoryMark.setVisibility(View.GONE);
            this.mTopMarkView.setVisibility(View.GONE);
            this.mRecommendMarkView.setVisibility(View.GONE);
        } else {
            this.mTopMarkView.setVisibility(View.GONE);
        }
        this.mPvTextView.setVisibility(View.GONE);
        this.mInappropriateView.setVisibility(this.photo.isInappropriate() ? View.VISIBLE : View.GONE);
    }
}
