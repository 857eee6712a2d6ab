/*
 * The base for the QQ share platforms, which send content through the Tencent SDK or, for QQ
 * friends, through an optional plain-text Android share intent. Every public share method reaches
 * prepareShare, which for non-image content first tries systemTextShare and falls back to sdkShare
 * when that returns false. sdkShare packs the ShareModel into a Bundle, and showShareDialog
 * registers a self-removing result callback before calling shareToQQ. A single static Tencent
 * instance serves all subclasses.
 */
package com.velbeno.plugin.share;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.account.ShareListener;
import com.velbeno.gifshow.account.SharePlatform;
import com.velbeno.gifshow.account.share.ShareLiveCoverListener;
import com.velbeno.gifshow.account.share.ShareLivePlayListener;
import com.velbeno.gifshow.account.share.SharePageDetailListener;
import com.velbeno.gifshow.account.share.SharePhotoListener;
import com.velbeno.gifshow.account.share.ShareProfileListener;
import com.velbeno.gifshow.account.share.ShareQRCodeImageListener;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.plugin.login.TencentPlatform;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.CollectionUtils;

import java.io.File;
import java.util.Map;

public abstract class TencentShare extends SharePlatform implements ShareLivePlayListener, ShareLiveCoverListener, SharePageDetailListener, SharePhotoListener, ShareProfileListener, ShareQRCodeImageListener {
    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    /**
     * The first constructor creates it lazily with the application context, and every later
     * instance, friends and zone alike, reuses it.
     */
    private static Tencent sTencent;

    protected abstract boolean isQQZone();

    public TencentShare(@android.support.annotation.NonNull GifshowActivity activity) {
        super(activity);
        if (sTencent == null) {
            sTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        }
    }

    @Override
    public boolean isAvailable() {
        return TencentPlatform.checkQQVersion(this.mActivity);
    }

    @Override
    public String getPackageName() {
        return "com.tencent.mobileqq";
    }

    @Override
    public int getShareThumbSizeLimit() {
        return 160;
    }

    @Override
    public void shareLiveCover(ShareModel shareModel, ShareListener shareListener) {
        prepareShare(false, shareModel, shareListener);
    }

    @Override
    public void shareLivePlay(ShareModel shareModel, ShareListener shareListener) {
        prepareShare(false, shareModel, shareListener);
    }

    @Override
    public void shareProfile(ShareModel shareModel, ShareListener shareListener) {
        prepareShare(false, shareModel, shareListener);
    }

    @Override
    public void sharePageDetail(ShareModel shareModel, ShareListener shareListener) {
        prepareShare(false, shareModel, shareListener);
    }

    @Override
    public void sharePhoto(ShareModel shareModel, ShareListener shareListener) {
        prepareShare(false, shareModel, shareListener);
    }

    @Override
    public void shareQRCodeImage(File file, ShareListener shareListener) {
        // Wraps the file in a QR_CODE ShareModel and forces the image branch, so sdkShare reads
        // mShareFile instead of the title and URL.
        prepareShare(true, new ShareModel(ShareModel.ShareType.QR_CODE).setShareFile(file), shareListener);
    }

    public void shareCourse(ShareModel shareModel, ShareListener shareListener) {
        prepareShare(false, shareModel, shareListener);
    }

    private void prepareShare(boolean isShareImage, ShareModel shareModel, ShareListener shareListener) {
        // The order matters here. Image shares never try the system intent, and a false result
        // from systemTextShare means no intent was started, so the SDK share runs instead.
        if (isShareImage || !systemTextShare(shareModel, shareListener)) {
            sdkShare(new IUiListener() {
                @Override
                public final void onError(UiError uiError) {
                    // Each callback null-checks the listener, so callers may pass null and the SDK
                    // result is then dropped.
                    if (shareListener != null) {
                        shareListener.onShareFail(TencentShare.this, new RuntimeException(uiError.errorMessage));
                    }
                }

                @Override
                public final void onComplete(Object obj) {
                    if (shareListener != null) {
                        shareListener.onShareSuccess(TencentShare.this);
                    }
                }

                @Override
                public final void onCancel() {
                    if (shareListener != null) {
                        shareListener.onShareCancel(TencentShare.this);
                    }
                }
            }, isShareImage, shareModel);
        }
    }

    private void sdkShare(IUiListener listener, boolean isShareImage, ShareModel shareModel) {
        Bundle bundle = new Bundle();
        bundle.putString("appName", this.mActivity.getString(R.string.kwai_app_name));
        // cflag is 1 for TencentZoneShare and 0 for TencentFriendsShare, as isQQZone decides.
        bundle.putInt("cflag", isQQZone() ? 1 : 0);
        if (!isShareImage) {
            // req_type 1 sends a title, summary and target URL. The remote image URL is added only
            // when it is non-empty and the local cover path only when a cover file exists, so both
            // may be sent together.
            bundle.putInt("req_type", 1);
            bundle.putString("title", shareModel.mTitle);
            bundle.putString("summary", shareModel.mSubTitle);
            bundle.putString("targetUrl", shareModel.mShareUrl);
            if (!StringUtils.isEmpty((CharSequence) shareModel.mCoverUrl)) {
                bundle.putString("imageUrl", shareModel.mCoverUrl);
            }
            if (shareModel.mCoverFile != null) {
                bundle.putString("imageLocalUrl", shareModel.mCoverFile.getAbsolutePath());
            }
        } else {
            // req_type 5 sends only the local image path, so mShareFile must be non-null here or
            // getAbsolutePath throws.
            bundle.putInt("req_type", 5);
            bundle.putString("imageLocalUrl", shareModel.mShareFile.getAbsolutePath());
        }
        showShareDialog(listener, bundle);
    }

    private boolean systemTextShare(final ShareModel shareModel, final ShareListener shareListener) {
        Map<String, String> map = AppPreferences.getShareStyleMap(new TypeToken<Map<String, String>>() {}.getType());
        // With no stored share style map, the text path is skipped and the SDK is used.
        if (CollectionUtils.isEmpty(map)) {
            return false;
        }
        // Only a TencentFriendsShare whose qq2.0 entry equals link qualifies; a TencentZoneShare
        // always falls through to the SDK.
        if (!(TencentShare.this instanceof TencentFriendsShare) || !"link".equals(map.get("qq2.0"))) {
            return false;
        }
        String substring;
        String str = shareModel.mTitle;
        // Titles longer than 26 characters are cut to their first 26 plus three dots. A
        // 30-character title becomes 29 characters, while one of exactly 26 is kept whole, and
        // mTitle must be non-null.
        if (str.length() > 26) {
            substring = str.substring(0, 26) + "...";
        } else {
            substring = str;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", substring + "\n" + shareModel.mShareUrl);
        // Targets QQ's JumpActivity explicitly and sends the trimmed title and the share URL on
        // separate lines.
        intent.setClassName(QQ_PACKAGE_NAME, "com.tencent.mobileqq.activity.JumpActivity");
        try {
            // Request code 100; the callback reports success for any result code, because it never
            // reads them.
            this.mActivity.startForResult(intent, 100, new ActivityResultCallback() {
                @Override
                public final void onActivityResult(int i, int i2, Intent intent) {
                    if (shareListener != null) {
                        shareListener.onShareSuccess(TencentShare.this);
                    }
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void showShareDialog(final IUiListener listener, Bundle bundle) {
        GifshowActivity activity = this.mActivity;
        // Removes itself from the activity's list on the first result it receives, then hands the
        // result to the SDK. For request 10100 with result 10103, 10104 or 11103, it also calls
        // handleResultData with the same listener.
        ActivityResultCallback resultCallback = new ActivityResultCallback() {
            @Override
            public final void onActivityResult(int i, int i2, Intent intent) {
                TencentShare.this.mActivity.resultCallbacks.remove(this);
                Tencent.onActivityResultData(i, i2, intent, listener);
                if (i == 10100 && (i2 == 10103 || i2 == 10104 || i2 == 11103)) {
                    Tencent.handleResultData(intent, listener);
                }
            }
        };
        if (!activity.resultCallbacks.contains(resultCallback)) {
            activity.resultCallbacks.add(resultCallback);
        }
        sTencent.shareToQQ(this.mActivity, bundle, listener);
    }
}
