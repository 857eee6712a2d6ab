package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.FansTopHelper;

/**
 * Shows the "recommended" label beside the name of a promoted photo's author. Support style "0"
 * marks the avatar instead (CommentAvatarPresenter), so the label is for the other styles.
 */
public class CommentFanstopRecommendPresenter extends PresenterV2 {
    View mRecommendView;
    QComment comment;
    PhotoDetailActivity.PhotoDetailParam photoParam;

    @Override
    protected void onCreate() {
        super.onCreate();
        mRecommendView = findViewById(R.id.fanstop_recommend_label);
    }

    @Override
    protected void onBind() {
        QPhoto photo = photoParam.mPhoto;
        String style = photo != null ? photo.getFansTopSupportStyle() : null;
        boolean show = style != null && !style.equals("0")
                && FansTopHelper.shouldShowRecommendMark(photo, comment.getUser());
        mRecommendView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
