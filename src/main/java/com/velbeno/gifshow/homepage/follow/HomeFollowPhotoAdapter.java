/*
 * Adapts QPhoto items to a two-column follow grid, one presenter chain per created view holder.
 * The chain depends on the view type (live stream or not) and on pageType. Each holder gets a
 * PhotoItemHolder bind state with a click subject, a click log listener and two FeedNavigator
 * instances, and receives viewLogger as a bind extra. When autoPlayEnabled is false,
 * bindFragmentHost feeds page events and child attach and detach callbacks into viewLogger, which
 * tracks cover shows and hides. It also logs when the last item is attached and the data source
 * has nothing more.
 */
package com.velbeno.gifshow.homepage.follow;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.homepage.HomeLogger;
import com.velbeno.gifshow.homepage.HomePhotoPresenter;
import com.velbeno.gifshow.homepage.feed.FeedNavigator;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.homepage.presenter.CommonSummaryPresenter;
import com.velbeno.gifshow.homepage.presenter.ExpTagPresenter;
import com.velbeno.gifshow.homepage.presenter.ImageSummaryPresenter;
import com.velbeno.gifshow.homepage.presenter.LiveStreamClickPresenter;
import com.velbeno.gifshow.homepage.presenter.LiveStreamSummaryPresenter;
import com.velbeno.gifshow.homepage.presenter.PhotoAvatarPresenter;
import com.velbeno.gifshow.homepage.presenter.PhotoClickPresenter;
import com.velbeno.gifshow.homepage.presenter.PhotoCoverPresenter;
import com.velbeno.gifshow.homepage.presenter.PhotoPrefetchPresenter;
import com.velbeno.gifshow.homepage.presenter.StoryMarkPresenter;
import com.velbeno.gifshow.log.CoverShowReporter;
import com.velbeno.gifshow.log.callback.PhotoLogCallbacks;
import com.velbeno.gifshow.log.callback.ValueLogCallback;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerHost;
import com.velbeno.gifshow.recycler.diff2.DiffCallback;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.TouchUtils;

import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashSet;

public class HomeFollowPhotoAdapter extends RecyclerAdapter<QPhoto> {

  /**
   * Used by PhotoLogDelegate, which routes show logs here with the item index.
   */
  static final void logPhotoShow(QPhoto model, int index) {
    HomeLogger.logPhotoShow(model, index);
  }

  /**
   * Returns the shared PhotoLogDelegate singleton, so every adapter logs through the same
   * stateless object.
   */
  @Override public final ValueLogCallback createLogger() {
    return PhotoLogDelegate.INSTANCE;
  }

  /**
   * Per-holder bind state. It wraps the base BindState and adds the click subject, the click log
   * listener and two FeedNavigator instances.
   */
  public static class PhotoItemHolder extends PresenterViewHolder.BindState {
    public PublishSubject<QPhoto> photoClickSubject;
    PhotoLogCallbacks.PhotoLogListener logCallback;
    FeedNavigator photoLogListener;
    FeedNavigator summaryLogListener;

    public PhotoItemHolder(PresenterViewHolder.BindState holder) {
      super(holder);
      // Computes card sizes through FeedUtils.computeCoverSize and forwards pre-info to
      // FeedUtils.sendPreInfo.
      photoLogListener = new FeedNavigator() {
        @Override
        public final int[] computeCardSize(QPhoto photo, FeedCommonModel model,
            ExtParams exstra) {
          return FeedUtils.computeCoverSize(model, exstra);
        }

        @Override
        public final void sendPreInfo(String refer, String text, String id, String feedRequestId,
            boolean top, int time) {
          FeedUtils.sendPreInfo(refer, text, id, feedRequestId, top, time);
        }

        @Override
        public final void startDetail(Intent intent, PhotoDetailActivity.PhotoDetailParam param) {}
      };

      // Differs from photoLogListener only in computeCardSize, which returns null here instead of
      // a computed size.
      summaryLogListener = new FeedNavigator() {
        @Override
        public final int[] computeCardSize(QPhoto photo, FeedCommonModel model,
            ExtParams exstra) {
          return null;
        }

        @Override
        public final void sendPreInfo(String refer, String text, String id, String feedRequestId,
            boolean top, int time) {
          FeedUtils.sendPreInfo(refer, text, id, feedRequestId, top, time);
        }

        @Override public final void startDetail(Intent intent, PhotoDetailActivity.PhotoDetailParam param) {}
      };

      // A new subject is created for each holder, so click events never cross between items.
      photoClickSubject = PublishSubject.create();
      logCallback = PhotoClickLogListener.INSTANCE;
    }

    /**
     * Forwards to HomeLogger.logPhotoClick with the position. PhotoClickLogListener reaches it
     * through logCallback.
     */
    static final void logPhotoExposure(QPhoto mPhoto, int position) {
      HomeLogger.logPhotoClick(mPhoto, position);
    }
  }

  /**
   * Holds AppPreferences.isDisableCoverShowLog(). Cover-show tracking in bindFragmentHost runs
   * only when it is false.
   */
  private final boolean autoPlayEnabled;
  private final CoverShowReporter viewLogger;

  private final int pageType;
  private final int summaryType;

  public HomeFollowPhotoAdapter(int type, int pageType, DiffCallback<QPhoto> diffCallback) {
    super(diffCallback);
    autoPlayEnabled = AppPreferences.isDisableCoverShowLog();
    viewLogger = new CoverShowReporter(!autoPlayEnabled);
    // summaryType is fixed at 3 whatever the constructor arguments are. It feeds
    // CommonSummaryPresenter and StoryMarkPresenter.
    this.summaryType = 3;
    this.pageType = pageType;
    // Registers two adapter extras: a distance starting at 0, and an empty set of Integer
    // positions.
    putExtra("TRANSLATE_DISTANCE", 0);
    putExtra("ANIMATE_POSITION", new HashSet<Integer>());
  }

  @Override
  public final void bindFragmentHost(RecyclerHost<QPhoto, Fragment> host) {
    super.bindFragmentHost(host);
    // The page-event subscription ends at the fragment's DESTROY event.
    if (!autoPlayEnabled) {
      host.getPageEvents()
          .compose(RxLifecycle.bindUntilEvent(host.lifecycleEvents(), FragmentEvent.DESTROY))
          .subscribe(viewLogger);
      host.getRecyclerView().addOnChildAttachStateChangeListener(
          new RecyclerView.OnChildAttachStateChangeListener() {
        @Override public final void onChildViewAttachedToWindow(View view) {
          // Marks the bound QPhoto as shown when its view attaches, reading it from the
          // item_view_bind_data tag.
          Object item = view.getTag(R.id.item_view_bind_data);
          if (item != null && item instanceof QPhoto) {
            viewLogger.markShown((QPhoto) item);
          }
          Object position = view.getTag(R.id.item_view_position);
          if (position != null) {
            int index = (int) position;
            // With 20 items, last is 19. Attaching position 19 while the data source reports no
            // more pages logs a pull-up-to-end event.
            int last = items.size() - 1;
            if (index == last && !host.getDataSource().hasMore()) {
              HomeLogger.logPullUpToEnd(items);
            }
          }
        }

        // Records the photo as hidden when its view leaves the window, pairing with markShown on
        // attach.
        @Override public final void onChildViewDetachedFromWindow(View view) {
          Object item = view.getTag(R.id.item_view_bind_data);
          if (item instanceof QPhoto) {
            viewLogger.recordPhotoHidden((QPhoto) item);
          }
        }
      });
    }
  }

  @Override
  public final int getItemViewType(int position) {
    // A null item maps to view type 0. Any other item uses its own type, which
    // onCreatePresenterHolder compares against LIVESTREAM.
    QPhoto photo = (QPhoto) getItem(position);
    return photo == null ? 0 : photo.getType();
  }

  @Override public final PresenterViewHolder.BindState createBindState(
      PresenterViewHolder.BindState holder) {
    return new PhotoItemHolder(holder);
  }

  /**
   * Hook for subclasses. It runs before the common presenters are added, so anything added here
   * comes first in the chain.
   */
  protected void addPresenters(PresenterV2 presenter) {/* do nothing**/}

  @Override
  public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
    View root = TouchUtils.inflateView(parent, R.layout.list_item_follow_photo_grid_two);
    PresenterV2 presenter = new PresenterV2();
    addPresenters(presenter);
    presenter.add(new PhotoAvatarPresenter(4))
        .add(new CommonSummaryPresenter(summaryType))
        .add(new PhotoCoverPresenter())
        .add(new ExpTagPresenter())
        .add(new HomePhotoPresenter(Functions.emptyConsumer()));
    // Prefetch is added only for page types 8, 16 and 9.
    if (pageType == 8 || pageType == 16 || pageType == 9)
      presenter.add(new PhotoPrefetchPresenter());
    // Live items get the live-stream click and summary presenters. All other items get photo click
    // and image summary, plus StoryMarkPresenter for page types 16 and 9. For pageType 16 a
    // non-live item ends with prefetch, photo click, image summary and story mark.
    if (viewType == PhotoType.LIVESTREAM.toInt()) {
      presenter.add(new LiveStreamClickPresenter(pageType)).add(new LiveStreamSummaryPresenter());
    } else {
      presenter.add(new PhotoClickPresenter(pageType)).add(new ImageSummaryPresenter());
      if (pageType == 16 || pageType == 9)
        presenter.add(new StoryMarkPresenter(summaryType));
    }
    return new PresenterViewHolder(root, presenter);
  }

  @Override public final ArrayList<Object> createBindExtras(int position,
      PresenterViewHolder holder) {
    // The reporter is passed as the bind extra for every position.
    return ArrayUtils.newArrayList(viewLogger);
  }
}
