/*
 * Looks up the five header views of LiveRedPackRainResultHeaderPresenter inside the given source
 * view, and sets them back to null on unbind. Every lookup is required, so the layout must contain
 * each id with the matching view type, or construction fails with an error naming the field.
 */
package com.velbeno.plugin.redpackrain;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveRedPackRainResultHeaderPresenter_ViewBinding implements Unbinder {
    private LiveRedPackRainResultHeaderPresenter presenter;

    public LiveRedPackRainResultHeaderPresenter_ViewBinding(LiveRedPackRainResultHeaderPresenter presenter, View source) {
        this.presenter = presenter;
        presenter.mSelfNameTextView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_name_text_view, "field 'mSelfNameTextView'", TextView.class);
        presenter.mCoinTextView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_coin_text_view, "field 'mCoinTextView'", TextView.class);
        presenter.mCoinKsTextView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_coin_ks_text_view, "field 'mCoinKsTextView'", TextView.class);
        presenter.mFailedTextView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_failed_coin_text_view, "field 'mFailedTextView'", TextView.class);
        // The look-others view must be a LinearLayout to match the field's declared type.
        presenter.mLookOthersLayout = Utils.findRequiredViewAsType(source, R.id.look_others_layout, "field 'mLookOthersLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LiveRedPackRainResultHeaderPresenter presenter = this.presenter;
        // unbind works once. After it, the binding holds no presenter and a second call throws
        // IllegalStateException.
        if (presenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.presenter = null;
            presenter.mSelfNameTextView = null;
            presenter.mCoinTextView = null;
            presenter.mCoinKsTextView = null;
            presenter.mFailedTextView = null;
            presenter.mLookOthersLayout = null;
        }
    }
}
