/*
 * Replaces the cast screen when a cast fails before it ever connects, offering two exits: scan a
 * new code or return home. Both finish the current activity before starting the next one.
 */
package com.kwai.livepartner.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.activity.LivePartnerHomeActivity;
import com.kwai.livepartner.live.activity.QRCodeScanActivity;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

public class CastScreenRetryFragment extends BaseRecyclerFragment {
  @BindView(R.id.close)
  View closeButton;

  private View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.live_partner_cast_screen_retry, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @OnClick(R.id.live_partner_cast_screen_scan)
  void navigateToScan() {
    // getActivity is still valid after finish, because the fragment stays attached until the
    // activity is destroyed.
    getActivity().finish();
    QRCodeScanActivity.start(getActivity());
  }

  @OnClick(R.id.close)
  void close() {
    getActivity().finish();
    LivePartnerHomeActivity.launch(getActivity());
  }
}
