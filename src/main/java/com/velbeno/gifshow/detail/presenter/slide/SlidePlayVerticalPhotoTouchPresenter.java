/*
 * Sizes a touch overlay over a long vertical atlas and routes its taps. onBind adds the title bar
 * height to each atlas image's height scaled to the screen width and caps the sum at the screen
 * height. The overlay gets that height at full screen width, with the recycler view as its special
 * view. Double taps record their time and emit true on touchSubject. Single taps more than 200 ms
 * after a double tap click the close button when the open button is hidden, and the open button
 * otherwise.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.event.ChangeScreenVisibleEvent;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ImageModel;
import com.velbeno.gifshow.widget.PhotosScaleHelpView;
import com.velbeno.utility.UiUtils;

import io.reactivex.subjects.PublishSubject;

public class SlidePlayVerticalPhotoTouchPresenter extends PresenterV2
{
    QPhoto photo;
    PublishSubject<ChangeScreenVisibleEvent> screenEventSubject;
    @BindView(R.id.slide_close_long_atlas_btn)
    View mCloseAtlasView;
    @BindView(R.id.detail_long_atlas_recycler_view)
    RecyclerView mPhotosCustomRecyclerView;
    @BindView(R.id.open_long_atlas)
    View mOpenAtlasView;
    @BindView(R.id.out_mask)
    PhotosScaleHelpView outScaleHelper;
    /**
     * Receives TRUE on every double tap on the overlay.
     */
    PublishSubject<Boolean> touchSubject;
    /**
     * Starting value of the height sum, read once in onCreate.
     */
    private int titleBarHeight;
    private final PhotosScaleHelpView.VerticalPhotosScaleHelper touchListener;
    
    public SlidePlayVerticalPhotoTouchPresenter() {
        this.touchListener = new PhotosScaleHelpView.VerticalPhotosScaleHelper() {
            // Time of the latest double tap. It starts at 0, so a single tap before any double tap
            // is never swallowed.
            long pressTime;
            
            @Override
            public final void onDoubleTap(final MotionEvent motionEvent) {
                this.pressTime = System.currentTimeMillis();
                SlidePlayVerticalPhotoTouchPresenter.this.touchSubject.onNext(Boolean.TRUE);
            }
            
            @Override
            public final void onSingleTap(final MotionEvent motionEvent) {
                // Nothing happens if either atlas button is missing, since both are optional
                // bindings.
                if (System.currentTimeMillis() - this.pressTime > 200L && SlidePlayVerticalPhotoTouchPresenter.this.mOpenAtlasView != null && SlidePlayVerticalPhotoTouchPresenter.this.mCloseAtlasView != null) {
                    if (SlidePlayVerticalPhotoTouchPresenter.this.mOpenAtlasView.getVisibility() != View.VISIBLE) {
                        SlidePlayVerticalPhotoTouchPresenter.this.mCloseAtlasView.performClick();
                    }
                    else {
                        SlidePlayVerticalPhotoTouchPresenter.this.mOpenAtlasView.performClick();
                    }
                }
            }
        };
    }
    
    @Override
    protected final void onCreate() {
        super.onCreate();
        this.titleBarHeight = GifshowApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.title_bar_height);
    }
    
    @Override
    protected final void onBind() {
        if (this.mPhotosCustomRecyclerView != null) {
            // A null photo leaves the overlay unconfigured.
            if (this.photo != null) {
                final ImageModel.AtlasCoverSize[] atlasSizes = this.photo.getAtlasSizes();
                int totalHeight = this.titleBarHeight;
                final int screenWidth = UiUtils.getScreenWidth(GifshowApplication.getAppContext());
                final int screenHeight = UiUtils.getScreenHeight(GifshowApplication.getAppContext());
                if (atlasSizes != null) {
                    for (int length = atlasSizes.length, i = 0; i < length; ++i) {
                        final ImageModel.AtlasCoverSize atlasCoverSize = atlasSizes[i];
                        // Zero-width sizes are skipped to avoid dividing by zero. Each image adds
                        // screenWidth*h/w, truncated after the addition.
                        if (atlasCoverSize.mWidth != 0.0f) {
                            totalHeight = (int)(totalHeight + screenWidth * atlasCoverSize.mHeight / atlasCoverSize.mWidth);
                        }
                    }
                }
                // Example: title bar 150 and screen 1080x2340, with images 1000x1500 and 800x400,
                // add 1620 and 540 for a total of 2310. That is under 2340, so the overlay is 2310
                // tall. One more image would cap it at 2340.
                if (totalHeight != 0) {
                    int helperHeight;
                    if (totalHeight <= screenHeight) {
                        helperHeight = totalHeight;
                    }
                    else {
                        helperHeight = screenHeight;
                    }
                    final PhotosScaleHelpView outScaleHelper = this.outScaleHelper;
                    // The listener and special view are attached only when there is a nonzero
                    // height, so a zero total leaves the overlay without tap routing.
                    outScaleHelper.setVerticalPhotosScaleHelper(this.touchListener);
                    outScaleHelper.setSpecialView(this.mPhotosCustomRecyclerView);
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)outScaleHelper.getLayoutParams();
                    layoutParams.width = UiUtils.getScreenWidth(GifshowApplication.getAppContext());
                    layoutParams.height = helperHeight;
                    outScaleHelper.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
