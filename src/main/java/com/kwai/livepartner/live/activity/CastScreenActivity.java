/*
 * Hosts the casting screen and the static launcher that opens it. startCastScreen packs the cast
 * info, the result Intent and a close animation into the launch Intent. Back presses are routed by
 * the fragment's status. WAIT and ERROR fall through to normal back handling. SUCCESS needs two
 * presses within two seconds, and the second one sends the whole task to the background instead of
 * closing the screen. The fragment field is set only in createFragment, so getPageSource and
 * onBackPressed depend on the base class having called it first.
 */
package com.kwai.livepartner.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.fragment.CastScreenFragment;
import com.kwai.livepartner.live.model.CastScreenInfo;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.StatusBarUtils;

public class CastScreenActivity extends SingleFragmentActivity {
    private CastScreenFragment fragment;

    @Override
    protected final Fragment createFragment() {
        // A fresh fragment is kept here because onBackPressed reads its status and flags directly.
        this.fragment = new CastScreenFragment();
        return this.fragment;
    }

    @Override
    public final int getPageSource() {
        return this.fragment.getPageId();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.setStatusBarColor(this, 0, false);
    }

    @Override
    public final String getPageUrl() {
        return "";
    }

    @Override
    public void onBackPressed() {
        // When isAdded() is false, back goes straight to the default handling and the status switch
        // below is skipped.
        if (!this.fragment.isAdded()) {
            super.onBackPressed();
        }
        if (this.fragment.isAdded()) {
            CastScreenFragment castScreenFragment = this.fragment;
            // Stays true for any status other than the three listed cases, so back presses in
            // those states are swallowed.
            boolean handled = true;
            switch (castScreenFragment.status) {
                case WAIT:
                case ERROR:
                    handled = false;
                    break;
                case SUCCESS:
                    // While casting, the first back press only shows a hint; the next one moves the task to the back
                    if (!castScreenFragment.stopRequested) {
                        castScreenFragment.stopRequested = true;
                        ToastUtil.infoNativeToast(castScreenFragment.getString(R.string.cast_screen_back_tips));
                        // Clears the flag 2000 ms later, so a second press after that window shows
                        // the hint again instead of leaving.
                        castScreenFragment.rootView.postDelayed(() -> castScreenFragment.stopRequested = false, 2000L);
                        break;
                    }
                    // Passing true moves the task back whether or not this activity is the task
                    // root, so casting keeps running and nothing is finished.
                    castScreenFragment.getActivity().moveTaskToBack(true);
                    break;
                default:
                    break;
            }
            if (!handled) {
                super.onBackPressed();
            }
        }
    }

    /**
     * The extras are stored under the keys "info" and "key_result". The
     * "activityCloseEnterAnimation" value is passed as an extra, while the opening transition is
     * applied right after startActivity on the calling activity.
     */
    public static void startCastScreen(Activity activity, CastScreenInfo castScreenInfo, Intent intent) {
        Intent castIntent = new Intent(activity, CastScreenActivity.class);
        castIntent.putExtra("info", castScreenInfo);
        castIntent.putExtra("key_result", intent);
        castIntent.putExtra("activityCloseEnterAnimation", R.anim.slide_out_to_bottom);
        activity.startActivity(castIntent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
    }
}
