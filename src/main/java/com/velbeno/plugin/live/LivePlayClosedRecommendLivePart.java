/*
 * Shows a horizontal list of recommended live streams on the ended-live screen. The constructor
 * binds views from the fragment's layout, sets up the list and its adapter, hides the view-profile
 * button, shows the loading and tips views, and posts ClosedRecommendLoadTask after an optional
 * random delay. The adapter and the item presenters read the shared photos list, and a tap on a
 * live item opens that stream from the host activity. showEmptyState switches from loading to the
 * no-recommendation view.
 */
package com.velbeno.plugin.live;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.widget.CustomRecyclerView;
import com.velbeno.gifshow.util.PreInfoUtils;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.gifshow.recycler.decoration.LinearSpacingDecoration;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.ArrayList;
import java.util.List;

public class LivePlayClosedRecommendLivePart extends FragmentAwareComponent {
    /**
     * Backs the adapter's count and items and gives each tapped photo its index for launching and
     * logging.
     */
    List<QPhoto> photos = new ArrayList<>();
    @BindView(R.id.live_recycler_view)
    CustomRecyclerView mLiveRecyclerView;
    @BindView(R.id.no_recommend_live_container_view)
    View mNoRecommendLiveContainerView;
    @BindView(R.id.recommend_live_loading_view)
    View mRecommendLiveLoadingView;
    @BindView(R.id.recommend_live_tips_view)
    View mRecommendLiveTipsView;
    @BindView(R.id.view_profile)
    Button mViewProfileBtn;
    private GifshowActivity activity;
    RecommendPhotoAdapter adapter;
    /**
     * Edge and spacing sizes in pixels, used to fit two items across the list.
     */
    private int edgePadding;
    private int itemSpacing;
    /**
     * Zero until the first bind computes it; then reused for every item.
     */
    private int itemWidth;
    String liveStreamId;
    String userId;

    private final class RecommendPhotoViewHolder extends BaseRecyclerPresenter<QPhoto> {
        KwaiImageView thumbView;
        TextView userNameView;
        TextView watchingCountView;

        @Override
        protected final void onCreate() {
            super.onCreate();
            this.thumbView = (KwaiImageView) findViewById(R.id.thumb1);
            this.userNameView = (TextView) findViewById(R.id.user_name);
            this.watchingCountView = (TextView) findViewById(R.id.live_persons);
        }

        @Override
        protected final void onBind() {
            final QPhoto photo = this.model;
            // Skips rebinding when this presenter already shows the same photo, so the image and
            // click listener are not reset on repeated binds.
            if (photo != null && photo != this.thumbView.getTag(R.id.photo)) {
                this.thumbView.setTag(R.id.photo, photo);
                this.thumbView.bindPhoto(photo, PhotoImageSize.MIDDLE);
                this.thumbView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public final void doClick(View v) {
                        if (photo != null) {
                            // Photos that are not live streams are only logged; nothing is opened
                            // for them.
                            if (photo.isLiveStream()) {
                                QPreInfo preInfo = PreInfoUtils.fromIntent(LivePlayClosedRecommendLivePart.this.activity.getIntent());
                                // The index is taken at tap time; a photo no longer in the list
                                // gives -1.
                                int position = LivePlayClosedRecommendLivePart.this.photos.indexOf(photo);
                                ImplRegistry.getInstance(LivePlugin.class).startLivePlayActivityForResult(LivePlayClosedRecommendLivePart.this.activity, photo, preInfo, 1025, 7, position);
                            }
                            // The logged position is one-based, so the first photo is logged as 1.
                            LivePlayLogger.onPlayRecommendPhotoWhenLivePlayClosed(LivePlayClosedRecommendLivePart.this.userId, LivePlayClosedRecommendLivePart.this.liveStreamId, photo, 1 + LivePlayClosedRecommendLivePart.this.photos.indexOf(photo));
                        }
                    }
                });
                this.userNameView.setText(photo.getUserName());
                if (photo.getLivePlayConfig() != null) {
                    this.watchingCountView.setText(photo.getLivePlayConfig().mWatchingCount);
                } else {
                    // Photos without a play config show a watching count of "0".
                    this.watchingCountView.setText("0");
                }
                if (LivePlayClosedRecommendLivePart.this.itemWidth == 0) {
                    // Two items share the width left after both edge paddings and one gap. With a
                    // 1080px list, 48px padding and 45px spacing: (1080 - 96 - 45) / 2 = 469px.
                    LivePlayClosedRecommendLivePart.this.itemWidth = (LivePlayClosedRecommendLivePart.this.mLiveRecyclerView.getWidth() - (LivePlayClosedRecommendLivePart.this.edgePadding * 2) - LivePlayClosedRecommendLivePart.this.itemSpacing) / 2;
                }
                this.getView().getLayoutParams().width = LivePlayClosedRecommendLivePart.this.itemWidth;
                this.getView().requestLayout();
            }
        }
    }

    final class RecommendPhotoAdapter extends RecyclerAdapter {
        private RecommendPhotoAdapter() {
        }

        @Override
        public final Object getItem(int position) {
            QPhoto redPackPhoto = LivePlayClosedRecommendLivePart.this.photos.get(position);
            // Stamps each photo with its adapter position every time it is read.
            redPackPhoto.setPosition(position);
            return redPackPhoto;
        }

        @Override
        public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
            return new PresenterViewHolder(TouchUtils.inflateViewWithAttach(parent, R.layout.live_play_closed_recommend_live_item, false), new RecommendPhotoViewHolder());
        }

        @Override
        public final int getItemCount() {
            return LivePlayClosedRecommendLivePart.this.photos.size();
        }
    }

    public LivePlayClosedRecommendLivePart(View itemview, QPhoto photo, long recommendMaxDelay) {
        ButterKnife.bind(this, itemview);

        // The view's context must be a GifshowActivity; it is used to launch recommended streams.
        this.activity = (GifshowActivity) itemview.getContext();
        this.liveStreamId = photo.getLiveStreamId();
        this.userId = photo.getUserId();
        this.mLiveRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.itemSpacing = UiUtils.dpToPx(GifshowApplication.getAppContext(), 15.0f);
        this.edgePadding = UiUtils.dpToPx(GifshowApplication.getAppContext(), 16.0f);
        this.mLiveRecyclerView.addItemDecoration(new LinearSpacingDecoration(0, this.itemSpacing, true));
        this.adapter = new RecommendPhotoAdapter();
        this.mLiveRecyclerView.setAdapter(this.adapter);

        // Hides the fragment's view-profile button, since the recommendations take that area.
        this.mViewProfileBtn.setVisibility(View.GONE);
        this.mRecommendLiveTipsView.setVisibility(View.VISIBLE);
        this.mRecommendLiveLoadingView.setVisibility(View.VISIBLE);

        String streamId = this.liveStreamId;
        // A positive maximum waits a delay from ThreadUtils.getRandomDelay; zero or negative
        // starts at once.
        long initialDelay = recommendMaxDelay > 0 ? ThreadUtils.getRandomDelay(recommendMaxDelay) : 0;
        ThreadUtils.postDelayed(new ClosedRecommendLoadTask(this, streamId), initialDelay);
    }

    /**
     * Hides both the loading view and the list so only the no-recommendation container remains.
     */
    final void showEmptyState() {
        this.mRecommendLiveLoadingView.setVisibility(View.GONE);
        this.mLiveRecyclerView.setVisibility(View.GONE);
        this.mNoRecommendLiveContainerView.setVisibility(View.VISIBLE);
    }
}
