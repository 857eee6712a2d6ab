/*
 * Binds seven views of the keyboard presenter by id and clears them on unbind. Required lookups
 * throw if a view is absent, and the typed ones also check its class, so a layout missing any of
 * these ids fails at construction.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.EmojiEditText;
import com.velbeno.gifshow.widget.LinearLayoutEx;

public class GameReviewKeyboardPresenter_ViewBinding implements Unbinder {
    private GameReviewKeyboardPresenter target;

    public GameReviewKeyboardPresenter_ViewBinding(GameReviewKeyboardPresenter target, View source) {
        this.target = target;
        target.mOptionsContainer = Utils.findRequiredViewAsType(source, R.id.options_container, "field 'mOptionsContainer'", LinearLayoutEx.class);
        target.mEmotions = Utils.findRequiredViewAsType(source, R.id.emotions, "field 'mEmotions'", GridView.class);
        target.mEmotionButton = Utils.findRequiredViewAsType(source, R.id.emotion_button, "field 'mEmotionButton'", CheckBox.class);
        // mRoot and mPhotoIcon are plain View lookups with no cast, unlike the typed fields around
        // them.
        target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
        target.mEditorTitle = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'mEditorTitle'", EmojiEditText.class);
        target.mEditorContent = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'mEditorContent'", EmojiEditText.class);
        target.mPhotoIcon = Utils.findRequiredView(source, R.id.photo_icon, "field 'mPhotoIcon'");
    }

    @Override
    public void unbind() {
        GameReviewKeyboardPresenter target = this.target;
        // target is cleared before the fields, so calling unbind twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulls each field so the presenter stops holding the views; listeners the presenter set
        // on those views are not removed here.
        target.mOptionsContainer = null;
        target.mEmotions = null;
        target.mEmotionButton = null;
        target.mRoot = null;
        target.mEditorTitle = null;
        target.mEditorContent = null;
        target.mPhotoIcon = null;
    }
}
