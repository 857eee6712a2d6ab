/*
 * Keeps the fragment's selection state in step with one cell's checkbox. A check appends the
 * cell's tag to the selected list and raises the count, and an uncheck removes the tag and lowers
 * the count. Each accepted change then updates the enter button's enabled state and its count
 * text.
 */
package com.velbeno.gifshow.fragment.guide;

import android.widget.CompoundButton;

import com.kwai.android.gzone.R;

final class SelectionChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final UserGameCategoryGuideFragment.CustomGameRecommendViewHolder holder;

    SelectionChangeListener(UserGameCategoryGuideFragment.CustomGameRecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        UserGameCategoryGuideFragment.CustomGameRecommendViewHolder holder = this.holder;
        // A check that arrives when the count already equals the limit (for example 6 of 6) skips
        // all bookkeeping and falls through to the undo below.
        if (!(checked && holder.fragment.selectedCount >= holder.fragment.maxSelectCount)) {
            if (checked) {
                UserGameCategoryGuideFragment userGameCategoryGuideFragment = holder.fragment;
                userGameCategoryGuideFragment.selectedCount += 1;
                holder.fragment.selectedTags.addLast(holder.tag);
            } else {
                UserGameCategoryGuideFragment userGameCategoryGuideFragment2 = holder.fragment;
                userGameCategoryGuideFragment2.selectedCount -= 1;
                holder.fragment.selectedTags.remove(holder.tag);
            }
            // Enabling follows the count, so dropping from 1 selected to 0 disables entering
            // again.
            if (holder.fragment.selectedCount > 0) {
                holder.fragment.mEnterButton.setEnabled(true);
            } else {
                holder.fragment.mEnterButton.setEnabled(false);
            }
            // The label shows the count and limit, for example 3 and 6 after a third check.
            holder.fragment.mEnterButton.setText(String.format(holder.fragment.getString(R.string.game_custom_page_done), holder.fragment.selectedCount, holder.fragment.maxSelectCount));
            return;
        }
        // selection limit reached: undo this check
        holder.mCheckBox.setChecked(false);
    }
}
