/*
 * Builds the two-column home feed grid. Each row's holder gets a presenter chain chosen by display
 * mode and item type, and every bind receives the same cover-show reporter as an extra. When the
 * cover-show preference is false, binding to a fragment host wires that reporter to the host's
 * page events and to child attach and detach callbacks. Those callbacks mark photos shown or
 * hidden and log the end of the feed. Impression logging goes through HomeLogListener back into
 * reportPhotoImpression, and HomeFeedHolder carries per-bind state with two feed navigators and a
 * photo subject.
 */
package com.velbeno.gifshow.homepage;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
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

public class HomeFeedAdapter
  extends RecyclerAdapter<QPhoto>
{
  /**
   * Holds the value of AppPreferences.isDisableCoverShowLog(). When it is false, bindFragmentHost
   * wires up the listeners, and the reporter is built with the negated value.
   */
  private final boolean animationEnabled;
  /**
   * One reporter per adapter, shared by every row through createBindExtras and by the attach and
   * detach listener.
   */
  private final CoverShowReporter logger;
  private final int spanCount;
  private final int displayMode;
  
  /**
   * Reads the item bound to the row view from its bind-data tag and marks it shown. A view with no
   * tag, or with a tag that is not a QPhoto, is skipped.
   */
  private void recordPhotoShown(View paramView)
  {
    Object localObject = paramView.getTag(R.id.item_view_bind_data);
    if ((localObject != null) && ((localObject instanceof QPhoto))) {
      this.logger.markShown((QPhoto)localObject);
    }
  }
  
  // logs the end of the feed once the last item is attached and no further page follows
  private void logFeedEndIfLastItem(View paramView, RecyclerHost paramRecyclerHost)
  {
    // Example: with 20 items, only the view tagged position 19 can log, and only once the data
    // source reports no further page. A view without a position tag skips the check.
    Object localObject = paramView.getTag(R.id.item_view_position);
    if ((localObject != null) && (((Integer)localObject).intValue() == this.items.size() - 1) && (!paramRecyclerHost.getDataSource().hasMore())) {
      HomeLogger.logPullUpToEnd(this.items);
    }
  }
  
  public HomeFeedAdapter(int paramInt1, int paramInt2, DiffCallback<QPhoto> paramItemCallback)
  {
    super(paramItemCallback);
    this.animationEnabled = AppPreferences.isDisableCoverShowLog();
    this.logger = new CoverShowReporter(!this.animationEnabled);
    this.spanCount = paramInt1;
    this.displayMode = paramInt2;
    // Seeds two adapter extras under these keys: a translate distance of zero and an empty set of
    // positions.
    putExtra("TRANSLATE_DISTANCE", Integer.valueOf(0));
    putExtra("ANIMATE_POSITION", new HashSet());
  }
  
  /**
   * Hook for subclasses. onCreatePresenterHolder calls it before adding the fixed presenters, so
   * presenters added here come first in the chain.
   */
  public void bindPresenters(PresenterV2 paramPresenterV2) {}
  
  @Override
  public PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState paramBindState)
  {
    return new HomeFeedHolder(paramBindState);
  }
  
  @Override
  public final ArrayList<Object> createBindExtras(int paramInt, PresenterViewHolder paramPresenterViewHolder)
  {
    // Every bind gets a new list holding the same reporter instance.
    return ArrayUtils.newArrayList(this.logger);
  }
  
  @Override
  public final void bindFragmentHost(final RecyclerHost<QPhoto, Fragment> paramRecyclerHost)
  {
    // The super call runs before this.host is read below.
    super.bindFragmentHost(paramRecyclerHost);
    if (!this.animationEnabled)
    {
      // Page events feed the reporter until the fragment's DESTROY lifecycle event, when
      // RxLifecycle ends the subscription.
      this.host.getPageEvents().compose(com.trello.rxlifecycle2.RxLifecycle.bindUntilEvent(this.host.lifecycleEvents(), FragmentEvent.DESTROY)).subscribe(this.logger);
      paramRecyclerHost.getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener()
      {
        @Override
        public final void onChildViewAttachedToWindow(View paramAnonymousView)
        {
          HomeFeedAdapter.this.recordPhotoShown(paramAnonymousView);
          HomeFeedAdapter.this.logFeedEndIfLastItem(paramAnonymousView, paramRecyclerHost);
        }
        
        @Override
        public final void onChildViewDetachedFromWindow(View paramAnonymousView)
        {
          // A detached row reports its photo hidden. Unlike attach, detach makes no end-of-feed
          // check.
          Object localObject = paramAnonymousView.getTag(R.id.item_view_bind_data);
          if ((localObject instanceof QPhoto)) {
            HomeFeedAdapter.this.logger.recordPhotoHidden((QPhoto)localObject);
          }
        }
      });
    }
  }
  
  /**
   * Reached through HomeLogListener.log, which passes its first int as the second argument.
   */
  static final void reportPhotoImpression(QPhoto paramQPhoto, int paramInt)
  {
    HomeLogger.logPhotoShow(paramQPhoto, paramInt);
  }
  
  @Override
  public ValueLogCallback createLogger()
  {
    // Returns the shared HomeLogListener singleton, not a new logger per adapter.
    return HomeLogListener.INSTANCE;
  }
  
  @Override
  public final PresenterViewHolder onCreatePresenterHolder(ViewGroup paramViewGroup, int paramInt)
  {
    View localView = TouchUtils.inflateView(paramViewGroup, R.layout.list_item_photo_grid_two);
    PresenterV2 localPresenterV2 = new PresenterV2();
    bindPresenters(localPresenterV2);
    // Example for HomeVideoFragment, whose page type is 8. A non-livestream row gets the hook's
    // presenters, then avatar, summary, cover, exp tag, a HomePhotoPresenter with an empty
    // consumer, prefetch, photo click and image summary, with no story mark.
    localPresenterV2.add(new PhotoAvatarPresenter(this.spanCount)).add(new CommonSummaryPresenter(this.spanCount)).add(new PhotoCoverPresenter()).add(new ExpTagPresenter()).add(new HomePhotoPresenter(Functions.emptyConsumer()));
    // Prefetch is added in modes 8, 16 and 9, for livestream and photo rows alike.
    if ((this.displayMode == 8) || (this.displayMode == 16) || (this.displayMode == 9)) {
      localPresenterV2.add(new PhotoPrefetchPresenter());
    }
    // The view type comes from getItemViewType(int) below. Livestream items get livestream click and summary
    // presenters. All others get the photo ones, plus a story mark in modes 16 and 9.
    if (paramInt == PhotoType.LIVESTREAM.toInt())
    {
      localPresenterV2.add(new LiveStreamClickPresenter(this.displayMode)).add(new LiveStreamSummaryPresenter());
    }
    else
    {
      localPresenterV2.add(new PhotoClickPresenter(this.displayMode)).add(new ImageSummaryPresenter());
      if ((this.displayMode == 16) || (this.displayMode == 9)) {
        localPresenterV2.add(new StoryMarkPresenter(this.spanCount));
      }
    }
    return new PresenterViewHolder(localView, localPresenterV2);
  }
  
  @Override
  public final int getItemViewType(int paramInt)
  {
    QPhoto localQPhoto = (QPhoto)getItem(paramInt);
    // A position with no item yields view type 0 instead of failing.
    if (localQPhoto == null) {
      return 0;
    }
    return localQPhoto.getType();
  }
  
  public static class HomeFeedHolder
    extends PresenterViewHolder.BindState
  {
    /**
     * Navigator that reports no card size (null) and ignores detail starts; it only forwards
     * pre-info to FeedUtils.
     */
    FeedNavigator fallbackListener = new FeedNavigator()
    {
      @Override
      public final int[] computeCardSize(QPhoto paramAnonymousQPhoto, FeedCommonModel paramAnonymousFeedCommonModel, ExtParams paramAnonymousExtParams)
      {
        return null;
      }
      
      @Override
      public final void sendPreInfo(String paramAnonymousString1, String paramAnonymousString2, String paramAnonymousString3, String paramAnonymousString4, boolean paramAnonymousBoolean, int paramAnonymousInt)
      {
        FeedUtils.sendPreInfo(paramAnonymousString1, paramAnonymousString2, paramAnonymousString3, paramAnonymousString4, paramAnonymousBoolean, paramAnonymousInt);
      }
      
      @Override
      public final void startDetail(Intent paramAnonymousIntent, PhotoDetailActivity.PhotoDetailParam paramAnonymousPhotoDetailParam) {}
    };
    PhotoLogCallbacks.PhotoLogListener logSource = PhotoLogListener.INSTANCE;
    /**
     * Same as the fallback, except that the card size comes from FeedUtils.computeCoverSize using
     * the feed model and ext params.
     */
    FeedNavigator logListener = new FeedNavigator()
    {
      @Override
      public final int[] computeCardSize(QPhoto paramAnonymousQPhoto, FeedCommonModel paramAnonymousFeedCommonModel, ExtParams paramAnonymousExtParams)
      {
        return FeedUtils.computeCoverSize(paramAnonymousFeedCommonModel, paramAnonymousExtParams);
      }
      
      @Override
      public final void sendPreInfo(String paramAnonymousString1, String paramAnonymousString2, String paramAnonymousString3, String paramAnonymousString4, boolean paramAnonymousBoolean, int paramAnonymousInt)
      {
        FeedUtils.sendPreInfo(paramAnonymousString1, paramAnonymousString2, paramAnonymousString3, paramAnonymousString4, paramAnonymousBoolean, paramAnonymousInt);
      }
      
      @Override
      public final void startDetail(Intent paramAnonymousIntent, PhotoDetailActivity.PhotoDetailParam paramAnonymousPhotoDetailParam) {}
    };
    /**
     * Each holder gets its own PublishSubject, so a subscriber sees only photos emitted after it
     * subscribes.
     */
    public PublishSubject<QPhoto> photoSubject = PublishSubject.create();
    
    public HomeFeedHolder(PresenterViewHolder.BindState paramBindState)
    {
      super(paramBindState);
    }
    
    /**
     * Logs a photo click with the given int through HomeLogger.
     */
    static final void reportPhotoExposure(QPhoto paramQPhoto, int paramInt)
    {
      HomeLogger.logPhotoClick(paramQPhoto, paramInt);
    }
  }
}
