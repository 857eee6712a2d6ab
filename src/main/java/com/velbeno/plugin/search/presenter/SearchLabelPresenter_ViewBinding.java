/*
 * Binds SearchLabelPresenter to a section header layout. The constructor fills the title, more and
 * top padding fields and sends debounced clicks on more to onMoreClick, and unbind clears them.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SearchLabelPresenter_ViewBinding implements Unbinder {
    private SearchLabelPresenter presenter;
    /**
     * Only the more view gets a listener, so it is the only view kept here for unbind to detach.
     */
    private View moreView;

    public SearchLabelPresenter_ViewBinding(final SearchLabelPresenter searchLabelPresenter, View view) {
        this.presenter = searchLabelPresenter;
        // All three views are required, so a missing id throws here with the quoted description.
        // The title and more views must also be TextViews.
        searchLabelPresenter.mTitleView = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitleView'", TextView.class);
        View more = Utils.findRequiredView(view, R.id.more, "field 'mMoreView' and method 'onMoreClick'");
        searchLabelPresenter.mMoreView = Utils.castView(more, R.id.more, "field 'mMoreView'", TextView.class);
        this.moreView = more;
        more.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                searchLabelPresenter.onMoreClick(view);
            }
        });
        searchLabelPresenter.mTopPaddingView = Utils.findRequiredView(view, R.id.top_padding_view, "field 'mTopPaddingView'");
    }

    @Override
    public void unbind() {
        SearchLabelPresenter searchLabelPresenter = this.presenter;
        // The fields are nulled before the listener is removed, which works because moreView is
        // held separately. A repeat call throws.
        if (searchLabelPresenter != null) {
            this.presenter = null;
            searchLabelPresenter.mTitleView = null;
            searchLabelPresenter.mMoreView = null;
            searchLabelPresenter.mTopPaddingView = null;
            this.moreView.setOnClickListener(null);
            this.moreView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
