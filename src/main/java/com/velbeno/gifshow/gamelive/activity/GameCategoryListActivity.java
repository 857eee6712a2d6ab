/*
 * Hosts the game category tab host fragment in a single-fragment activity, then sets the status
 * bar color and attaches swipe handling when created. start builds the launching intent and
 * records the page source.
 */
package com.velbeno.gifshow.gamelive.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.gamelive.fragment.GameCategoryTabHostFragment;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.util.swipe.SwipeHelper;
import com.velbeno.utility.StatusBarUtils;

public class GameCategoryListActivity extends SingleFragmentActivity {

    /**
     * Created with the activity, so createFragment hands back this same object every time it is
     * asked.
     */
    GameCategoryTabHostFragment categoryFragment = new GameCategoryTabHostFragment();

    @Override
    protected final Fragment createFragment() {
        return categoryFragment;
    }

    @Override
    public final String getPageUrl() {
        return "ks://game/category/list";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(this, 0, false);

        SwipeHelper.attach(this, SwipeLayoutHelper.attachSwipeLayout(this), null);
    }

    public static void start(Context context, String fromPage) {
        Intent intent = new Intent(context, GameCategoryListActivity.class);

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("PAGE_SOURCE", fromPage);
        context.startActivity(intent);
    }
}
