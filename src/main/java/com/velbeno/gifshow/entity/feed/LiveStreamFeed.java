/*
 * Live-stream feed item combining JSON-mapped parts with a live stream model, parcelable through
 * Parceler and Java-serializable. After JSON parsing, afterDeserialize copies values from the
 * stream model and game info into the common model and play config. Those copies are only in sync
 * once it has run. Equality and getBizId both go through the common model's id.
 */
package com.velbeno.gifshow.entity.feed;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.smile.gifmaker.mvps.utils.JsonField;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.gamelive.model.QGameInfoWrapper;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.gson.AfterDeserializeCallback;

import java.io.IOException;
import java.io.ObjectInputStream;

import org.parceler.Parcel;

@Parcel
@Keep
public class LiveStreamFeed extends BaseFeed implements AfterDeserializeCallback {
    private static final long serialVersionUID = 7093249207981403L;

    public FeedCommonModel mCommonModel;

    @JsonField(key = "ext_params")
    public ExtParams mExt;

    @JsonField(key = "gameInfo")
    public QGameInfoWrapper mGameInfoWrapper;

    @JsonField(key = "playInfo")
    public QLivePlayConfig mConfig;

    @JsonField(key = "user", optional = true)
    public QUser mUser;

    public LiveStreamModel mLiveStreamModel;
    /**
     * Transient, so Java serialization skips it. readObject rebinds it, and getAccessors hands it
     * out.
     */
    private transient AccessorRegistry mAccessorWrapper = BinderRegistry.bindObject(this);
    PaidQuestionModel mPaidQuestionModel;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LiveStreamFeed)) {
            return super.equals(o);
        }
        // Live feeds are equal when their ids match; a missing model or id counts as "null_id"
        String str = Optional.fromNullable(this.mCommonModel)
                .transform(commonModel -> Optional.fromNullable(commonModel.mId).or("null_id"))
                .or("null_id");
        // For example, two feeds without a common model compare equal. So do a feed whose id is
        // null and one whose id is the text null_id.
        return StringUtils.equals((CharSequence) str, (CharSequence) Optional.fromNullable(((LiveStreamFeed) o).mCommonModel)
                .transform(commonModel -> Optional.fromNullable(commonModel.mId).or("null_id"))
                .or("null_id"));
    }

    @Override
    public void afterDeserialize() {
        // Requires mCommonModel, mLiveStreamModel and mConfig to be set. The live stream id
        // becomes the feed's id, which getBizId and equals then use.
        this.mCommonModel.mId = this.mLiveStreamModel.mLiveStreamId;
        this.mCommonModel.updateImageCoverUrl();
        this.mConfig.mRtCoverUrl = this.mLiveStreamModel.mScreenShotUrl;
        this.mConfig.mGameInfoWrapper = this.mGameInfoWrapper;
        String watchingCount = this.mLiveStreamModel.mWatchingCount;
        // TextUtils.isEmpty is true for null or an empty string. A stream count of "" with a game
        // info count of "120" yields "120". A stream count of "35" wins and also overwrites the
        // game info count.
        if (TextUtils.isEmpty(watchingCount) && this.mGameInfoWrapper != null && this.mGameInfoWrapper.mQGameInfo != null) {
            watchingCount = this.mGameInfoWrapper.mQGameInfo.mWatchingCount;
        }
        this.mConfig.mWatchingCount = watchingCount;
        if (this.mGameInfoWrapper != null && this.mGameInfoWrapper.mQGameInfo != null) {
            this.mGameInfoWrapper.mQGameInfo.mWatchingCount = watchingCount;
        }
    }

    @Override
    public String getBizId() {
        return this.mCommonModel.mId;
    }

    private void readObject(ObjectInputStream input) throws IOException, ClassNotFoundException {
        // Java deserialization does not run this class's field initializers, so without the next
        // line the transient registry would stay null.
        input.defaultReadObject();
        this.mAccessorWrapper = BinderRegistry.bindObject(this);
    }

    @Override
    public AccessorRegistry getAccessors() {
        return this.mAccessorWrapper;
    }
}
