/*
 * Fills the game card on a review detail page from the review's game info. When the review has no
 * game, the card is hidden. Otherwise it shows the name, icon, optional category and a plain-text
 * description, and the card becomes clickable. A click logs an event if the review still has game
 * info, then opens the game detail page for the game captured at bind time. The review field must
 * be set before binding; the views are filled by the matching view binding class.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.PlaceholderHolder;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.utility.StringUtils;

public class GameReviewDetailGameInfoPresenter extends PresenterV2 {
    @BindView(R.id.game_detail_game_info_container)
    View mGameInfoContainer;
    @BindView(R.id.game_avatar)
    KwaiImageView mGameAvatar;
    @BindView(R.id.game_name)
    TextView mGameNameView;
    @BindView(R.id.game_category)
    TextView mGameCategoryView;
    @BindView(R.id.game_description)
    TextView mGameDescription;

    /**
     * Review to display; it is read on every bind and again on every click, so it must be non-null
     * by then.
     */
    QGameReview review;

    @Override
    protected final void onBind() {
        super.onBind();
        final QGameInfo info = review.mQGameInfo;
        if (info == null) {
            mGameInfoContainer.setVisibility(View.GONE);
        } else {
            mGameInfoContainer.setVisibility(View.VISIBLE);
            // The short description is preferred; the full description is used only when the short
            // one is null or empty.
            String description = info.mShortDescription;
            if (StringUtils.isEmpty(description)) {
                description = info.mGameDescription;
            }

            // emptyIfNull keeps null away from fromHtml, and stripping markup plus trimming makes
            // markup-only text count as empty. For example, a short description of "" and a full
            // one of "<p> </p>" both end as "", so the no-description string is shown.
            description = Html.fromHtml(StringUtils.emptyIfNull(description)).toString().trim();
            if (StringUtils.isEmpty(description)) {
                mGameDescription.setText(R.string.game_no_description);
            } else {
                mGameDescription.setText(description.trim());
            }

            mGameNameView.setText(info.mGameName);
            mGameAvatar.bindUrls(info.getCombinedGameIconUrls());
            mGameAvatar.setPlaceHolderImage(PlaceholderHolder.getPlaceholder6());
            // The category label appears only when a name exists; otherwise GONE removes it from
            // layout.
            if (!StringUtils.isEmpty(info.mCategoryName)) {
                mGameCategoryView.setText(info.mCategoryName);
                mGameCategoryView.setVisibility(View.VISIBLE);
            } else {
                mGameCategoryView.setVisibility(View.GONE);
            }
            // Posted to the name view's queue, so it runs on the UI thread after this bind has set
            // the name text.
            mGameNameView.post(new GameReviewDetailGameInfoRefreshTask(this));
            mGameInfoContainer.setOnClickListener(new DebouncedClickListener() {
                @Override
                public final void doClick(final View v) {
                    QGameReview review = GameReviewDetailGameInfoPresenter.this.review;
                    // Logging checks the review's current game info, while the navigation below
                    // always uses the info captured when this listener was created.
                    if (review.mQGameInfo != null) {
                        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                        elementPackage.type = 15;
                        elementPackage.name = StringUtils.emptyIfNull(review.mQGameInfo.mGameName);
                        elementPackage.action = 30357;
                        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                        contentPackage.gameZoneGamePackage = GameZoneLogger.buildGameZoneGamePackage(review.mQGameInfo);
                        contentPackage.gameZoneGameReviewPackage = GameZoneLogger.buildGameReviewPackage(review);
                        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
                    }
                    GameLiveUtils.openGameDetail((GifshowActivity) GameReviewDetailGameInfoPresenter.this.getActivity(),
                            info, GameLiveUtils.Source.GAME_REVIEW_DETAIL, false);
                }
            });
        }
    }
}
