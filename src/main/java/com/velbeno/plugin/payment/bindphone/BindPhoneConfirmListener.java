/*
 * Click handler for a bind-phone dialog that can report success and finish the activity, show the
 * prompt again, or both. With finishOnConfirm set, it sets RESULT_OK, posts BindSuccessEvent on
 * the default EventBus and finishes the activity unless showAgain is also set. With showAgain set,
 * it asks the prompt to show its dialog again.
 */
package com.velbeno.plugin.payment.bindphone;

import android.content.DialogInterface;

import org.greenrobot.eventbus.EventBus;

public final class BindPhoneConfirmListener implements DialogInterface.OnClickListener {
    final BindPhonePrompt prompt;
    final boolean finishOnConfirm;
    final boolean showAgain;

    public BindPhoneConfirmListener(BindPhonePrompt bindPhonePrompt,
                                    boolean finishOnConfirm, boolean showAgain) {
        this.prompt = bindPhonePrompt;
        this.finishOnConfirm = finishOnConfirm;
        this.showAgain = showAgain;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BindPhonePrompt bindPhonePrompt = this.prompt;
        boolean finish = this.finishOnConfirm;
        boolean again = this.showAgain;
        if (finish) {
            bindPhonePrompt.activity.setResult(-1);
            EventBus.getDefault().post(new BindPhonePrompt.BindSuccessEvent());
            if (!again) {
                bindPhonePrompt.activity.finish();
            }
        }
        // The prompt ignores this request while its dialogShown flag is still true.
        if (again) {
            bindPhonePrompt.showBindPhoneDialog(bindPhonePrompt.activity, finish);
        }
    }
}
