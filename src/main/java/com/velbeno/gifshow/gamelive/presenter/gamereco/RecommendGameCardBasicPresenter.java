/*
 * Fills one card of a horizontal row of recommended games from a QGameInfo, and opens the game
 * detail when the card or one of its parts is tapped. onBind sets the name, a plain-text
 * description, the rating, download count, icon and an optional category. It also sizes the card
 * to the screen width less two edge margins and sets the side margins from the card's position in
 * the row. When gameSubject is set, the card at position 0 pushes its game into it. Follow changes
 * arrive as EventBus events while the presenter is registered, from onCreate to onDestroy.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.PlaceholderHolder;
import com.velbeno.gifshow.gamelive.text.ExpandableTextUtils;
import com.velbeno.gifshow.gamelive.event.GameTextEvent;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.log.GameLogManager;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendGameCardBasicPresenter extends PresenterV2 {
    /**
     * Margin at the outer edges of the row: 16dp converted to pixels.
     */
    private static final int EDGE_MARGIN = DimenUtils.dpToPx(16.0F);
    /**
     * Space between neighbouring cards, 12dp; each card takes half of it on every inner side.
     */
    private static final int CARD_GAP = DimenUtils.dpToPx(12.0F);
    @BindView(2131492948)
    KwaiImageView mGameAvatar;

    @BindView(2131493415)
    TextView mGameNameView;
    @BindView(2131493376)
    TextView mGameCategoryView;
    @BindView(2131493389)
    TextView mGameDescription;
    @BindView(2131493863)
    TextView mRateTextView;
    @BindView(2131493173)
    TextView mDownloadCountView;
    @BindView(2131493013)
    View mRootCardContainer;
    @BindView(2131494274)
    View mVideoPlayIconView;

    io.reactivex.subjects.Subject<QGameInfo> gameSubject;
    QGameInfo gameInfo;

    @Override
    protected final void onBind() {
        super.onBind();
        // The category is hidden at the start of every bind and shown only when the game has a
        // category name, so a recycled card does not keep an old one.
        mGameCategoryView.setVisibility(View.GONE);

        mGameNameView.setText(gameInfo.mGameName);
        // The description may contain HTML. A null becomes empty, then the text is parsed and
        // reduced to plain text.
        String description = Html.fromHtml(StringUtils.emptyIfNull(gameInfo.mGameDescription)).toString();
        // An empty result falls back to the no-description string; otherwise surrounding
        // whitespace is trimmed.
        String displayDescription = StringUtils.isEmpty(description) ? GifshowApplication.getAppContext().getString(R.string.game_no_description) : description.trim();
        ExpandableTextUtils.bind(mGameDescription, displayDescription, 0, "", new RecommendGameCardBasicTextClickListener(this));
        mRateTextView.setText(StringUtils.defaultIfEmpty(gameInfo.mRateText, GifshowApplication.getAppContext().getString(R.string.game_no_rate)));
        mGameAvatar.bindUrls(gameInfo.getCombinedGameIconUrls());
        mGameAvatar.setPlaceHolderImage(PlaceholderHolder.getPlaceholder6());
        if (!StringUtils.isEmpty(gameInfo.mCategoryName)) {
            mGameCategoryView.setText(gameInfo.mCategoryName);
            mGameCategoryView.setVisibility(View.VISIBLE);
        }
        // Posted to the name view's message queue, so the runner runs after onBind has returned.
        mGameNameView.post(new RecommendGameCardBasicLayoutRunner(this));

        mDownloadCountView.setText(StringUtils.emptyIfNull(gameInfo.mDownloadCount));
        // first and last cards get the full edge margin, inner cards share half the gap on each side
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.mRootCardContainer.getLayoutParams();
        // Example with mTotalCount 3: position 0 gets 16dp left and 6dp right, position 1 gets 6dp
        // on both sides, and position 2 gets 6dp left and 16dp right.
        if (gameInfo.getPosition() == 0) {
            layoutParams.leftMargin = EDGE_MARGIN;
        } else {
            layoutParams.leftMargin = CARD_GAP / 2;
        }
        // A row with one card (position 0, total 1) gets the edge margin on both sides.
        if (gameInfo.getPosition() == gameInfo.mTotalCount - 1) {
            layoutParams.rightMargin = EDGE_MARGIN;
        } else {
            layoutParams.rightMargin = CARD_GAP / 2;
        }
        // Example: on a 1080px-wide screen where 16dp is 48px, the card width is 1080 - 96 =
        // 984px, so one card fills the screen between the two edge margins.
        layoutParams.width = UiUtils.getScreenWidth(GifshowApplication.getAppContext()) - EDGE_MARGIN * 2;
        this.mRootCardContainer.setLayoutParams(layoutParams);

        getView().setOnClickListener(new RecommendGameCardBasicCardClickListener(this));

        // Only the first card publishes its game, once for each bind of that card.
        if (gameSubject != null) {
            if (gameInfo.getPosition() == 0) {
                gameSubject.onNext(gameInfo);
            }
        }
    }
    
    @OnClick({2131493436, 2131493415, 2131493418, 2131492948, 2131494274})
    void onViewClicked(View view) {
        // An id not listed below keeps an empty slot name, which is still logged.
        String slotName = "";
        if (view.getId() == R.id.go_to_see) {
            slotName = "button";
        } else if (view.getId() == R.id.game_resource_cover) {
            slotName = "video";
        } else if (view.getId() == R.id.avatar) {
            slotName = "icon";
        } else if (view.getId() == R.id.video_play_icon) {
            slotName = "playVideo";
        } else if (view.getId() == R.id.game_name) {
            slotName = "name";
        }
        handleClick(slotName);
    }

    /**
     * Logs the game, opens its detail with the RECOMMEND source, and records the card click under
     * the given slot name.
     */
    final void handleClick(String slotName) {
        GameLogManager.getInstance().logGame(gameInfo);
        GameLiveUtils.openGameDetail((GifshowActivity) getActivity(), gameInfo, GameLiveUtils.Source.RECOMMEND, false);
        GameZoneLogger.logGameCardClick(gameInfo, slotName);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(GameTextEvent event) {
        // Keeps the follow flag in step when an event's text equals this game's id; no view is
        // changed.
        if (gameInfo.mGameId.equals(event.text)) {
            gameInfo.mFollowed = event.selected;
        }
    }

    @Override
    protected final void onCreate()
    {
        super.onCreate();
        // Guarded because EventBus throws when an object that is already registered registers
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected final void onDestroy()
    {
        super.onDestroy();
        // Checked first, so destroying a presenter that is not registered skips the unregister
        // call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
