/*
 * Shows a search item's photo count in an optional text view, made visible only when the layout
 * has one.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.SearchItem;

public class PhotoCountPresenter extends PresenterV2 {

    @BindView(R.id.photo_count)
    TextView mPhotoCountView;

    SearchItem searchItem;

    @Override
    protected final void onBind() {
        super.onBind();

        // The binding looks this view up as optional, so layouts without it skip the count.
        if (mPhotoCountView != null) {
            // The count is shown as a plain number, with no formatting.
            mPhotoCountView.setText(String.valueOf(searchItem.mPhotoCount));
            mPhotoCountView.setVisibility(View.VISIBLE);
        }
    }
}
