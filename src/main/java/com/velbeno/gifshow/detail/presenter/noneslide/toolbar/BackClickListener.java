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
        // Goes back only while the fragment is added to the activity. Any exception here, including one from a
        // null fragment, is dropped.
        try {
            if (presenter.fragment.isAdded()) {
                presenter.getActivity().onBackPressed();
            }
        } catch (Exception e) {
        }
    }
}
