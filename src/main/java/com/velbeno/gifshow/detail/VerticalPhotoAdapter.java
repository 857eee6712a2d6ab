/*
 * RecyclerView adapter for the vertical detail list of an atlas photo. Photo rows bind atlas
 * images by position, and a trailing label row is driven by a PhotoLabelPresenter. All rows share
 * the root view's scale help view, out-fill view and cover image. Binding a photo row prefetches
 * nearby images and replaces the scale help view's assist listener, so scale gestures follow the
 * row bound last. The first row also publishes its image view to swipeDownFocusView after layout.
 */
package com.velbeno.gifshow.detail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.comment2.VerticalPhotoDetailFragment;
import com.velbeno.gifshow.detail.presenter.PhotoDetailCallerContext;
import com.velbeno.gifshow.detail.presenter.noneslide.label.PhotoLabelPresenter;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.PhotosScaleHelpView;
import com.velbeno.gifshow.widget.ScaleHelpView;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class VerticalPhotoAdapter extends RecyclerView.Adapter {
    private final PhotoDetailActivity.PhotoDetailParam detailParam;
    private final PhotoDetailCallerContext detailPresenter;
    private final QPhoto photo;

    /**
     * Empty when there is no photo; otherwise the photo's atlas list as returned.
     */
    private final List<String> atlasUrls;

    /**
     * One view for the whole adapter; each photo bind installs a new assist listener on it.
     */
    private PhotosScaleHelpView scaleHelpView;

    /**
     * Counts photo-row binds; it is incremented on each bind and never reset in this class.
     */
    public int bindCount;

    private View outFillView;
    /**
     * Preferred scale target whenever it is non-null and visible.
     */
    private KwaiImageView coverImageView;
    public VerticalPhotoAdapter(PhotoDetailActivity.PhotoDetailParam detailParam, PhotoDetailCallerContext detailPresenter, View rootView) {
        this.detailParam = detailParam;
        this.detailPresenter = detailPresenter;
        this.photo = detailParam.mPhoto;
        if (photo != null) {
            this.atlasUrls = photo.getAtlasList();
        } else {
            this.atlasUrls = new ArrayList<>();
        }
        scaleHelpView = (PhotosScaleHelpView) rootView.findViewById(R.id.out_mask);
        outFillView = rootView.findViewById(R.id.out_fill);
        outFillView.setOnTouchListener(OutFillTouchBlocker.INSTANCE);
        coverImageView = (KwaiImageView) rootView.findViewById(R.id.vertical_cover);
        AtlasHelper.onAdapterCreated();
    }

    /**
     * Unlike getItemCount(), this ignores isPaused. onBindViewHolder uses it to find the last row, which it always binds as
     * the label row.
     */
    public final int countItems() {
        // atlas images plus two extra pages; nothing without an atlas list
        int count = 0;
        if (atlasUrls != null) {
            count += atlasUrls.size();
            count += 2;
        }
        return count;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent leaves the item without layout params, so full-width,
        // wrap-height params are set explicitly; every type other than 1 gets the label layout.
        if (viewType == 1) {
            View photoItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_photo_vertical_item, null);
            photoItemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            return new PhotoViewHolder(photoItemView);
        } else {
            View labelView = TouchUtils.inflateView(parent, R.layout.vertical_list_item_photo_label);
            return new LabelViewHolder(labelView);
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder u, final int position) {
        // Example without slide play and with three images: countItems gives 5, so position 4 is
        // bound as the label, and getItemViewType returns 2 there because 4 exceeds 3.
        if (position == countItems() - 1) {
            if (detailPresenter.enableSlidePlay) {
                ViewGroup.LayoutParams layoutParams = u.itemView.getLayoutParams();
                layoutParams.height = 0;
                u.itemView.setLayoutParams(layoutParams);
            }

            if (!((LabelViewHolder) u).labelPresenter.isCreated()) {
                ((LabelViewHolder) u).labelPresenter.create(u.itemView);
            }
            ((LabelViewHolder) u).labelPresenter.bind(detailParam, detailPresenter);
        } else {
            final PhotoViewHolder photoHolder = (PhotoViewHolder) u;
            photoHolder.iconView.bindAtlasPhoto(photo, position, true, null);

            // Prefetches this image and the next one: at position 5 it requests indices 5 and 6
            // when they exist.
            AtlasPrefetcher.prefetchAtlas(position, photo, 2);

            // Only the first row shows its fill view; in slide play the fill view's visibility is
            // left as it was.
            if (!detailPresenter.enableSlidePlay) {
                if (position == 0) {
                    photoHolder.fillView.setVisibility(View.VISIBLE);
                } else {
                    photoHolder.fillView.setVisibility(View.GONE);
                }
            }

            // The listener closes over this holder, so icon-view touch forwarding goes to the last
            // bound row.
            scaleHelpView.setAssistListener(new ScaleHelpView.AssistListener() {
                // Set by getPosterLocation and read by getSnapshot, so bounds must be filled first.
                // While it is still 0, Bitmap.createBitmap throws.
                private int measuredHeight;

                @Override
                public final void onScaleStart() {
                    outFillView.setVisibility(View.VISIBLE);
                    // The blocker consumes touches dispatched to the target, while onScaleTouch
                    // still feeds it events by calling onTouchEvent directly.
                    getTargetView().setOnTouchListener(ScaleHelpTouchBlocker.INSTANCE);
                }

                @Override
                public final void onScaleTouch(MotionEvent motionEvent, boolean enableFull) {
                    if (!enableFull) {
                        // Unlike getTargetView, the fallback here is the bound row's image view
                        // rather than the recycler view.
                        View targetView = (coverImageView != null && coverImageView.getVisibility() == View.VISIBLE) ? coverImageView : photoHolder.iconView;
                        targetView.onTouchEvent(motionEvent);
                    }
                }

                @Override
                public final void onScaleEnd() {
                    outFillView.setVisibility(View.GONE);
                    getTargetView().setOnTouchListener(null);
                }

                @Override
                public final void getPosterLocation(int[] position) {
                    // Fills position as x, y, width and height, so the array needs at least four
                    // slots; the height is also kept for getSnapshot.
                    View targetView = getTargetView();
                    targetView.getLocationOnScreen(position);
                    position[2] = targetView.getMeasuredWidth();

                    measuredHeight = targetView.getMeasuredHeight();

                    float currentItemOffsetY = 0;
                    if (detailPresenter.fragment instanceof VerticalPhotoDetailFragment) {
                        currentItemOffsetY = ((VerticalPhotoDetailFragment) detailPresenter.fragment).getCurrentItemOffsetY();
                    }

                    int statusBarHeight = UiUtils.getStatusBarHeight(GifshowApplication.getAppContext());

                    // Without slide play, when the item offset exceeds the status bar height,
                    // their difference replaces the measured height even if larger: offset 1200.7
                    // and status bar 60 give 1140, as the offset is truncated first.
                    if (!detailPresenter.enableSlidePlay && currentItemOffsetY - (float) statusBarHeight > 0) {
                        measuredHeight = (int) currentItemOffsetY - statusBarHeight;
                    }

                    position[3] = measuredHeight;
                }

                @Override
                public final Bitmap getSnapshot() {
                    View targetView = getTargetView();
                    // The transparent background keeps the view's background out of the snapshot;
                    // the color read here is set back after drawing.
                    int backgroundColor = targetView.getDrawingCacheBackgroundColor();
                    targetView.setBackgroundColor(Color.TRANSPARENT);
                    snapshotBitmap = Bitmap.createBitmap(targetView.getMeasuredWidth(), measuredHeight, Bitmap.Config.ARGB_8888);
                    targetView.draw(new Canvas(snapshotBitmap));
                    targetView.setBackgroundColor(backgroundColor);
                    return snapshotBitmap;
                }

                @android.support.annotation.NonNull
                private View getTargetView() {
                    return (coverImageView != null && coverImageView.getVisibility() == View.VISIBLE) ? coverImageView : detailPresenter.recyclerView;
                }
            });

            bindCount++;
            // Only the first row reports to swipeDownFocusView, and only after a layout pass.
            if (position == 0) {
                photoHolder.iconView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public final void onGlobalLayout() {
                        photoHolder.iconView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        detailPresenter.swipeDownFocusView.onNext(photoHolder.iconView);
                    }
                });
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Example with three images: 3 rows in slide play, 5 otherwise.
        return detailPresenter.enableSlidePlay ? atlasUrls.size() : atlasUrls.size() + 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // With three images and no slide play, positions 0 to 3 are type 1 and position 4 is type
        // 2; slide play makes every row type 1.
        if (!detailPresenter.enableSlidePlay && position > (atlasUrls == null ? 0 : atlasUrls.size())) {
            return 2;
        }
        return 1;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder u) {
        super.onViewRecycled(u);
        // Unbinding here lets the same presenter be bound again when the holder is reused; it
        // stays created.
        if (u instanceof LabelViewHolder) {
            ((LabelViewHolder) u).labelPresenter.unbind();
        }
    }

    private Bitmap snapshotBitmap;

    /**
     * Holds the row's image view and the fill view that is toggled for the first row.
     */
    final class PhotoViewHolder extends RecyclerView.ViewHolder {
        KwaiImageView iconView;
        View fillView;

        public PhotoViewHolder(View view) {
            super(view);
            iconView = (KwaiImageView) view.findViewById(R.id.icon);
            fillView = view.findViewById(R.id.fill_layout);
        }
    }

    final class LabelViewHolder extends RecyclerView.ViewHolder {
        PhotoLabelPresenter labelPresenter;

        LabelViewHolder(View view) {
            super(view);
            detailParam.getPreInfo();
            int source = detailParam.mSource;
            labelPresenter = new PhotoLabelPresenter(source);
            // Created here, so the isCreated check in onBindViewHolder normally skips a second create.
            labelPresenter.create(view);
        }
    }

}
