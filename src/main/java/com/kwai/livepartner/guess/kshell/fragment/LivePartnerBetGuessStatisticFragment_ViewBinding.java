/*
 * Binds the statistic fragment to its inflated layout. The constructor finds required views by id,
 * fills the fragment's fields, and routes clicks on cut-off, close, help and history to the
 * fragment's handlers. unbind() nulls those fields, removes each click listener and fails if it is
 * called a second time.
 */
package com.kwai.livepartner.guess.kshell.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerBetGuessStatisticFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind(); a null value here means the bindings are already cleared.
     */
    private LivePartnerBetGuessStatisticFragment target;

    /**
     * These four views are stored only so unbind() can detach their listeners.
     */
    private View cutOffView;
    private View closeGuessView;
    private View helpView;
    private View historyView;


    public LivePartnerBetGuessStatisticFragment_ViewBinding(final LivePartnerBetGuessStatisticFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.bet_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mCutoffTime = Utils.findRequiredViewAsType(source, R.id.cutoff_time, "field 'mCutoffTime'", TextView.class);
        // The cut-off view is both a field and a click target, so it is found once and then cast.
        View mCutOffView = Utils.findRequiredView(source, R.id.cut_off, "field 'mCutOff' and method 'cutOffOrPublishAnswer'");
        // castView checks that the found view is a Button and throws with the quoted description
        // if it is not.
        target.mCutOff = Utils.castView(mCutOffView, R.id.cut_off, "field 'mCutOff'", Button.class);
        this.cutOffView = mCutOffView;
        // The debouncing listener drops rapid repeat clicks, so one tap opens at most one seal
        // confirmation dialog.
        mCutOffView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.cutOffOrPublishAnswer();
            }
        });
        View mCloseGuessView = Utils.findRequiredView(source, R.id.close_guess, "field 'mCloseGuess' and method 'closeGuess'");
        target.mCloseGuess = Utils.castView(mCloseGuessView, R.id.close_guess, "field 'mCloseGuess'", Button.class);
        this.closeGuessView = mCloseGuessView;
        mCloseGuessView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.closeGuess();
            }
        });
        target.mLoading = Utils.findRequiredView(source, R.id.loading_layout, "field 'mLoading'");
        target.mBottomView = Utils.findRequiredView(source, R.id.bottom, "field 'mBottomView'");
        // Help and history have no fragment fields, only click handlers.
        View mHelpView = Utils.findRequiredView(source, R.id.help, "method 'help'");
        this.helpView = mHelpView;
        mHelpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.help();
            }
        });
        View mHistoryView = Utils.findRequiredView(source, R.id.guess_history, "method 'showHistory'");
        this.historyView = mHistoryView;
        mHistoryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.showHistory();
            }
        });
    }

    @Override
    public void unbind() {
        LivePartnerBetGuessStatisticFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes a repeated unbind() throw instead of touching the
            // fragment again.
            this.target = null;
            target.mRecyclerView = null;
            target.mCutoffTime = null;
            target.mCutOff = null;
            target.mCloseGuess = null;
            target.mLoading = null;
            target.mBottomView = null;
            // Removing listeners stops the views from holding the anonymous classes, which capture
            // the fragment.
            cutOffView.setOnClickListener(null);
            cutOffView = null;
            closeGuessView.setOnClickListener(null);
            closeGuessView = null;
            helpView.setOnClickListener(null);
            helpView = null;
            historyView.setOnClickListener(null);
            historyView = null;
        }
    }
}
