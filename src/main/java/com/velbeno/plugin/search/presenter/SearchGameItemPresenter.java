/*
 * Binds a game search result: name, icon, rate text, up to two tags, and either a follow button or
 * an arrow depending on whether the game is followed. Taps on the name, icon or arrow open the
 * game detail and log which area was tapped. Following from the button and GameTextEvent posts on
 * the event bus both update game.mFollowed and then the card's follow state. The presenter stays
 * registered on the default event bus from onCreate to onDestroy.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.gamelive.GameFollowHelper;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.event.GameTextEvent;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.plugin.search.SearchPage;
import com.velbeno.plugin.search.host.SearchCallback;
import com.velbeno.utility.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchGameItemPresenter extends PresenterV2 {

    QGameInfo game;
    SearchItem searchItem;
    SearchPage searchPage;
    SearchCallback callback;

    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.avatar)
    KwaiImageView mAvatarView;
    @BindViews({R.id.label0, R.id.label1, R.id.label2, R.id.label3})
    TextView[] mLabelViews;
    @BindView(R.id.rate_text)
    TextView mRateText;
    @BindView(R.id.right_arrow)
    View mRightArrowView;
    @BindView(R.id.follow_button)
    View mFollowView;

    /**
     * Rebuilt on every bind, so it always refers to the game currently shown.
     */
    GameFollowHelper followHelper;

    @Override
    protected final void onCreate() {
        super.onCreate();
        // The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected final void onBind() {
        super.onBind();
        followHelper = new GameFollowHelper((GifshowActivity) this.getActivity(), game);

        mNameView.setText(game.mGameName);

        // With no rate text a fallback string is shown at 10 sp; otherwise the rate is shown at 15
        // sp.
        if (StringUtils.isEmpty(this.game.mRateText)) {
            mRateText.setText(R.string.game_no_rate);
            mRateText.setTextSize(10);
        } else {
            mRateText.setText(this.game.mRateText);
            mRateText.setTextSize(15);
        }

        mAvatarView.bindUrls(this.game.getCombinedGameIconUrls());

        updateFollowState();

        // Only labels 0 and 1 can appear; label2 and label3 are always hidden, as is any label
        // without a tag.
        for (int i = 0; i < mLabelViews.length; i++) {
            if (StringUtils.isEmpty(getLabel(i)) || i > 1) {
                mLabelViews[i].setVisibility(View.GONE);
            } else {
                mLabelViews[i].setText(getLabel(i));
                mLabelViews[i].setVisibility(View.VISIBLE);
            }
        }
        // Each bind logs the card as shown.
        GameZoneLogger.showGameCard(game);

        getView().setOnClickListener(new SearchGameItemClickListener(this));
    }

    final void openGame(String clickArea) {
        GameLiveUtils.openGameDetail((GifshowActivity) getActivity(), game, GameLiveUtils.Source.SEARCH, false);
        // The click area names the part tapped: "name", "icon" or "button".
        GameZoneLogger.logGameCardClick(game, clickArea);
    }

    @OnClick({R.id.name, R.id.avatar, R.id.right_arrow})
    void onAreasClicked(View view) {
        if (view.getId() == R.id.name) {
            openGame("name");
        } else if (view.getId() == R.id.avatar) {
            openGame("icon");
        } else if (view.getId() == R.id.right_arrow) {
            openGame("button");
        }
    }

    private void updateFollowState() {
        if (game.mFollowed) {
            mFollowView.setVisibility(View.GONE);
            mRightArrowView.setVisibility(View.VISIBLE);
        } else {
            mFollowView.setVisibility(View.VISIBLE);
            mRightArrowView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.follow_button)
    void onFollowButtonClick(View view) {
        // State and log change only when followGame returns true.
        if (followHelper.followGame()) {
            game.mFollowed = true;
            updateFollowState();
            // Logged with the current keyword from the host callback.
            SearchLogger.logFollowSearchGame(game, searchItem, searchPage, callback.getKeyword());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(GameTextEvent event) {
        // Events match when their text equals this game's id, and selected becomes the new follow
        // state; they arrive on the main thread, so the views can be updated directly.
        if (game.mGameId.equals(event.text)) {
            game.mFollowed = event.selected;
            updateFollowState();
        }
    }

    private String getLabel(int i) {
        // Out-of-range or missing tags give null, which the label loop treats as empty.
        return game.mTags != null && i < game.mTags.size() && i >= 0 ? game.mTags.get(i) : null;
    }
}
