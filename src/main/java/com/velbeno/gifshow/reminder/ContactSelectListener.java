/*
 * Result callback for the contact picker opened from the message button. Whatever the picker
 * returns, it first switches the host fragment to the notification tab, then reads the chosen
 * contacts from the result.
 */
package com.velbeno.gifshow.reminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velbeno.gifshow.fragment.ReminderTabHostFragment;
import com.velbeno.gifshow.users.ContactTargetItem;
import com.velbeno.page.router.ActivityResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.parceler.Parcels;

final class ContactSelectListener implements ActivityResultCallback {
    private final ReminderTabHostFragment fragment;

    ContactSelectListener(ReminderTabHostFragment reminderTabHostFragment) {
        this.fragment = reminderTabHostFragment;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Runs before the result code is checked, so a cancelled picker still ends on the
        // notification page, which gets an empty argument Bundle.
        this.fragment.selectPageByTag("notification", new Bundle());
        // The extra holds a Parceler-wrapped Set of ContactTargetItem.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // The picker puts the chosen items under the RESULTDATA extra; if the unwrapped set is
            // null or empty, the loop is skipped.
            Set set = (Set) Parcels.unwrap(intent.getParcelableExtra("RESULTDATA"));
            if (set != null && set.size() > 0) {
                List arrayList = new ArrayList();
                // Takes the mUser of each chosen ContactTargetItem into arrayList.
                for (ContactTargetItem contactTargetItem : (Set<ContactTargetItem>) set) {
                    arrayList.add(contactTargetItem.mUser);
                }
            }
        }
    }
}
