/*
 * Handles the user list returned for the uploaded contacts. It stores the number of users in the
 * fragment's contactCount, writes that count into the color field of the contacts entry and
 * redraws the list.
 */
package com.velbeno.plugin.search.fragment;

import com.velbeno.gifshow.model.config.FriendSource;
import com.velbeno.gifshow.model.response.UsersResponse;
import com.velbeno.plugin.search.SearchOption;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ContactsResponseConsumer implements Consumer {
    private final AddFriendFragment fragment;

    ContactsResponseConsumer(AddFriendFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void accept(Object response) {
        AddFriendFragment fragment = this.fragment;
        final UsersResponse usersResponse = (UsersResponse) response;
        // A response with a null list leaves contactCount at 0, as set before the upload.
        if (usersResponse.getItems() != null) {
            // Example: five returned users give contactCount 5, so the contacts row shows "5".
            fragment.contactCount = usersResponse.getItems().size();
            final List items = fragment.dataSource.copyItems();
            // The entries are changed in place, so the redraw runs only when there are entries to
            // show.
            if (!CollectionUtils.isEmpty(items)) {
                for (SearchOption model : (List<SearchOption>)items) {
                    if (FriendSource.CONTACTS.name().equals(model.name)) {
                        model.color = fragment.contactCount;
                    }
                }
                fragment.getPageList().notifyDataSetChanged();
            }
        }
    }
}
