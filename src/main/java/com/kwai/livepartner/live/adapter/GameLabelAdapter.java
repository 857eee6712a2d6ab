/*
 * Shows a list of games as name labels in a RecyclerView, with one shared click listener attached
 * to every row view when it is created. Each bind stores that row's game on its holder and writes
 * the game's name into the label; a null list gives no rows.
 */
package com.kwai.livepartner.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.model.GameInfoV2;

import java.util.List;

/**
 * Game labels to choose from (the recent games or the full list); a tap goes to the given
 * listener, which reads the tapped game from the view holder.
 */
public class GameLabelAdapter extends RecyclerView.Adapter<GameLabelAdapter.GameLabelViewHolder> {
    /**
     * Public and replaceable; getItemCount treats null as empty, and after swapping the list the
     * adapter must be notified before the rows change.
     */
    public List<GameInfoV2> gameInfos;
    private final View.OnClickListener mClickListener;

    public GameLabelAdapter(List<GameInfoV2> gameInfos, View.OnClickListener clickListener) {
        this.gameInfos = gameInfos;
        this.mClickListener = clickListener;
    }

    public static class GameLabelViewHolder extends RecyclerView.ViewHolder {
        public GameInfoV2 game;
        final TextView mNameView;

        GameLabelViewHolder(View itemView) {
            super(itemView);
            mNameView = itemView.findViewById(R.id.game_label_name);
        }
    }

    @Override
    public GameLabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_partner_game_label_item, parent, false);
        // Set once per created view rather than on every bind, because the same listener serves
        // every row and recycled views keep it.
        view.setOnClickListener(mClickListener);
        return new GameLabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GameLabelViewHolder holder, int position) {
        // Rewritten on every bind so that a recycled holder always points at the game it now
        // shows.
        holder.game = gameInfos.get(position);
        holder.mNameView.setText(holder.game.mName);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with a null list.
        return gameInfos == null ? 0 : gameInfos.size();
    }
}
