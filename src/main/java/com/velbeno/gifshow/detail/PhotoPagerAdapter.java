/*
 * Supplies one page per atlas image to a PhotosViewPager. Each instantiated page binds its image,
 * hides its spinner when the final image is set, and records that position in loadedPositions.
 * That set gates auto-play. scheduleAutoPlay posts PlayNextRunnable only once the target page's
 * image has loaded. PlayNextRunnable then moves the pager and reschedules, and a touch release
 * stops the cycle. Clicks and touches on pages are forwarded as events to the caller context.
 * viewCache maps each live position to its image view for emitView.
 */
package com.velbeno.gifshow.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.controller.BaseControllerListener;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.event.ChangeScreenVisibleEvent;
import com.velbeno.gifshow.detail.presenter.PhotoDetailCallerContext;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ImageModel;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.PhotosScaleHelpView;
import com.velbeno.gifshow.widget.ScaleHelpView;
import com.velbeno.gifshow.widget.viewpager.PhotosViewPager;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;

public final class PhotoPagerAdapter extends PagerAdapter {
    /**
     * Caller context whose subjects receive the click, touch and focus-view events produced by the
     * pages.
     */
    final PhotoDetailCallerContext presenter;
    /**
     * Both autoPlayEnabled and autoPlaying must be true for scheduleAutoPlay or stopAutoPlay to do
     * anything; stopAutoPlay clears only autoPlaying.
     */
    public boolean autoPlayEnabled;
    /**
     * Page whose image must have loaded before the next auto-play step is posted; PlayNextRunnable
     * moves it forward or back to 0.
     */
    int autoPlayIndex;
    private final Context context;
    final QPhoto photo;
    /**
     * One snapshot for the whole adapter: the first getSnapshot call on any page draws it, and
     * every later call returns that same bitmap.
     */
    public Bitmap snapshot;
    private final List<String> atlasList;
    public boolean autoPlaying;
    /**
     * Holds the image view, not the page root, for each instantiated position; destroyItem removes
     * the entry.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Entries are added on every final image set and never removed here, so the list may hold
     * duplicates; only membership is checked.
     */
    List<Integer> loadedPositions = new ArrayList<>();
    private final Runnable autoPlayTask = new PlayNextRunnable(this);
    PhotosViewPager viewPager;
    /**
     * Touch down records the time and emits true on commentFragmentOperation. Touch up stops
     * auto-play every time, and emits a screen-visibility event only if the press lasted more than
     * 200 ms. For example, a 150 ms press emits nothing, while a 300 ms press emits one event.
     */
    private final PhotosScaleHelpView.VerticalPhotosScaleHelper scaleListener = new PhotosScaleHelpView.VerticalPhotosScaleHelper() {
        long downTime;

        @Override
        public final void onTouchDown(MotionEvent motionEvent) {
            this.downTime = System.currentTimeMillis();
            PhotoPagerAdapter.this.presenter.commentFragmentOperation.onNext(true);
        }

        @Override
        public final void onTouchUp(MotionEvent motionEvent) {
            if (System.currentTimeMillis() - this.downTime > 200L) {
                PhotoPagerAdapter.this.presenter.slideChangeScreenVisible.onNext(new ChangeScreenVisibleEvent(PhotoPagerAdapter.this.photo));
            }
            PhotoPagerAdapter.this.stopAutoPlay();
        }
    };

    public PhotoPagerAdapter(Activity activity, QPhoto qPhoto, PhotoDetailCallerContext photoDetailCallerContext) {
        this.context = activity;
        this.photo = qPhoto;
        this.atlasList = qPhoto.getAtlasList();
        this.presenter = photoDetailCallerContext;
        this.viewPager = (PhotosViewPager) activity.findViewById(R.id.view_pager_photos);
    }

    /**
     * Emits the cached image view for the position, or a fresh blank View when that page is not
     * instantiated. Nothing is emitted when context is null.
     */
    public final void emitView(int i) {
        if (this.context != null) {
            this.presenter.swipeDownFocusView.onNext(this.viewCache.get(i, new View(this.context)));
        }
    }

    public final void stopAutoPlay() {
        if (this.autoPlaying && this.autoPlayEnabled) {
            this.autoPlaying = false;
            ThreadUtils.removeCallbacks(this.autoPlayTask);
        }
    }

    /**
     * Removing the task first keeps at most one pending step, and each call restarts the 2000
     * delay. If the target image has not loaded yet, nothing is posted; the load callback in
     * instantiateItem calls this method again.
     */
    public final void scheduleAutoPlay() {
        if (this.autoPlaying && this.autoPlayEnabled && isLoaded(this.autoPlayIndex)) {
            ThreadUtils.removeCallbacks(this.autoPlayTask);
            ThreadUtils.postDelayed(this.autoPlayTask, 2000L);
        }
    }

    private boolean isLoaded(int i) {
        return this.loadedPositions.contains(Integer.valueOf(i));
    }

    @Override
    public final int getCount() {
        // A null atlas list yields zero pages rather than throwing.
        return this.atlasList == null ? 0 : this.atlasList.size();
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == obj;
    }

    @Override
    @NonNull
    public final Object instantiateItem(@NonNull ViewGroup viewGroup, final int position) {
        View itemView = UiUtils.inflateView(viewGroup, R.layout.detail_photo_horizontal_item);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final View progressBar = itemView.findViewById(R.id.loading_progress_bar);
        // A page created again after being destroyed skips the spinner if its image already
        // loaded.
        progressBar.setVisibility(isLoaded(position) ? View.GONE : View.VISIBLE);
        final KwaiImageView imageView = (KwaiImageView) itemView.findViewById(R.id.icon);
        // The load callback retries auto-play for the target page, covering the case where
        // scheduleAutoPlay ran before this image had loaded.
        imageView.bindAtlasPhoto(this.photo, position, false, new BaseControllerListener() {
            @Override
            public final void onFinalImageSet(String str, Object obj, Animatable animatable) {
                PhotoPagerAdapter.this.loadedPositions.add(Integer.valueOf(position));
                progressBar.setVisibility(View.GONE);
                if (PhotoPagerAdapter.this.autoPlayEnabled && PhotoPagerAdapter.this.autoPlayIndex == position) {
                    PhotoPagerAdapter.this.scheduleAutoPlay();
                }
            }
        });
        AtlasPrefetcher.prefetchFrom(position, this.photo);
        final View fillView = itemView.findViewById(R.id.fill);
        final PhotosScaleHelpView scaleHelpView = (PhotosScaleHelpView) itemView.findViewById(R.id.mask);
        ImageModel.AtlasCoverSize atlasSize = this.photo.getAtlasSize(position);
        // The mask is sized only when the atlas size is known and its width is non-zero, which
        // avoids dividing by zero. The height follows the image's aspect ratio at full screen
        // width: on a 1080-wide screen, a 1000×1500 image gives 1620, and a 1000×200 image gives
        // 216, which is raised to 400.
        if (!(atlasSize == null || atlasSize.mWidth == 0.0f)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scaleHelpView.getLayoutParams();
            layoutParams.width = UiUtils.getScreenWidth(GifshowApplication.getAppContext());
            layoutParams.height = (int) (layoutParams.width * atlasSize.mHeight / atlasSize.mWidth);
            // Keeps a minimum height for very wide photos.
            if (layoutParams.height < 400) {
                layoutParams.height = 400;
            }
            scaleHelpView.setLayoutParams(layoutParams);
        }
        scaleHelpView.setVerticalPhotosScaleHelper(this.scaleListener);
        scaleHelpView.setAssistListener(new ScaleHelpView.AssistListener() {
            @Override
            public final void onScaleStart() {
                fillView.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onScaleTouch(MotionEvent motionEvent, boolean handled) {
                // Touches the scale helper did not consume are passed straight to the image view.
                if (!handled) {
                    imageView.onTouchEvent(motionEvent);
                }
            }

            @Override
            public final void onScaleEnd() {
                fillView.setVisibility(View.GONE);
            }

            // Fills the caller's array with the image's screen x and y in slots 0 and 1 and its
            // measured width and height in slots 2 and 3, so the array must hold at least four
            // ints.
            @Override
            public final void getPosterLocation(int[] iArr) {
                imageView.getLocationOnScreen(iArr);
                iArr[2] = imageView.getMeasuredWidth();
                iArr[3] = imageView.getMeasuredHeight();
            }

            // The image is made visible only while it is drawn, and its visibility is then
            // restored. createBitmap rejects a zero width or height, so the image must already be
            // measured.
            @Override
            public final Bitmap getSnapshot() {
                if (PhotoPagerAdapter.this.snapshot == null) {
                    int visibility = imageView.getVisibility();
                    imageView.setVisibility(View.VISIBLE);
                    PhotoPagerAdapter.this.snapshot = Bitmap.createBitmap(imageView.getMeasuredWidth(), imageView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    imageView.draw(new Canvas(PhotoPagerAdapter.this.snapshot));
                    imageView.setVisibility(visibility);
                }
                return PhotoPagerAdapter.this.snapshot;
            }
        });
        itemView.setOnClickListener(new PhotoClickListener(this));
        viewGroup.addView(itemView);
        // The page's position is kept as its view tag, as an Integer.
        itemView.setTag(Integer.valueOf(position));
        this.viewCache.put(position, imageView);
        return itemView;
    }

    /**
     * Only the view and its viewCache entry are dropped; loadedPositions keeps the position, so a
     * recreated page starts with its spinner hidden.
     */
    @Override
    public final void destroyItem(@NonNull ViewGroup viewGroup, int i, @NonNull Object obj) {
        viewGroup.removeView((View) obj);
        this.viewCache.remove(i);
    }
}
