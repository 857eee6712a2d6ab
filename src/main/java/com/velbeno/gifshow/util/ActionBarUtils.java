package com.velbeno.gifshow.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.notify.NotifyManager;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.impl.ImplRegistry;

/**
 * Left button of the home tabs' action bars: opens the user's own page and is shown selected while
 * notices wait unread.
 */
public final class ActionBarUtils {

    private ActionBarUtils() {
    }

    /** titleRes 0 keeps the action bar's title. */
    public static void setupActionBar(final Fragment fragment, KwaiActionBar actionBar, ImageButton leftButton,
            TextView leftText, int titleRes) {
        if (titleRes != 0) {
            actionBar.setTitle(titleRes);
        }
        leftText.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = fragment.getActivity();
                if (activity instanceof GifshowActivity) {
                    ImplRegistry.getInstance(ProfilePlugin.class)
                            .startMyProfileActivity((GifshowActivity) activity, v);
                }
            }
        });
        updateLeftButton(leftButton);
    }

    public static void updateLeftButton(ImageButton leftButton) {
        leftButton.setSelected(NotifyManager.getInstance().getTotalCount() > 0);
    }
}
