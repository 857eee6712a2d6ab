/*
 * Binds SearchTagPresenter's icon, title and tip views by id and sends debounced clicks on the
 * container view to onItemClick. The container is not a presenter field, so only this binding
 * holds it, and unbind uses it to remove the click listener. unbind clears the presenter's view
 * fields and may run only once.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SearchTagPresenter_ViewBinding implements Unbinder {
    private SearchTagPresenter mTarget;
    private View mItemView;

    public SearchTagPresenter_ViewBinding(final SearchTagPresenter target, View source) {
        this.mTarget = target;
        target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mActivityTagTip = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mActivityTagTip'", TextView.class);
        // Required for its click alone: the view is kept here and not assigned to the presenter.
        View view = Utils.findRequiredView(source, R.id.container, "method 'onItemClick'");
        this.mItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onItemClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SearchTagPresenter target = this.mTarget;
        // A second unbind throws because mTarget has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.mTarget = null;
        target.mIconView = null;
        target.mTitleView = null;
        target.mActivityTagTip = null;
        // Removing the listener drops the reference from the container back to the presenter.
        this.mItemView.setOnClickListener(null);
        this.mItemView = null;
    }
}
