package com.kwai.livepartner.live.util;

import com.velbeno.gifshow.account.KwaiShareHelper;
import com.velbeno.gifshow.account.ShareListener;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.account.SharePlatform;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.model.response.ShareInfoResponse;
import com.velbeno.plugin.live.model.QLivePushConfig;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * Shares the live about to start on the chosen platform once the server has given its share
 * wording: the cover file, the live id and the server's title and subtitle go into a LIVE_PUSH
 * share model, and the platform's outcome goes to the listener.
 */
public final class ShareStartTask$1 implements Consumer<ShareInfoResponse> {
    final QLivePushConfig config;
    final String coverUrl;
    final File coverFile;
    final SharePlatform sharePlatform;
    final GifshowActivity activity;
    final ShareListener shareListener;

    public ShareStartTask$1(QLivePushConfig config, String coverUrl, File coverFile, SharePlatform sharePlatform,
            GifshowActivity activity, ShareListener shareListener) {
        this.config = config;
        this.coverUrl = coverUrl;
        this.coverFile = coverFile;
        this.sharePlatform = sharePlatform;
        this.activity = activity;
        this.shareListener = shareListener;
    }

    @Override
    public final void accept(ShareInfoResponse shareInfo) {
        ShareModel shareModel = new ShareModel(ShareModel.ShareType.LIVE_PUSH)
                .setLiveStreamId(config.getLiveStreamId())
                .setCoverUrl(coverUrl)
                .setShareFile(coverFile)
                .setTitle(shareInfo.mTitle)
                .setSubTitle(shareInfo.mSubTitle);
        KwaiShareHelper.shareLiveCover(shareModel, sharePlatform, shareListener);
    }
}
