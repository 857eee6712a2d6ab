/*
 * Adapter for the winner list. It shows one winner row per entry, plus one footer row at the end
 * carrying the truncation message when that message is non-empty. View type 0 is a winner row and
 * 1 is the footer. Both row views are built in code from the context rather than inflated from a
 * layout. The winners list and message are package-visible, and WinnerListConsumer replaces them
 * directly before calling notifyDataSetChanged.
 */
package com.velbeno.plugin.guess.kcoin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.velbeno.plugin.guess.kcoin.model.WinnerInfo;

import java.util.List;

public final class WinnerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds the same list object as the fragment's winners field.
     */
    List<WinnerInfo> winners;
    String truncatedMessage;

    private static final class FooterViewHolder extends RecyclerView.ViewHolder {
        LiveGuessWinnerListFooterItemView footerView;

        FooterViewHolder(LiveGuessWinnerListFooterItemView liveGuessWinnerListFooterItemView) {
            super(liveGuessWinnerListFooterItemView);
            this.footerView = liveGuessWinnerListFooterItemView;
        }
    }

    private static final class WinnerViewHolder extends RecyclerView.ViewHolder {
        LiveGuessWinnerItemView winnerView;

        WinnerViewHolder(LiveGuessWinnerItemView liveGuessWinnerItemView) {
            super(liveGuessWinnerItemView);
            this.winnerView = liveGuessWinnerItemView;
        }
    }

    public WinnerListAdapter(Context context, List<WinnerInfo> list, String str) {
        this.context = context;
        this.winners = list;
        this.truncatedMessage = str;
    }

    // A footer row with the truncation message follows the winners when there is one
    @Override
    public final int getItemCount() {
        int size = this.winners.size();
        return !TextUtils.isEmpty(this.truncatedMessage) ? size + 1 : size;
    }

    /**
     * Only the last position is a footer, and only when a message exists. With 3 winners and a
     * message, the count is 4 and position 3 gets type 1. Without a message, all 3 get type 0.
     */
    @Override
    public final int getItemViewType(int i) {
        return (i == getItemCount() - 1 && !TextUtils.isEmpty(this.truncatedMessage)) ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return new WinnerViewHolder(new LiveGuessWinnerItemView(this.context));
        }
        return new FooterViewHolder(new LiveGuessWinnerListFooterItemView(this.context));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Type-0 positions are always below winners.size(), so get(i) stays in range.
        if (viewHolder.getItemViewType() == 0) {
            ((WinnerViewHolder) viewHolder).winnerView.setGuessWinner(this.winners.get(i));
        } else if (viewHolder.getItemViewType() == 1) {
            ((FooterViewHolder) viewHolder).footerView.setMessage(this.truncatedMessage);
        }
    }
}
