/*
 * Handles the button in the contacts empty view by reading contacts through the parent
 * ExploreFriendTabHostFragment. When the device needs the READ_CONTACTS runtime permission and
 * lacks it, the permission is requested first.
 */
package com.velbeno.gifshow.explorefirend.fragment;

import android.os.Build;
import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.PermissionHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

final class ContactsPermissionClickListener implements View.OnClickListener {
    final ContactsFriendFragment contactsFragment;

    ContactsPermissionClickListener(ContactsFriendFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
    }

    @Override
    public final void onClick(View v) {
        final ExploreFriendTabHostFragment hostFragment = (ExploreFriendTabHostFragment) this.contactsFragment.getParentFragment();
        // Runtime permissions only exist from API 23 on
        if (Build.VERSION.SDK_INT < 23 || PermissionHelper.hasPermission(hostFragment.getActivity(), "android.permission.READ_CONTACTS")) {
            hostFragment.readContacts();
            return;
        }
        // This cast requires the host activity to be a GifshowActivity. Once the request emits,
        // readContacts runs; errors go to an empty consumer, so a failure does nothing.
        PermissionHelper
                .requestPermission((GifshowActivity) hostFragment.getActivity(), "android.permission.READ_CONTACTS")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean granted) throws Exception {
                        hostFragment.readContacts();
                    }
                }, Functions.emptyConsumer());
    }
}
