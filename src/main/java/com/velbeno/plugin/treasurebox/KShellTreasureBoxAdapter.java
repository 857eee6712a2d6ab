package com.velbeno.plugin.treasurebox;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.recycler2.PresenterAdapter;
import com.velbeno.plugin.treasurebox.widget.BaseTreasureBoxView;
import com.velbeno.plugin.treasurebox.widget.LiveTreasureBoxListener;

import java.util.EnumMap;
import java.util.Map;

/**
 * Grid of box cells in the box panel. Every cell gets the panel's listener through ItemParams
 * and its box through the holder's model.
 */
public final class KShellTreasureBoxAdapter extends PresenterAdapter<LiveTreasureBoxModel> {
    private final ItemParams mParams = new ItemParams();

    /** What every cell shares: the panel's listener. */
    public static final class ItemParams {
        public LiveTreasureBoxListener listener;
    }

    public KShellTreasureBoxAdapter(LiveTreasureBoxListener listener) {
        this.mParams.listener = listener;
    }

    @Override
    public final PresenterHolder<LiveTreasureBoxModel> createHolder(ViewGroup parent) {
        BaseTreasureBoxView cell = new BaseTreasureBoxView(parent.getContext()) {
            @Override
            protected Map<LiveTreasureBoxModel.BoxStatus, Integer> createStatusImageMap() {
                return new EnumMap<>(LiveTreasureBoxModel.BoxStatus.class);
            }
        };
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PresenterHolder<>(cell, new LivBoxItemPresenter(), this.mParams);
    }

    /** Points the cell view at its box, follows the box's changes and reports the box shown. */
    public static final class LivBoxItemPresenter extends PresenterV2 {
        LiveTreasureBoxModel model;
        LiveTreasureBoxListener listener;

        @Override
        protected final void onBind() {
            super.onBind();
            BaseTreasureBoxView cell = (BaseTreasureBoxView) getView();
            cell.releaseModel();
            cell.listener = this.listener;
            cell.model = this.model;
            cell.subscribeToModel();
            cell.updateView();
            if (this.listener != null) {
                this.listener.onBoxShown(this.model);
            }
        }

        @Override
        protected final void onUnbind() {
            super.onUnbind();
            ((BaseTreasureBoxView) getView()).releaseModel();
        }
    }
}
