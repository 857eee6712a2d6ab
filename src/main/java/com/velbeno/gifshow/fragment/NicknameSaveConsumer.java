/*
 * Success callback for the nickname request: applies the name returned by the server to the
 * current user and closes the screen with it as the result.
 */
package com.velbeno.gifshow.fragment;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.response.ModifyUserResponse;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

final class NicknameSaveConsumer
        implements Consumer
{
    private final NicknameEditFragment fragment;

    NicknameSaveConsumer(NicknameEditFragment paramNicknameEditFragment)
    {
        this.fragment = paramNicknameEditFragment;
    }

    @Override
    public final void accept(Object paramObject)
    {
        NicknameEditFragment localNicknameEditFragment = this.fragment;
        ModifyUserResponse localResponse = (ModifyUserResponse)paramObject;
        String newNickname = localResponse.mUserName;
        // Nothing happens when the returned name is empty or equals the current name: no toast, no
        // result, and the screen stays open. For example, a response carrying the current name
        // leaves the activity as it is.
        if ((!StringUtils.isEmpty((CharSequence)newNickname)) && (!newNickname.equals(GifshowApplication.currentUser.getName())))
        {
            GifshowApplication.currentUser.startEdit().setName(newNickname).commitChanges();
            if (!StringUtils.isEmpty((CharSequence)localResponse.mSuccessMessage))
                ToastUtil.notify(localResponse.mSuccessMessage);
            Intent localIntent = new Intent();
            // The caller reads the new name from the data_nickname extra.
            localIntent.putExtra("data_nickname", newNickname);
            if (localNicknameEditFragment.isAdded())
            {
                localNicknameEditFragment.getActivity().setResult(Activity.RESULT_OK, localIntent);
                localNicknameEditFragment.getActivity().finish();
            }
        }
    }
}
