/*
 * RxJava consumer that puts a winner-list response into the dialog. It hides the loading view,
 * writes the award release time into the description, and then either shows the no-winner text or
 * refills the shared winners list. When it refills, it also gives the adapter the truncation
 * message and refreshes it. If the fragment's views are already unbound, the response is dropped.
 */
package com.velbeno.plugin.guess.kcoin;

import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.guess.kcoin.model.response.GuessWinnerListResponse;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.List;

final class WinnerListConsumer implements Consumer {
    private final LiveGuessWinnerListFragment fragment;

    WinnerListConsumer(LiveGuessWinnerListFragment liveGuessWinnerListFragment) {
        this.fragment = liveGuessWinnerListFragment;
    }

    @Override
    public final void accept(Object obj) {
        LiveGuessWinnerListFragment fragment = this.fragment;
        GuessWinnerListResponse guessWinnerListResponse = (GuessWinnerListResponse) obj;
        // mRecyclerView is null after unbind, so a response that arrives after the view is
        // destroyed changes nothing.
        if (fragment.mRecyclerView != null) {
            fragment.mLoadingView.setVisibility(View.GONE);
            fragment.mRecyclerView.setVisibility(View.VISIBLE);
            TextView textView = fragment.mDescription;
            // A missing winnersInfo or a release time of 0 or less falls back to the current time.
            long j = guessWinnerListResponse.winnersInfo != null && guessWinnerListResponse.winnersInfo.releaseTime > 0 ? guessWinnerListResponse.winnersInfo.releaseTime : System.currentTimeMillis();
            Date date = new Date(j);
            int minutes = date.getMinutes();
            int seconds = date.getSeconds();
            // getMonth is zero-based, hence the +1. Minutes and seconds are padded to two digits
            // but hours are not, so 9:05:07 shows as "9:05:07". The deprecated Date getters use
            // the device's default time zone.
            textView.setText(fragment.getContext().getString(R.string.live_guess_award_open_time, new Object[]{String.valueOf(date.getMonth() + 1), String.valueOf(date.getDate()), date.getHours() + ":" + (minutes > 9 ? Integer.valueOf(minutes) : "0" + minutes) + ":" + (seconds > 9 ? Integer.valueOf(seconds) : "0" + seconds)}));
            List list = guessWinnerListResponse.winnersInfo == null ? null : guessWinnerListResponse.winnersInfo.winners;
            // With no winners, the recycler is hidden and the previously shown list contents and
            // footer message stay as they were.
            if (CollectionUtils.isEmpty(list)) {
                fragment.mRecyclerView.setVisibility(View.GONE);
                fragment.mNoWinner.setVisibility(View.VISIBLE);
                return;
            }
            // Refilled in place because the adapter holds this same list object.
            fragment.winners.clear();
            fragment.winners.addAll(list);
            WinnerListAdapter winnerListAdapter = fragment.adapter;
            List list2 = fragment.winners;
            String str = guessWinnerListResponse.winnersInfo.mWinnersTruncatedMessage;
            winnerListAdapter.winners = list2;
            // A non-empty message adds the footer row on the refresh below.
            winnerListAdapter.truncatedMessage = str;
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
