/*
 * Binds a recommended game, the QGameInfo inside a GameRecoItemModel, to a hot-discussion card.
 * The card shows the name, icon, optional category and participant count. The item view gets a
 * GameHotDiscussNameClickListener, and the avatar and go_to_discuss views reach openGameLive
 * through onViewClicked. As with the banner card, an mVisibility subject gets a subscribed
 * consumer; otherwise the card is logged as shown immediately. onUnbind clears the subscriptions.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.PlaceholderHolder;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoItemModel;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.GameLogManager;
import com.velbeno.utility.StringUtils;

public class GameHotDiscussItemPresenter extends PresenterV2 {
    GameRecoItemModel<QGameInfo> gameItem;
    io.reactivex.subjects.Subject<Boolean> mVisibility;
    @BindView(2131493160) TextView mDiscussCount;
    @BindView(2131492948) KwaiImageView mGameAvatar;
    @BindView(2131493376) TextView mGameCategoryView;
    @BindView(2131493415) TextView mGameNameView;
    io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public GameHotDiscussItemPresenter() {
    }

    /**
     * Every read of the game goes through here, so gameItem must be set before onBind, or a
     * NullPointerException follows.
     */
    final QGameInfo getGameInfo() {
        return this.gameItem.data;
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // The category is hidden first, so a recycled view from an item that had a category does
        // not stay visible for a game without one.
        this.mGameCategoryView.setVisibility(View.GONE);
        this.mGameNameView.setText(this.getGameInfo().mGameName);
        this.mGameAvatar.bindUrls(this.getGameInfo().getCombinedGameIconUrls());
        this.mGameAvatar.setPlaceHolderImage(PlaceholderHolder.getPlaceholder6());
        if (!StringUtils.isEmpty((CharSequence) this.getGameInfo().mCategoryName)) {
            this.mGameCategoryView.setText(this.getGameInfo().mCategoryName);
            this.mGameCategoryView.setVisibility(View.VISIBLE);
        }

        // The runner executes later on the UI thread, after this bind has returned.
        this.mGameNameView.post(new GameHotDiscussLayoutRunner(this));
        // mReviewCount fills the format argument of the participant string resource.
        this.mDiscussCount.setText(this.getResources().getString(R.string.person_join_discuss, new Object[]{this.getGameInfo().mReviewCount}));
        getView().setOnClickListener(new GameHotDiscussNameClickListener(this));
        // Only one of the two paths runs on each bind.
        if (this.mVisibility != null) {
            this.disposables.add(this.mVisibility.subscribe(new GameHotDiscussRefreshConsumer(this)));
        } else {
            GameZoneLogger.showHotGameCard(this.getGameInfo());
        }

    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        this.disposables.clear();
    }

    /**
     * Records the game in GameLogManager, opens its detail page with the RECOMMEND source, then
     * builds and sends the click log. source becomes the element name, and a null source becomes
     * an empty string.
     */
    final void openGameLive(String source) {
        GameLogManager.getInstance().logGame(this.getGameInfo());
        GameLiveUtils.openGameDetail((GifshowActivity)this.getActivity(), this.getGameInfo(), GameLiveUtils.Source.RECOMMEND, false);
        QGameInfo gameInfo = this.getGameInfo();
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 11;
        // The element index is the game's position in its list.
        elementPackage.index = gameInfo.getPosition();
        elementPackage.name = StringUtils.emptyIfNull(source);
        elementPackage.action = 30352;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.gameZoneGamePackage = GameZoneLogger.buildGameZoneGamePackage(gameInfo);
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }

    /**
     * Only the go_to_discuss view logs as "button"; every other clicked view, such as the avatar,
     * logs as "icon".
     */
    @OnClick({2131493435, 2131492948})
    void onViewClicked(View view) {
        if (view.getId() == R.id.go_to_discuss) {
            this.openGameLive("button");
        } else {
            this.openGameLive("icon");
        }

    }
}
