package com.velbeno.gifshow.account.kwaitoken;

import android.os.Bundle;

import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.account.share2.ShareEvent;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.plugin.kwaitoken.KwaiTokenPlugin;
import com.velbeno.plugin.kwaitoken.model.ShareToken;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.Observable;

/**
 * Sharing by token: the server makes a token message for the page being shared (named by its app
 * link); the token share dialog shows it, copies it and opens the target app for the user to paste
 * it (platform 1 WeChat friends, 2 WeChat moments, 3 QQ friends, 4 QQ zone).
 */
public final class ShareTokenMapper {
    private ShareTokenMapper() {
    }

    public static String getPhotoToken(ShareModel model) {
        return "ksgz://work/" + model.mPhoto.getPhotoId();
    }

    public static String getLivePlayToken(ShareModel model) {
        return "ksgz://live/" + model.mPhoto.getUserId() + "/" + model.mPhoto.getLiveStreamId();
    }

    public static String getLivePushToken(ShareModel model) {
        return "ksgz://live/" + GifshowApplication.currentUser.getId() + "/" + model.mLiveStreamId;
    }

    public static String getProfileToken(ShareModel model) {
        return "ksgz://profile/" + model.mUser.getId();
    }

    /** The plugin's token made from the server's answer. */
    public static ShareToken toShareToken(TokenModel model) {
        ShareToken token = new ShareToken();
        token.mShareMessage = model.mShareMessage;
        token.mDownloadMessage = model.mDownloadMessage;
        return token;
    }

    /**
     * Asks the token plugin's provider for the page's token, then shows it in the token share
     * dialog: its next button copies the message and opens the target app (SUCCESS), its cancel
     * button ends in CANCEL; a failed request or copy ends in an error.
     */
    public static Observable<ShareEvent> shareWithToken(GifshowActivity activity, ShareModel model, String uri, int sharePlatform) {
        return ImplRegistry.getInstance(KwaiTokenPlugin.class).shareTokenProvider.fetchShareToken(sharePlatform, uri)
                .observeOn(AsyncSchedulers.MAIN)
                .flatMap(token -> Observable.<ShareEvent>create(emitter -> {
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("data_kwai_token_token", token);
                    arguments.putInt("data_kwai_token_platform", sharePlatform);
                    KwaiTokenShareDialog dialog = new KwaiTokenShareDialog();
                    dialog.setArguments(arguments);
                    dialog.callback = new KwaiTokenShareDialog.ShareDialogCallback() {
                        @Override
                        public void onSuccess() {
                            emitter.onNext(ShareEvent.SUCCESS);
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            emitter.tryOnError(throwable);
                        }

                        @Override
                        public void onCancel() {
                            emitter.onNext(ShareEvent.CANCEL);
                            emitter.onComplete();
                        }
                    };
                    dialog.show(activity.getSupportFragmentManager(), "kwai_token_share");
                }));
    }
}
