/*
 * Binds PhotoHorizontalSwipePresenter's two view fields from a source view and clears them on
 * unbind. The scale view comes from findViewById and the pager is looked up as optional, so either
 * may be null after binding. A second unbind throws IllegalStateException because the first drops
 * the target reference.
 */
package com.velbeno.gifshow.detail.presenter.swipe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.viewpager.PhotosViewPager;

public class PhotoHorizontalSwipePresenter_ViewBinding implements Unbinder {
    private PhotoHorizontalSwipePresenter target;

    public PhotoHorizontalSwipePresenter_ViewBinding(PhotoHorizontalSwipePresenter target, View source) {
        this.target = target;
        target.mVerticalOutScaleView = source.findViewById(R.id.out_mask);
        target.mPhotosPagerView = Utils.findOptionalViewAsType(source, R.id.view_pager_photos, "field 'mPhotosPagerView'", PhotosViewPager.class);
    }

    @Override
    public void unbind() {
        PhotoHorizontalSwipePresenter target2 = this.target;
        // The null target marks bindings already cleared; it is nulled before the fields so a
        // repeated call takes the throwing branch.
        if (target2 != null) {
            this.target = null;
            target2.mVerticalOutScaleView = null;
            target2.mPhotosPagerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
