/*
 * Adapter for followed games; each row shows a name, an icon, a live stream count and a review
 * count. The whole row gets a GameFollowNameClickListener. An avatar tap comes through the
 * generated binding and calls openGameDetail with the element name icon, which opens the game
 * detail page and then logs the click.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

public final class GameFollowListAdapter extends RecyclerAdapter<QGameInfo> {

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        return new PresenterViewHolder(UiUtils.inflateView(parent,  R.layout.follow_item_game),
                new GameFollowItemPresenter());
    }

    public class GameFollowItemPresenter extends PresenterV2 {
        @BindView(R.id.name)
        TextView mNameView;

        @BindView(R.id.avatar)
        KwaiImageView mAvatarView;

        @BindView(R.id.live_count)
        TextView mLiveCountView;

        @BindView(R.id.comment_count)
        TextView mFollowCountView;

        QGameInfo gameInfo;

        @Override
        protected final void onBind() {
            super.onBind();

            mNameView.setText(gameInfo.mGameName);
            mAvatarView.bindUrls(gameInfo.getCombinedGameIconUrls());
            // defaultIfEmpty supplies "0" when the room count is empty, so the formatted string
            // always gets a value.
            mLiveCountView.setText(getContext().getString(R.string
                    .game_live_stream_count, StringUtils.defaultIfEmpty(gameInfo.mRoomCount, "0")));
            mFollowCountView.setText(getContext().getString(R.string
                    .game_comment_count, StringUtils.defaultIfEmpty(gameInfo.getReviewCount(), "0")));

            // Runs on every bind, so a row that is recycled and bound again logs another
            // impression.
            GameZoneLogger.showGameCard(gameInfo);

            getView().setOnClickListener(new GameFollowNameClickListener(this));
        }

        final void openGameDetail(String elementName) {
            // Outside a GifshowActivity nothing happens: no detail page opens and no click is
            // logged.
            if (getActivity() instanceof GifshowActivity) {
                GameLiveUtils.openGameDetail((GifshowActivity) getActivity(),
                        gameInfo, GameLiveUtils.Source.GAME_FOLLOW, false);

                GameZoneLogger.logGameCardClick(gameInfo, elementName);
            }
        }

        @OnClick(R.id.avatar)
        void onAvatarClicked() {
            openGameDetail("icon");
        }
    }
}
