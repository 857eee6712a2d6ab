package com.kwai.livepartner.live.fragment;

import android.view.View;

/**
 * Ignores the clicked view and calls finish() on the result of the fragment's getActivity().
 */
final class CloseClickListener implements View.OnClickListener {
  private final PrepareLiveFragment fragment;

  CloseClickListener(PrepareLiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.getActivity().finish();
  }
}
