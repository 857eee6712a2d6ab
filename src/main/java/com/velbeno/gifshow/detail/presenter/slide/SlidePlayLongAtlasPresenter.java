/*
 * Lets a slide page switch into a scrollable long-image mode. On bind it scales each atlas image
 * to screen width and sums their heights. A short atlas is centred with a computed top margin and
 * its open button is hidden; otherwise the layout margin is restored. Opening enables the recycler
 * view, disables paging, swiping and the back button, emits a HIDE event and restores the scroll
 * offset saved for the photo; closing undoes each step and saves the offset. A back-press handler
 * is registered only while the page is slid in.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.VerticalPhotoAdapter;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.detail.event.ChangeScreenVisibleEvent;
import com.velbeno.gifshow.detail.slideplay.ActivityOrientationHelper;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;
import com.velbeno.gifshow.detail.view.DetailLongAtlasRecyclerView;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ImageModel;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.util.swipe.SwipeController;
import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.utility.UiUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlidePlayLongAtlasPresenter extends PresenterV2 {
    /**
     * Shared by all instances and keyed by photo id, so a photo's last scroll position survives
     * its page being unbound and rebound.
     */
    private static Map<String, Integer> atlasOffsets = new HashMap<>();
    private final SkipPolicy visibilityListener = new SlidePlayLongAtlasBackListener(this);
    /**
     * visibilityListener is added to the activity's back-press handlers on slide-in and removed on
     * slide-out, so it acts only for the visible page.
     */
    private final SlidePlayListener pageListener = new SlidePlayListenerAdapter() {
        @Override
        public final void onSlideIn() {
            FeedUtils.getPhotoDetailActivity(SlidePlayLongAtlasPresenter.this).addBackPressHandler(visibilityListener);
        }

        @Override
        public final void onSlideOut() {
            FeedUtils.getPhotoDetailActivity(SlidePlayLongAtlasPresenter.this).removeBackPressHandler(visibilityListener);
        }
    };
    @BindView(R.id.open_long_atlas)
    View mOpenAtlasButton;
    @BindView(R.id.slide_close_long_atlas_btn)
    View mCloseAtlasButton;
    @BindView(R.id.detail_long_atlas_recycler_view)
    DetailLongAtlasRecyclerView mRecyclerView;
    @BindView(R.id.vertical_cover)
    KwaiImageView mCover;
    View backButton;
    SlidePlayViewPager viewPager;
    VerticalPhotoAdapter adapter;
    QPhoto photo;
    PublishSubject<ChangeScreenVisibleEvent> screenVisibleSubject;
    List<SlidePlayListener> listeners;
    /**
     * 长图页高度，用于判断是否需要适配
     */
    private int atlasHeight;
    /**
     * 当前滑动下移的距离
     */
    private int scrollOffset;
    /**
     * Top margin from the layout, restored when the atlas is not centered.
     */
    private int defaultTopMargin;
    private SwipeLayout swipeLayout;
    private SwipeController swipeHelper;
    Holder<CommentActionListener> logProvider;

    @Override
    protected final void onCreate() {
        super.onCreate();
        // Stays disabled until openLongAtlas runs, and closeLongAtlas disables it again.
        mRecyclerView.setEnabled(false);
        // Read once, before any bind overwrites the margin, so the non-centred branch of onBind
        // can put back the layout's value.
        defaultTopMargin = ((ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams()).topMargin;
        mRecyclerView.setOnSwipedListener(new SwipeLayout.OnSwipedListener() {
            @Override
            public final void onRightSwiped() {
                // A right swipe on the atlas leaves the mode the same way the close button does.
                closeLongAtlas();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Net vertical scroll in pixels since the last reset; closeLongAtlas stores it and
                // openLongAtlas compares against it.
                scrollOffset += dy;
            }
        });
        // Either one may be null; open and close check them before toggling.
        swipeLayout = FeedUtils.getPhotoDetailActivity(this).swipeLayout;
        swipeHelper = FeedUtils.getPhotoDetailActivity(this).swipeController;
    }

    @Override
    protected final void onBind() {
        backButton = FeedUtils.getPhotoDetailActivity(this).findViewById(R.id.slide_play_back_btn);
        // pageListener is appended to the shared list on each bind.
        listeners.add(pageListener);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // The new layout manager starts at the top, so the running sum starts again.
        scrollOffset = 0;

        mOpenAtlasButton.setVisibility(View.VISIBLE);

        ImageModel.AtlasCoverSize[] sizes = photo.getAtlasSizes();
        atlasHeight = 0;

        int screenWidth = UiUtils.getScreenWidth(GifshowApplication.getAppContext());
        int screenHeight = UiUtils.getScreenHeight(GifshowApplication.getAppContext());
        // Outside immersive mode the status bar is left out of the height the atlas has to fit
        // into.
        if (!ActivityOrientationHelper.isImmersive()) {
            screenHeight -= UiUtils.getStatusBarHeight(GifshowApplication.getAppContext());
        }

        // Example: on a screen 1080 wide and 1920 high, one 1080x720 image gives atlasHeight 720.
        // The top margin then becomes (1920 - 720) / 2 = 600 and the open button is hidden. Two
        // 1000x2000 images give 2160 each, 4320 in total, and keep the default margin.
        if (null != sizes) {
            for (ImageModel.AtlasCoverSize size : sizes) {
                // Zero-width entries are skipped, which also avoids dividing by zero; if no entry
                // counts, atlasHeight stays 0 and the default margin is used.
                if (size.mWidth != 0) {
                    atlasHeight = (int) (atlasHeight + screenWidth * size.mHeight / size.mWidth);
                }
            }
        }

        // 长图高度小于屏幕高度时，居中显示
        if (atlasHeight > 0 && atlasHeight < screenHeight) {
            ((ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams()).topMargin = (screenHeight - atlasHeight) / 2;
            mOpenAtlasButton.setVisibility(View.GONE);
        } else {
            ((ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams()).topMargin = defaultTopMargin;
            mOpenAtlasButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.open_long_atlas)
    void openLongAtlas() {
        // enable long atlas recycler view
        mRecyclerView.setEnabled(true);
        // Paging and both swipe handlers are disabled while the atlas is open, so drags go to the
        // recycler view and do not change pages.
        viewPager.setEnabled(false);
        if (swipeLayout != null) {
            swipeLayout.setEnabled(false);
        }
        if (swipeHelper != null) {
            swipeHelper.setEnabled(false);
        }

        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        if (mCloseAtlasButton != null) {
            mCloseAtlasButton.setVisibility(View.VISIBLE);
        }
        mCover.setVisibility(View.GONE);
        screenVisibleSubject.onNext(new ChangeScreenVisibleEvent(photo, ChangeScreenVisibleEvent.Operation.HIDE, ChangeScreenVisibleEvent.Type.SHOW_LONG_ATLAS));
        // INVISIBLE keeps the button's layout space while the atlas is open.
        mOpenAtlasButton.setVisibility(View.INVISIBLE);

        UiUtils.setVisibilityWithDuration(mRecyclerView, View.VISIBLE, 200L);

        // The saved offset is replayed only when it is positive and differs from the current sum.
        // Example: a saved 1500 with a current 0 posts a LongAtlasScrollRunnable with 1500, after
        // the same 200 ms as the fade-in.
        Integer offset = atlasOffsets.get(photo.getPhotoId());
        if (offset != null && offset > 0 && offset != scrollOffset) {
            mRecyclerView.postDelayed(new LongAtlasScrollRunnable(this, offset), 200L);
        }
        // Reports the expansion through the injected CommentActionListener.
        logProvider.get().onCommentAdded(CommentActionListener.CommentAction.createReply(316, "EXPAND_ATLAS"));
    }

    /**
     * 关闭长图，退出长图模式
     */
    @OnClick(R.id.slide_close_long_atlas_btn)
    void closeLongAtlas() {
        mRecyclerView.setEnabled(false);
        viewPager.setEnabled(true);
        if (swipeLayout != null) {
            swipeLayout.setEnabled(true);
        }
        if (swipeHelper != null) {
            swipeHelper.setEnabled(true);
        }

        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }
        if (mCloseAtlasButton != null) {
            mCloseAtlasButton.setVisibility(View.GONE);
        }
        mCover.setVisibility(View.VISIBLE);
        screenVisibleSubject.onNext(new ChangeScreenVisibleEvent(photo, ChangeScreenVisibleEvent.Operation.SHOW, ChangeScreenVisibleEvent.Type.SHOW_LONG_ATLAS));
        mOpenAtlasButton.setVisibility(View.VISIBLE);
        // Saved before the fade-out so the next openLongAtlas for this photo id can return to it.
        atlasOffsets.put(photo.getPhotoId(), scrollOffset);
        UiUtils.setVisibilityWithDuration(mRecyclerView, View.GONE, 200L);
    }
}
