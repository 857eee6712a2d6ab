/*
 * Makes a tap on a grid cell's cover image flip that cell's checkbox, which then runs whatever
 * change listener the checkbox holds.
 */
package com.velbeno.gifshow.fragment.guide;

import android.view.View;

final class CheckToggleClickListener implements View.OnClickListener {
    private final UserGameCategoryGuideFragment.CustomGameRecommendViewHolder holder;

    CheckToggleClickListener(UserGameCategoryGuideFragment.CustomGameRecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.mCheckBox.toggle();
    }
}
