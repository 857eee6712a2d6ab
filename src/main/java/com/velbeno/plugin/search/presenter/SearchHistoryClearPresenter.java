/*
 * Shows a clear button for the search history list only while the list has entries. A tap wipes
 * the stored history and reloads the list.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.widget.search.SearchHistoryData;
import com.velbeno.gifshow.widget.search.SearchTracker;
import com.velbeno.plugin.search.SearchLogger;

public class SearchHistoryClearPresenter extends PresenterV2 {
    @BindView(2131493049)
    View mClearButton;
    BaseRecyclerListFragment<SearchHistoryData> recyclerFragment;

    @Override
    protected final void onBind() {
        super.onBind();
        // INVISIBLE rather than GONE keeps the button's space in the layout. A null data source
        // counts as empty, so the button is hidden in that case too.
        this.mClearButton.setVisibility((this.recyclerFragment.dataSource == null || this.recyclerFragment.dataSource.isEmpty()) ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick({2131493049})
    void onClearClick(View view) {
        SearchLogger.logClearSearchHistory();
        SearchLogger.logConfirmClearSearchHistory();
        // The history under the key search_aggregate is cleared before refresh is called on the
        // fragment.
        SearchTracker.getInstance().clearHistory("search_aggregate");
        this.mClearButton.setSelected(false);
        this.recyclerFragment.refresh();
    }
}
