/*
 * Sets up a horizontal list of tag chips in an injected header view. onBind can run more than
 * once, so it keeps one item decoration and one adapter across binds, re-attaching them each time
 * and refreshing the tag list. Tag taps pass through the adapter's callback to the injected
 * tagListener.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.game.detail.adapter.GameDetailLiveTagAdapter;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameTag;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.gamelive.widget.SpaceItemDecoration;

import java.util.List;

public class GameDetailLiveTagPresenter extends PresenterV2 {
    QGameInfo gameInfo;
    View headerView;
    TagListener tagListener;
    List<QGameTag> tags;


    private RecyclerView tagRecyclerView;
    private GameDetailLiveTagAdapter tagAdapter;
    private SpaceItemDecoration itemDecoration;

    @Override
    protected final void onBind() {
        super.onBind();
        tagRecyclerView = (RecyclerView) headerView.findViewById(R.id.game_detail_live_tag_recyclerview);
        tagRecyclerView.setNestedScrollingEnabled(false);
        // RecyclerView keeps every decoration added, so the existing one is removed before being
        // added again; otherwise each rebind would apply its spacing once more.
        if (itemDecoration != null) {
            tagRecyclerView.removeItemDecoration(itemDecoration);
        } else {
            itemDecoration = new SpaceItemDecoration(0, DimenUtils.dpToPx(16.0f), DimenUtils.dpToPx(16.0f));
        }
        tagRecyclerView.addItemDecoration(itemDecoration);
        if (tagAdapter == null) {
            // Created only on the first bind, so the adapter keeps the gameInfo present then; the
            // callback reads tagListener at tap time and scrolls to the tapped tag only when a
            // listener exists.
            tagAdapter = new GameDetailLiveTagAdapter(new TagListener() {
                @Override
                public final void onTagSelected(QGameTag tag, int position) {
                    if (tagListener != null) {
                        tagListener.onTagSelected(tag, position);

                        if (tagRecyclerView != null) {
                            tagRecyclerView.smoothScrollToPosition(position);
                        }
                    }
                }
            }, gameInfo);
        }
        tagAdapter.setList(tags);
        // Selection goes back to the first tag on every bind, and a fresh horizontal
        // LinearLayoutManager is set each time.
        tagAdapter.selectedPosition = 0;
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tagRecyclerView.setAdapter(tagAdapter);
    }

    public interface TagListener {
        void onTagSelected(QGameTag tag, int position);
    }
}
