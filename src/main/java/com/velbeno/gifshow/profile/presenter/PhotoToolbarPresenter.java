/*
 * Sets the icons of a photo toolbar's buttons each time the presenter is bound, taking every
 * drawable from ThemedDrawables with the second argument false. The view fields it writes to are
 * filled by PhotoToolbarPresenter_ViewBinding, and onBind assumes that has already run; otherwise
 * the first setImageDrawable call throws a NullPointerException.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.ThemedDrawables;

public class PhotoToolbarPresenter extends PresenterV2 {

    @BindView(R.id.action)
    ViewGroup mView;

    @BindView(R.id.follow_button)
    ImageView mFollowBtn;

    @BindView(R.id.like_button)
    ImageView mLikeBtn;

    @BindView(R.id.iv_like_help)
    ImageView mLikeHelpView;

    @BindView(R.id.more_button)
    ImageView mMoreBtn;

    @BindView(R.id.forward_button)
    ImageView mForwardBtn;

    @BindView(R.id.download_button)
    ImageView mDownloadBtn;

    @Override
    protected final void onBind() {
        super.onBind();
        mLikeBtn.setImageDrawable(
                ThemedDrawables.getThemedDrawable(R.drawable.detail_nav_btn_like_black, false));
        // The help view shows the same like drawable as mLikeBtn.
        mLikeHelpView.setImageDrawable(
                ThemedDrawables.getThemedDrawable(R.drawable.detail_nav_btn_like_black, false));
        mMoreBtn.setImageDrawable(
                ThemedDrawables.getThemedDrawable(R.drawable.detail_nav_btn_more_black, false));
        mForwardBtn.setImageDrawable(
                ThemedDrawables.getThemedDrawable(R.drawable.detail_nav_btn_share_black, false));
        mFollowBtn.setImageDrawable(ThemedDrawables
                .getThemedDrawable(R.drawable.profile_nav_btn_follow_black_normal, false));

        mDownloadBtn.setImageDrawable(ThemedDrawables
                .getThemedDrawable(R.drawable.detail_nav_btn_download_black, false));
    }
}
