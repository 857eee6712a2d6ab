/*
 * Shows a photo's like state and like count, and handles taps on the like icon or the count.
 * onBind fills both views from the photo and starts the image model syncing with the fragment
 * lifecycle. It then subscribes FeedLikeConsumer through DisposableHelper.observeUntilDestroy and
 * creates the PhotoActionHelper. A tap on an unliked photo sends a like through that helper, and
 * on a liked photo it starts an unlike through PhotoLikeOperation. Either way the icon and a
 * logged element package then take their state from photo.isLiked().
 */
package com.velbeno.gifshow.homepage.presenter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoActionHelper;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.homepage.PhotoLogHelper;
import com.velbeno.gifshow.operations.PhotoLikeOperation;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.utility.StringUtils;

public class FeedLikePresenter extends PresenterV2 {
  @BindView(R.id.like)
  ImageView mLikeImageView;
  QPhoto photo;
  BaseRecyclerFragment fragmentEvents;
  @BindView(R.id.like_count)
  TextView mLikeCountView;
  VideoImageModel imageModel;
  private PhotoActionHelper likeController;

  @Override
  protected final void onBind() {
    updateLikeState();
    imageModel.startSyncWithFragment(fragmentEvents.lifecycle());
    DisposableHelper.observeUntilDestroy(imageModel, fragmentEvents).subscribe(new FeedLikeConsumer(this));
    // The action helper is created here, so onClickLike needs onBind to have run first.
    likeController = new PhotoActionHelper(photo, null, (GifshowActivity) this.getActivity());
  }

  final void updateLikeState() {
    this.mLikeImageView.setSelected(photo.isLiked());
    this.mLikeCountView.setVisibility(View.VISIBLE);
    // A count of 0 or less empties the count and makes it INVISIBLE, so it still takes space, and
    // sets the icon's right margin to -20dp. Any positive count resets the margin to 0 and shows
    // the formatted count.
    if (this.photo.numberOfLike() <= 0) {
      this.mLikeCountView.setText("");
      this.mLikeCountView.setVisibility(View.INVISIBLE);
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)this.mLikeImageView.getLayoutParams();
      params.rightMargin = DimenUtils.dpToPx(-20.0F);
    } else {
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)this.mLikeImageView.getLayoutParams();
      params.rightMargin = DimenUtils.dpToPx(0.0F);
      this.mLikeCountView.setText(StringUtils.formatCount(photo.numberOfLike()));
    }
  }

  @OnClick({R.id.like_count, R.id.like})
  void onClickLike() {
    boolean status;
    if (!this.photo.isLiked()) {
      status = false;
      likeController.like(status, status);
    } else {
      showUnlikeDialog();
    }

    this.mLikeImageView.setSelected(photo.isLiked());
    QPhoto photod = this.photo;
    boolean result = photo.isLiked();
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.action = 30563;
    elementPackage.status = result ? 1 : 0;
    PhotoLogHelper.logElementPackage(photod, elementPackage);
  }

  final void showUnlikeDialog() {
    GifshowActivity activity = (GifshowActivity) this.getActivity();
    if (activity != null) {
      new PhotoLikeOperation(this.photo, activity.getPageUrl() + "#unlike", activity.getIntent().getStringExtra("arg_photo_exp_tag"))
              .unlike(activity, new FeedLikeResultListener(this));
    }
  }
}
