/*
 * Shows the wallet screen. The title bar has back and info buttons, and the info button opens the
 * FAQ through FaqClickListener. The screen also supports swipe-to-close and puts a
 * MyWalletFragment in the content container. The status bar colour is set to 0, which is
 * transparent. On Marshmallow and above, a padding view is sized to the status bar height and made
 * visible so it takes the space under the bar.
 */
package com.velbeno.plugin.payment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.plugin.payment.fragment.MyWalletFragment;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.StatusBarUtils;

public class MyWalletActivity extends GifshowActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        // A non-Activity context, such as the application context, cannot start an activity into
        // an existing task, so without FLAG_ACTIVITY_NEW_TASK startActivity would throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private MyWalletFragment walletFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_wallet_activity);
        KwaiActionBar titleBar = (KwaiActionBar) findViewById(R.id.title_root);
        titleBar.setup(R.drawable.nav_btn_back_black, R.drawable.nav_btn_info_black, R.string.my_wallet);
        titleBar.rightButtonClickListener = new FaqClickListener(this);
        // Bound after setContentView because ButterKnife looks up views in the inflated layout.
        ButterKnife.bind(this);

        SwipeLayoutHelper.attachSwipeLayout(this);
        walletFragment = new MyWalletFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, walletFragment).commit();
        final View statusBarView = findViewById(R.id.status_bar_padding_view);
        StatusBarUtils.setStatusBarColor(this, 0, false);
        if (StatusBarUtils.isMarshmallowOrAbove()) {
            int statusBarHeight = UiUtils.getStatusBarHeight(this);
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = statusBarHeight;
            statusBarView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int getPageSource() {
        return 84;
    }

    @Override
    public final int getPageCategory() {
        return 1;
    }

    @Override
    public final String getPageUrl() {
        return "ks://my_wallet";
    }
}
