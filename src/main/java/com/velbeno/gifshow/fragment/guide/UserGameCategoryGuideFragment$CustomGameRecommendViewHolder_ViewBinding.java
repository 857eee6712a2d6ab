/*
 * Connects one grid cell's fields to the views in its inflated layout. The constructor looks up
 * the cover image, the name text and the checkbox by id, and each lookup is required and checked
 * against its expected type. unbind clears the fields again. The adapter calls ButterKnife.bind on
 * every bind, so these lookups repeat for reused cells.
 */
package com.velbeno.gifshow.fragment.guide;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class UserGameCategoryGuideFragment$CustomGameRecommendViewHolder_ViewBinding implements Unbinder {
    private UserGameCategoryGuideFragment.CustomGameRecommendViewHolder target;

    public UserGameCategoryGuideFragment$CustomGameRecommendViewHolder_ViewBinding(UserGameCategoryGuideFragment.CustomGameRecommendViewHolder target, View source) {
        this.target = target;
        target.mCategoryCoverView = Utils.findRequiredViewAsType(source, R.id.game_custom_category_cover, "field 'mCategoryCoverView'", KwaiImageView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.game_custom_name, "field 'mTitleTextView'", TextView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.game_custom_checked_button, "field 'mCheckBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        UserGameCategoryGuideFragment.CustomGameRecommendViewHolder target = this.target;
        // A second unbind on the same instance fails at once instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mCategoryCoverView = null;
        target.mTitleTextView = null;
        target.mCheckBox = null;
    }
}
