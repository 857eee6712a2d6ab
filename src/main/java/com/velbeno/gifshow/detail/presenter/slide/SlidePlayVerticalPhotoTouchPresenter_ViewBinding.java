/*
 * Binds the atlas recycler view and outer mask as required views, which throw if absent. The open
 * and close atlas buttons are optional and stay null when missing. unbind clears all four after
 * nulling target, so a second call throws.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.PhotosScaleHelpView;

public class SlidePlayVerticalPhotoTouchPresenter_ViewBinding implements Unbinder
{
    private SlidePlayVerticalPhotoTouchPresenter target;
    
    public SlidePlayVerticalPhotoTouchPresenter_ViewBinding(final SlidePlayVerticalPhotoTouchPresenter target, final View view) {
        this.target = target;
        target.mPhotosCustomRecyclerView = Utils.findRequiredViewAsType(view, R.id.detail_long_atlas_recycler_view, "field 'mPhotosCustomRecyclerView'", RecyclerView.class);
        target.outScaleHelper = Utils.findRequiredViewAsType(view, R.id.out_mask, "field 'outScaleHelper'", PhotosScaleHelpView.class);
        // Plain lookups. A null here makes the single-tap handler do nothing.
        target.mOpenAtlasView = view.findViewById(R.id.open_long_atlas);
        target.mCloseAtlasView = view.findViewById(R.id.slide_close_long_atlas_btn);
    }
    
    @Override
    public void unbind() {
        final SlidePlayVerticalPhotoTouchPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPhotosCustomRecyclerView = null;
        target.outScaleHelper = null;
        target.mOpenAtlasView = null;
        target.mCloseAtlasView = null;
    }
}
