/*
 * Opens or closes the emoji panel under the review editor when the emotion button is tapped, and
 * logs each tap as a click event. It reads and writes the keyboard presenter's fields directly:
 * the shown flag, the panel view, the two editors and the measured keyboard height. Closing the
 * panel gives focus back to the soft keyboard on whichever editor holds it. Opening the panel
 * hides the keyboard and sets emotionsPending, but does not make the panel visible here.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import android.view.View;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.emoji.EmojiHelper;
import com.velbeno.utility.UiUtils;

final class EmotionButtonClickListener implements View.OnClickListener {
    private final GameReviewKeyboardPresenter presenter;

    EmotionButtonClickListener(GameReviewKeyboardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        GameReviewKeyboardPresenter gameReviewKeyboardPresenter = this.presenter;
        // The closing path runs when emotionsShown is false or the panel is not GONE. The panel
        // opens only when emotionsShown is true and the panel is GONE.
        if (!gameReviewKeyboardPresenter.emotionsShown || gameReviewKeyboardPresenter.mEmotions.getVisibility() != View.GONE) {
            gameReviewKeyboardPresenter.mEmotionButton.setChecked(false);
            gameReviewKeyboardPresenter.mEmotions.setVisibility(View.GONE);
            if (gameReviewKeyboardPresenter.mEditorTitle.hasFocus()) {
                UiUtils.showKeyboard(gameReviewKeyboardPresenter.activity, gameReviewKeyboardPresenter.mEditorTitle, false);
            } else if (gameReviewKeyboardPresenter.mEditorContent.hasFocus()) {
                UiUtils.showKeyboard(gameReviewKeyboardPresenter.activity, gameReviewKeyboardPresenter.mEditorContent, false);
            }
        } else {
            // The adapter is built only on the first open. Later opens reuse it, along with the
            // item listener and height set here.
            if (gameReviewKeyboardPresenter.mEmotions.getAdapter() == null) {
                gameReviewKeyboardPresenter.mEmotions.setAdapter(new EmojiHelper.EmojiAdapter());
                gameReviewKeyboardPresenter.mEmotions.setOnItemClickListener(gameReviewKeyboardPresenter);
                // The panel takes the recorded keyboard height so that swapping keyboard and panel
                // keeps the layout steady. A height of 0 means no height has been measured yet,
                // and the panel keeps its own height.
                if (gameReviewKeyboardPresenter.keyboardHeight > 0 && gameReviewKeyboardPresenter.mEmotions.getHeight() != gameReviewKeyboardPresenter.keyboardHeight) {
                    gameReviewKeyboardPresenter.mEmotions.getLayoutParams().height = gameReviewKeyboardPresenter.keyboardHeight;
                    gameReviewKeyboardPresenter.mEmotions.requestLayout();
                }
            }
            UiUtils.hideKeyboard(gameReviewKeyboardPresenter.getActivity());
            gameReviewKeyboardPresenter.emotionsPending = true;
        }
        // Logged on every tap, whether the panel was opened or closed.
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 1;
        elementPackage.name = "POST_INSERT_EMOJI";
        elementPackage.action = 30439;
        ClientLogger.logClickEvent(1, elementPackage, new ClientContent.ContentPackage());
    }
}
