/*
 * Shows either the saved rating or a rate button for the review in the shared holder, and opens
 * the rating dialog from either. onBind picks the branch once per bind; both click handlers end in
 * showRateDialog, which hands the same holder to GameReviewRateDialog and logs a click carrying
 * the game id.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.fragment.GameReviewRateDialog;
import com.velbeno.gifshow.gamelive.model.GameReview;
import com.velbeno.gifshow.gamelive.widget2.GameSimpleRatingBar;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.DimenUtils;

public class GameReviewRatingPresenter extends PresenterV2 {

    @BindView(R.id.rate_button)
    TextView mRateButton;
    @BindView(R.id.rate_history_container)
    View mRateHistoryContainer;
    @BindView(R.id.rate_bar_history)
    GameSimpleRatingBar mRateBarHistory;

    /**
     * Passed as the holder itself to the rating dialog, so both read and write the same
     * GameReview.
     */
    Holder<GameReview> reviewHolder;

    boolean hasReviewed;

    @Override
    protected final void onBind() {
        super.onBind();
        // Both a positive index and hasReviewed are needed; for example index 3 with hasReviewed
        // false takes the else branch and shows the rate button.
        if (reviewHolder.get().index > 0 && hasReviewed) {
            mRateHistoryContainer.setVisibility(View.VISIBLE);
            mRateButton.setVisibility(View.GONE);

            // Five stars rated 1 to 5, each 10dp with 2dp margin, with passTouchToSuper set.
            GameSimpleRatingBar.RatingBarConfig.RatingBarConfigBuilder configBuilder =
                    new GameSimpleRatingBar.RatingBarConfig.RatingBarConfigBuilder();
            configBuilder.passTouchToSuper = true;
            configBuilder.count = 5;
            configBuilder.maxRating = 5;
            configBuilder.minRating = 1;
            configBuilder.starSize = DimenUtils.dpToPx(10.0f);
            configBuilder.starMargin = DimenUtils.dpToPx(2.0f);
            configBuilder.selectedRes = R.drawable.game_img_evaluation_star_light;
            configBuilder.unselectedRes = R.drawable.game_img_evaluation_star_dark;
            this.mRateBarHistory.setConfig(configBuilder.build());
            this.mRateBarHistory.setRating(reviewHolder.get().index);
        } else {
            // A score of zero or below becomes 5 before any dialog can open.
            if (reviewHolder.get().score <= 0) {
                reviewHolder.get().score = 5;
            }
            mRateHistoryContainer.setVisibility(View.GONE);
            mRateButton.setVisibility(View.VISIBLE);
        }
        // Disabled in both branches, so the history bar only displays; changes go through the
        // dialog.
        this.mRateBarHistory.setEnabled(false);
    }

    @OnClick(R.id.rate_button)
    void showRateDialog() {
        final GameReviewRateDialog gameReviewRateDialog = new GameReviewRateDialog((GifshowActivity) getActivity(), reviewHolder);
        gameReviewRateDialog.show();
        // The dismiss listener gets this presenter so it can act on the bound views after the
        // dialog closes.
        gameReviewRateDialog.setOnDismissListener(new RatingDialogDismissListener(this));
        String gameId = reviewHolder.get().gameId;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        ClientContent.GameZoneGamePackage gameZoneGamePackage = new ClientContent.GameZoneGamePackage();
        gameZoneGamePackage.gameId = gameId;
        contentPackage.gameZoneGamePackage = gameZoneGamePackage;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 1;
        elementPackage.action = 30752;
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }

    @OnClick(R.id.rate_history_container)
    void onEditHistoryClick() {
        // Repeats the onBind default, so this path never opens the dialog with a score of zero or
        // below.
        if (reviewHolder.get().score <= 0) {
            reviewHolder.get().score = 5;
        }
        showRateDialog();
    }

}
