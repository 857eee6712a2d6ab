/*
 * Shows a game's tags as a list in which a single tag view is kept marked as selected. Each row's
 * presenter logs a show the first time it binds a tag and sets the text. It marks the row selected
 * when the tag's index equals selectedPosition. A tap logs a click and, if the row was not already
 * selected, moves the selection to it and notifies the TagListener.
 */
package com.velbeno.gifshow.game.detail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.game.detail.GameEventLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameTag;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;

public final class GameDetailLiveTagAdapter extends RecyclerAdapter<QGameTag> {
    com.velbeno.gifshow.game.detail.presenter.GameDetailLiveTagPresenter.TagListener listener;
    QGameInfo loggerPresenter;
    /**
     * Index of the selected tag; it starts at 0, so the first tag is selected until a tap changes
     * it.
     */
    public int selectedPosition;
    /**
     * The view marked selected most recently, kept so its selection can be cleared when another
     * tag is tapped.
     */
    View selectedView;

    public class GameDetailLiveTagPresenter extends PresenterV2 {
        /**
         * Held per presenter, so a show is logged once per tag for each row presenter rather than
         * once for the whole adapter.
         */
        private List<QGameTag> boundTags = new ArrayList();
        @BindView(2131493418)
        TextView mTagNameView;
        QGameTag tag;

        @Override
        protected final void onBind() {
            super.onBind();
            if (!this.boundTags.contains(this.tag)) {
                GameEventLogger.logShowWithIndex(GameDetailLiveTagAdapter.this.loggerPresenter, this.tag.mTagName, 30505, GameDetailLiveTagAdapter.this.indexOf(this.tag));
                this.boundTags.add(this.tag);
            }
            this.mTagNameView.setText(this.tag.mTagName);
            if (GameDetailLiveTagAdapter.this.indexOf(this.tag) == GameDetailLiveTagAdapter.this.selectedPosition) {
                this.mTagNameView.setSelected(true);
                GameDetailLiveTagAdapter.this.selectedView = this.mTagNameView;
            } else {
                this.mTagNameView.setSelected(false);
            }
            // For example, with tags A, B and C and selectedPosition 0, tapping C logs a click
            // with index 2, selects C and clears A's view. It then calls onTagSelected(C, 2) and
            // sets selectedPosition to 2. Tapping an already selected tag only logs the click.
            this.mTagNameView.setOnClickListener(view -> {
                int c = GameDetailLiveTagAdapter.this.indexOf(this.tag);
                GameEventLogger.logClickWithIndex(GameDetailLiveTagAdapter.this.loggerPresenter, this.tag.mTagName, 30505, c);
                if (!view.isSelected()) {
                    view.setSelected(true);
                    // only one tag stays selected at a time
                    if (!(GameDetailLiveTagAdapter.this.selectedView == null || GameDetailLiveTagAdapter.this.selectedView == view)) {
                        GameDetailLiveTagAdapter.this.selectedView.setSelected(false);
                    }
                    GameDetailLiveTagAdapter.this.selectedView = view;
                    if (GameDetailLiveTagAdapter.this.listener != null) {
                        // The listener runs before selectedPosition is updated, so during the call
                        // it still reads the previous index.
                        GameDetailLiveTagAdapter.this.listener.onTagSelected(this.tag, c);
                    }
                    GameDetailLiveTagAdapter.this.selectedPosition = c;
                }
            });
        }
    }

    public GameDetailLiveTagAdapter(com.velbeno.gifshow.game.detail.presenter.GameDetailLiveTagPresenter.TagListener listener, QGameInfo qGameInfo) {
        this.listener = listener;
        this.loggerPresenter = qGameInfo;
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup viewGroup, int i) {
        PresenterV2 presenterV2 = new PresenterV2();
        presenterV2.add(new GameDetailLiveTagPresenter());
        return new PresenterViewHolder(UiUtils.inflateView(viewGroup, R.layout.list_item_game_detail_live_tag), presenterV2);
    }
}
