/*
 * Binds the answer-stat fragment's views by id into its fields and attaches a debounced click
 * listener on left_btn that calls close(). Each lookup fails with a message naming the field when
 * the view is absent. unbind() nulls those fields, detaches the listener, and throws if it is
 * called a second time.
 */
package com.velbeno.plugin.guess.kcoin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.LoadingView;

public class LiveGuessAnswerStatFragment_ViewBinding implements Unbinder {
    private LiveGuessAnswerStatFragment target;
    /**
     * Kept so that unbind can detach the click listener set on left_btn.
     */
    private View closeView;

    public LiveGuessAnswerStatFragment_ViewBinding(final LiveGuessAnswerStatFragment target, View source) {
        this.target = target;
        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.answer_stat, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
        target.mAwardCoins = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mAwardCoins'", TextView.class);
        // The description string names the method that the click invokes, for the error raised
        // when left_btn is absent.
        view = Utils.findRequiredView(source, R.id.left_btn, "method 'close'");
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View v) {
                target.close();
            }
        });
    }

    public void unbind() {
        LiveGuessAnswerStatFragment target = this.target;
        // target is nulled on the first unbind, so a second call lands here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTitle = null;
            target.mRecyclerView = null;
            target.mLoadingView = null;
            target.mAwardCoins = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
        }
    }
}
