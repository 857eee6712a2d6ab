/*
 * Feeds a grid RecyclerView with header views first, then the profile's photos. addHeaderView
 * gives headers view types 0, 1, 2 and so on, while every photo uses type 88888. getItem shifts
 * positions by the header count, and the span lookup makes headers full width. PhotoItemHolder
 * binds each photo cell: marks, thumbnail and click handling, which opens either live play or
 * photo detail, plus one-time show logging. clickEnabled and clickInterceptor are read by the
 * cells at bind and click time.
 */
package com.velbeno.plugin.live;

import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.smile.gifshow.annotation.registry.NamedValue;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.AtlasPrefetcher;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.slideplay.ActivityOrientationHelper;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.events.PhotoClickEvent;
import com.velbeno.gifshow.homepage.presenter.StoryMarkPresenter;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.util.FeedUtils;
import com.velbeno.gifshow.util.PreInfoUtils;
import com.velbeno.gifshow.util.swipe.SwipeDownMovement;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public final class LiveProfilePhotoAdapter extends RecyclerAdapter {
  /**
   * Keyed by the index given to addHeaderView; positions follow the sorted key order, not the key
   * values.
   */
  SparseArray<View> headerViews = new SparseArray<>();
  ArrayList<QPhoto> photos = new ArrayList<>();
  PhotoClickInterceptor clickInterceptor;
  boolean clickEnabled = false;
  final LiveProfileFragment fragment;
  final GifshowActivity activity;
  /**
   * Maps a header view type back to its key in headerViews.
   */
  private SparseIntArray headerTypes = new SparseIntArray();
  /**
   * Next header view type; header types must stay below 88888 to be told apart from photos.
   */
  private int nextHeaderType = 0;

  public LiveProfilePhotoAdapter(LiveProfileFragment fragment) {
    this.fragment = fragment;
    activity = this.fragment.activity;
  }

  /**
   * The view's tag holds its view type, e.g. the first addHeaderView(0, v) tags v with 0 and
   * stores {0: v} and {0: 0}. Reusing an index replaces the earlier view in headerViews, while its
   * old type stays in headerTypes.
   */
  public final void addHeaderView(int index, View view) {
    view.setTag(nextHeaderType);
    headerViews.append(index, view);
    headerTypes.append(nextHeaderType, index);
    ++nextHeaderType;
  }

  /**
   * Headers fill the first headerViews.size() positions whatever their keys are.
   */
  public final boolean isHeaderPosition(int position) {
    return position < headerViews.size();
  }

  @Override
  public final int getItemViewType(int position) {
    // With headers keyed {0, 5}, position 1 reads keyAt(1) = 5 and returns that view's tag.
    return isHeaderPosition(position) ? ((Integer) headerViews.get(headerViews.keyAt(position)).getTag()) : 88888;
  }

  @Override
  public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
    View itemView;
    Presenter presenter;
    // A header reuses its stored view with an empty Presenter; photos inflate a new item view with
    // a PhotoItemHolder.
    if (viewType < 88888) {
      int headerPosition = headerTypes.get(viewType);
      itemView = headerViews.get(headerPosition);
    } else {
      itemView = UiUtils.inflateView(parent, R.layout.live_profile_photo_item);
    }
    if (viewType < 88888) {
      presenter = new Presenter<>();
    } else {
      presenter = new PhotoItemHolder();
    }
    return new PresenterViewHolder(itemView, presenter);
  }

  @Override
  public final int getItemCount() {
    return photos.size() + headerViews.size();
  }

  @Override
  public final Object getItem(final int position) {
    QPhoto photo = null;
    // With 2 headers, position 5 maps to photo index 3; setPosition stores 3, which the show log
    // reads later. Header positions return null.
    if (!isHeaderPosition(position)) {
      int i = position - headerViews.size();
      photo = photos.get(i);
      photo.setPosition(i);
    }
    return photo;
  }

  @Override
  public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
    if (manager instanceof GridLayoutManager) {
      final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public final int getSpanSize(int position) {
          // Headers span the whole row; each photo takes one cell.
          return isHeaderPosition(position) ? gridLayoutManager.getSpanCount() : 1;
        }
      });
    }
  }

  /**
   * Returning true consumes a thumbnail click and skips navigation, but the play log still runs.
   */
  public interface PhotoClickInterceptor {
    boolean intercept(QPhoto photo);
  }

  private final class PhotoItemHolder extends BaseRecyclerPresenter<QPhoto> {
    ImageView imageMark;
    ImageView liveMark;
    TextView playCountText;
    ImageView recommendMark;
    ImageView storyMark;
    KwaiImageView thumbView;
    TextView inappropriateMark;
    ImageView topMark;

    public PhotoItemHolder() {
    }

    @Override
    protected final void onCreate() {
      super.onCreate();
      thumbView = (KwaiImageView) findViewById(R.id.thumb1);
      imageMark = (ImageView) findViewById(R.id.image_mark1);
      storyMark = (ImageView) findViewById(R.id.story_mark1);
      recommendMark = (ImageView) findViewById(R.id.recommend_mark1);
      topMark = (ImageView) findViewById(R.id.top_mark1);
      liveMark = (ImageView) findViewById(R.id.live_mark1);
      playCountText = (TextView) findViewById(R.id.pv1);
      inappropriateMark = (TextView) findViewById(R.id.inappropriate_one);
    }

    @Override
    protected final void onBind() {
      final QPhoto photo = this.model;
      // A null model hides every mark and clears the thumbnail, its photo tag and its listener, so
      // the next non-null photo is rebound in full.
      if (photo == null) {
        playCountText.setVisibility(View.GONE);
        liveMark.setVisibility(View.GONE);
        imageMark.setVisibility(View.GONE);
        storyMark.setVisibility(View.GONE);
        topMark.setVisibility(View.GONE);
        recommendMark.setVisibility(View.GONE);
        thumbView.setImageDrawable(null);
        thumbView.setImageResource(0);
        thumbView.setTag(null);
        thumbView.setTag(R.id.photo, null);
        thumbView.setOnClickListener(null);
      } else {
        photo.getUser().startSyncWithActivity(activity.lifecycle());
        try {
          // A top photo shows only the top mark; a public photo hands the story mark to a
          // StoryMarkPresenter; any other photo hides all three marks.
          if (photo.isTopPhoto()) {
            topMark.setVisibility(View.VISIBLE);
            recommendMark.setVisibility(View.GONE);
            storyMark.setVisibility(View.GONE);
          } else if (photo.isPublic()) {
            StoryMarkPresenter presenter = new StoryMarkPresenter();
            presenter.create(storyMark);
            presenter.bind(photo, new NamedValue("FRAGMENT", fragment));
            topMark.setVisibility(View.GONE);
            recommendMark.setVisibility(View.GONE);
          } else {
            topMark.setVisibility(View.GONE);
            recommendMark.setVisibility(View.GONE);
            storyMark.setVisibility(View.GONE);
          }
          if (photo.isImageType()) {
            imageMark.setImageResource(FeedUtils.getPhotoTagRes(photo));
            imageMark.setVisibility(View.VISIBLE);
            if (photo.isAtlasPhotos() || photo.isLongPhotos()) {
              AtlasPrefetcher.prefetchAtlas(0, photo, 1);
            }
          } else {
            imageMark.setVisibility(View.GONE);
          }
        } catch (Resources.NotFoundException e) {
          ThrowableExtension.printStackTrace(e);
        }
        if (photo.isLiveStream()) {
          liveMark.setVisibility(View.VISIBLE);
        } else {
          liveMark.setVisibility(View.GONE);
        }
        // The play count is hidden for every photo.
        playCountText.setVisibility(View.GONE);
        final KwaiImageView thumbView = this.thumbView;
        // The photo tag is compared by identity, so rebinding the same object skips the thumbnail,
        // listener, inappropriate mark and show log. clickEnabled is read here, so changing it
        // affects only later binds.
        if ((QPhoto) thumbView.getTag(R.id.photo) != photo) {
          thumbView.setTag(R.id.photo, photo);
          thumbView.bindPhoto(photo, PhotoImageSize.MIDDLE);
          if (clickEnabled) {
            this.thumbView.setOnClickListener(new DebouncedClickListener() {
              @Override
              public final void doClick(View view) {
                int i = 0;
                LiveProfilePhotoAdapter adapter = LiveProfilePhotoAdapter.this;
                QPhoto clickedPhoto = photo;
                if (clickedPhoto != null) {
                  if (adapter.clickInterceptor == null || !adapter.clickInterceptor.intercept(clickedPhoto)) {
                    // On a 1080 px screen the thumb is 360 wide; a 720x1280 photo gives a height
                    // of 640.
                    int thumbWidth = UiUtils.getScreenWidth(GifshowApplication.getAppContext()) / 3;
                    int thumbHeight = (int) (((1.0f * clickedPhoto.getHeight()) / clickedPhoto.getWidth()) * thumbWidth);
                    String slidePlayId = ActivityOrientationHelper.buildSlidePlayId(adapter.fragment, adapter.fragment.photoRequest, null);
                    // A live photo with no slide-play id opens live play with request code 1025
                    // and source 7, after its user is set to the fragment's current user.
                    if (clickedPhoto.isLiveStream() && StringUtils.isEmpty(slidePlayId)) {
                      clickedPhoto.setUser(adapter.fragment.currentUser);
                      QPreInfo fromIntent = PreInfoUtils.fromIntent(adapter.activity.getIntent());
                      fromIntent.mPreLiveStreamId = adapter.fragment.params.liveStreamId;
                      int index = adapter.photos.indexOf(clickedPhoto);
                      ImplRegistry.getInstance(LivePlugin.class).startLivePlayActivityForResult(adapter.activity, clickedPhoto, fromIntent, 1025, 7, index);
                    } else {
                      view.getLocationOnScreen(new int[2]);
                      PhotoClickEvent.Builder clickEvent = new PhotoClickEvent.Builder();
                      // The list index is divided by 3 (index 7 gives 2); a photo not in the list
                      // gives 0.
                      if (adapter.photos != null) {
                        i = adapter.photos.indexOf(clickedPhoto);
                        if (i < 0) {
                          i = 0;
                        } else {
                          i /= 3;
                        }
                      }
                      clickEvent.index = i;
                      clickEvent.identity = adapter.fragment.hashCode();
                      clickEvent.setSourceView(view);
                      EventBus.getDefault().post(clickEvent);
                      // The current user's search ussid is copied onto the photo's user when
                      // present.
                      if (!StringUtils.isEmpty(adapter.fragment.currentUser.getSearchUssid())) {
                        clickedPhoto.getUser().setSearchUssid(adapter.fragment.currentUser.getSearchUssid());
                      }
                      QPreInfo fromIntent = PreInfoUtils.fromIntent(adapter.activity.getIntent());
                      fromIntent.mPreLiveStreamId = adapter.fragment.params.liveStreamId;
                      PhotoDetailActivity.PhotoDetailParam photoDetailParam = new PhotoDetailActivity.PhotoDetailParam(adapter.activity, clickedPhoto).setSourceView(view)
                          .setThumbWidth(thumbWidth)
                          .setThumbHeight(thumbHeight)
                          .setPreExpTag(adapter.activity.getIntent().getStringExtra("arg_photo_exp_tag"))
                          .setPrePhotoId(fromIntent.mPrePhotoId)
                          .setPrePhotoIndex(fromIntent.mPrePhotoIndex)
                          .setPreLiveStreamId(fromIntent.mPreLiveStreamId)
                          .setPreLLSId(fromIntent.mPreLLSId)
                          .setPrePhotoId(fromIntent.mPrePhotoId)
                          .setSource(7)
                          .setIdentity(adapter.fragment.hashCode())
                          .setSwipeStyle(SwipeDownMovement.SwipeStyle.SPRING.getStyle())
                          .setSlidePlayId(slidePlayId);
                      // The previous user id comes from the activity's "arg_user" extra when
                      // present.
                      QUser user = (QUser) adapter.activity.getIntent().getSerializableExtra("arg_user");
                      if (user != null) {
                        photoDetailParam.setPreUserId(user.getId());
                      }
                      PhotoDetailActivity.startWithTransition(photoDetailParam);
                    }
                  }
                }
                // Logged on every click, even when intercepted; indexOf gives -1 for a photo no
                // longer in the list.
                LivePlayLogger.onPlayPhoto(photo, photo.getUserId(), photos.indexOf(photo), 805);
              }
            });
          }
          if (photo.isInappropriate()) {
            inappropriateMark.setVisibility(View.VISIBLE);
          } else {
            inappropriateMark.setVisibility(View.GONE);
          }
          // The showed flag limits the show log to once per photo object, using the position set
          // in getItem.
          if (photo != null && !photo.isShowed()) {
            photo.setShowed(true);
            LivePlayLogger.onShowPhotoInPopupWindow(photo, photo.getUserId(), photo.getPosition(), 1, 915);
          }
        }
      }
    }
  }
}
