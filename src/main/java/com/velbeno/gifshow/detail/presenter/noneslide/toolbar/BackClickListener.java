package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final BackPresenter backPresenter;

    BackClickListener(BackPresenter presenter) {
        this.backPresenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        BackPresenter presenter = this.backPresenter;
        // Goes back only when the fragment allows it. Any exception here, including one from a
        // null fragment, is dropped.
        try {
            if (presenter.fragment.canGoBack()) {
                presenter.getActivity().onBackPressed();
            }
        } catch (Exception e) {
        }
    }
}
