/*
 * ButterKnife binding for the winner-list dialog. It looks up the close view, title, description,
 * recycler view, loading view and no-winner text by id and stores them in the fragment's fields.
 * findRequiredView and findRequiredViewAsType throw when an id is missing or has the wrong type.
 * unbind nulls all of them and may run only once. The null check on mRecyclerView in
 * WinnerListConsumer depends on this clearing.
 */
package com.velbeno.plugin.guess.kcoin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.LoadingView;

public class LiveGuessWinnerListFragment_ViewBinding implements Unbinder {
  private LiveGuessWinnerListFragment target;

  public LiveGuessWinnerListFragment_ViewBinding(LiveGuessWinnerListFragment target, View source) {
    this.target = target;

    // Kept as a plain View because the fragment only attaches a click listener to it.
    target.mCloseView = Utils.findRequiredView(source, R.id.close_view, "field 'mCloseView'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mNoWinner = Utils.findRequiredViewAsType(source, R.id.no_winner, "field 'mNoWinner'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveGuessWinnerListFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseView = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mRecyclerView = null;
    target.mLoadingView = null;
    target.mNoWinner = null;
  }
}
