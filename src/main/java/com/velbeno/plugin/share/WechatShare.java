/*
 * Sends share content to WeChat through the OpenSDK and reports the outcome to a ShareListener.
 * Each share method builds a WXMediaMessage, choosing a mini-program, image, text or web-page
 * object, attaches a JPEG thumbnail decoded from the cover file and passes it to sendWXMessage.
 * sendWXMessage checks the installed client, sends a request keyed by a timestamp transaction and
 * stores a PendingListener under that key in a static map shared by all instances. When WeChat
 * answers, broadcast takes the entry back out by transaction and turns the response into an
 * AuthorizeResult for the callback from getWechatResponseForShareCallback. Subclasses fix the
 * target scene through getScene.
 */
package com.velbeno.plugin.share;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.ShareListener;
import com.velbeno.gifshow.account.SharePlatform;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.account.share.ShareLiveCoverListener;
import com.velbeno.gifshow.account.share.SharePageDetailListener;
import com.velbeno.gifshow.account.share.SharePhotoListener;
import com.velbeno.gifshow.account.share.ShareLivePlayListener;
import com.velbeno.gifshow.account.share.ShareProfileListener;
import com.velbeno.gifshow.account.share.ShareQRCodeImageListener;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.model.config.SmallAppPathInfo;
import com.velbeno.gifshow.plugin.impl.authorize.AuthorizeCallback;
import com.velbeno.gifshow.plugin.impl.authorize.AuthorizeResult;
import com.velbeno.gifshow.util.BitmapUtil;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.CollectionUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract over the scene only; the message-building and send path is shared by every scene.
 */
public abstract class WechatShare extends SharePlatform implements ShareLivePlayListener, ShareLiveCoverListener, SharePageDetailListener, SharePhotoListener, ShareProfileListener, ShareQRCodeImageListener {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Scene values are copied straight into SendMessageToWX.Req.scene, and SCENE_FRIEND is the
     * only scene that may get a mini-program card.
     */
    public static final int SCENE_FRIEND = 0;
    public static final int SCENE_TIMELINE = 1;
    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";

    /**
     * Keyed by request transaction; entries are added in addWechatListener and removed by
     * broadcast or removeWechatListener, all under the class lock.
     */
    private static final Map<String, WeakReference<PendingListener>> LISTENERS = new HashMap<>();
    /**
     * Only VIDEO can yield a mini-program path, and only IMAGE makes getShareMessage use the local
     * share file; the other types fall through to the share-style media object.
     */
    private enum ShareType {
        VIDEO,
        IMAGE,
        IMAGES,
        PROFILE,
        LIVE_PLAY,
        LIVE_PUSH,
        PAGE
    }

    public WechatShare(@NonNull GifshowActivity activity) {
        super(activity);
    }

    /**
     * Same client checks as checkWXAPI for the friend scene, without registering the app.
     */
    public static boolean supportFriend(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT;
    }

    public static boolean supportTimeLine(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        // sharing to Moments needs at least this WeChat API level
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT && api.getWXAppSupportAPI() >= 553779201;
    }

    @Override
    public int getShareThumbSizeLimit() {
        return 160;
    }

    /**
     * Checks run in this order and the first failure is thrown with a localized message, so
     * registration is only attempted once the client is installed, new enough and, for the
     * timeline, above the Moments level.
     */
    private static void checkWXAPI(Context context, int scene, IWXAPI api) throws IOException {
        if (!api.isWXAppInstalled()) {
            throw new IOException(context.getString(R.string.wechat_not_installed));
        }

        if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
            throw new IOException(context.getString(R.string.wechat_version_not_support));
        }

        if (scene == SCENE_TIMELINE && api.getWXAppSupportAPI() < 553779201) {
            throw new IOException(context.getString(R.string.wechat_can_not_share_to_timeline));
        }

        if (!api.registerApp(APP_ID)) {
            throw new IOException(context.getString(R.string.wechat_app_register_failed));
        }
    }

    /**
     * The finally block unregisters whether or not a check threw, and any error from unregistering
     * is swallowed so it cannot hide the check's own IOException.
     */
    private static IWXAPI checkAndGetWXAPI(Context context, int scene) throws IOException {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        try {
            checkWXAPI(context, scene, api);
        } finally {
            try {
                api.unregisterApp();
            } catch (Throwable ignored) {
            }
        }

        return api;
    }

    @Override
    public void shareQRCodeImage(File imageFile, ShareListener listener) {
        try {
            // The file is sent by absolute path rather than as in-memory bytes.
            WXMediaMessage message = new WXMediaMessage(getImageObject(null, imageFile.getAbsolutePath()));
            message.thumbData = BitmapUtil.toJpegBytes(
                    BitmapUtil.decodeFileScaled(imageFile, getShareThumbSizeLimit(), getShareThumbSizeLimit()));
            // The file name and path become the name and identity handed back with the response.
            sendWXMessage(message, imageFile.getName(), imageFile.getAbsolutePath(), getWechatResponseForShareCallback(listener));
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onShareFail(this, e);
            }
        }
    }

    @Override
    public void shareLiveCover(ShareModel shareModel, ShareListener listener) {
        try {
            // LIVE_PUSH never gets a mini-program path and is not IMAGE, so the message takes the
            // share-style media object.
            WXMediaMessage message = getShareMessage(ShareType.LIVE_PUSH, shareModel);
            // generateThumbData turns a null decode into an empty byte array rather than failing.
            message.thumbData = generateThumbData(
                    mActivity.getResources(),
                    BitmapUtil.decodeFileScaled(shareModel.mCoverFile, getShareThumbSizeLimit(), getShareThumbSizeLimit()),
                    false);
            sendWXMessage(message, "liveCover", shareModel.mShareUrl, getWechatResponseForShareCallback(listener));
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onShareFail(this, e);
            }
        }
    }

    @Override
    public void shareLivePlay(ShareModel shareModel, ShareListener listener) {
        try {
            WXMediaMessage message = getShareMessage(ShareType.LIVE_PLAY, shareModel);
            message.thumbData = generateThumbData(
                    mActivity.getResources(),
                    BitmapUtil.decodeFileScaled(shareModel.mCoverFile, getShareThumbSizeLimit(), getShareThumbSizeLimit()),
                    false);
            sendWXMessage(message, shareModel.mPhoto.getFullSource(), shareModel.mShareUrl, getWechatResponseForShareCallback(listener));
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onShareFail(this, e);
            }
        }
    }

    @Override
    public void sharePhoto(ShareModel shareModel, ShareListener listener) {
        try {
            WXMediaMessage message;
            // Atlas, long and single photos go out as IMAGES, any other image type as IMAGE, and
            // every non-image photo as VIDEO.
            if (shareModel.mPhoto.isImageType()) {
                if (shareModel.mPhoto.isAtlasPhotos() || shareModel.mPhoto.isLongPhotos() || shareModel.mPhoto.isSinglePhoto()) {
                    message = getShareMessage(ShareType.IMAGES, shareModel);
                } else {
                    message = getShareMessage(ShareType.IMAGE, shareModel);
                }
            } else {
                message = getShareMessage(ShareType.VIDEO, shareModel);
            }
            Bitmap thumb = BitmapUtil.decodeFileScaled(shareModel.mCoverFile, getShareThumbSizeLimit(), getShareThumbSizeLimit());
            // When the cover cannot be decoded the message is sent without thumbData.
            if (thumb != null) {
                message.thumbData = generateThumbData(mActivity.getResources(), thumb, false);
            }
            sendWXMessage(message, shareModel.mPhoto.getFullSource(), shareModel.mShareUrl, getWechatResponseForShareCallback(listener));
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onShareFail(this, e);
            }
        }
    }

    @Override
    public void shareProfile(ShareModel shareModel, ShareListener listener) {
        // The model is kept on the inherited field before the message is built.
        mShareModel = shareModel;
        try {
            WXMediaMessage message = getShareMessage(ShareType.PROFILE, shareModel);
            message.thumbData = BitmapUtil.toJpegBytes(
                    BitmapUtil.decodeFileScaled(shareModel.mCoverFile, getShareThumbSizeLimit(), getShareThumbSizeLimit()));
            sendWXMessage(message, "profile", shareModel.mShareUrl, getWechatResponseForShareCallback(listener));
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onShareFail(this, e);
            }
        }
    }

    @Override
    public void sharePageDetail(ShareModel shareModel, ShareListener listener) {
        try {
            WXMediaMessage message = getShareMessage(ShareType.PAGE, shareModel);
            message.thumbData = generateThumbData(
                    mActivity.getResources(),
                    BitmapUtil.decodeFileScaled(shareModel.mCoverFile, getShareThumbSizeLimit(), getShareThumbSizeLimit()),
                    false);
            sendWXMessage(message, "pageDetail", shareModel.mShareUrl, getWechatResponseForShareCallback(listener));
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onShareFail(this, e);
            }
        }
    }

    public void shareCourse(ShareModel shareModel, ShareListener listener) {
        try {
            // Courses always go out as a web page and never consult the share-style map or the
            // mini-program settings.
            WXMediaMessage message = new WXMediaMessage(getWebPageObject(shareModel.mShareUrl));
            message.title = shareModel.mTitle;
            message.description = shareModel.mSubTitle;

            Bitmap thumb = BitmapUtil.decodeFileScaled(shareModel.mCoverFile, getShareThumbSizeLimit(), getShareThumbSizeLimit());
            if (thumb != null) {
                message.thumbData = generateThumbData(mActivity.getResources(), thumb, false);
            }

            // Falls back to the name "course" when the model carries no photo.
            sendWXMessage(message, shareModel.mPhoto != null ? shareModel.mPhoto.getFullSource() : "course", shareModel.mShareUrl, getWechatResponseForShareCallback(listener));

        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onShareFail(this, e);
            }
        }
    }

    protected abstract int getScene();

    @NonNull
    private AuthorizeCallback getWechatResponseForShareCallback(final ShareListener listener) {
        // cancelled is tested before success, so a response flagged as both is reported as a
        // cancel; anything else fails with the response's errStr as message.
        return (type, identity, schema, result) -> {
            if (result.cancelled) {
                if (listener != null) {
                    listener.onShareCancel(WechatShare.this);
                }
            } else if (result.success) {
                if (listener != null) {
                    listener.onShareSuccess(WechatShare.this);
                }
            } else {
                if (listener != null) {
                    listener.onShareFail(WechatShare.this, new IOException(result.message));
                }
            }
        };
    }

    private static WXVideoObject getVideoObject(String shareUrl) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = shareUrl;
        return video;
    }

    private static WXWebpageObject getWebPageObject(String shareUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        return webpage;
    }

    private static WXImageObject getImageObject(String shareUrl, String shareImagePath) {
        WXImageObject wxImage = new WXImageObject();
        // An empty path leaves imagePath unset on the returned object.
        if (!TextUtils.isEmpty(shareImagePath)) {
            wxImage.imagePath = shareImagePath;
        }
        return wxImage;
    }
    private WXTextObject getTextObject(String shareUrl, String shareTitle) {
        WXTextObject wxText = new WXTextObject();

        // Example: a 40-character title gives its first 26 characters plus "..." for friends or 36
        // plus "..." for Moments, then a newline and the URL.
        int textLimited = (this instanceof WechatTimeLineShare) ? 36 : 26;
        String shareText = shareTitle.length() > textLimited ? (shareTitle.substring(0, textLimited) + "...") : shareTitle;
        shareText += "\n" + shareUrl;
        wxText.text = shareText;
        return wxText;
    }

    private WXMediaMessage.IMediaObject getMediaObject(String shareUrl, String shareTitle) {
        // The share-style map comes from preferences; a "link" value under "wechat" or
        // "wechat_moments" switches the matching subclass to a plain text message, and an empty
        // map or any other value keeps the web page.
        Map<String, String> shareMap = AppPreferences.getShareStyleMap(new com.google.gson.reflect.TypeToken<Map<String, String>>() {}.getType());
        if (CollectionUtils.isEmpty(shareMap)) {
            return getWebPageObject(shareUrl);
        } else if (this instanceof  WechatFriendsShare && "link".equals(shareMap.get("wechat"))) {
            return getTextObject(shareUrl, shareTitle);
        } else if (this instanceof  WechatTimeLineShare && "link".equals(shareMap.get("wechat_moments"))) {
            return getTextObject(shareUrl, shareTitle);
        } else {
            return getWebPageObject(shareUrl);
        }
    }

    /**
     * Copies the cover as a mutable bitmap so a canvas can draw on it, encodes the copy to JPEG
     * and recycles only the copy, leaving the caller's bitmap untouched.
     */
    private static byte[] generateThumbData(Resources res, Bitmap coverImage, boolean drawPlayIcon) {
        if (coverImage == null) {
            return new byte[0];
        }
        Bitmap thumbData = coverImage.copy(coverImage.getConfig(), true);
        if (drawPlayIcon) {
            Drawable playIcon = res.getDrawable(R.drawable.photo_action_play);
            int width = thumbData.getWidth(), height = thumbData.getHeight();
            // Centres a 50x50 icon; for a 160x120 thumbnail the bounds are (55, 35, 105, 85).
            playIcon.setBounds(new Rect(width / 2 - 25, height / 2 - 25, width / 2 + 25, height / 2 + 25));
            playIcon.draw(new Canvas(thumbData));
        }

        byte[] result = BitmapUtil.toJpegBytes(thumbData);
        thumbData.recycle();
        return result;
    }

    private void sendWXMessage(WXMediaMessage message, String name, String url, AuthorizeCallback listener) throws IOException {
        // Throws before anything is sent when the client checks fail, so no listener is registered
        // in that case.
        IWXAPI api = checkAndGetWXAPI(mActivity, getScene());
        try {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The millisecond timestamp is the map key; a second send in the same millisecond
            // replaces the earlier entry.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = message;
            req.scene = getScene();
            if (listener != null) {
                // Registered before sendReq so a response arriving right after the send can
                // already find its listener.
                addWechatListener(req.transaction, getScene(), name, url, listener);
            }
            // A false return from sendReq is reported to the caller as an IOException with the
            // share-failed message.
            if (!api.sendReq(req)) {
                throw new IOException(mActivity.getString(R.string.wechat_share_failed));
            }
        } finally {
            try {
                api.unregisterApp();
            } catch (Throwable ignored) {
            }
        }
    }

    @NonNull
    private WXMediaMessage getShareMessage(ShareType type, ShareModel shareModel) {
        WXMediaMessage message;
        // A mini-program card wins over every other object; next an IMAGE with a share file sends
        // that file, and everything else uses the share-style object.
        WXMiniProgramObject miniProgramObject = getMiniProgramObject(type, shareModel);
        if (miniProgramObject != null) {
            message = new WXMediaMessage(miniProgramObject);
        } else if (type == ShareType.IMAGE && shareModel.mShareFile != null
                && !TextUtils.isEmpty(shareModel.mShareFile.getAbsolutePath())) {
            message = new WXMediaMessage(getImageObject(shareModel.mShareUrl, shareModel.mShareFile.getAbsolutePath()));
        } else {
            message = new WXMediaMessage(getMediaObject(shareModel.mShareUrl, shareModel.mTitle));
        }
        message.title = shareModel.mTitle;
        // Text messages repeat the title as description, while other objects use the subtitle.
        if (message.mediaObject instanceof WXTextObject) {
            message.description = shareModel.mTitle;
        } else {
            message.description = shareModel.mSubTitle;
        }
        return message;
    }

    private WXMiniProgramObject getMiniProgramObject(final ShareType type, ShareModel shareModel) {
        // Timeline shares never get a mini-program card.
        if (getScene() != SCENE_FRIEND) {
            return null;
        }

        SmallAppPathInfo miniProgramInfo = getMiniProgramPathInfo(type, shareModel);
        if (!isMiniProgramEnabled(miniProgramInfo)) {
            return null;
        }

        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = shareModel.mShareUrl;
        miniProgramObject.userName = miniProgramInfo.mAppId;
        miniProgramObject.path = miniProgramInfo.mPath;
        TestEnvConfig.isReservedFlagE();
        // Type 0 is always set here, whatever the environment check returns.
        miniProgramObject.miniprogramType = 0;
        return miniProgramObject;
    }

    private SmallAppPathInfo getMiniProgramPathInfo(final ShareType type, ShareModel shareModel) {
        SmallAppPathInfo pathInfo = null;
        // Only VIDEO is handled, so every other type returns null and gets no mini-program.
        switch (type) {
            case VIDEO: {
                pathInfo = AppPreferences.getSharePathVideo(new com.google.gson.reflect.TypeToken<SmallAppPathInfo>() {}.getType());
                if (isMiniProgramEnabled(pathInfo)) {

                    // The author, photo and current user ids are appended as a query, turning a
                    // stored path "p" into "p?authorId=…&photoId=…&fid=…".
                    pathInfo.mPath += ChannelCodeUtils.format("?authorId=%s&photoId=%s&fid=%s",
                            shareModel.mPhoto.getUserId(), shareModel.mPhoto.getPhotoId(), GifshowApplication.currentUser.getId());
                } else {
                    pathInfo = null;
                }
                break;
            }

            default:
        }
        return pathInfo;
    }

    private boolean isMiniProgramEnabled(SmallAppPathInfo pathInfo) {
        // A card needs both an app id and a path; a missing field or empty string disables it.
        return pathInfo != null && !TextUtils.isEmpty(pathInfo.mAppId) && !TextUtils.isEmpty(pathInfo.mPath);
    }

    /**
     * Synchronized with removeWechatListener and broadcast so the shared map is never changed from
     * two threads at once.
     */
    public static synchronized void addWechatListener(String transaction, int scene, String name, String identity, AuthorizeCallback listener) {
        final PendingListener pending = new PendingListener(scene, name, listener, identity);
        LISTENERS.put(transaction, new WeakReference<PendingListener>(pending) {
            // Keeps the pending listener alive for as long as its entry stays in the map.
            @SuppressWarnings("unused")
            private final PendingListener mHeld = pending;
        });
    }

    public static synchronized void removeWechatListener(String transaction) {
        LISTENERS.remove(transaction);
    }

    /**
     * Responses without a transaction, or with one that is unknown or already handled, are
     * ignored.
     */
    public static synchronized void broadcast(BaseResp response) {
        if (response.transaction != null) {
            // Removing instead of reading makes each transaction fire its callback at most once.
            WeakReference<PendingListener> ref = LISTENERS.remove(response.transaction);
            if (ref != null) {
                PendingListener listenerInfo = ref.get();
                if (listenerInfo != null) {
                    int scene = listenerInfo.scene;
                    String name = listenerInfo.name;
                    String indentity = listenerInfo.url;
                    AuthorizeCallback listener = listenerInfo.listener;
                    // The field is cleared so the PendingListener no longer refers to the callback
                    // after delivery.
                    listenerInfo.listener = null;

                    AuthorizeResult result = new AuthorizeResult();
                    // ERR_OK marks success and ERR_USER_CANCEL marks a cancel; any other code
                    // leaves both false and is reported as a failure with the raw code and
                    // message.
                    result.success = response.errCode == BaseResp.ErrCode.ERR_OK;
                    result.cancelled = response.errCode == BaseResp.ErrCode.ERR_USER_CANCEL;
                    result.errorCode = response.errCode;
                    result.message = response.errStr;
                    result.data = response;
                    listener.onAuthorizeResult(scene, name, indentity, result);
                }
            }
        }
    }

    /**
     * Holds what sendWXMessage knew at send time so broadcast can pass scene, name and identity
     * back to the callback.
     */
    public static final class PendingListener {
        int scene;
        String name;
        AuthorizeCallback listener;
        /**
         * Stores the identity argument; broadcast passes it back to the callback as the identity.
         */
        String url;

        public PendingListener(int scene, String name, AuthorizeCallback listener, String url) {
            this.scene = scene;
            this.name = name;
            this.listener = listener;
            this.url = url;
        }
    }
}
