/*
 * Chat delete callback that shows the remove-failure alert toast when deleting a message fails; it
 * holds the NewMessagesFragment it was created for.
 */
package com.velbeno.gifshow.message;

import com.kwai.android.gzone.R;
import com.kwai.chat.ChatDeleteListener;
import com.velbeno.gifshow.util.ToastUtil;

final class RemoveFailListener implements ChatDeleteListener {
    final NewMessagesFragment fragment;

    RemoveFailListener(NewMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDeleteFailed() {
        ToastUtil.alert(R.string.remove_fail, new Object[0]);
    }
}
