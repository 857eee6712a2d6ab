/*
 * For an image item, hides the play prompt and image mark and, after the fragment's title
 * container has been laid out, decides whether to show a tip. The tip shows only when extParams
 * has a non-zero width, the frame width divided by the photo's detail display aspect ratio exceeds
 * the visible window height minus the title height, and photo.isKtv() is false. Once the tip is
 * laid out it is translated so its bottom sits 60 dp above the screen bottom, and a
 * PhotoTipFadeRunnable is posted 3000 ms later. A scroll listener in the shared scrollListeners
 * set keeps shifting the tip as the list scrolls.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.ImageModel;
import com.velbeno.gifshow.util.FeedUtils;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.utility.UiUtils;

import java.util.Set;

public class PhotoImagePresenter extends PresenterV2 {

    @BindView(R.id.photo_tip)
    TextView mPhotoTip;
    @BindView(R.id.image_mark)
    View mImageMark;
    @BindView(R.id.player)
    View mPlayerContainer;
    @BindView(R.id.photo_label)
    View mView;
    @BindView(R.id.play_prompt)
    View mPromptView;

    Set<RecyclerView.OnScrollListener> scrollListeners;
    Holder<RecyclerView> recyclerViewRef;
    QPhoto photo;
    ExtParams extParams;
    ImageModel imageModel;
    BaseRecyclerFragment fragment;

    /**
     * The scroll listener unboxes this value, so it must hold a non-null Integer whenever the tip
     * can move.
     */
    Holder<Integer> scrollOffsetRef;

    private boolean tipShown = false;
    /**
     * Filled on the first bind with the decor view's visible frame and kept for later binds.
     */
    private Rect windowFrame;
    private View titleContainer;
    private View rootView;
    /**
     * Set to the title container's height when the tip condition holds, then increased by each
     * scroll's dy.
     */
    int scrollOffset;
    /**
     * Translation computed once the tip is laid out; while it is 0 the scroll listener leaves the
     * tip alone.
     */
    float tipTranslationY;

    @Override
    protected final void onBind() {
        // Without an image model the views are left unchanged and no listener is added.
        if (imageModel != null) {
            if (windowFrame == null) {
                windowFrame = new Rect();
                FeedUtils.getActivity(this).getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
            }
            mPromptView.setVisibility(View.GONE);
            mImageMark.setVisibility(View.INVISIBLE);
            rootView = fragment.getView();
            titleContainer = rootView.findViewById(R.id.title_container);
            // When the fragment view has no title container, neither the layout check nor the
            // scroll listener is set up.
            if (titleContainer != null) {
                titleContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public final void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists from API 16; older devices need the
                        // deprecated removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            titleContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            titleContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        if (extParams != null) {
                            // A fresh frame is read here, so the check uses the window as it is
                            // after this layout.
                            Rect windowFrame = new Rect();
                            FeedUtils.getActivity(PhotoImagePresenter.this).getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
                            // Show the tip only when the photo is taller than the space left below the title
                            if (extParams.mWidth != 0 && windowFrame.right / photo.getDetailDisplayAspectRatio()
                                > windowFrame.bottom - windowFrame.top - titleContainer.getHeight()) {
                                // Example: a frame right of 1080 and an aspect ratio of 0.5625
                                // give 1920, above a visible height of 1800 minus a 150 px title,
                                // 1650, so this branch runs.
                                scrollOffset = titleContainer.getHeight();
                                if (!photo.isKtv()) {
                                    mPhotoTip.setVisibility(View.VISIBLE);
                                    mPhotoTip.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public final void onGlobalLayout() {
                                            mPhotoTip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                            int[] location = new int[2];
                                            mPhotoTip.getLocationOnScreen(location);
                                            // Example: a tip at top 1500 with height 80 on a 1920
                                            // px screen, where 60 dp is 180 px, gets
                                            // -(1500+80-1920+180) = 160, putting its bottom at
                                            // 1740, 60 dp above the screen bottom.
                                            PhotoImagePresenter.this.tipTranslationY = -(location[1] + mPhotoTip.getHeight()
                                                - UiUtils.getScreenHeight((Context) getActivity()) + UiUtils.dpToPx(getActivity(), 60.0F));
                                            mPhotoTip.setTranslationY(tipTranslationY);
                                        }
                                    });
                                    mPhotoTip.setVisibility(View.VISIBLE);
                                    // The runnable receives this presenter and runs 3000 ms after
                                    // the tip is made visible.
                                    mPhotoTip.postDelayed(new PhotoTipFadeRunnable(PhotoImagePresenter.this), 3000);
                                }
                            }
                        }
                    }
                });

                scrollListeners.add(scrollListener);
            }
        }
    }

    /**
     * Added on each bind that finds a title container, whether or not the tip was shown.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dy;
            // The tip moves only while it is visible, has a non-zero translation and is not fully
            // transparent.
            if (mPhotoTip.getVisibility() == View.VISIBLE
                && tipTranslationY != 0
                && mPhotoTip.getAlpha() != 0) {
                float t = tipTranslationY;
                // Adds the offset held by scrollOffsetRef, not scrollOffset, and caps the result
                // at 0 so the tip never goes below its untranslated place; for example -200 plus
                // 150 gives -50, and -200 plus 300 gives 0.
                t += scrollOffsetRef.get().intValue();
                mPhotoTip.setTranslationY(t > 0 ? 0 : t);
            }
        }
    };
}
