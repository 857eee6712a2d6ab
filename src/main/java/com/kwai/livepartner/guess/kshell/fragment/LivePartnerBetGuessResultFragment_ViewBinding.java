/*
 * Connects the result fragment to its inflated layout. The constructor finds each view by id,
 * stores the list, bottom bar and loading views in the fragment's fields, and sends clicks on the
 * detail, again and help views to the matching fragment methods. unbind() reverses all of it and
 * may run only once per binding.
 */
package com.kwai.livepartner.guess.kshell.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerBetGuessResultFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); the null value is how a second unbind() call is detected.
     */
    private LivePartnerBetGuessResultFragment target;

    /**
     * The three click-target views are kept so unbind() can remove their listeners; the fragment
     * has no fields for them.
     */
    private View detailView;
    private View againView;
    private View helpView;


    public LivePartnerBetGuessResultFragment_ViewBinding(final LivePartnerBetGuessResultFragment target, View source) {
        this.target = target;
        // findRequiredView* throws if the id is missing from the layout, using the quoted text to
        // name the field or method in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.result_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mBottomView = Utils.findRequiredView(source, R.id.bottom, "field 'mBottomView'");
        target.mLoading = Utils.findRequiredView(source, R.id.loading_layout, "field 'mLoading'");
        View view = Utils.findRequiredView(source, R.id.guess_detail, "method 'showHistory'");
        this.detailView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap does not
        // open the history twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.showHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.guess_again, "method 'guessAgain'");
        this.againView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.guessAgain();
            }
        });
        view = Utils.findRequiredView(source, R.id.help, "method 'showHelp'");
        this.helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.showHelp();
            }
        });
    }

    @Override
    public void unbind() {
        LivePartnerBetGuessResultFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind() call fail at the null check.
            this.target = null;
            target.mRecyclerView = null;
            target.mBottomView = null;
            target.mLoading = null;
            // Listeners are removed before the references are dropped so the views stop holding
            // the anonymous classes, which capture the fragment.
            this.detailView.setOnClickListener(null);
            this.detailView = null;
            this.againView.setOnClickListener(null);
            this.againView = null;
            this.helpView.setOnClickListener(null);
            this.helpView = null;
        }
    }
}
