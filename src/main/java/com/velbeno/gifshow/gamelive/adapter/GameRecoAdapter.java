/*
 * Shows a mixed feed of hot game review and hot discussion sections. getItemViewType turns each
 * item's type into its integer id, and onCreatePresenterHolder maps that id back through
 * Type.fromIdentify to choose both the layout and the presenter, so the two switches must list the
 * same cases. Headers of both sections share one title layout and one title presenter.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoItemModel;
import com.velbeno.gifshow.gamelive.presenter.gamereco.GameHotDiscussItemPresenter;
import com.velbeno.gifshow.gamelive.presenter.gamereco.GameHotReviewItemPresenter;
import com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle.GameRecoTitleViewPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.utility.UiUtils;

import io.reactivex.subjects.Subject;

public final class GameRecoAdapter extends GameSelectableAdapter<GameRecoItemModel> {

    public GameRecoAdapter(final Subject<Boolean> selectionSubject) {
        super(selectionSubject);
    }

    @Override
    public PresenterViewHolder onCreatePresenterHolder(final ViewGroup parent, final int viewType) {
        View view = null;
        // This switch picks only the layout; the presenter is chosen below from the same type.
        switch (GameRecoItemModel.Type.fromIdentify(viewType)) {
            case HotGameReviewHeader:
            case HotDiscussHeader:
                view = UiUtils.inflateView(parent, R.layout.game_reco_feed_style_title_list_item);
                break;

            case HotGameReviewItem:
                view = UiUtils.inflateView(parent, R.layout.list_item_game_reco_hot_gamereview);
                break;

            case HotDiscussItem:
                view = UiUtils.inflateView(parent, R.layout.list_item_game_reco_hot_discuss);
                break;

            default:
                // Types not listed get an empty view.
                view = new View(parent.getContext());
                break;
        }
        PresenterV2 presenterV2 = null;
        // Must mirror the switch above: a type given its own layout there but falling to the
        // default here would be paired with a bare PresenterV2.
        switch (GameRecoItemModel.Type.fromIdentify(viewType)) {
            case HotGameReviewHeader:
            case HotDiscussHeader:
                presenterV2 = new GameRecoTitleViewPresenter();
                break;

            case HotGameReviewItem:
                presenterV2 = new GameHotReviewItemPresenter();
                break;

            case HotDiscussItem:
                presenterV2 = new GameHotDiscussItemPresenter();
                break;

            default:
                presenterV2 = new PresenterV2();
                break;
        }
        return new PresenterViewHolder(view, presenterV2);
    }

    @Override
    public final int getItemViewType(final int position) {
        GameRecoItemModel model = (GameRecoItemModel) getItem(position);
        // A null item reports the UnKnown id, which reaches both default branches and gets a blank
        // view; for example, a null at position 3 yields UnKnown.mIdentify.
        return model != null ? model.type.mIdentify : GameRecoItemModel.Type.UnKnown.mIdentify;
    }
}
