/*
 * Binds the correct-answer fragment's views into its fields. left_btn is looked up once and serves
 * both as the mCloseView ImageButton and as the target of a debounced click listener that calls
 * close(). A missing view, or one of the wrong type, fails with a message naming the field.
 * unbind() clears each field, removes the listener, and throws on a second call.
 */
package com.velbeno.plugin.guess.kcoin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.LoadingView;

public class LiveGuessCorrectAnswerFragment_ViewBinding implements Unbinder {
    private LiveGuessCorrectAnswerFragment target;
    /**
     * The same view as mCloseView. unbind sets its listener to null, which removes whichever
     * listener is current, including one the fragment put in place.
     */
    private View closeView;

    public LiveGuessCorrectAnswerFragment_ViewBinding(final LiveGuessCorrectAnswerFragment target, View source) {
        this.target = target;
        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
        target.mWinnerListBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mWinnerListBtn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.left_btn, "field 'mCloseView' and method 'close'");
        // Checks that the view found under left_btn really is an ImageButton before storing it.
        target.mCloseView = Utils.castView(view, R.id.left_btn, "field 'mCloseView'", ImageButton.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View v) {
                target.close();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.answer_stat, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    }

    public void unbind() {
        LiveGuessCorrectAnswerFragment target = this.target;
        // target is nulled on the first unbind, so a second call lands here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTitle = null;
            target.mWinnerListBtn = null;
            target.mCloseView = null;
            target.mRecyclerView = null;
            target.mLoadingView = null;
            closeView.setOnClickListener(null);
            closeView = null;
        }
    }
}
