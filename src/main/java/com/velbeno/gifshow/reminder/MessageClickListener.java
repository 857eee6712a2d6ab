/*
 * Handles taps on the message entry of the reminder tab host. When IM messaging is disabled, or a
 * stored IM config says groups are not supported, it opens the friend selector and sends the
 * result to ContactSelectListener. Every tap, whether or not the selector opens, is logged as a
 * click_message event.
 */
package com.velbeno.gifshow.reminder;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.ReminderTabHostFragment;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.config.IMConfigInfo;
import com.velbeno.gifshow.users.SelectFriendsActivity;

final class MessageClickListener implements View.OnClickListener {
    private final ReminderTabHostFragment fragment;

    MessageClickListener(ReminderTabHostFragment reminderTabHostFragment) {
        this.fragment = reminderTabHostFragment;
    }

    @Override
    public final void onClick(View view) {
        ReminderTabHostFragment reminderTabHostFragment = this.fragment;
        IMConfigInfo iMConfigInfo = AppPreferences.getImConfigInfo(IMConfigInfo.class);
        // && binds tighter than ||, so the selector opens when messaging is disabled, or when a
        // config is stored and mSupportImGroup is false. A missing config on its own does not open
        // it.
        if (AppPreferences.isImMessageDisable() || iMConfigInfo != null && !iMConfigInfo.mSupportImGroup) {
            FragmentActivity activity = reminderTabHostFragment.getActivity();
            // getActivity returns null once the fragment is detached; in that case only the
            // logging below runs.
            if (activity != null) {
                Intent intent = new Intent(activity, SelectFriendsActivity.class);
                // Selector setup: no checkboxes, no recently used section, all followed users
                // loaded, and the send-message string as title.
                intent.putExtra("CHECKABLE", false);
                intent.putExtra("LATESTUSED", false);
                intent.putExtra("GETALLFOL", true);
                intent.putExtra("TITLE", reminderTabHostFragment.getString(R.string.send_message));
                ((GifshowActivity) activity).startForResult(intent, 153, new ContactSelectListener(reminderTabHostFragment));
                // Set right after starting the activity, so the selector slides in from the
                // bottom.
                activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.placehold_anim);
            }
        }
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.name = "click_message";
        elementPackage.type = 1;
        elementPackage.action = 809;
        ClientLogger.logClickEvent(1, elementPackage, null);
    }
}
