/*
 * Drives a vertically scrolling photo list on a detail screen and keeps its overlays in step: a
 * title bar, a comment editor holder, a music tag and a fast up/down button. On the title
 * container's first layout pass, or when an IndexEvent carries this fragment's hash,
 * initRecyclerView attaches a scroll listener. That listener feeds a direction detector, whose
 * callbacks run showBars or hideBars. Those two animate translation and alpha over 300 ms, and
 * each cancels the other's running set. Taps from the scale helper view scroll the list, and a
 * double tap clicks the player. Sizes read in onCreate, together with the measured title top, are
 * shared by all of these paths.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.VerticalPhotoAdapter;
import com.velbeno.gifshow.detail.comment2.VerticalPhotoDetailFragment;
import com.velbeno.gifshow.detail.event.IndexEvent;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ImageModel;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.widget.PhotosScaleHelpView;
import com.velbeno.plugin.media.player.PhotoVideoPlayerView;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.concurrent.SafeRunnable;
import com.velbeno.widget.ScrollDirectionDetector;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerticalPhotoScrollPresenter extends PresenterV2 {
    /**
     * Supplies the list. onEventMainThread copies it into mRecyclerView, while onSingleTap reads
     * the holder directly.
     */
    Holder<RecyclerView> mRecyclerViewHolder;
    BaseRecyclerFragment mFragment;
    VerticalPhotoAdapter mAdapter;
    /**
     * Stays null until a matching IndexEvent arrives. initRecyclerView and isScrolledToBottom
     * check it for null and then do nothing or return false.
     */
    RecyclerView mRecyclerView;
    @BindView(2131494154)
    View mTitleParent;
    QPhoto mPhoto;
    /**
     * Read in onCreate. initRecyclerView uses it as the starting height of the scale helper view,
     * and onScrollDown uses it as the scroll distance past which bars hide.
     */
    int mTitleBarHeight;
    @BindView(2131493200)
    View mEditorHolder;
    /**
     * Height of the band at the bottom of the screen in which a single tap scrolls the list.
     */
    private int mUserClickAreaHeight;
    @BindView(2131493724)
    PhotosScaleHelpView outScaleHelper;
    /**
     * Replaced on each qualifying tap. A running one is ended and cancelled first, so the old
     * animator stops adding scroll steps.
     */
    private ValueAnimator mScrollAnimator;
    /**
     * Screen y of the title container at its last measured layout. The initial -1 makes the first
     * layout pass always count as a change, and getTitleOffset returns this value.
     */
    private int mTitleTop = -1;
    private final PhotosScaleHelpView.VerticalPhotosScaleHelper mScaleHelper = new ScaleHelperListener(this);
    /**
     * A single instance, so the remove-then-add in initRecyclerView never registers it twice.
     */
    private final PhotoScrollListener mPhotoScrollListener = new PhotoScrollListener(this);
    private AnimatorSet mShowAnimatorSet;
    private AnimatorSet mHideAnimatorSet;
    @BindView(2131493254)
    View mFastUpDown;
    @BindView(2131493663)
    View mMusicTagContainer;
    @BindView(2131493803)
    PhotoVideoPlayerView mPlayerView;
    @BindView(2131493662)
    View mTagViewBottom;
    private int mEditorHolderHeight = 0;
    /**
     * Music tag container height minus editor holder height, subtracted from screen positions when
     * placing the tag. Example: tag 60 px and holder 48 px give 12.
     */
    private int mMusicTagOffset = 0;
    private int mScreenHeight;
    /**
     * Recreated by each initRecyclerView call, which resets its direction and count.
     */
    private ScrollDirectionDetector mScrollDetector;

    /**
     * Receives taps from outScaleHelper, which initRecyclerView registers as the scale helper
     * callback.
     */
    class ScaleHelperListener implements PhotosScaleHelpView.VerticalPhotosScaleHelper {
        final VerticalPhotoScrollPresenter mPresenter;

        ScaleHelperListener(VerticalPhotoScrollPresenter verticalPhotoScrollPresenter) {
            this.mPresenter = verticalPhotoScrollPresenter;
        }

        @Override
        public final void onDoubleTap(MotionEvent motionEvent) {
            if (this.mPresenter.mFragment instanceof VerticalPhotoDetailFragment) {
                // The double tap acts only when its raw y is not below the current item offset
                // minus the status bar height. The player view is then clicked twice.
                if (!(motionEvent.getRawY() > ((VerticalPhotoDetailFragment) this.mPresenter.mFragment).getCurrentItemOffsetY() - UiUtils.getStatusBarHeight((Context) getActivity()))) {
                    this.mPresenter.mPlayerView.performClick();
                    this.mPresenter.mPlayerView.performClick();
                }
            }
        }

        @Override
        public final void onSingleTap(MotionEvent motionEvent) {
            // Whether the tap lies below the last photo item
            boolean belowPhotos;
            // With no list or adapter the tap is treated as not below, so only the bottom-band
            // check decides.
            if (this.mPresenter.mRecyclerViewHolder.get() == null || this.mPresenter.mRecyclerViewHolder.get().getAdapter() == null) {
                belowPhotos = false;
            } else {
                int firstVisible = ((LinearLayoutManager) this.mPresenter.mRecyclerViewHolder.get().getLayoutManager()).findFirstVisibleItemPosition();
                // Both casts assume a LinearLayoutManager and a HeaderFooterAdapter; any other
                // type throws ClassCastException.
                int count = ((HeaderFooterAdapter) this.mPresenter.mRecyclerViewHolder.get().getAdapter()).getHeaderCount();
                int lastPosition = count - 1;
                // Once the first visible position is past the header count, every header row has
                // scrolled off and the tap counts as below.
                if (firstVisible >= count) {
                    belowPhotos = true;
                } else if (this.mPresenter.mRecyclerViewHolder.get().getChildCount() > lastPosition - firstVisible) {
                    View childAt = this.mPresenter.mRecyclerViewHolder.get().getChildAt(lastPosition - firstVisible);
                    int[] iArr = new int[2];
                    childAt.getLocationOnScreen(iArr);
                    belowPhotos = motionEvent.getRawY() > ((float) (iArr[1] + childAt.getHeight()));
                } else {
                    belowPhotos = false;
                }
            }
            // Example: a 2000 px screen with a 300 px band acts only for raw y above 1700.
            if (!belowPhotos && motionEvent.getRawY() > ((float) (this.mPresenter.mScreenHeight - this.mPresenter.mUserClickAreaHeight))) {
                if (this.mPresenter.isScrolledToBottom()) {
                    // At the bottom, the target countItems() + 1 is two positions past
                    // getLastItemPosition().
                    this.mPresenter.mRecyclerView.smoothScrollToPosition(this.mPresenter.mAdapter.countItems() + 1);
                    this.mPresenter.hideBars();
                } else {
                    if (this.mPresenter.mScrollAnimator != null && this.mPresenter.mScrollAnimator.isRunning()) {
                        this.mPresenter.mScrollAnimator.end();
                        this.mPresenter.mScrollAnimator.cancel();
                    }
                    // A single-value ofInt runs from 0 to that value. Example: a 2000 px screen
                    // scrolls 1400 px over 350 ms.
                    this.mPresenter.mScrollAnimator = ValueAnimator.ofInt(this.mPresenter.mScreenHeight * 7 / 10);
                    this.mPresenter.mScrollAnimator.setDuration(350);
                    ValueAnimator scrollAnimator = this.mPresenter.mScrollAnimator;
                    ScrollByUpdateListener updateListener = new ScrollByUpdateListener(this);
                    updateListener.mLastValue = 0;
                    scrollAnimator.addUpdateListener(updateListener);
                    this.mPresenter.mScrollAnimator.start();
                    this.mPresenter.hideBars();
                }
                // Logged for every tap that acts, in both branches.
                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                elementPackage.type = 11;
                elementPackage.name = "long_photo_up";
                ClientLogger.logClickEvent(1, elementPackage, null);
            }
        }
    }

    /**
     * Drives the music tag fade in hideBars. Alpha is applied only while the list is not at the
     * bottom, so at the bottom the tag keeps its current alpha.
     */
    class MusicTagAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final VerticalPhotoScrollPresenter mPresenter;

        MusicTagAlphaUpdateListener(VerticalPhotoScrollPresenter verticalPhotoScrollPresenter) {
            this.mPresenter = verticalPhotoScrollPresenter;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            if (!this.mPresenter.isScrolledToBottom()) {
                this.mPresenter.mMusicTagContainer.setAlpha(floatValue);
            }
        }
    }

    /**
     * Turns the animator's running total into per-frame scrollBy deltas. Example: values 0, 300,
     * 700 scroll by 300 and then by 400, so the full run scrolls exactly the end value.
     */
    class ScrollByUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        int mLastValue = 0;
        final ScaleHelperListener mListener;

        ScrollByUpdateListener(ScaleHelperListener scaleHelperListener) {
            this.mListener = scaleHelperListener;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            // mLastValue still advances when the list is null, so skipped distance is never
            // replayed later.
            if (this.mListener.mPresenter.mRecyclerView != null) {
                this.mListener.mPresenter.mRecyclerView.scrollBy(0, intValue - this.mLastValue);
            }
            this.mLastValue = intValue;
        }
    }

    /**
     * Set as the detector's listener in initRecyclerView.
     */
    class ScrollDirectionListener implements ScrollDirectionDetector.Listener {
        final VerticalPhotoScrollPresenter mPresenter;

        ScrollDirectionListener(VerticalPhotoScrollPresenter verticalPhotoScrollPresenter) {
            this.mPresenter = verticalPhotoScrollPresenter;
        }

        @Override
        public final void onScrollUp() {
            // Unqualified, so it calls the enclosing presenter's showBars.
            showBars();
        }

        @Override
        public final void onScrollDown() {
            boolean shouldShow = false;
            if (this.mPresenter.mRecyclerView != null) {
                RecyclerView.LayoutManager layoutManager = this.mPresenter.mRecyclerView.getLayoutManager();
                // With any other layout manager, a downward scroll changes nothing.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    if (this.mPresenter.isScrolledToBottom()) {
                        shouldShow = true;
                    } else if (linearLayoutManager.findFirstVisibleItemPosition() <= 0) {
                        View childAt = linearLayoutManager.getChildAt(0);
                        if (childAt != null) {
                            View fillLayout = childAt.findViewById(R.id.fill_layout);
                            if (fillLayout != null) {
                                int[] iArr = new int[2];
                                fillLayout.getLocationOnScreen(iArr);
                                if (iArr[1] > 0) {
                                    shouldShow = true;
                                }
                            }
                        }
                    }
                    if (shouldShow) {
                        showBars();
                    } else {
                        // Otherwise bars hide only once the first visible position is past 0, or
                        // the first child's top is at least mTitleBarHeight above the screen.
                        // Example: with a 120 px title, a top at -130 hides and a top at -100 does
                        // not.
                        boolean shouldHide = false;
                        if (this.mPresenter.mRecyclerView != null) {
                            layoutManager = this.mPresenter.mRecyclerView.getLayoutManager();
                            if (layoutManager instanceof LinearLayoutManager) {
                                LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) layoutManager;
                                if (linearLayoutManager2.findFirstVisibleItemPosition() > 0) {
                                    shouldHide = true;
                                } else {
                                    View childAt2 = linearLayoutManager2.getChildAt(0);
                                    if (childAt2 != null) {
                                        int[] iArr2 = new int[2];
                                        childAt2.getLocationOnScreen(iArr2);
                                        if (iArr2[1] <= 0 - this.mPresenter.mTitleBarHeight) {
                                            shouldHide = true;
                                        }
                                    }
                                }
                            }
                        }
                        if (shouldHide) {
                            this.mPresenter.hideBars();
                        }
                    }
                }
            }
        }
    }

    /**
     * Feeds each scroll delta into mScrollDetector and toggles the fast up/down button.
     */
    class PhotoScrollListener extends RecyclerView.OnScrollListener {
        final VerticalPhotoScrollPresenter mPresenter;

        PhotoScrollListener(VerticalPhotoScrollPresenter verticalPhotoScrollPresenter) {
            this.mPresenter = verticalPhotoScrollPresenter;
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Two consecutive scroll steps in the same direction notify the listener
            ScrollDirectionDetector detector = this.mPresenter.mScrollDetector;
            // Direction 2 means dy > 0 and direction 1 means dy < 0; dy 0 only adds to totalDy. A
            // change of direction resets the count to 0, so steps +5, +5, +5 after an upward run
            // notify on the third. Down notifications repeat every two further steps, while up
            // fires once per run because notified is checked.
            detector.totalDy += dy;
            if (dy > 0) {
                if (detector.direction == 2) {
                    detector.sameDirectionCount++;
                    if (detector.sameDirectionCount >= 2 && detector.listener != null) {
                        detector.listener.onScrollDown();
                        detector.sameDirectionCount = 0;
                        detector.notified = true;
                    }
                } else {
                    detector.sameDirectionCount = 0;
                    detector.direction = 2;
                    detector.notified = false;
                }
            } else if (dy < 0) {
                if (detector.direction == 1) {
                    detector.sameDirectionCount++;
                    if (detector.sameDirectionCount >= 2 && detector.listener != null && !detector.notified) {
                        detector.listener.onScrollUp();
                        detector.notified = true;
                        detector.sameDirectionCount = 0;
                    }
                } else {
                    detector.sameDirectionCount = 0;
                    detector.direction = 1;
                    detector.notified = false;
                }
            }
            // The button hides once the last visible position reaches the last
            // adapter index, countItems() - 1.
            if (((LinearLayoutManager) this.mPresenter.mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() >= this.mPresenter.mAdapter.countItems() - 1) {
                this.mPresenter.mFastUpDown.setVisibility(View.GONE);
            } else {
                this.mPresenter.mFastUpDown.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the title and editor holder to translation 0 and fades the button and tag to full
     * alpha. It first cancels a running hide, then does nothing if a show is running or the title
     * is already at 0.
     */
    public final void showBars() {
        if (this.mTitleParent != null) {
            if (this.mHideAnimatorSet != null && this.mHideAnimatorSet.isRunning()) {
                this.mHideAnimatorSet.cancel();
            }
            if ((this.mShowAnimatorSet == null || !this.mShowAnimatorSet.isRunning()) && this.mTitleParent.getTranslationY() != 0.0f) {
                this.mShowAnimatorSet = new AnimatorSet();
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.mTitleParent, "translationY", new float[]{this.mTitleParent.getTranslationY(), 0.0f});
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.mEditorHolder, "translationY", new float[]{this.mEditorHolder.getTranslationY(), 0.0f});
                ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.mFastUpDown, "alpha", new float[]{this.mFastUpDown.getAlpha(), 1.0f});
                ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(this.mMusicTagContainer, "alpha", new float[]{this.mMusicTagContainer.getAlpha(), 1.0f});
                if (this.mEditorHolder != null) {
                    int[] iArr = new int[2];
                    this.mEditorHolder.getLocationOnScreen(iArr);
                }
                // Example: screen 2000, holder 150, tag 60 and title offset 50 give a tag
                // translation of 1740.
                if (!isScrolledToBottom()) {
                    setMusicTagTranslationY((((((float) this.mScreenHeight) - ((float) this.mEditorHolder.getHeight())) + 0.0f) - ((float) this.mMusicTagContainer.getHeight())) - ((float) getTitleOffset()));
                }
                this.mTagViewBottom.setVisibility(View.VISIBLE);
                List<Animator> arrayList = new ArrayList<>();
                arrayList.add(ofFloat);
                // The editor holder moves only for photos that allow comments, in both showBars
                // and hideBars.
                if (this.mPhoto.isAllowComment()) {
                    arrayList.add(ofFloat2);
                }
                arrayList.add(ofFloat4);
                // The button fades in only while the fragment reports its last item not visible.
                // It is made VISIBLE at animation start because a finished hide leaves it GONE.
                if (!isLastItemVisible()) {
                    ofFloat3.addListener(new Animator.AnimatorListener() {
                        @Override
                        public final void onAnimationStart(Animator animator) {
                            VerticalPhotoScrollPresenter.this.mFastUpDown.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public final void onAnimationEnd(Animator animator) {
                        }

                        @Override
                        public final void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public final void onAnimationRepeat(Animator animator) {
                        }
                    });
                    arrayList.add(ofFloat3);
                }
                this.mShowAnimatorSet.setDuration(300);
                this.mShowAnimatorSet.playTogether(arrayList);
                this.mShowAnimatorSet.start();
            }
        }
    }

    /**
     * Registers for IndexEvent and reads pixel sizes from app resources. Screen height is read
     * once here and reused everywhere.
     */
    @Override
    protected final void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        this.mFastUpDown.setOnClickListener(new ScrollToCommentClickListener(this));
        this.mUserClickAreaHeight = GifshowApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.long_photos_user_click_area_height);
        this.mScreenHeight = UiUtils.getScreenHeight(GifshowApplication.getAppContext());
        this.mTitleBarHeight = GifshowApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        this.mEditorHolderHeight = GifshowApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.photo_editor_holder_height);
        this.mMusicTagOffset = GifshowApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.photo_editor_music_tag_container_height) - this.mEditorHolderHeight;
    }

    /**
     * Hides the bottom tag for photos without comments, then reacts to title container layout
     * passes.
     */
    @Override
    protected final void onBind() {
        if (!this.mPhoto.isAllowComment()) {
            this.mTagViewBottom.setVisibility(View.GONE);
        }
        this.mTitleParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean mInitialized;

            @Override
            public final void onGlobalLayout() {
                if (VerticalPhotoScrollPresenter.this.mTitleParent.getViewTreeObserver() != null) {
                    // Runs initRecyclerView only on this listener's first pass; if mRecyclerView
                    // is still null then, that call does nothing.
                    if (!this.mInitialized) {
                        VerticalPhotoScrollPresenter.this.initRecyclerView();
                        this.mInitialized = true;
                    }
                    int[] iArr = new int[2];
                    VerticalPhotoScrollPresenter.this.mTitleParent.getLocationOnScreen(iArr);
                    if (VerticalPhotoScrollPresenter.this.mTitleTop != iArr[1]) {
                        VerticalPhotoScrollPresenter.this.mTitleTop = iArr[1];
                        // The listener is removed once the title top is positive; while the top is
                        // 0 or less it keeps watching later layouts.
                        if (VerticalPhotoScrollPresenter.this.mTitleTop > 0) {
                            VerticalPhotoScrollPresenter.this.mTitleParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        // Places the music tag after a 20 ms delay.
                        ThreadUtils.postDelayed(new SafeRunnable() {
                            @Override
                            public final void doRun() {
                                VerticalPhotoScrollPresenter presenter = VerticalPhotoScrollPresenter.this;
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) presenter.mRecyclerView.getLayoutManager();
                                if (linearLayoutManager != null) {
                                    // When findLastVisibleItemPosition() has reached the last item, the tag follows the
                                    // bottom of the child at (last - 2) - firstVisible. If that
                                    // child is missing, both values are 0.
                                    if (linearLayoutManager.findLastVisibleItemPosition() >= presenter.getLastItemPosition()) {
                                        int height;
                                        int childBottom;
                                        // Example: 10 items give last position 9; with first
                                        // visible 4 the child index is 3.
                                        View childAt = presenter.mRecyclerView.getChildAt((presenter.getLastItemPosition() - 2) - linearLayoutManager.findFirstVisibleItemPosition());
                                        int[] iArr = new int[2];
                                        if (childAt != null) {
                                            childAt.getLocationOnScreen(iArr);
                                            childBottom = iArr[1] + childAt.getHeight() - presenter.mMusicTagOffset;
                                            height = childAt.getHeight();
                                        } else {
                                            height = 0;
                                            childBottom = 0;
                                        }
                                        int[] iArr2 = new int[2];
                                        presenter.mEditorHolder.getLocationOnScreen(iArr2);
                                        // Keep the music tag above the editor holder
                                        float translationY = (iArr[1] + height > iArr2[1] ? iArr2[1] - presenter.mMusicTagOffset : childBottom) - presenter.getTitleOffset();
                                        // The bottom tag hides while the editor holder is pushed
                                        // down, or while the child ends above the editor's top.
                                        if (presenter.mEditorHolder.getTranslationY() > 0.0f) {
                                            presenter.mTagViewBottom.setVisibility(View.GONE);
                                        } else if (height + iArr[1] < iArr2[1]) {
                                            presenter.mTagViewBottom.setVisibility(View.GONE);
                                        } else {
                                            presenter.mTagViewBottom.setVisibility(View.VISIBLE);
                                        }
                                        presenter.setMusicTagTranslationY(translationY);
                                    } else {
                                        int[] iArr3 = new int[2];
                                        presenter.mEditorHolder.getLocationOnScreen(iArr3);
                                        // Subtracting the holder's translationY undoes a hide
                                        // offset. Example: editor y 1850 with translation 150,
                                        // offset 12 and title top 50 gives 1638.
                                        presenter.setMusicTagTranslationY((float) (iArr3[1] - presenter.mMusicTagOffset - (int) presenter.mEditorHolder.getTranslationY() - presenter.getTitleOffset()));
                                    }
                                }
                            }
                        }, 20L);
                    }
                }
            }
        });
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Matches the event index against the fragment's hashCode, then re-reads the list from the
     * holder and re-runs initRecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IndexEvent indexEvent) {
        if (indexEvent.index == this.mFragment.hashCode()) {
            this.mRecyclerView = this.mRecyclerViewHolder.get();
            initRecyclerView();
        }
    }

    /**
     * Attaches the scroll listener and detector. It then sizes outScaleHelper to the title bar
     * height plus each atlas image's height scaled to screen width, capped at screen height.
     * Example: title 120, width 1080, images 1000x2000 and 500x500 give 120 + 2160 + 1080 = 3360,
     * capped to a screen height of 2000.
     */
    private void initRecyclerView() {
        int i = 0;
        if (this.mRecyclerView != null) {
            int dimensionPixelSize;
            int dimensionPixelSize2;
            this.mScrollDetector = new ScrollDirectionDetector();
            this.mRecyclerView.removeOnScrollListener(this.mPhotoScrollListener);
            this.mRecyclerView.addOnScrollListener(this.mPhotoScrollListener);
            this.mScrollDetector.listener = new ScrollDirectionListener(this);
            if (!(this.mRecyclerView == null || this.mPhoto == null)) {
                ImageModel.AtlasCoverSize[] atlasSizes = this.mPhoto.getAtlasSizes();
                dimensionPixelSize = this.mTitleBarHeight;
                dimensionPixelSize2 = UiUtils.getScreenWidth(GifshowApplication.getAppContext());
                int screenHeight = UiUtils.getScreenHeight(GifshowApplication.getAppContext());
                if (atlasSizes != null) {
                    int length = atlasSizes.length;
                    while (i < length) {
                        ImageModel.AtlasCoverSize atlasCoverSize = atlasSizes[i];
                        // Zero-width entries add nothing, which avoids a division by zero; each
                        // addition is truncated to int.
                        if (atlasCoverSize.mWidth != 0.0f) {
                            dimensionPixelSize = (int) (((float) dimensionPixelSize) + ((((float) dimensionPixelSize2) * atlasCoverSize.mHeight) / atlasCoverSize.mWidth));
                        }
                        i++;
                    }
                }
                // The sum starts at mTitleBarHeight, so at 0 the scale helper is neither wired nor
                // resized.
                if (dimensionPixelSize != 0) {
                    if (dimensionPixelSize > screenHeight) {
                        dimensionPixelSize = screenHeight;
                    }
                    this.outScaleHelper.setVerticalPhotosScaleHelper(this.mScaleHelper);
                    this.outScaleHelper.setSpecialView(this.mRecyclerView);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.outScaleHelper.getLayoutParams();
                    layoutParams.width = UiUtils.getScreenWidth(GifshowApplication.getAppContext());
                    layoutParams.height = dimensionPixelSize;
                    this.outScaleHelper.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * True when the last visible position is beyond getLastItemPosition(). It is also true when
     * the position equals it and the child at index e - first - 2 has its parent-relative bottom
     * within the screen height. Example: e 9 and first 5 check child 2.
     */
    final boolean isScrolledToBottom() {
        if (this.mRecyclerView == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = this.mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int e = linearLayoutManager.findLastVisibleItemPosition();
            if (e > getLastItemPosition()) {
                return true;
            }
            if (e == getLastItemPosition()) {
                View childAt = this.mRecyclerView.getChildAt(e - linearLayoutManager.findFirstVisibleItemPosition() - 2);
                if (childAt != null) {
                    if (childAt.getBottom() <= this.mScreenHeight) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * countItems() - 1, clamped to 0; it is 0 for a null or empty adapter.
     */
    private int getLastItemPosition() {
        int i = 0;
        if (this.mAdapter != null) {
            i = (this.mAdapter.countItems() + 0) - 1;
            if (i < 0) {
                i = 0;
            }
        }
        return i;
    }

    /**
     * False for any other fragment type, so hideBars then proceeds and showBars fades the button
     * in.
     */
    private boolean isLastItemVisible() {
        if (this.mFragment instanceof VerticalPhotoDetailFragment) {
            return ((VerticalPhotoDetailFragment) this.mFragment).isLastItemVisible();
        }
        return false;
    }

    /**
     * Moves the title up and the editor holder down by their own heights, and fades the button and
     * tag to 0 over 300 ms. It does nothing while the last item is visible, while a hide is
     * running, or when the title is already at minus its height.
     */
    final void hideBars() {
        if (this.mTitleParent != null && !isLastItemVisible()) {
            if (this.mShowAnimatorSet != null && this.mShowAnimatorSet.isRunning()) {
                this.mShowAnimatorSet.cancel();
            }
            if ((this.mHideAnimatorSet == null || !this.mHideAnimatorSet.isRunning()) && this.mTitleParent.getTranslationY() != ((float) (-this.mTitleParent.getHeight()))) {
                this.mHideAnimatorSet = new AnimatorSet();
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.mTitleParent, "translationY", new float[]{this.mTitleParent.getTranslationY(), (float) (-this.mTitleParent.getHeight())});
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.mEditorHolder, "translationY", new float[]{this.mEditorHolder.getTranslationY(), (float) this.mEditorHolder.getHeight()});
                // A plain ValueAnimator with an update listener, so the tag's alpha can be skipped
                // at the bottom.
                ValueAnimator ofFloat3 = ValueAnimator.ofFloat(this.mMusicTagContainer.getAlpha(), 0.0f);
                ofFloat3.addUpdateListener(new MusicTagAlphaUpdateListener(this));
                ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(this.mFastUpDown, "alpha", new float[]{this.mFastUpDown.getAlpha(), 0.0f});
                ofFloat4.addListener(new Animator.AnimatorListener() {
                    @Override
                    public final void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        // The button goes GONE only when the fade ends; a cancel from showBars
                        // leaves it visible.
                        VerticalPhotoScrollPresenter.this.mFastUpDown.setVisibility(View.GONE);
                    }

                    @Override
                    public final void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public final void onAnimationRepeat(Animator animator) {
                    }
                });
                List<Animator> arrayList = new ArrayList<>();
                arrayList.add(ofFloat);
                if (this.mPhoto.isAllowComment()) {
                    arrayList.add(ofFloat2);
                }
                arrayList.add(ofFloat4);
                arrayList.add(ofFloat3);
                this.mHideAnimatorSet.setDuration(300);
                this.mHideAnimatorSet.playTogether(arrayList);
                this.mHideAnimatorSet.start();
            }
        }
    }

    private void setMusicTagTranslationY(float f) {
        this.mMusicTagContainer.setTranslationY(f);
    }

    /**
     * Returns mTitleTop, which is -1 before the first layout pass, while a context exists, and 0
     * otherwise.
     */
    private int getTitleOffset() {
        return getContext() == null ? 0 : this.mTitleTop;
    }
}
