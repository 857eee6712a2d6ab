/*
 * Fills the insert-photo presenter's three view fields from a source view and clears them on
 * unbind; each required lookup throws at construction if its view is absent.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.EmojiEditText;

public class GameReviewInsertPhotoPresenter_ViewBinding implements Unbinder {
    private GameReviewInsertPhotoPresenter target;

    public GameReviewInsertPhotoPresenter_ViewBinding(GameReviewInsertPhotoPresenter target, View source) {
        this.target = target;
        target.mPhotoIcon = Utils.findRequiredView(source, R.id.photo_icon, "field 'mPhotoIcon'");
        // Both editors are cast to EmojiEditText, so a view of another type under the same id
        // fails here rather than later.
        target.mTitleEditor = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'mTitleEditor'", EmojiEditText.class);
        target.mEditor = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'mEditor'", EmojiEditText.class);
    }

    @Override
    public void unbind() {
        GameReviewInsertPhotoPresenter target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of silently
        // repeating.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPhotoIcon = null;
        target.mTitleEditor = null;
        target.mEditor = null;
    }
}
