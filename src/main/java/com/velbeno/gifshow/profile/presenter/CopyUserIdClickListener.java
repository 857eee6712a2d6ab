/*
 * Handles a click in the own-profile header dialog: when the clicked item matches the copy entry,
 * the shown user's id goes onto the clipboard and a centered success toast appears.
 */
package com.velbeno.gifshow.profile.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.ToastUtil;

final class CopyUserIdClickListener implements DialogInterface.OnClickListener {

    private final MyProfileHeaderPresenter presenter;

    CopyUserIdClickListener(MyProfileHeaderPresenter myProfileHeaderPresenter) {
        this.presenter = myProfileHeaderPresenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MyProfileHeaderPresenter myProfileHeaderPresenter = this.presenter;
        // The which argument is compared with a string resource id, so the dialog must report that
        // id for the copy item; any other value does nothing.
        if (i == R.string.click_to_copy) {
            try {
                ((ClipboardManager) myProfileHeaderPresenter.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setText(myProfileHeaderPresenter.user.getId());
                ToastUtil.infoCenter(myProfileHeaderPresenter.getString(R.string.user_id_copied), R.drawable.general_ico_toast_mid_success);
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
