/*
 * Handles a tap on one share grid item. Items that carry an operation are run directly and, on a
 * photo detail screen, counted by OperationConsumer. Items that carry a platform first try a token
 * share strategy when that platform's preference enables one; otherwise the share type of
 * kwaiShareHelper.shareModel picks a path. Most paths fill the model's wording, attach the model
 * to the platform and call onShareStart. They then build the share or cover file on an I/O thread
 * and deliver the model to a type-specific consumer on the main thread, with any error sent to
 * onShareFail.
 */
package com.velbeno.gifshow.account;

import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.account.share.ShareQRCodeImageListener;
import com.velbeno.gifshow.account.share2.ShareAccessChecker;
import com.velbeno.gifshow.account.share2.ShareStrategy;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.fragment.SharePlatformFragment;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.DetailLogProvider;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.config.SmallAppPathInfo;
import com.velbeno.gifshow.util.CdnUrlUtil;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.FileCacheUtils;
import com.velbeno.image.BitmapLoader;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.StringUtils;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

final class SharePlatformClickListener implements SharePlatformFragment.OnSharePlatformClickListener {
    /**
     * Shared helper whose shareModel every branch of onItemClick reads and fills in place.
     */
    private final KwaiShareHelper kwaiShareHelper;
    private final GifshowActivity activity;
    private final ShareListener callbackListener;

    SharePlatformClickListener(KwaiShareHelper kwaiShareHelper, GifshowActivity activity, ShareListener callbackListener) {
        this.kwaiShareHelper = kwaiShareHelper;
        this.activity = activity;
        this.callbackListener = callbackListener;
    }

    @Override
    public void onItemClick(SharePlatformGridItem item, int position) {
        // Operation items never reach the platform logic below, because the method returns once
        // the operation has run.
        if (item.mOperation != null) {
            Consumer operationConsumer;
            // Counting needs the detail screen's detailStat, so on any other activity the
            // operation still runs but is not counted.
            if (!(activity instanceof PhotoDetailActivity)) {
                operationConsumer = null;
            } else {
                DetailLogProvider logProvider = ((PhotoDetailActivity) activity).detailStat;
                operationConsumer = new OperationConsumer(logProvider);
            }
            // The operation runs before it is counted. An exception thrown while counting is only
            // printed, not rethrown, so it cannot block or undo the operation.
            item.mOperation.execute(activity, kwaiShareHelper);
            if (operationConsumer != null) {
                try {
                    operationConsumer.accept(item.mOperation);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            return;
        }

        SharePlatform platform = item.mSharePlatform;
        // All callbacks below go to this KwaiShareHelper$2 wrapper, built from callbackListener
        // and activity, and not to callbackListener directly.
        ShareListener listener = new KwaiShareHelper$2(kwaiShareHelper, callbackListener, activity);

        // Token strategies are skipped for video photos sent to WeChat friends when a small app path is configured
        boolean hasSmallAppPath;
        if (platform.getPlatformId() == R.id.platform_id_wechat_friend
                && kwaiShareHelper.shareModel.mShareType == ShareModel.ShareType.PHOTO
                && kwaiShareHelper.shareModel.mPhoto.isVideoType()) {
            SmallAppPathInfo info = AppPreferences.getSharePathVideo(new KwaiShareHelper$3(kwaiShareHelper).getType());
            // A path counts as configured only when the entry is non-null and both its app id and
            // its path are non-empty.
            hasSmallAppPath = info != null && !StringUtils.isEmpty(info.mAppId) && !StringUtils.isEmpty(info.mPath);
        } else {
            hasSmallAppPath = false;
        }

        if (!hasSmallAppPath) {
            // Each of the four platforms turns on its token strategy when its own share-type
            // preference equals 1. Any other value, or any other platform, leaves strategy null.
            int platformId = platform.getPlatformId();
            ShareModel model = kwaiShareHelper.shareModel;
            ShareStrategy strategy = null;
            if (platformId == R.id.platform_id_wechat_friend) {
                if (AppPreferences.getWechatShareType() == 1) {
                    strategy = selectTokenStrategy(model, ShareStrategy.WECHAT_TOKEN_PHOTO,
                            ShareStrategy.WECHAT_TOKEN_LIVE_PLAY, ShareStrategy.WECHAT_TOKEN_PROFILE);
                }
            } else if (platformId == R.id.platform_id_wechat_timeline) {
                if (AppPreferences.getWechatTimelineShareType() == 1) {
                    strategy = selectTokenStrategy(model, ShareStrategy.WECHAT_TIMELINE_TOKEN_PHOTO,
                            ShareStrategy.WECHAT_TIMELINE_TOKEN_LIVE_PLAY, ShareStrategy.WECHAT_TIMELINE_TOKEN_PROFILE);
                }
            } else if (platformId == R.id.platform_id_tencent_qq) {
                if (AppPreferences.getQqShareType() == 1) {
                    strategy = selectTokenStrategy(model, ShareStrategy.QQ_TOKEN_PHOTO,
                            ShareStrategy.QQ_TOKEN_LIVE_PLAY, ShareStrategy.QQ_TOKEN_PROFILE);
                }
            } else if (platformId == R.id.platform_id_tencent_qqzone
                    && AppPreferences.getQqZoneShareType() == 1) {
                strategy = selectTokenStrategy(model, ShareStrategy.QQ_ZONE_TOKEN_PHOTO,
                        ShareStrategy.QQ_ZONE_TOKEN_LIVE_PLAY, ShareStrategy.QQ_ZONE_TOKEN_PROFILE);
            }
            // A token share attaches the model, signals start and lets the strategy's event stream
            // drive the listener. The return skips the type-specific paths below, so the item is
            // not shared a second time.
            if (strategy != null) {
                platform.setShareModel(kwaiShareHelper.shareModel);
                listener.onShareStart(platform);
                io.reactivex.Observable observable = strategy.share(activity, kwaiShareHelper.shareModel)
                        .observeOn(AsyncSchedulers.MAIN);
                observable.subscribe(new ShareEventConsumer(listener, platform),
                        (Consumer<Throwable>) throwable -> listener.onShareFail(platform, throwable));
                return;
            }
        }

        // Non-token path, where each share type prepares the model its own way. QR codes reuse the
        // model's existing share file with no start call and no background work, and share types
        // not listed do nothing.
        if (kwaiShareHelper.shareModel.mShareType == ShareModel.ShareType.PHOTO) {
            ShareModel model = kwaiShareHelper.shareModel;
            String shareParam = model.mPhoto.getShareParam();
            QPhoto photo = model.mPhoto;
            String shareUrl;
            // Live-stream photos get their URL from buildShareUrl. Other photos start from the
            // platform's configured share URL, where an empty setting falls back to the same
            // default as a missing one, then get the photo's forward stats parameters appended.
            if (photo != null && photo.isLiveStream()) {
                shareUrl = ShareGridBuilder.buildShareUrl(photo.getUserId(), platform.getShareCC(), photo);
            } else {
                String baseUrl = AppSettings.getShareUrl(platform.getShareUrlKey(), "http://share.example/i/photo/lwx");
                // The appended query is shareParam followed by cc and timestamp, e.g.
                // "a=1&cc=<encoded cc>&timestamp=<now in ms>".
                shareUrl = StringUtils.appendQuery(!StringUtils.isEmpty(baseUrl) ? baseUrl : "http://share.example/i/photo/lwx",
                        String.format("%s&cc=%s&timestamp=%s", shareParam,
                                ChannelCodeUtils.encode(platform.getShareCC()),
                                System.currentTimeMillis()));
                if (photo != null) {
                    shareUrl = StringUtils.appendQuery(shareUrl, photo.getForwardStatsParams());
                }
            }
            // The wording is filled using the URL built above, and the user name is taken from the
            // photo author.
            ShareModel wordedModel = model.fillPhotoWording(platform, shareUrl)
                    .setUserName(model.mPhoto.getUser().getName());
            QPhoto coverPhoto = model.mPhoto;
            // Prefer the local cover file, fall back to the cached one
            File file;
            // The local path is the path part of the default CDN URL. When the photo has no local
            // file or that path does not exist, the file in videoCacheDir named by the photo's
            // cache key is used instead.
            if (!CdnUrlUtil.hasLocalFile(coverPhoto)
                    || !(file = new File(Uri.parse(CdnUrlUtil.getDefaultCdnUrl(coverPhoto).getUrl()).getPath())).exists()) {
                file = null;
            }
            wordedModel.setShareFile(file == null
                    ? new File(GifshowApplication.videoCacheDir, FileCacheUtils.getPhotoCacheKey(coverPhoto)) : file);
            platform.setShareModel(model);
            listener.onShareStart(platform);
            // SharePhotoFileTask runs on an I/O thread, and its result is delivered on the main
            // thread to SharePhotoConsumer.
            io.reactivex.Observable observable = io.reactivex.Observable.fromCallable(new SharePhotoFileTask(model, activity))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            observable.subscribe(new SharePhotoConsumer(activity, platform, listener),
                    (Consumer<Throwable>) throwable -> listener.onShareFail(platform, throwable));
            // The forward count rises as soon as the share is started, before the background task
            // finishes and whatever its outcome.
            if (activity instanceof PhotoDetailActivity) {
                ((PhotoDetailActivity) activity).detailStat.forwardCount++;
            }
        } else if (kwaiShareHelper.shareModel.mShareType == ShareModel.ShareType.LIVE_PLAY) {
            // Live plays take both the URL and the user name from the photo.
            // ShareThumbnailCallable then writes a cover within the platform's thumbnail size
            // limit.
            ShareModel model = kwaiShareHelper.shareModel;
            model.fillPhotoWording(platform,
                    ShareGridBuilder.buildShareUrl(model.mPhoto.getUserId(), platform.getShareCC(), model.mPhoto));
            model.setUserName(model.mPhoto.getUserName());
            platform.setShareModel(model);
            listener.onShareStart(platform);
            io.reactivex.Observable observable = io.reactivex.Observable.fromCallable(new ShareThumbnailCallable(model, platform))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            observable.subscribe(new LivePlayShareConsumer(activity, platform, listener),
                    (Consumer<Throwable>) throwable -> listener.onShareFail(platform, throwable));
        } else if (kwaiShareHelper.shareModel.mShareType == ShareModel.ShareType.LIVE_PUSH) {
            // Live pushes are handed whole to shareLiveCover, and this method makes no
            // onShareStart call for them.
            KwaiShareHelper.shareLiveCover(kwaiShareHelper.shareModel, platform, listener);
        } else if (kwaiShareHelper.shareModel.mShareType == ShareModel.ShareType.PROFILE) {
            // For profiles the cover URL is the first CDN avatar when that array has any entry,
            // otherwise getAvatar(). ProfileAvatarCallable then supplies the avatar file.
            ShareModel model = kwaiShareHelper.shareModel;
            CDNUrl[] avatars = model.mUser.getAvatars();
            model.setUserName(model.mUser.getName()).fillProfileWording(platform)
                    .setCoverUrl(avatars != null && avatars.length > 0 ? avatars[0].getUrl()
                            : model.mUser.getAvatar());
            platform.setShareModel(model);
            listener.onShareStart(platform);
            io.reactivex.Observable observable = io.reactivex.Observable.fromCallable(new ProfileAvatarCallable(activity, model))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            observable.subscribe(new ProfileShareConsumer(activity, platform, listener),
                    (Consumer<Throwable>) throwable -> listener.onShareFail(platform, throwable));
        } else if (kwaiShareHelper.shareModel.mShareType == ShareModel.ShareType.QR_CODE) {
            ((ShareQRCodeImageListener) platform).shareQRCodeImage(kwaiShareHelper.shareModel.mShareFile, listener);
        } else if (kwaiShareHelper.shareModel.mShareType == ShareModel.ShareType.PAGE) {
            ShareModel model = kwaiShareHelper.shareModel;
            // Without a photo the name is a random number from 0 to 999. For example,
            // Math.random() of 0.4567 gives 456.7, which truncates to 456, so the file is 456.jpg
            // in filesDir.
            String fileName = model.mPhoto != null ? model.mPhoto.getPhotoId()
                    : String.valueOf((int) (Math.random() * 1000.0));
            File file = new File(GifshowApplication.filesDir, fileName + ".jpg");
            model.fillShareUrlCC(platform);
            platform.setShareModel(model);
            listener.onShareStart(platform);
            // With a photo, PageShareCallable renders the cover from it. Without one, BitmapLoader
            // fetches the image at mCoverUrl, and PageDetailShareImageCallback carries on with the
            // same file, model, platform and listener.
            if (model.mPhoto != null) {
                io.reactivex.Observable observable = io.reactivex.Observable.fromCallable(new PageShareCallable(model, activity, file))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                observable.subscribe(new SharePageConsumer(activity, platform, listener),
                        (Consumer<Throwable>) throwable -> listener.onShareFail(platform, throwable));
            } else {
                BitmapLoader.load(ImageRequestBuilder.newBuilderWithSource(Uri.parse(model.mCoverUrl)).build(),
                        new PageDetailShareImageCallback(file, model, platform, listener));
            }
        }
    }

    // Token sharing applies to photos, live plays and profiles; live pushes get none
    private static ShareStrategy selectTokenStrategy(ShareModel model, ShareStrategy photoStrategy,
                                                     ShareStrategy livePlayStrategy, ShareStrategy profileStrategy) {
        // A restricted photo gets null, which sends it on to the regular photo path instead of a
        // token share.
        if (model.mShareType == ShareModel.ShareType.PHOTO) {
            return ShareAccessChecker.isShareRestricted(model) ? null : photoStrategy;
        }
        if (model.mShareType == ShareModel.ShareType.LIVE_PLAY) {
            return livePlayStrategy;
        }
        if (model.mShareType == ShareModel.ShareType.PROFILE) {
            return profileStrategy;
        }
        // Any type other than the three above, such as PAGE or QR_CODE, also gets null.
        return null;
    }
}
