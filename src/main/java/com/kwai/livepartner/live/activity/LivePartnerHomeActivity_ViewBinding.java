/*
 * Fills the streamer home activity's view fields from the given root view and wires the prepare
 * button's click to the activity through a debouncing listener. The prepare button is looked up
 * once, cast into its field and also kept in viewPrepareBtn so unbind can remove its listener.
 * unbind nulls every bound field, detaches that listener, and may run only once.
 */
package com.kwai.livepartner.live.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.KwaiActionBar;

/**
 * Binds the streamer home's views to the activity's fields and routes the prepare button's click
 * to startPrepareLiveActivity.
 */
public class LivePartnerHomeActivity_ViewBinding implements Unbinder {
    private LivePartnerHomeActivity target;
    /**
     * The same view as mPrepareLiveBtn. It is held here because unbind clears the activity's field
     * before detaching the listener.
     */
    private View viewPrepareBtn;

    public LivePartnerHomeActivity_ViewBinding(final LivePartnerHomeActivity target, View source) {
        this.target = target;
        target.mKwaiActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mKwaiActionBar'", KwaiActionBar.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", KwaiImageView.class);
        target.mTopBlurImageView = Utils.findRequiredViewAsType(source, R.id.top_blur_image, "field 'mTopBlurImageView'", KwaiImageView.class);
        target.mFans = Utils.findRequiredViewAsType(source, R.id.fans_tv, "field 'mFans'", TextView.class);
        target.mKwaiCoin = Utils.findRequiredViewAsType(source, R.id.kuaishou_coin_tv, "field 'mKwaiCoin'", TextView.class);
        target.mYellowDiamond = Utils.findRequiredViewAsType(source, R.id.yellow_diamond_tv, "field 'mYellowDiamond'", TextView.class);
        target.mKwaiId = Utils.findRequiredViewAsType(source, R.id.kuaishou_id, "field 'mKwaiId'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mName'", TextView.class);
        // The description names both the field and the method, so a missing view reports every
        // binding it breaks.
        View clickPrepare = Utils.findRequiredView(source, R.id.prepare_btn, "field 'mPrepareLiveBtn' and method 'startPrepareLiveActivity'");
        // castView throws here if the found view is not a Button, instead of failing later when it
        // is used.
        target.mPrepareLiveBtn = Utils.castView(clickPrepare, R.id.prepare_btn, "field 'mPrepareLiveBtn'", Button.class);
        this.viewPrepareBtn = clickPrepare;
        // DebouncingOnClickListener ignores clicks that follow the first one too closely, so a
        // double tap starts the prepare screen once.
        clickPrepare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.startPrepareLiveActivity();
            }
        });
        target.mFunctionListLayout = Utils.findRequiredViewAsType(source, R.id.function_list_layout, "field 'mFunctionListLayout'", LinearLayout.class);
        target.mFunctionSettingsListLayout = Utils.findRequiredViewAsType(source, R.id.function_settings_list_layout, "field 'mFunctionSettingsListLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LivePartnerHomeActivity target = this.target;
        // A second unbind throws instead of clearing fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mKwaiActionBar = null;
        target.mAvatar = null;
        target.mTopBlurImageView = null;
        target.mFans = null;
        target.mKwaiCoin = null;
        target.mYellowDiamond = null;
        target.mKwaiId = null;
        target.mName = null;
        target.mPrepareLiveBtn = null;
        target.mFunctionListLayout = null;
        target.mFunctionSettingsListLayout = null;
        // Detaching the listener drops the reference it holds to the activity through the captured
        // target.
        this.viewPrepareBtn.setOnClickListener(null);
        this.viewPrepareBtn = null;
    }
}
