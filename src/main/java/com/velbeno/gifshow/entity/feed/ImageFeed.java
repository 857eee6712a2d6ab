/*
 * Holds one image post of a feed: common metadata, extra parameters, author, the shared counters
 * in VideoImageModel, the picture data and karaoke data. It travels both through
 * ImageFeed$$Parcelable and through Java serialization, and each path must leave mAccessorWrapper
 * bound for getAccessors.
 */
package com.velbeno.gifshow.entity.feed;

import android.support.annotation.Keep;

import com.smile.gifmaker.mvps.utils.JsonField;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.velbeno.gifshow.entity.QUser;

import java.io.IOException;
import java.io.ObjectInputStream;

import org.parceler.Parcel;

@Parcel
@Keep
public class ImageFeed extends BaseFeed {
    private static final long serialVersionUID = 6127431734912658810L;

    public FeedCommonModel mCommonModel;

    @JsonField(key = "ext_params")
    public ExtParams mExt;

    public PaidQuestionModel mPaidQuestionModel;

    @JsonField(key = "user", optional = true)
    public QUser mUser;

    public VideoImageModel mVICommonModel;

    public ImageModel mImageModel;

    public KaraokeModel mKaraokeModel;

    /**
     * Set by this initializer for objects built with new, Parceler's read included; Java
     * deserialization runs no initializers and skips transient fields, hence readObject.
     */
    private transient AccessorRegistry mAccessorWrapper = BinderRegistry.bindObject(this);

    @Override
    public String getBizId() {
        return this.mCommonModel == null ? null : this.mCommonModel.mId;
    }

    private void readObject(ObjectInputStream input) throws IOException, ClassNotFoundException {
        input.defaultReadObject();
        this.mAccessorWrapper = BinderRegistry.bindObject(this);
    }

    @Override
    public AccessorRegistry getAccessors() {
        return this.mAccessorWrapper;
    }
}
