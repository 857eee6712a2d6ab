/*
 * Binds the rating presenter's three views and routes clicks on the rate button and history
 * container to showRateDialog and onEditHistoryClick. It keeps its own references to the two
 * clickable views so unbind can detach their listeners after clearing the presenter's fields.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.widget2.GameSimpleRatingBar;

public class GameReviewRatingPresenter_ViewBinding implements Unbinder {
    private GameReviewRatingPresenter target;
    private View rateButtonView;
    private View historyContainerView;

    public GameReviewRatingPresenter_ViewBinding(final GameReviewRatingPresenter target, View source) {
        this.target = target;
        // One lookup serves both the field and the click binding; castView then checks the view is
        // a TextView.
        View view = Utils.findRequiredView(source, R.id.rate_button, "field 'mRateButton' and method 'showRateDialog'");
        target.mRateButton = Utils.castView(view, R.id.rate_button, "field 'mRateButton'", TextView.class);
        this.rateButtonView = view;
        // ButterKnife's debouncing listener ignores a further click posted before the first is
        // handled, so a double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.showRateDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.rate_history_container, "field 'mRateHistoryContainer' and method 'onEditHistoryClick'");
        target.mRateHistoryContainer = view;
        this.historyContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onEditHistoryClick();
            }
        });
        target.mRateBarHistory = Utils.findRequiredViewAsType(source, R.id.rate_bar_history, "field 'mRateBarHistory'",
                GameSimpleRatingBar.class);
    }

    @Override
    public void unbind() {
        GameReviewRatingPresenter target = this.target;
        // target is cleared first, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRateButton = null;
        target.mRateHistoryContainer = null;
        target.mRateBarHistory = null;
        // Removing the listeners drops the anonymous classes that still reference the presenter.
        this.rateButtonView.setOnClickListener(null);
        this.rateButtonView = null;
        this.historyContainerView.setOnClickListener(null);
        this.historyContainerView = null;
    }
}
