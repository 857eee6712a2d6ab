/*
 * Keeps the inappropriate-content notice and the indicator from being pushed below the visible
 * window on the non-sliding detail page. On bind it reads the window's visible frame once. It adds
 * a scroll listener to the shared set that moves both views up by however far the anchor view,
 * plus a 50 dp margin, extends past that frame. It also resubscribes to the adjust-event subject
 * and shows the notice only when the photo is flagged inappropriate and the holder flag is false.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.gifshow.util.DisposableHelper;

import java.util.Set;

public class ViewPosSelfAdaptionPresenter extends PresenterV2 {

    @BindView(R.id.inappropriate)
    View mInappropriateView;
    @BindView(R.id.indicator)
    View mIndicatorView;
    @BindView(R.id.player_message_layout)
    View mAnchorView;
    io.reactivex.subjects.Subject<Boolean> adjustEvent;
    Holder<Boolean> inappropriateFlag;
    VideoImageModel videoModel;
    Set<RecyclerView.OnScrollListener> scrollListeners;
    Rect windowRect;
    io.reactivex.disposables.Disposable adjustDisposable;

    int dpOffset;
    /**
     * Reused buffer for getLocationInWindow; index 1 holds the anchor's y in window coordinates.
     */
    final int[] anchorLocation = new int[2];

    @Override
    protected final void onBind() {

        // The frame and the scroll listener are set up only on the first bind; later binds reuse
        // them.
        if (windowRect == null) {
            try {
                windowRect = new Rect();
                FeedUtils.getPhotoDetailActivity(this)
                        .getWindow()
                        .getDecorView()
                        .getWindowVisibleDisplayFrame(windowRect);
            } catch (Exception ignored) {
                // If the frame can't be read, onBind returns below, skipping the subscription and
                // visibility setup for this bind.
                windowRect = null;
            }

            if (windowRect == null) {
                return;
            }

            scrollListeners.add(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (mAnchorView == null || windowRect == null) {
                        return;
                    }
                    mAnchorView.getLocationInWindow(anchorLocation);
                    // how far the anchor (plus offset) reaches below the visible window bottom
                    int delta = (anchorLocation[1] - windowRect.bottom) + dpOffset;

                    // A delta of zero or less resets both translations, so the views return to
                    // their layout position once the anchor is back inside the window.
                    if (delta > 0) {
                        if (mInappropriateView.getVisibility() == View.VISIBLE) {
                            mInappropriateView.setTranslationY(-delta);
                        }
                        if (mIndicatorView != null) {
                            mIndicatorView.setTranslationY(-delta);
                        }
                    } else {
                        if (mInappropriateView.getVisibility() == View.VISIBLE) {
                            mInappropriateView.setTranslationY(0);
                        }
                        if (mIndicatorView != null) {
                            mIndicatorView.setTranslationY(0);
                        }
                    }
                }
            });
        }

        // Disposes any earlier subscription before subscribing again, so repeated binds don't
        // stack consumers.
        DisposableHelper.dispose(adjustDisposable);
        adjustDisposable = adjustEvent.subscribe(new LayoutReadyConsumer(this));

        if (!inappropriateFlag.get() && videoModel.mInappropriate) {
            mInappropriateView.setVisibility(View.VISIBLE);
        } else {
            mInappropriateView.setVisibility(View.INVISIBLE);
        }
        // Converted to pixels here for the listeners to read. On a screen where 50 dp is 150 px,
        // an anchor at 1880 with a window bottom of 1920 still gives a delta of 110.
        dpOffset = UiUtils.dpToPx(getContext(), 50.0F);
    }
}
