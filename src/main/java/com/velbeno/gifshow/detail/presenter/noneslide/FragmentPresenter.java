/*
 * Hosts the comment list fragment on a photo detail screen and attaches either a prepared view, as
 * a list header, or an adapter, wrapped by the list's header/footer adapter, to its recycler list.
 * onCreate registers fragment lifecycle callbacks. onBind adds or shows the fragment with the
 * photo parameters; once the fragment's view exists, the callback wires the list, shares it
 * through recyclerViewHolder and sourceHolder, and installs a scroll listener. That listener keeps
 * the shared scrollOffset equal to the list's scrolled distance and forwards events to
 * scrollListeners. A one-shot global layout pass decides whether the photo is tall enough to drop
 * the fragment container's top margin, and reports the result on layoutSubject.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.detail.event.Page;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ImageModel;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.recycler.widget.CustomRecyclerView;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.util.DisposableHelper;

import io.reactivex.subjects.PublishSubject;

import java.util.Set;

public class FragmentPresenter extends PresenterV2 {
    @BindView(2131493366) View mFragmentContainer;
    @BindView(2131494154) View mTitleContainer;

    CommentFragment detailFragment;
    PhotoDetailActivity.PhotoDetailParam detailParam;
    /**
     * Shared running total of vertical scroll in pixels: the scroll listener adds each dy to it
     * and corrects it when item 0 is visible at rest.
     */
    Holder<Integer> scrollOffset;
    Set<RecyclerView.OnScrollListener> scrollListeners;
    BaseRecyclerFragment listHelper;
    Holder<RecyclerView> recyclerViewHolder;
    QPhoto photo;
    Holder<PagedList> sourceHolder;
    io.reactivex.Observable<Page> pageObservable;
    ImageModel imageModel;
    Holder<Boolean> marginFlag;
    PublishSubject<Boolean> layoutSubject;

    /**
     * Set only in onFragmentViewCreated, the same callback that attaches scrollListener, so the
     * listener's idle check always finds it set.
     */
    RecyclerView recyclerView;
    int currentIndex;

    /**
     * Header container for fragmentView. onBind creates it before committing the fragment
     * transaction, so it already exists when the view-created callback reads it.
     */
    private FrameLayout placeholderFrame;
    private FrameLayout secondPlaceholderFrame;
    private View fragmentView;
    private RecyclerView.Adapter adapter;

    /**
     * Becomes true on the first global layout after a bind and never resets, so later binds skip
     * registering the margin listener.
     */
    boolean layoutDone;
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Accumulates even when no listeners are registered; e.g. a stored 0 followed by dy 40
            // and dy -15 gives 25.
            scrollOffset.set(scrollOffset.get() + dy);
            if (scrollListeners != null && !scrollListeners.isEmpty()) {
                for (RecyclerView.OnScrollListener listener : scrollListeners) {
                    listener.onScrolled(recyclerView, dx, dy);
                }
            }
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // With no listeners the method returns before the idle-state correction, so the offset
            // is only resynced while someone is listening.
            if (scrollListeners == null || scrollListeners.isEmpty()) {
                return;
            }
            for (RecyclerView.OnScrollListener listener : scrollListeners) {
                listener.onScrollStateChanged(recyclerView, newState);
            }
            // At rest with item 0 on screen, the exact offset is minus that view's top. E.g. top
            // -120 with a stored 118 resets the holder to 120, and a zero-delta onScrolled tells
            // listeners to re-read it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) FragmentPresenter.this.recyclerView.getLayoutManager();
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    View view = layoutManager.findViewByPosition(0);
                    if (view != null && -view.getTop() != scrollOffset.get()) {
                        // Auto fix scrollOffset
                        scrollOffset.set(-view.getTop());
                        for (RecyclerView.OnScrollListener listener : scrollListeners) {
                            listener.onScrolled(recyclerView, 0, 0);
                        }
                    }
                }
            }
        }
    };
    /**
     * This fires for every fragment whose view is created on this manager, not only
     * detailFragment. It wires up only detailFragment's list.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public final void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            if (f != detailFragment) {
                return;
            }
            BaseRecyclerListFragment listFragment = detailFragment;
            FrameLayout bindPoint = placeholderFrame;
            recyclerView = listFragment.recyclerView;

            if (recyclerView instanceof CustomRecyclerView) {
                ((CustomRecyclerView) recyclerView).setUseCustomScrollToPosition(true);
            }
            recyclerViewHolder.set(recyclerView);

            // Removing first keeps the listener from being attached twice when the fragment's view
            // is created again on the same list.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            // The cast below assumes the host is a PhotoDetailActivity; any other host throws
            // ClassCastException.
            if (recyclerView instanceof CustomRecyclerView) {
                ((CustomRecyclerView) recyclerView).setConsumeTouchSwipeHandler(
                        ((PhotoDetailActivity) getActivity()).swipeDownMovement);
            }

            // The constructor used fixes the mode. A supplied view goes into placeholderFrame, and
            // that frame becomes a list header; otherwise a supplied adapter is wrapped by the
            // list's header/footer adapter. With neither, the list is left as is.
            if (fragmentView != null) {
                // A view that is not already inside bindPoint is moved there.
                if (fragmentView.getParent() != bindPoint) {
                    // A View can have only one parent, and addView throws IllegalStateException
                    // otherwise, so the view is detached from its old ViewGroup first.
                    if (fragmentView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
                    }
                    bindPoint.addView(fragmentView);
                }
                listFragment.recyclerAdapter.addHeaderView(bindPoint);
            } else if (adapter != null) {
                HeaderFooterAdapter headerFooterAdapter = listFragment.recyclerAdapter;
                try {
                    headerFooterAdapter.setWrappedAdapter(adapter);
                } catch (Exception e) {
                    // registration failures are ignored
                }
                // Runs even if the wrap threw, so the list refreshes with whatever adapter it
                // still holds.
                headerFooterAdapter.notifyDataSetChanged();
            }

            sourceHolder.set(listFragment.dataSource);
            // View.post defers DetailEventPostRunnable to the list's message queue, so it runs
            // after this callback returns.
            recyclerView.post(new DetailEventPostRunnable(FragmentPresenter.this));
        }
    };

    /**
     * Adapter mode: fragmentView stays null, so the view-created callback wraps this adapter
     * instead of adding a header.
     */
    public FragmentPresenter(FragmentManager fragmentManager, RecyclerView.Adapter adapter) {
        this.fragmentManager = fragmentManager;
        this.adapter = adapter;
    }

    /**
     * View mode: adapter stays null, and this view is later moved into placeholderFrame and shown
     * as a list header.
     */
    public FragmentPresenter(FragmentManager fragmentManager, View fragmentView) {
        this.fragmentManager = fragmentManager;
        this.fragmentView = fragmentView;
    }

    FragmentManager fragmentManager;



    @Override
    protected final void onBind() {
        if (placeholderFrame == null) {
            placeholderFrame = new FrameLayout(getContext());
        }
        if (secondPlaceholderFrame == null) {
            secondPlaceholderFrame = new FrameLayout(getContext());
        }
        // Null arguments mark a fragment not yet set up. After this block they are non-null, so
        // later binds skip both the Parceler-wrapped "PHOTO" bundle and the transaction.
        if (detailFragment.getArguments() == null) {
            Bundle arguments = new Bundle();
            arguments.putParcelable("PHOTO", org.parceler.Parcels.wrap(detailParam));
            detailFragment.setArguments(arguments);

            BaseRecyclerListFragment listFragment = detailFragment;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // An already added fragment is only shown, because adding the same instance twice
            // throws.
            if (!listFragment.isAdded()) {
                transaction.add(R.id.fragment_container, listFragment);
            } else {
                transaction.show(listFragment);
            }
            // commit is asynchronous, so the view-created callback fires after onBind returns.
            transaction.commit();
        }

        // The returned disposable replaces resizeDisposable and is released in onUnbind.
        resizeDisposable = DisposableHelper.disposeAndThen(resizeDisposable, new PresenterSubscribeFunction(this));
        // If the view is null at bind time, no margin decision is made for that bind.
        if (!layoutDone && getView() != null) {
            getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    if (getView() == null) return;
                    layoutDone = true;
                    // Removed on its first call, so the calculation runs once per registration.
                    getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // Without a photo the pass still counts as done, and no margin change or
                    // subject event is produced.
                    if (photo == null) return;

                    Rect visibleDisplayFrame = new Rect();
                    FeedUtils.getPhotoDetailActivity(FragmentPresenter.this).getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleDisplayFrame);

                    ViewGroup.MarginLayoutParams layoutParams = null;
                    if (mFragmentContainer != null) {
                        layoutParams = (ViewGroup.MarginLayoutParams) mFragmentContainer.getLayoutParams();
                    }
                    // Collapse when the photo, scaled to the window's visible width, is taller
                    // than the visible height minus the title container's height.
                    boolean shouldCollapseTitleContainer = false;
                    if (mTitleContainer != null) {
                        Rect backgroundRect = new Rect();
                        FeedUtils.getPhotoDetailActivity(FragmentPresenter.this).getWindow().getDecorView().getWindowVisibleDisplayFrame(backgroundRect);
                        if (imageModel != null) {
                            if (imageModel.isAtlasPhotos()) {
                                ImageModel.AtlasCoverSize[] cdnResourceList = imageModel.getAtlasSizes();
                                // Picks the size with the smallest width/height ratio, i.e. the
                                // tallest. Zero-sized entries count as 1.0, and only ratios below
                                // 1.0 move index off 0. E.g. 1080x1080 and 1080x1920 give 1.0 and
                                // 0.5625, so index 1 is chosen.
                                float minAspectRatio = 1.0f;
                                int index = 0;
                                if ((cdnResourceList != null) && (cdnResourceList.length != 0)) {
                                    for (int i = 0; i < cdnResourceList.length; i++) {
                                        float aspectRatio = 1.0f;
                                        if ((cdnResourceList[i].mHeight != 0.0F) && (cdnResourceList[i].mWidth != 0.0F)) {
                                            aspectRatio = cdnResourceList[i].mWidth / cdnResourceList[i].mHeight;
                                        }
                                        if (aspectRatio < minAspectRatio) {
                                            minAspectRatio = aspectRatio;
                                            index = i;
                                        }
                                    }
                                    float aspectHeight = cdnResourceList[index].mHeight;
                                    float aspectWidth = cdnResourceList[index].mWidth;
                                    if (aspectWidth > 0.0F) {
                                        // Scales the height to the frame width taken from its
                                        // right edge; e.g. 1920 * 1080 / 1080 = 1920, which
                                        // exceeds 2000 - 0 - 150 = 1850 for a 2000-pixel frame and
                                        // a 150-pixel title, so the container collapses.
                                        float realHeight = aspectHeight * backgroundRect.right / aspectWidth;
                                        if (realHeight > backgroundRect.bottom - backgroundRect.top - mTitleContainer.getHeight()) {
                                            shouldCollapseTitleContainer = true;
                                        }
                                    }
                                }
                            } else if (photo.isLongPhotos()) {
                                // long photos keep the title container
                            }
                        } else if (photo.getWidth() > 0) {
                            // Without an image model, the detail aspect ratio gives the scaled
                            // height; e.g. width 1080 at ratio 0.5 is 2160. A non-atlas image
                            // model leaves the flag false.
                            float realHeight = backgroundRect.right / photo.getDetailDisplayAspectRatio();
                            if (realHeight > backgroundRect.bottom - backgroundRect.top - mTitleContainer.getHeight()) {
                                shouldCollapseTitleContainer = true;
                            }
                        }
                    }
                    // marginFlag is only ever set to true here, and the subject receives the
                    // decision in both branches.
                    if (shouldCollapseTitleContainer) {
                        marginFlag.set(true);
                        if (layoutParams != null) {
                            layoutParams.topMargin = 0;
                            mFragmentContainer.setLayoutParams(layoutParams);
                        }
                        layoutSubject.onNext(true);
                    } else {
                        // Long photos keep their current margin; other photos get the title bar
                        // height if they are images and the fragment top margin otherwise.
                        if (!photo.isLongPhotos()
                                && (layoutParams != null)) {
                            layoutParams.topMargin = getResources().getDimensionPixelSize(photo.isImageType() ? R.dimen.title_bar_height : R.dimen.photo_fragment_top_margin);
                            mFragmentContainer.setLayoutParams(layoutParams);
                        }
                        layoutSubject.onNext(false);
                    }
                }
            });
        }
    }

    @Override
    public final void onCreate() {
        // The false flag passed below limits the callbacks to this manager's own fragments, not
        // their children.
        super.onCreate();
        // hooks up the list once the detail fragment's view is created
        fragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
    }

    private io.reactivex.disposables.Disposable resizeDisposable;

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        DisposableHelper.dispose(resizeDisposable);
    }
}
