package com.velbeno.gifshow.fragment.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

/**
 * All three photo views and their container are required, so a layout lacking any of these ids
 * fails when the presenter binds.
 */
public class SearchRecommendPhotoPresenter_ViewBinding implements Unbinder {
    private SearchRecommendPhotoPresenter target;

    public SearchRecommendPhotoPresenter_ViewBinding(SearchRecommendPhotoPresenter target, View source) {
        this.target = target;
        target.mPhoto1View = Utils.findRequiredViewAsType(source, R.id.photo_1, "field 'mPhoto1View'", KwaiImageView.class);
        target.mPhoto2View = Utils.findRequiredViewAsType(source, R.id.photo_2, "field 'mPhoto2View'", KwaiImageView.class);
        target.mPhoto3View = Utils.findRequiredViewAsType(source, R.id.photo_3, "field 'mPhoto3View'", KwaiImageView.class);
        target.mPhotoListLayout = Utils.findRequiredView(source, R.id.photo_list_layout, "field 'mPhotoListLayout'");
    }

    @Override
    public void unbind() {
        SearchRecommendPhotoPresenter target = this.target;
        if (target == null) {
            // Bindings can be cleared only once; calling unbind again throws instead of clearing
            // the fields a second time.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPhoto1View = null;
        target.mPhoto2View = null;
        target.mPhoto3View = null;
        target.mPhotoListLayout = null;
    }
}
