/*
 * Binds the cover image and loading spinner and clears them on unbind. Both are required lookups,
 * so a missing id throws during binding. Target is nulled first, so a repeated unbind throws.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class SlidePlayVerticalCoverPresenter_ViewBinding implements Unbinder
{
    private SlidePlayVerticalCoverPresenter target;
    
    /**
     * findRequiredViewAsType also fails here if a view exists but has a different type than
     * declared.
     */
    public SlidePlayVerticalCoverPresenter_ViewBinding(final SlidePlayVerticalCoverPresenter target, final View view) {
        this.target = target;
        target.mCover = Utils.findRequiredViewAsType(view, R.id.vertical_cover, "field 'mCover'", KwaiImageView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(view, R.id.vertical_loading_progress_bar, "field 'mLoadingView'", ProgressBar.class);
    }
    
    @Override
    public void unbind() {
        final SlidePlayVerticalCoverPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mCover = null;
        target.mLoadingView = null;
    }
}
