/*
 * Phone verification screen: a titled container layout with swipe-to-close that holds a
 * VerifyPhoneFragment. A back press runs the normal back handling and then logs a bind-provider
 * event through PaymentLogger.
 */
package com.velbeno.plugin.payment.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.plugin.payment.bindphone.PaymentLogger;
import com.velbeno.plugin.payment.fragment.VerifyPhoneFragment;

public class VerifyPhoneActivity extends GifshowActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_with_title);
        KwaiActionBar titleBar = (KwaiActionBar) findViewById(R.id.title_root);
        titleBar.setup(R.drawable.nav_btn_back_black, -1, R.string.verify_phone);
        ButterKnife.bind(this);

        SwipeLayoutHelper.attachSwipeLayout(this);

        VerifyPhoneFragment verifyPhoneFragment = new VerifyPhoneFragment();

        getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, verifyPhoneFragment).commit();
    }

    @Override
    public final String getPageUrl() {
        return "ks://withdraw/verify_phone";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed on every back press and always names WeChat as the
        // provider, whatever opened the screen.
        PaymentLogger.logBindProvider(PaymentConfigResponse.PayProvider.WECHAT);
    }
}
