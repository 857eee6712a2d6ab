/*
 * Inserts the picked photo into the review editor as an img tag. An ImageSpan showing a scaled
 * picture covers the tag's text, so the editor shows the image while its text keeps the HTML tag.
 * The photo sits on its own line between newlines.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.velbeno.gifshow.gamelive.HtmlImageUtils;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

final class PhotoInsertConsumer implements Consumer {
    private final GameReviewInsertPhotoPresenter presenter;

    PhotoInsertConsumer(GameReviewInsertPhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        GameReviewInsertPhotoPresenter gameReviewInsertPhotoPresenter = this.presenter;
        String buildImgTag = HtmlImageUtils.buildImgTag(gameReviewInsertPhotoPresenter.photoFile.getAbsolutePath());
        SpannableString spannableString = new SpannableString(buildImgTag);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge stays outside
        // the image span.
        spannableString.setSpan(new ImageSpan(HtmlImageUtils.createScaledDrawable(gameReviewInsertPhotoPresenter.photoFile.getAbsolutePath(), true)), 0, spannableString.length(), 33);
        // An empty editor has its text set to a newline rather than inserted into. Otherwise a
        // newline is inserted to separate the image from the existing text.
        if (StringUtils.getText(gameReviewInsertPhotoPresenter.mEditor).length() == 0) {
            gameReviewInsertPhotoPresenter.mEditor.setText("\n");
        } else {
            gameReviewInsertPhotoPresenter.mEditor.insertText("\n");
        }
        gameReviewInsertPhotoPresenter.mEditor.insertText(spannableString);
        gameReviewInsertPhotoPresenter.mEditor.insertText("\n");
    }
}
