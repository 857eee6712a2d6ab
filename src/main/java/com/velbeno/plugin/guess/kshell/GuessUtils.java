/*
 * Static helpers for the guess screens: a fallback configuration, a snackbar shown over a
 * fragment's view, and a lookup that matches a bet option to one of a user's bet options by option
 * id.
 */
package com.velbeno.plugin.guess.kshell;

import android.support.v4.app.Fragment;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.snackbar.Snackbar;
import com.velbeno.plugin.guess.kshell.model.BetOption;
import com.velbeno.plugin.guess.kshell.model.KShellGuessConfig;
import com.velbeno.plugin.guess.kshell.model.UserBet;
import com.velbeno.plugin.guess.kshell.model.UserBetOption;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;

import java.util.Arrays;

public final class GuessUtils {
    /**
     * Fallback configuration: bets from 10 to 1000000, with amount levels 0, 100, 200, 500 and
     * 1000.
     */
    public static KShellGuessConfig createDefaultConfig() {
        KShellGuessConfig kShellGuessConfig = new KShellGuessConfig();
        kShellGuessConfig.mMinBetAmount = 10;
        kShellGuessConfig.mMaxBetAmount = 1000000;
        kShellGuessConfig.mBetAmountLevels = Arrays.asList(new Integer[]{Integer.valueOf(0), Integer.valueOf(100), Integer.valueOf(200), Integer.valueOf(500), Integer.valueOf(1000)});
        return kShellGuessConfig;
    }

    public static void showSnackbar(CharSequence charSequence, Fragment fragment) {
        // Shows nothing for a null fragment, a detached one, or one without a view.
        if (fragment != null && !fragment.isDetached()) {
            View view = fragment.getView();
            if (view != null) {
                // The snackbar layout is inflated into the parent that findSuitableParent picks
                // from the fragment's view.
                Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) TouchUtils.inflateView(Snackbar.findSuitableParent(view), R.layout.slide_play_snackbar_layout);
                Snackbar.Builder builder = new Snackbar.Builder();
                builder.view = view;
                builder.duration = -1;
                builder.contentLayout = snackbarLayout;
                builder.text = charSequence;
                Snackbar build = builder.build();
                View findViewById = build.getView().findViewById(R.id.snackbar_text);
                // Show and hide both animate the text view over 250 ms with fast-out-slow-in
                // easing. The snackbar sits at half the screen height, for example y = 960 on a
                // 1920-pixel screen.
                build.setShowAnimator(findViewById.animate().setDuration(250).setInterpolator(new FastOutSlowInInterpolator())).setHideAnimator(findViewById.animate().setDuration(250).setInterpolator(new FastOutSlowInInterpolator())).setPositionY(UiUtils.getScreenHeight(view.getContext()) / 2);
                build.show();
            }
        }
    }

    /**
     * Returns the user's option whose id equals the given option's id. It returns null when there
     * is no user bet, the bet has no options, or no id matches.
     */
    public static UserBetOption findUserBetOption(BetOption betOption, UserBet userBet) {
        if (userBet != null && !CollectionUtils.isEmpty(userBet.mUserBetOptions)) {
            for (UserBetOption userBetOption : userBet.mUserBetOptions) {
                // Any option without data ends the search.
                if (userBetOption.mOption == null || betOption.mOption == null) {
                    return null;
                }
                if (StringUtils.equals((CharSequence) userBetOption.mOption.mOptionId, (CharSequence) betOption.mOption.mOptionId)) {
                    return userBetOption;
                }
            }
        }
        return null;
    }
}
