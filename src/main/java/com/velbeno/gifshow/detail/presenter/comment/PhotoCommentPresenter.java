/*
 * Reacts to comment-add results for this presenter's photo by scrolling the detail comment list or
 * showing a success toast. onCreate registers on the EventBus and precomputes two vertical screen
 * bounds from the status bar, title bar and screen heights. Events arrive on the main thread and
 * are filtered by activity hash and photo. Each reaction waits for the recycler view's next global
 * layout, so positions include the inserted comment. onDestroy unregisters, pairing with onCreate.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.detail.comment2.VerticalPhotoDetailFragment;
import com.velbeno.gifshow.detail.event.CommentsEvent;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.recycler.widget.CustomRecyclerView;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoCommentPresenter extends PresenterV2 {
    QPhoto photo;
    @BindView(R.id.comment_container)
    View mCommentContainer;
    int photoPosition;
    CommentFragment detailContext;
    BaseRecyclerFragment listFragment;
    Holder<Boolean> commentVisibleState;
    io.reactivex.subjects.Subject<Boolean> commentSubject;
    /**
     * Screen y below which the description's bottom counts as off screen: screen height minus
     * title bar height, e.g. 2000 - 150 = 1850.
     */
    private int bottomBound;
    private int halfCommentHeight;
    /**
     * Reused buffer that getLocationOnScreen fills with the view's x and y.
     */
    private final int[] location = new int[2];
    /**
     * Screen y at or above which the description counts as scrolled out: status bar height plus
     * title bar height.
     */
    private int topBound;
    private final int descContainerId = R.id.photo_desc_container;

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        topBound = UiUtils.getStatusBarHeight(getContext()) + titleBarHeight;
        bottomBound = DimenUtils.getScreenHeight() - titleBarHeight;
        halfCommentHeight = getResources().getDimensionPixelSize(R.dimen.photo_comment_half_height);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CommentsEvent commentsEvent) {
        // The event's position is compared with the activity's hash code. Only presenters in that
        // activity that show the same photo react.
        if (getActivity() != null && getActivity().hashCode() == commentsEvent.position && photo.equals(commentsEvent.photo)) {
            final CustomRecyclerView recyclerView = (CustomRecyclerView) detailContext.recyclerView;
            if (commentsEvent.operation == CommentsEvent.Operation.ADD_FAIL) {
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public final void onGlobalLayout() {
                        // Removing itself first makes each listener run once, on the layout that
                        // follows this event.
                        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Only non-vertical list fragments, or vertical ones whose last item is
                        // visible, are scrolled to the photo position after the header items.
                        if (!(listFragment instanceof VerticalPhotoDetailFragment) || ((VerticalPhotoDetailFragment) listFragment).isLastItemVisible()) {
                            recyclerView.scrollToItem(detailContext.recyclerAdapter.getHeaderCount(), photoPosition);
                        }
                    }
                });
            } else if (commentsEvent.operation == CommentsEvent.Operation.ADD) {
                // There is no scroll when the detail context is hidden, or when the comment panel
                // is marked visible but its container is translated away from zero. In those cases
                // a toast is the only feedback.
                if (!detailContext.isVisible() || (commentVisibleState.get().booleanValue() && mCommentContainer != null && mCommentContainer.getTranslationY() != 0.0f)) {
                    ToastUtil.notify(R.string.add_comment_success, new Object[0]);
                } else {
                    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public final void onGlobalLayout() {
                            recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // With the panel open, a first visible position of 0 or 1 means the
                            // list is near its top, so it scrolls up by two half-panel heights
                            // (half height 300 gives -600). Deeper positions, or a layout manager
                            // that is not a LinearLayoutManager, only toast.
                            if (commentVisibleState.get().booleanValue()) {
                                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                if (!(layoutManager instanceof LinearLayoutManager)) {
                                    ToastUtil.notify(R.string.add_comment_success, new Object[0]);
                                } else if (((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() > 1) {
                                    ToastUtil.notify(R.string.add_comment_success, new Object[0]);
                                } else {
                                    recyclerView.smoothScrollBy(0, -halfCommentHeight * 2);
                                }
                            } else {
                                // With the panel closed, the description block's on-screen bottom
                                // decides what happens. If the block is missing, or its bottom is
                                // at or above topBound, the result is a toast only.
                                View descContainer = recyclerView.findViewById(descContainerId);
                                if (descContainer == null) {
                                    ToastUtil.notify(R.string.add_comment_success, new Object[0]);
                                    return;
                                }
                                descContainer.getLocationOnScreen(location);
                                int top = location[1];
                                int height = top + descContainer.getHeight();
                                if (height <= topBound) {
                                    ToastUtil.notify(R.string.add_comment_success, new Object[0]);
                                } else if (height > bottomBound) {
                                    recyclerView.smoothScrollBy(0, (height + (halfCommentHeight * 3)) - bottomBound);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected final void onBind() {
        // The TitleBarHeightConsumer subscription is only made when the comment panel starts
        // hidden.
        if (!commentVisibleState.get().booleanValue()) {
            commentSubject.subscribe(new TitleBarHeightConsumer(this));
        }
    }
}
