package com.velbeno.gifshow.account.kwaitoken;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.account.share2.ShareEvent;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.plugin.kwaitoken.model.ShareToken;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

/**
 * Sharing by token: the server makes a token message for the page being shared (named by its app
 * link), the message is put on the clipboard and the target app is opened for the user to paste it
 * (platform 1 WeChat friends, 2 WeChat moments, 3 QQ friends, 4 QQ zone).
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
     * Emits SUCCESS once the message is on the clipboard and the target app was started; a failed
     * request, an unknown platform or a missing target app end in an error.
     */
    public static Observable<ShareEvent> shareWithToken(GifshowActivity activity, ShareModel model, String uri, int sharePlatform) {
        return GifshowApplication.getApiService().tokenShareToken(uri, sharePlatform, "")
                .map(new ResponseMapper<>())
                .observeOn(AsyncSchedulers.MAIN)
                .map(token -> {
                    String packageName;
                    if (sharePlatform == 1 || sharePlatform == 2) {
                        packageName = "com.tencent.mm";
                    } else if (sharePlatform == 3 || sharePlatform == 4) {
                        packageName = "com.tencent.mobileqq";
                    } else {
                        throw new IllegalArgumentException("platform not supported: " + sharePlatform);
                    }
                    String text = (token.mShareMessage != null ? token.mShareMessage : "")
                            + (token.mDownloadMessage != null ? token.mDownloadMessage : "");
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
                    }
                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (launchIntent == null) {
                        throw new IllegalStateException(packageName + " is not installed");
                    }
                    activity.startActivity(launchIntent);
                    return ShareEvent.SUCCESS;
                });
    }
}
