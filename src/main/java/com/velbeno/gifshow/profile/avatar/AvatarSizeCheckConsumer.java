/*
 * Handles each finished crop for AvatarEditPresenter: results under the minimum size are rejected,
 * and the rest are uploaded behind a progress dialog. The background step calls changeAvatar on
 * the signed-in user with the presenter's avatarFile, then marks the user info as changed. On
 * success, the main-thread step copies the file to a new timestamped path, points the presenter
 * there, and posts AvatarUpdateEvent so AvatarShowcasePresenter redraws.
 */
package com.velbeno.gifshow.profile.avatar;

import android.content.Intent;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.events.AvatarUpdateEvent;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.util.MemoryStorageUtil;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.io.FileUtils;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

final class AvatarSizeCheckConsumer implements Consumer {
    private final AvatarFragment.AvatarEditPresenter presenter;

    AvatarSizeCheckConsumer(final AvatarFragment.AvatarEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object data) {
        final AvatarFragment.AvatarEditPresenter presenter = this.presenter;
        final Intent intent = (Intent) data;
        // Both sides must be at least 480, and a missing extra reads as 0. So a 750 by 750 crop
        // passes, while 750 by 300, or a result without outputX, shows the size dialog and uploads
        // nothing.
        if (intent.getIntExtra("outputX", 0) < 480 || intent.getIntExtra("outputY", 0) < 480) {
            DialogHelper.createBuilder((GifshowActivity) presenter.getActivity()).setMessage(presenter.getString(R.string.profile_avatar_size_message)).setPositiveButton(R.string.profile_avatar_ok, null).show();
            return;
        }
        // The name carries the current time in milliseconds, which gives each upload a new path.
        final File file = new File(GifshowApplication.filesDir, "avatar-" + System.currentTimeMillis() + ".png");
        new DialogHelper.ProgressTask(((GifshowActivity) presenter.getActivity())) {
            @Override
            protected Object doInBackground(final Object[] params) {
                return saveAvatar();
            }

            private Boolean saveAvatar() {
                boolean b = true;
                try {
                    GifshowApplication.currentUser.changeAvatar(presenter.avatarFile);
                } catch (Throwable t) {
                    // The upload failed: it is reported, and false keeps onPostExecute from
                    // touching the file or posting an event.
                    b = false;
                    ExceptionHandler.handleException(null, t);
                    return b;
                }
                // The upload already succeeded; a failure here is only reported.
                try {
                    MemoryStorageUtil.put(MemoryStorageUtil.Key.EUserInfoChanged, 1);
                } catch (Throwable t) {
                    ExceptionHandler.handleException(null, t);
                }
                return b;
            }

            @Override
            public void onPostExecute(final Object result) {
                final Boolean aBoolean = (Boolean) result;
                super.onPostExecute(aBoolean);
                if (aBoolean.booleanValue()) {
                    // Clears anything already at the new path before copying. Later crops then
                    // write to the copy, since AvatarCropFunction reads avatarFile on each click.
                    file.delete();
                    FileUtils.copyFile(presenter.avatarFile, file);
                    presenter.avatarFile = file;
                    AvatarUpdateEvent event = new AvatarUpdateEvent();
                    event.avatarFile = presenter.avatarFile;
                    EventBus.getDefault().post(event);
                    ToastUtil.infoCenter(presenter.getString(R.string.profile_avatar_upload_success), R.drawable.general_ico_toast_mid_success);
                }
            }
        }.setMessage(R.string.profile_avatar_uploading).execute(new Void[0]);
    }
}
