/*
 * Handles the server answer to a review-create quiz check. It first dismisses the progress dialog;
 * a passed response opens the review editor for the presenter's game and stops there. Otherwise it
 * fills the user's nickname into the quiz URL, builds a tappable agreement line, and shows a
 * prompt dialog whose start and cancel buttons are handled by the quiz listeners. It then logs
 * that the prompt was shown. The presenter supplies the activity, strings and mGameInfo, and
 * mGameInfo is dereferenced on both paths, so it must already be injected when this runs.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.gamelive.activity.GameReviewEditActivity;
import com.velbeno.gifshow.gamelive.api.response.GameQuizResponse;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

final class GameReviewCreateResponseConsumer implements Consumer {
    private final GameReviewCreatePresenter presenter;
    private final ProgressFragment progressFragment;

    GameReviewCreateResponseConsumer(GameReviewCreatePresenter presenter, ProgressFragment fragment) {
        this.presenter = presenter;
        this.progressFragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        final GameReviewCreatePresenter gameReviewCreatePresenter = this.presenter;
        ProgressFragment progressFragment = this.progressFragment;
        final GameQuizResponse gameQuizResponse = (GameQuizResponse) obj;
        // Dismissed before branching, so the progress UI closes on both the pass path and the quiz
        // path.
        progressFragment.dismiss();
        if (gameQuizResponse.mPassed) {
            GameReviewEditActivity.start((GifshowActivity) gameReviewCreatePresenter.getActivity(), gameReviewCreatePresenter.mGameInfo.mGameId);
            return;
        }
        // The template is filled only for a non-empty URL. The filled string replaces mQuizUrl on
        // the response, and quizUrl below reads it after that replacement.
        if (!StringUtils.isEmpty((CharSequence) gameQuizResponse.mQuizUrl)) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("nickname", GifshowApplication.currentUser.getName());
            gameQuizResponse.mQuizUrl = StringUtils.fillTemplate(gameQuizResponse.mQuizUrl, hashMap);
        }
        final String quizUrl = gameQuizResponse.mQuizUrl;
        final String agreementUrl = gameQuizResponse.mAgreementUrl;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The builder is still empty, so length is 0 and both spans cover exactly the appended
        // agreement text.
        int length = spannableStringBuilder.length();
        spannableStringBuilder.append(gameReviewCreatePresenter.getString(R.string.game_review_agreement));
        // Tapping the agreement text opens the agreement page.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            // Leaving updateDrawState empty keeps ClickableSpan's default link colouring and
            // underline off, so the ForegroundColorSpan below decides the colour.
            @Override
            public final void updateDrawState(TextPaint textPaint) {
            }

            @Override
            public final void onClick(View view) {
                ((GifshowActivity) gameReviewCreatePresenter.getActivity()).startForResult(new WebViewActivity.Builder(gameReviewCreatePresenter.getActivity(), agreementUrl).build(), 10001, EmptyActivityResultListener.INSTANCE);
            }
        }, length, spannableStringBuilder.length(), 34);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4C72FF")), length, spannableStringBuilder.length(), 33);
        CustomDialog.Builder dialogBuilder = DialogHelper.createBuilder((GifshowActivity) gameReviewCreatePresenter.getActivity()).setTitle(R.string.prompt).setMessage(R.string.game_review_tip_quiz);
        // The agreement text goes into the dialog's extraText parameter; the message holds the
        // quiz tip.
        dialogBuilder.params.extraText = spannableStringBuilder;
        CustomDialog dialog = dialogBuilder.setPositiveButton(R.string.game_review_quiz_start, new GameReviewQuizStartListener(gameReviewCreatePresenter, quizUrl)).setNegativeButton(R.string.game_review_quiz_cancel, new GameReviewQuizCancelListener(gameReviewCreatePresenter)).create();
        // The extra text view is looked up only after show(), and it needs LinkMovementMethod for
        // the ClickableSpan to receive taps.
        dialog.show();
        ((TextView) dialog.findViewById(R.id.extra)).setMovementMethod(LinkMovementMethod.getInstance());
        // The show event carries a game package built from the same mGameInfo that the quiz
        // buttons later log with.
        QGameInfo qGameInfo = gameReviewCreatePresenter.mGameInfo;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 18;
        elementPackage.action = 40004;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.gameZoneGamePackage = GameZoneLogger.buildGameZoneGamePackage(qGameInfo);
        ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
        showEvent.elementPackage = elementPackage;
        showEvent.contentPackage = contentPackage;
        ClientLogger.logShowEvent(showEvent);
    }
}
