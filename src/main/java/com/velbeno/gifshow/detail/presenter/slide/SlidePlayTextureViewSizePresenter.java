/*
 * Sizes the video texture and its frame. A clip fills the screen width, or, when the bottom edit
 * bar is fixed and the clip is tall, fits above that bar. onCreate captures the screen width,
 * content height and bar height. onBind reads the photo size and lays out at once. If the content
 * view is measured it then registers a layout listener, otherwise it posts a runnable. The
 * listener re-reads the content height whenever the bottom edge moves and lays out again. Zero
 * photo dimensions skip all of this, which keeps updateTextureLayout from dividing by zero.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.slideplay.ActivityOrientationHelper;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.UiUtils;

public class SlidePlayTextureViewSizePresenter extends PresenterV2
{
    View contentView;
    QPhoto photo;
    /**
     * Content-view height used as the screen height. It is the display height until the first
     * layout and is refreshed by the layout listener.
     */
    int screenHeight;
    private int screenWidth;
    private int photoWidth;
    private int photoHeight;
    private int bottomEditHeight;
    @BindView(R.id.player)
    View mPlayerFrame;
    @BindView(R.id.poster)
    KwaiImageView mPosterView;
    @BindView(R.id.texture_view_frame)
    View mTextureFrame;
    @BindView(R.id.texture_view)
    View mTextureView;
    private final View.OnLayoutChangeListener layoutChangeListener;
    /**
     * Prevents adding the listener twice. It is reset in onDestroy along with removing the
     * listener.
     */
    private boolean layoutScheduled;
    
    public SlidePlayTextureViewSizePresenter() {
        this.layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                // Skips layouts where the bottom did not move, is zero, or equals the stored
                // height. Example: bottom going from 2340 to 2214 with 2340 stored triggers a
                // relayout; a later layout at 2214 does not.
                if (bottom != oldBottom && bottom != 0 && bottom != SlidePlayTextureViewSizePresenter.this.screenHeight) {
                    SlidePlayTextureViewSizePresenter.this.screenHeight = SlidePlayTextureViewSizePresenter.this.contentView.getHeight();
                    SlidePlayTextureViewSizePresenter.this.updateTextureLayout();
                }
            }
        };
    }
    
    @Override
    protected final void onCreate() {
        super.onCreate();
        this.contentView = this.getActivity().findViewById(android.R.id.content);
        this.screenWidth = DimenUtils.getScreenWidth();
        // Zero means the content view has not been measured yet, so the display height is used
        // until the listener corrects it.
        this.screenHeight = ((this.contentView.getHeight() != 0) ? this.contentView.getHeight() : DimenUtils.getScreenHeight());
        this.bottomEditHeight = this.getResources().getDimensionPixelSize(R.dimen.slide_play_bottom_edit_height);
        // Both the drawee hierarchy and the ImageView are set to center-crop, so the poster fills
        // its frame and the overflow is cropped.
        this.mPosterView.getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
        this.mPosterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    
    @Override
    protected final void onBind() {
        this.photoWidth = this.photo.getWidth();
        this.photoHeight = this.photo.getHeight();
        // A zero width or height would divide by zero in updateTextureLayout, so neither layout
        // nor listening happens then.
        if (this.photoWidth != 0 && this.photoHeight != 0) {
            this.updateTextureLayout();
            // A measured content view gets the listener now. Otherwise a runnable is posted to its
            // message queue to run later.
            if (this.contentView.getHeight() != 0) {
                this.addLayoutListener();
            }
            else {
                final View contentView = this.contentView;
                final SlidePlayTextureViewSizeRunnable postLayoutRunnable = new SlidePlayTextureViewSizeRunnable(this);
                contentView.post(postLayoutRunnable);
            }
        }
    }
    
    @Override
    protected final void onDestroy() {
        super.onDestroy();
        this.layoutScheduled = false;
        this.contentView.removeOnLayoutChangeListener(this.layoutChangeListener);
    }
    
    final void addLayoutListener() {
        if (!this.layoutScheduled) {
            this.layoutScheduled = true;
            this.contentView.addOnLayoutChangeListener(this.layoutChangeListener);
        }
    }
    
    final void updateTextureLayout() {
        if (ActivityOrientationHelper.isBottomEditFixed()) {
            // Tall videos are fitted into the area above the bottom edit bar.
            if (this.photoHeight * 9 >= this.photoWidth * 15) {
                final int availableHeight = this.screenHeight - this.bottomEditHeight;
                final int scaledWidth = this.photoWidth * availableHeight / this.photoHeight;
                if (scaledWidth >= this.screenWidth) {
                    this.mTextureFrame.getLayoutParams().height = availableHeight;
                    ((FrameLayout.LayoutParams)this.mTextureFrame.getLayoutParams()).gravity = Gravity.TOP;
                    final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.mTextureView.getLayoutParams();
                    layoutParams.width = scaledWidth;
                    layoutParams.height = availableHeight;
                    layoutParams.leftMargin = (this.screenWidth - scaledWidth) / 2;
                    layoutParams.topMargin = 0;
                    this.mTextureView.setLayoutParams(layoutParams);
                    return;
                }
                // Otherwise the clip is narrower than the screen at that height. It is scaled to
                // full width and centred in the available area, with a negative topMargin cropping
                // top and bottom.
                final int scaledHeight = this.photoHeight * this.screenWidth / this.photoWidth;
                if (scaledHeight >= availableHeight) {
                    this.mTextureFrame.getLayoutParams().height = availableHeight;
                    ((FrameLayout.LayoutParams)this.mTextureFrame.getLayoutParams()).gravity = Gravity.TOP;
                    final ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams)this.mTextureView.getLayoutParams();
                    layoutParams2.width = this.screenWidth;
                    layoutParams2.height = scaledHeight;
                    layoutParams2.leftMargin = 0;
                    layoutParams2.topMargin = (availableHeight - scaledHeight) / 2;
                    this.mTextureView.setLayoutParams(layoutParams2);
                    return;
                }
            }
        }
        // Default path, also reached when neither tall branch applies: full width and height from
        // the aspect ratio. Example, non-immersive: 2340 minus a 63 px status bar gives 2277. A
        // 1080x2560 clip gives frame height 2277 and topMargin (2277-2560)/2 = -141. A 1080x1920
        // clip gives frame 1920 and margin 0.
        final int videoHeight = this.photoHeight * this.screenWidth / this.photoWidth;
        int screenHeight = this.screenHeight;
        // Outside immersive mode, the status bar height comes off the content height.
        if (!ActivityOrientationHelper.isImmersive()) {
            screenHeight -= UiUtils.getStatusBarHeight(GifshowApplication.getAppContext());
        }
        this.mTextureFrame.getLayoutParams().height = Math.min(videoHeight, screenHeight);
        ((FrameLayout.LayoutParams)this.mTextureFrame.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        final FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams)this.mTextureView.getLayoutParams();
        layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams3.height = videoHeight;
        layoutParams3.leftMargin = 0;
        if (videoHeight > screenHeight) {
            layoutParams3.topMargin = (screenHeight - videoHeight) / 2;
        }
        else {
            layoutParams3.topMargin = 0;
        }
        this.mTextureView.setLayoutParams(layoutParams3);
    }
}
