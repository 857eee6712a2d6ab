/*
 * Builds and binds the rows of a mixed search result list, where each SearchItem's type selects a
 * layout and a stack of presenters. getItemViewType turns the item type into an int, and
 * onCreatePresenterHolder maps that int back to a type to pick the layout and presenters.
 * createBindExtras passes the item's user, photo or game info as extra bind data, and
 * createBindState wraps every row in an ItemViewHolder. That holder keeps the shared settings and
 * callbacks, such as the session, page, item width and click handlers, which the paired binder
 * exposes to the presenters.
 */
package com.velbeno.plugin.search.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.gamelive.adapter.LiveStreamListAdapter;
import com.velbeno.gifshow.gamelive.presenter.LiveStreamItemPresenter;
import com.velbeno.gifshow.homepage.HomeLogger;
import com.velbeno.gifshow.homepage.HomePhotoPresenter;
import com.velbeno.gifshow.homepage.feed.FeedNavigator;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.homepage.presenter.CommonSummaryPresenter;
import com.velbeno.gifshow.homepage.presenter.ExpTagPresenter;
import com.velbeno.gifshow.homepage.presenter.ImageSummaryPresenter;
import com.velbeno.gifshow.homepage.presenter.PhotoAvatarPresenter;
import com.velbeno.gifshow.homepage.presenter.PhotoClickPresenter;
import com.velbeno.gifshow.homepage.presenter.PhotoCoverPresenter;
import com.velbeno.gifshow.log.callback.PhotoLogCallbacks;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.plugin.search.SearchPage;
import com.velbeno.plugin.search.host.SearchCallback;
import com.velbeno.plugin.search.presenter.FullSpanPresenter;
import com.velbeno.plugin.search.presenter.ItemBackgroundPresenter;
import com.velbeno.plugin.search.presenter.PhotoCountPresenter;
import com.velbeno.plugin.search.presenter.PhotoLayoutPresenter;
import com.velbeno.plugin.search.presenter.RecommendUserTextPresenter;
import com.velbeno.plugin.search.presenter.SearchGameItemPresenter;
import com.velbeno.plugin.search.presenter.SearchLabelPresenter;
import com.velbeno.plugin.search.presenter.SearchMoreTagPresenter;
import com.velbeno.plugin.search.presenter.SearchTagPresenter;
import com.velbeno.plugin.search.presenter.SearchTypoPresenter;
import com.velbeno.plugin.search.presenter.SearchUserPresenter;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

public final class SearchItemAdapter extends RecyclerAdapter<SearchItem> {

  /**
   * Session whose result helper records the photo the user tapped; it is handed to every row
   * state.
   */
  private final SearchCallback searchSession;

  /**
   * Decides the tag layout and presenter set, and supplies the page id for photo clicks.
   */
  private final SearchPage searchPage;

  public SearchItemAdapter(SearchPage searchPage, SearchCallback searchSession) {
    this.searchPage = searchPage;
    this.searchSession = searchSession;
  }

  @Override
  public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
    // If viewType maps to a type absent from the switch below, view stays null and the presenter
    // stays empty.
    View view = null;
    PresenterV2 presenter = null;
    // This must map back the value produced by getItemViewType; the two conversions have to agree.
    SearchItem.SearchItemType searchItemType = SearchItem.SearchItemType.valueOf(viewType);
    switch (searchItemType) {
      case USER:
        view = UiUtils.inflateView(parent, R.layout.search_item_user);
        break;
      case TAG:
        // The recommend page shows plain tags; any other page uses the tag layout with photos,
        // which the extra presenters below fill.
        view = UiUtils.inflateView(parent, searchPage == SearchPage.RECOMMEND ? R.layout.search_item_tag : R.layout.search_item_tag_photo);
        break;
      case LABEL:
        view = UiUtils.inflateView(parent, R.layout.search_item_label);
        break;
      case PHOTO:
        // Photo cells are inflated through TouchUtils instead of UiUtils, unlike every other type.
        view = TouchUtils.inflateView(parent, R.layout.list_item_photo_grid_two);
        break;
      case TAG_MORE:
        view = UiUtils.inflateView(parent, R.layout.search_item_tag_more);
        break;
      case BANNER:
        view = UiUtils.inflateView(parent, R.layout.search_banner);
        break;
      case TYPO:
        view = UiUtils.inflateView(parent, R.layout.search_typo);
        break;
      case LIVE_STREAM:
        view = UiUtils.inflateView(parent, R.layout.list_item_game_live_item);
        break;
      case LIVE_GAME:
        view = UiUtils.inflateView(parent, R.layout.search_item_game);
        break;
    }
    // Presenter stacks per type; the TAG branch checks searchPage again so its presenters line up
    // with the tag layout chosen above.
    SearchItem.SearchItemType searchItemType1 = SearchItem.SearchItemType.valueOf(viewType);
    presenter = new PresenterV2();
    switch (searchItemType1) {
      case USER:
        presenter.add(new SearchUserPresenter())
                .add(new RecommendUserTextPresenter())
                .add(new PhotoLayoutPresenter())
                .add(new FullSpanPresenter())
                .add(new ItemBackgroundPresenter());
        break;
      case TAG:
        presenter.add(new SearchTagPresenter());
        if (searchPage != SearchPage.RECOMMEND) {
          presenter.add(new PhotoLayoutPresenter())
                  .add(new PhotoCountPresenter())
                  .add(new FullSpanPresenter())
                  .add(new ItemBackgroundPresenter());
        }
        break;
      case LABEL:
        presenter.add(new SearchLabelPresenter())
                .add(new FullSpanPresenter())
                .add(new ItemBackgroundPresenter());
        break;
      case TAG_MORE:
        presenter.add(new SearchMoreTagPresenter());
        break;
      case BANNER:
        // Banner rows get only the full-span presenter.
        presenter.add(new FullSpanPresenter());
        break;
      case TYPO:
        presenter.add(new SearchTypoPresenter())
                .add(new FullSpanPresenter());
        break;
      case LIVE_STREAM:
        presenter.add(new LiveStreamItemPresenter())
                .add(new ItemBackgroundPresenter());
        break;
      case LIVE_GAME:
        presenter.add(new SearchGameItemPresenter())
                .add(new FullSpanPresenter())
                .add(new ItemBackgroundPresenter());
        break;
      case PHOTO:
        // Cover callbacks from HomePhotoPresenter go to a consumer that does nothing.
        Consumer<VideoImageModel> consumer = Functions.emptyConsumer();
        // PhotoClickPresenter receives the id of the page this adapter serves.
        presenter.add(new PhotoAvatarPresenter(2))
                .add(new CommonSummaryPresenter(2))
                .add(new PhotoCoverPresenter())
                .add(new ExpTagPresenter())
                .add(new HomePhotoPresenter(consumer))
                .add(new PhotoClickPresenter(searchPage.pageId()))
                .add(new ImageSummaryPresenter())
                .add(new ItemBackgroundPresenter());
        break;
    }
    return new PresenterViewHolder(view, presenter);
  }

  @Override
  public final int getItemViewType(int position) {
    // Converts the item's type to a view type and returns its int value, which
    // onCreatePresenterHolder decodes with SearchItemType.valueOf.
    return ((SearchItem) getItem(position)).mItemType.toViewType().value();
  }

  @Override
  public final ArrayList<Object> createBindExtras(int position, PresenterViewHolder holder) {
    SearchItem item = (SearchItem) getItem(position);
    ArrayList<Object> extras;
    // Extra bind data per type: users get the user, photo and live stream items share the photo,
    // live games get the game info, and every other type falls back to the base adapter's extras.
    switch (item.mItemType) {
      case USER:
        extras = ArrayUtils.newArrayList(item.mUser);
        break;
      case PHOTO:
      case LIVE_STREAM:
        extras = ArrayUtils.newArrayList(item.mPhoto);
        break;
      case LIVE_GAME:
        extras = ArrayUtils.newArrayList(item.mQGameInfo);
        break;
      default:
        extras = super.createBindExtras(position, holder);
    }
    return extras;
  }

  @Override
  public final PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState delegate) {
    // Every row's state shares this adapter's session and page and keeps a reference back to the
    // adapter.
    return new ItemViewHolder(delegate, searchSession, searchPage, this);
  }

  /**
   * Per-row bind state whose fields the binder publishes to presenters by name or type; all but
   * the adapter reference are mutable, so presenters may replace them through accessor setters.
   */
  public static class ItemViewHolder extends PresenterViewHolder.BindState<SearchItem> {

    SearchCallback searchSession;
    final SearchItemAdapter adapter;
    SearchPage searchPage;
    /**
     * Background drawable id, set to the search list item drawable in the constructor.
     */
    int backgroundResId;
    /**
     * Defaults to the shared DefaultPhotoClickListener, which ends in reportPhotoClick below.
     */
    PhotoLogCallbacks.PhotoLogListener photoClickLogger;
    FeedNavigator photoCardListener;
    LiveStreamListAdapter.LiveStreamConfig liveStreamStyle;
    int itemWidth;
    /**
     * Created per holder, so each row has its own subject.
     */
    PublishSubject<QPhoto> photoClickSubject = PublishSubject.create();
    Consumer<PhotoClickPresenter> photoClickConsumer = new Consumer<PhotoClickPresenter>() {
      @Override
      public final void accept(PhotoClickPresenter photoClickPresenter) {
        QPhoto photo = photoClickPresenter.photo;
        searchSession.getResultHelper().setSelectedPhoto(photo);
        if (searchPage.reportSearchRealClick()) {
          // Logs the photo id and its ussid with fixed codes; this runs only when the page opts in
          // through reportSearchRealClick.
          SearchLogger.reportSearchTag(0x01, 0x05, photo.getPhotoId(),
                  SearchLogger.getPhotoUssid(photo));
        }
      }
    };

    ItemViewHolder(PresenterViewHolder.BindState delegate, SearchCallback searchSession, SearchPage searchPage, SearchItemAdapter adapter) {
      super(delegate);
      this.searchSession = searchSession;
      this.searchPage = searchPage;
      this.adapter = adapter;
      // half of the screen width left after 44dp of margins
      this.itemWidth = (UiUtils.getScreenWidth(GifshowApplication.getAppContext()) - UiUtils.dpToPx(GifshowApplication.getAppContext(), 44.0f)) / 2;
      this.backgroundResId = R.drawable.bg_search_list_item;
      this.photoClickLogger = DefaultPhotoClickListener.INSTANCE;
      // Navigator for photo cards: pre-info and card sizing go straight to FeedUtils, and
      // computeCardSize ignores the photo itself.
      this.photoCardListener = new FeedNavigator() {
        @Override
        public final void sendPreInfo(String type, String postFlag, String uuid, String llsid,
                                      boolean serverExpTag, int squareCoverIndex) {
          FeedUtils.sendPreInfo(type, postFlag, uuid, llsid, serverExpTag, squareCoverIndex);
        }

        @Override
        public final int[] computeCardSize(QPhoto qPhoto, FeedCommonModel feedCommonModel,
                                           ExtParams extParams) {
          return FeedUtils.computeCoverSize(feedCommonModel, extParams);
        }

        @Override
        public final void startDetail(Intent intent, PhotoDetailActivity.PhotoDetailParam detailParam) {

        }
      };
      // Live stream cells show cover, tag and title, with the badge turned off.
      this.liveStreamStyle = new LiveStreamListAdapter.LiveStreamConfig();
      this.liveStreamStyle.enableCover = true;
      this.liveStreamStyle.enableBadge = false;
      this.liveStreamStyle.enableTag = true;
      this.liveStreamStyle.enableTitle = true;
    }

    /**
     * Static hook used by DefaultPhotoClickListener; it logs the click with the photo's list
     * position through HomeLogger.
     */
    static final void reportPhotoClick(QPhoto photo, int position) {
      HomeLogger.logPhotoClick(photo, position);
    }

  }
}
