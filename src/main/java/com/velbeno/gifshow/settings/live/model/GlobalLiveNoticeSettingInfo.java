package com.velbeno.gifshow.settings.live.model;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.Serializable;

/**
 * The global live-notice setting: whether start-of-live notices are on at all and how many
 * streamers have them on. One object is shared by the settings row, the header switch and the
 * per-streamer rows; each change is told to observable()'s subscribers.
 */
public class GlobalLiveNoticeSettingInfo implements Serializable {
    private static final long serialVersionUID = -1738625009835640183L;

    @SerializedName("enabled")
    public boolean mGlobalStatus = true;

    @SerializedName("pushCount")
    public String mPushCount;

    private transient PublishSubject<GlobalLiveNoticeSettingInfo> mChanges;

    public synchronized Observable<GlobalLiveNoticeSettingInfo> observable() {
        if (mChanges == null) {
            mChanges = PublishSubject.create();
        }
        return mChanges;
    }

    private void notifyChanged() {
        PublishSubject<GlobalLiveNoticeSettingInfo> changes = mChanges;
        if (changes != null) {
            changes.onNext(this);
        }
    }

    public void updatePushSwitch(boolean enabled) {
        mGlobalStatus = enabled;
        notifyChanged();
    }

    public void updatePushCount(String pushCount) {
        mPushCount = pushCount;
        notifyChanged();
    }

    /** Takes over another copy's values (the one a finished settings screen hands back). */
    public void sync(GlobalLiveNoticeSettingInfo other) {
        if (other == null) {
            return;
        }
        mGlobalStatus = other.mGlobalStatus;
        mPushCount = other.mPushCount;
        notifyChanged();
    }
}
