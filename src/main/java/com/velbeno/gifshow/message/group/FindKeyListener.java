package com.velbeno.gifshow.message.group;

import android.view.KeyEvent;
import android.view.View;

import com.velbeno.gifshow.users.ContactTargetItem;

/**
 * Delete in the empty search box of the selected strip: the first press marks the last selected
 * friend, the second takes that friend out of the selection.
 */
final class FindKeyListener implements View.OnKeyListener {
    private final SelectedFragment fragment;

    FindKeyListener(SelectedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN
                || fragment.mEtFind.getText().length() > 0 || fragment.selectedUsers.isEmpty()) {
            return false;
        }
        if (!fragment.editing) {
            fragment.setEditing(true);
            return true;
        }
        ContactTargetItem last = null;
        for (ContactTargetItem item : fragment.selectedUsers) {
            last = item;
        }
        fragment.setEditing(false);
        if (fragment.itemListener != null) {
            fragment.itemListener.onItemSelected(last);
        }
        return true;
    }
}
