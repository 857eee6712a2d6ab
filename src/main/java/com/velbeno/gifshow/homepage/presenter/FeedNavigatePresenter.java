/*
 * Opens the photo detail screen from a feed item and logs the tap. The comment icon and count open
 * it with comments shown, and the comment input and avatar open it with the editor shown. Before
 * the new screen starts, openPhotoDetail saves the feed player's position for this photo and
 * releases its view. The request carries the item's index, cover size and video container as the
 * transition source. While bound, navigateSubject is consumed through FeedNavigateConsumer.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.LongVideoProgressCache;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.slideplay.ActivityOrientationHelper;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.homepage.PhotoLogHelper;
import com.velbeno.gifshow.homepage.TabState;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.swipe.SwipeDownMovement;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.subjects.Subject;

public class FeedNavigatePresenter extends PresenterV2 {


  int position;
  QPhoto photo;
  int photoIndex;
  Subject<Object> navigateSubject;
  /**
   * Final and set once in the constructor; the other fields get no assignment here and are only
   * read in onBind and openPhotoDetail.
   */
  final TabState navigateCallback;
  BaseRecyclerFragment slidePlayPlan;
  PlayerManager playerContext;
  FeedCommonModel feedModel;
  ExtParams extParams;

  @BindView(R.id.player_container)
  View mVideoContainerView;

  public FeedNavigatePresenter(TabState navigateCallback) {
    this.navigateCallback = navigateCallback;
  }


  @Override
  protected void onBind() {
    addDisposable(navigateSubject
      .subscribe(new FeedNavigateConsumer(this)));
  }

  @OnClick({R.id.comment_icon, R.id.comment_count})
  void onClickComment() {
    // The detail screen is started before the element package is built, so the log call runs after
    // startWithTransition returns.
    openPhotoDetail(true, false);
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.action = 30561;
    PhotoLogHelper.logElementPackage(photo, elementPackage);
  }

  @OnClick({R.id.comment_input, R.id.avatar})
  void onClickShowEdit() {
    openPhotoDetail(false, true);
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.action = 30571;
    PhotoLogHelper.logElementPackage(photo, elementPackage);
  }

  final void openPhotoDetail(boolean showComment, boolean showEditor) {

    // The player's current position is cached for this photo before the feed player is stopped.
    ImplRegistry.getInstance(LongVideoProgressCache.class).putProgress(photo, playerContext.player.getCurrentPosition());
    playerContext.viewManager.release();

    // Element 0 becomes the thumb width and element 1 the thumb height in the request below.
    int[] thumbSize = FeedUtils.computeCoverSize(feedModel, extParams);
    // mVideoContainerView is passed as the source view, giving the transition its starting view.
    PhotoDetailActivity.PhotoDetailParam photoDetailParam = new
            PhotoDetailActivity.
                    PhotoDetailParam((GifshowActivity) getActivity(), photo)
            .setFragment(null)
            .setShowEditor(false)
            .setSourceView(mVideoContainerView)
            .setSource(8)
            .setPhotoIndex(photoIndex)
            .setThumbWidth(thumbSize[0])
            .setThumbHeight(thumbSize[1])
            .setShowComment(showComment)
            .setShowEditor(showEditor);

    photoDetailParam.setSwipeStyle(SwipeDownMovement.SwipeStyle.SPRING_AND_CORNER.getStyle());
    // The slide play id combines slidePlayPlan with a key built from the same source value 8 set
    // above and the current photo.
    photoDetailParam.setSlidePlayId(ActivityOrientationHelper.buildSlidePlayId(slidePlayPlan, null, null,
            ActivityOrientationHelper.slidePlayKey(8, photo)));
    PhotoDetailActivity.startWithTransition(photoDetailParam);
  }
}
