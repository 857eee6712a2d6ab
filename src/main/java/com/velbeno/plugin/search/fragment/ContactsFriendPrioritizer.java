/*
 * Runs over the freshly loaded add-friend entries and decides whether the contacts entry becomes a
 * permission prompt. It does so when the guidance preference still says to show it and either the
 * user feature is off or read-contacts permission is missing. In that case it sets checked on the
 * entry, copies the fragment's contactCount into color and moves the entry to index 0.
 */
package com.velbeno.plugin.search.fragment;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.config.FriendSource;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.plugin.search.SearchOption;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ContactsFriendPrioritizer implements Consumer {
    private final AddFriendFragment fragment;

    ContactsFriendPrioritizer(AddFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object response) {
        final AddFriendFragment fragment = this.fragment;
        final List<SearchOption> items = (List<SearchOption>) response;
        for (SearchOption model : items) {
            if (FriendSource.CONTACTS.name().equals(model.name)) {
                // The prompt is shown while guidance is still due and contacts are not yet usable.
                // Once the feature is on and permission is granted, the entry stays an ordinary
                // row.
                if (AppPreferences.isShouldShowContactsPermissionGuidance()
                        && (!AppSettings.isFeatureEnabledForUser()
                        || !PermissionHelper.hasPermission(GifshowApplication.getAppContext(), "android.permission.READ_CONTACTS"))
                        ) {
                    model.checked = true;
                    // Before any upload this copies -1, which makes AddFriendPresenter hide the
                    // count.
                    model.color = fragment.contactCount;
                    // Changing the list inside the for-each loop is allowed only because break
                    // follows at once. With entries [A, CONTACTS, B] the result is [CONTACTS, A,
                    // B].
                    items.remove(model);
                    items.add(0, model);
                    break;
                }
            }
        }
    }
}
