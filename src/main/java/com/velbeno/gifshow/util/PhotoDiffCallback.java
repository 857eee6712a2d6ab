package com.velbeno.gifshow.util;

import android.text.TextUtils;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.diff2.DiffCallback;

/**
 * Photos are the same item when their ids match; a card is redrawn when the like state or the
 * like or comment count changed.
 */
public class PhotoDiffCallback extends DiffCallback<QPhoto> {
    @Override
    public boolean areItemsTheSame(QPhoto oldItem, QPhoto newItem) {
        return TextUtils.equals(oldItem.getPhotoId(), newItem.getPhotoId());
    }

    @Override
    public boolean areContentsTheSame(QPhoto oldItem, QPhoto newItem) {
        return oldItem.equals(newItem)
                && oldItem.isLiked() == newItem.isLiked()
                && oldItem.numberOfLike() == newItem.numberOfLike()
                && oldItem.numberOfComments() == newItem.numberOfComments();
    }
}
