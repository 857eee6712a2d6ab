/*
 * Screen for choosing a coin recharge. It sets up a titled container layout with swipe-to-close,
 * places a RechargeKwaiCoinListFragment in it and sets the default activity result to cancelled.
 * Callers start it in one of two ways: plainly with a source tag, or for a result with the source
 * and an amount in fen to highlight. These values are passed as the "source" and "recharge_fen"
 * extras.
 */
package com.velbeno.plugin.payment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.plugin.payment.fragment.RechargeKwaiCoinListFragment;
import com.velbeno.utility.StatusBarUtils;

public class RechargeKwaiCoinListActivity extends GifshowActivity {

    public static void start(Context context, String source) {
        Intent intent = new Intent(context, RechargeKwaiCoinListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * No NEW_TASK flag is needed because startActivityForResult is called on an Activity, and a
     * new task would break result delivery.
     */
    public static void startForResult(Activity activity, String source, long highLightFen, int requestCode) {
        Intent intent = new Intent(activity, RechargeKwaiCoinListActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("recharge_fen", highLightFen);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_with_title);
        ButterKnife.bind(this);
        SwipeLayoutHelper.attachSwipeLayout(this);
        KwaiActionBar titleBar = (KwaiActionBar) findViewById(R.id.title_root);
        titleBar.setup(R.drawable.nav_btn_back_black, -1, R.string.recharge_kwai_coin);

        RechargeKwaiCoinListFragment rechargeKwaiCoinListFragment = new RechargeKwaiCoinListFragment();

        getSupportFragmentManager().beginTransaction().
                replace(R.id.content_fragment, rechargeKwaiCoinListFragment).
                commit();

        // Defaulting to RESULT_CANCELED means that leaving without a later setResult reports
        // cancellation to startForResult callers.
        setResult(Activity.RESULT_CANCELED);

        StatusBarUtils.setStatusBarColor(this, 0, false);
    }

    @Override
    public final String getPageUrl() {
        return "ks://recharge";
    }
}
