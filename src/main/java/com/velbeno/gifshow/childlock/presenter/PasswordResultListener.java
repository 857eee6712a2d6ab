/*
 * Handles the result of the confirm screen that ChildLockPasswordPresenter starts with request
 * code 1, updating that presenter's bound views and activity. RESULT_CANCELED resets the screen so
 * the password can be entered again. RESULT_OK posts ChildLockStatus(1), logs, shows a toast and
 * finishes. Result 2, the code TitleCloseListener sets, finishes as well. Any other result is
 * ignored.
 */
package com.velbeno.gifshow.childlock.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.childlock.ChildLockSettingActivity;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.page.router.ActivityResultCallback;

import org.greenrobot.eventbus.EventBus;

final class PasswordResultListener
    implements ActivityResultCallback
{

    /**
     * Despite its name, this field is the presenter whose views and activity the callback updates.
     */
    private final ChildLockPasswordPresenter textFinishListener;

    PasswordResultListener(ChildLockPasswordPresenter presenter)
    {
        textFinishListener = presenter;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Android also delivers RESULT_CANCELED when the confirm screen closes without setting a
        // result, for example on back, so that also resets the form.
        if (resultCode == Activity.RESULT_CANCELED)
        {
            // The title changes to child_lock_reset_password, and the info hint replaces any
            // error. The cleared input lets the user start the new password over.
            textFinishListener.mTitleTv.setText(R.string.child_lock_reset_password);
            textFinishListener.mInfoView.setVisibility(View.VISIBLE);
            textFinishListener.mErrorView.setVisibility(View.GONE);
            textFinishListener.mSettingPsdEdit.clearInput();
            return;
        }
        if (resultCode == Activity.RESULT_OK)
        {
            EventBus.getDefault().post(new ChildLockSettingActivity.ChildLockStatus(1));
            LogPackages.ContentEventInfo eventInfo = LogPackages.ContentEventInfo.of(7, 1074);
            GifshowApplication.getLogManager().logTaskEvent(eventInfo);
            ToastUtil.notifyInPendingActivity(null, R.string.child_lock_on, new Object[0]);
            // The activity may have been destroyed while the confirm screen was open, so finish is
            // guarded.
            if (textFinishListener.getActivity() != null)
            {
                textFinishListener.getActivity().finish();
            }
            return;
        }
        // Only code 2 reaches here. Any other code falls through without effect.
        if (resultCode == 2)
        {
            if (textFinishListener.getActivity() != null)
            {
                textFinishListener.getActivity().finish();
                return;
            }
        }
    }
}
