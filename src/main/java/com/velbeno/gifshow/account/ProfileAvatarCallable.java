/*
 * Off the main thread, looks up the shared user's avatar file and sets it as both share and cover
 * file of the ShareModel, which ProfileShareConsumer then receives.
 */
package com.velbeno.gifshow.account;

import com.velbeno.gifshow.activity.GifshowActivity;

import java.io.File;
import java.util.concurrent.Callable;

final class ProfileAvatarCallable implements Callable {
    private final GifshowActivity activity;
    private final ShareModel shareModel;

    ProfileAvatarCallable(GifshowActivity activity, ShareModel shareModel) {
        this.activity = activity;
        this.shareModel = shareModel;
    }

    @Override
    public Object call() {
        ShareModel model = this.shareModel;
        File file = KwaiShareHelper.getUserAvatarFile(activity, model.mUser);
        if (file == null) {
            // RxJava 2's fromCallable turns a null return into a NullPointerException error, so a
            // missing avatar ends in onShareFail instead of reaching ProfileShareConsumer.
            model = null;
        } else {
            model.setShareFile(file);
            model.setCoverFile(file);
        }
        return model;
    }
}
