/*
 * Opens the detail screen when a feed card is tapped. onBind installs a debounced click listener
 * on the presenter's root view, but only for video or image photos. On click it sends pre-launch
 * info to the navigator and checks that video posts have CDN urls. It then measures the cover
 * view's size and screen position, logs the click and starts the detail activity with those
 * values. Afterwards it posts a focus event and records the tapped position on home fragments.
 * Finally it hands the presenter to the optional click consumer, whether or not the launch went
 * ahead.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.slideplay.ActivityOrientationHelper;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.TagDetailItem;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.entity.feed.ImageFeed;
import com.velbeno.gifshow.entity.feed.VideoFeed;
import com.velbeno.gifshow.events.SwipeFocusEvent;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.homepage.HomeItemFragment;
import com.velbeno.gifshow.homepage.feed.FeedNavigator;
import com.velbeno.gifshow.log.callback.PhotoLogCallbacks;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.CdnUrlUtil;
import com.velbeno.gifshow.util.swipe.SwipeDownMovement;
import com.velbeno.gifshow.util.swipe.SwipeFocusManager;
import com.velbeno.gifshow.widget.DebouncedClickListener;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class PhotoClickPresenter extends PresenterV2 {
    BaseRecyclerFragment fragment;
    FeedCommonModel feedModel;

    /**
     * Source code passed to the detail screen and also used to build the slide-play key; set once
     * per instance.
     */
    final int source;

    public PhotoClickPresenter(int source) {
        this.source = source;
    }

    @BindView(R.id.player_cover)
    View mAnchor;

    public QUser user;
    public QPhoto photo;

    /**
     * Supplies the tag item attached to the launch; may be null, in which case no tag is set.
     */
    Holder<TagDetailItem> tagDetailSupplier;
    /**
     * Read several times per click: for the navigator, the logger, the detail param, the focus
     * event and the home page state.
     */
    Holder<Integer> positionSupplier;
    FeedNavigator launcher;
    Consumer<PhotoClickPresenter> clickConsumer;
    PhotoLogCallbacks.PhotoLogListener photoLogger;
    ExtParams extParams;

    @Override
    protected final void onBind() {
        // Cards with no photo, or with a photo of another kind, get no click listener from this
        // bind.
        if ((this.photo == null) || (!this.photo.isVideoType() && !this.photo.isImageType())) {
            return;
        }

        // The listener sits on the root view, while mAnchor only supplies the position and source
        // view for the transition.
        this.getView().setOnClickListener(new DebouncedClickListener(true) {
            @Override
            public void doClick(View view) {
                Activity activity = PhotoClickPresenter.this.getActivity();
                // The loop body runs at most once; each break skips the rest of the launch but
                // still reaches the click consumer below.
                while (true) {
                    if ((user == null) || (photo == null)) {
                        break;
                    }

                    if (!(photo.mEntity instanceof VideoFeed) &&
                        !(photo.mEntity instanceof ImageFeed)) {
                        break;
                    }

                    // Pre-launch info is sent before the CDN check, so a video with no urls still
                    // sends it even though no detail screen opens.
                    launcher.sendPreInfo(feedModel.mId, feedModel.mExpTag,
                        user.getId(), feedModel.mListLoadSequenceID, false,
                        positionSupplier.get().intValue());

                    if (photo.mEntity instanceof VideoFeed) {//视频
                        CDNUrl[] videoCdnUrls = CdnUrlUtil.getVideoCdnUrls(photo);
                        // A null or empty url array is reported as a caught exception and ends the
                        // launch.
                        boolean empty = ((videoCdnUrls == null) || (videoCdnUrls.length == 0));
                        if (empty) {
                            IllegalArgumentException exception = new IllegalArgumentException("video cdnUrls empty");
                            Bugly.postCatchedException(exception);
                            break;
                        }
                    }

                    // thumbSize holds the card width at index 0 and height at index 1, used as the
                    // starting size of the transition.
                    int[] thumbSize = launcher.computeCardSize(photo, feedModel, extParams);
                    int[] location = new int[2];
                    // location receives the cover's screen x and y; a y above the swipe focus top
                    // boundary is replaced by that boundary in the param.
                    mAnchor.getLocationOnScreen(location);
                    int i = positionSupplier.get().intValue();

                    if (photoLogger != null) {
                        photoLogger.log(photo, user.getId(), i);
                    }

                    PhotoDetailActivity.PhotoDetailParam photoDetailParam =
                            new PhotoDetailActivity.PhotoDetailParam((GifshowActivity)activity, photo)
                                    .setFragment(fragment)
                                    .setShowEditor(false)
                                    .setSourceView(mAnchor)
                                    .setSource(PhotoClickPresenter.this.source)
                                    .setPhotoIndex(positionSupplier.get())
                                    .setThumbWidth(thumbSize[0])
                                    .setThumbHeight(thumbSize[1])
                                    .setThumbX(location[0])
                                    .setThumbY(SwipeFocusManager.isAboveTopBoundary(location) ?
                                                    SwipeFocusManager.topBoundary : location[1])
                                    .setSwipeStyle(SwipeDownMovement.SwipeStyle.SPRING_AND_CORNER.getStyle())
                                    .setSlidePlayId(
                                            ActivityOrientationHelper.buildSlidePlayId(fragment, null, null,
                                                    ActivityOrientationHelper.slidePlayKey(
                                                            PhotoClickPresenter.this.source, photo)));

                    // The tag item is added to the param only after launcher.startDetail has been
                    // called, and before startWithTransition.
                    launcher.startDetail(getActivity().getIntent(), photoDetailParam);
                    if (tagDetailSupplier != null) {
                        photoDetailParam.setTagDetailItem(tagDetailSupplier.get());
                    }
                    PhotoDetailActivity.startWithTransition(photoDetailParam);

                    // The event carries the activity's hash code, or 0 when there is no activity,
                    // plus the tapped position, -1 and this card's view.
                    SwipeFocusEvent.FocusInfo detailClose = new SwipeFocusEvent.FocusInfo(
                            (PhotoClickPresenter.this.getActivity() != null ?
                            PhotoClickPresenter.this.getActivity().hashCode() : 0),
                            positionSupplier.get().intValue(), -1, PhotoClickPresenter.this.getView(), null);
                    EventBus.getDefault().post(detailClose);

                    // Only home fragments that have a page state remember the tapped position as
                    // lastPosition.
                    if ((fragment instanceof HomeItemFragment) &&
                            (((HomeItemFragment)fragment).homePageState != null)) {
                        ((HomeItemFragment)fragment).homePageState.lastPosition =
                                positionSupplier.get().intValue();
                    }

                    // Live-stream posts additionally log a click with the "photo" label.
                    if ((photo != null) && (photo.isLiveStream())) {
                        GameZoneLogger.logLiveStreamClick(photo, "photo");
                    }
                    break;
                }

                // The consumer runs after every click on a bound card, including clicks that broke
                // out of the launch early.
                if (clickConsumer == null) {
                    return;
                }

                try {
                    clickConsumer.accept(PhotoClickPresenter.this);
                } catch (Exception e) {
                    // failures of the click callback are ignored
                }
            }
        });
    }
}
