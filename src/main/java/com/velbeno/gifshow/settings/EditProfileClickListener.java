/*
 * Opens the user-info editing screen when a view in the settings list fragment is clicked,
 * launching it from the fragment's host activity.
 */
package com.velbeno.gifshow.settings;

import android.content.Intent;
import android.view.View;

import com.velbeno.gifshow.activity.UserInfoEditActivity;

final class EditProfileClickListener implements View.OnClickListener {
    private final SettingsListFragment fragment;

    EditProfileClickListener(SettingsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SettingsListFragment fragment = this.fragment;
        // The host activity serves both as the intent's context and as the launcher of the new
        // screen.
        Intent intent = new Intent(fragment.getActivity(), UserInfoEditActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
