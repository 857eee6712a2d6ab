/*
 * One cell of a share grid: an icon and a label backed either by a SharePlatform or by an
 * Operation. Constructors that take a text resource id resolve it through the application context.
 * getSharePlatform returns the held platform, or asks ShareGridBuilder to create one.
 */
package com.velbeno.gifshow.account;

import android.graphics.Bitmap;

import com.velbeno.gifshow.account.share2.Operation;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;

import java.io.Serializable;

public class SharePlatformGridItem implements Serializable {
    private static final long serialVersionUID = -3866389632503254157L;
    public final int mIconId;
    public boolean mEnabled = true;
    public final Operation mOperation;
    public boolean mSelected;
    public final CharSequence mText;
    /**
     * Transient, so it is null after deserialization, just as it is for operation items. In both
     * cases getPlatformId returns 0.
     */
    public final transient SharePlatform mSharePlatform;

    /**
     * The label comes from the operation's text resource.
     */
    public static SharePlatformGridItem fromOperation(Operation o, int iconId) {
        return new SharePlatformGridItem(iconId, o.getTextResId(), o);
    }

    public SharePlatformGridItem(int iconId, CharSequence text, SharePlatform sharePlatform) {
        this.mIconId = iconId;
        this.mText = text;
        this.mSharePlatform = sharePlatform;
        this.mEnabled = true;
        this.mOperation = null;
    }

    public SharePlatformGridItem(Bitmap bitmap, CharSequence text, SharePlatform sharePlatform) {
        // No resource icon is used; the id is set to -1.
        this.mIconId = -1;
        this.mText = text;
        this.mSharePlatform = sharePlatform;
        this.mEnabled = true;
        this.mOperation = null;
    }

    public SharePlatformGridItem(int iconId, int text, SharePlatform sharePlatform) {
        this(iconId, GifshowApplication.getAppContext().getText(text), sharePlatform);
    }

    public SharePlatformGridItem(int iconId, int text, Operation operation) {
        this(iconId, GifshowApplication.getAppContext().getText(text), operation);
    }

    /**
     * mEnabled stays true from its field initializer.
     */
    public SharePlatformGridItem(int iconId, CharSequence text, Operation operation) {
        this.mIconId = iconId;
        this.mText = text;
        this.mSharePlatform = null;
        this.mOperation = operation;
    }

    public int getPlatformId() {
        return this.mSharePlatform != null ? this.mSharePlatform.getPlatformId() : 0;
    }

    public SharePlatform getSharePlatform(GifshowActivity container) {
        // When no platform is held, each call creates a new one for the id from getPlatformId.
        return this.mSharePlatform != null ? this.mSharePlatform : ShareGridBuilder.newSharePlatform(getPlatformId(), container);
    }
}
