/*
 * Hides the debug experiment-tag label each time a feed item is bound, whatever the
 * test-environment flag returns.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;

public class ExpTagPresenter extends PresenterV2 {

    FeedCommonModel commonModel;

    @BindView(R.id.debug_exp_tag)
    TextView mView;

    @Override // com.smile.gifmaker.mvps.presenter.PresenterV2
    protected final void onBind() {
        TestEnvConfig.isReservedFlagA();
        // GONE rather than INVISIBLE also frees the label's layout space.
        this.mView.setVisibility(View.GONE);
    }
}
