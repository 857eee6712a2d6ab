/*
 * A feed item that wraps one game review, uses the review's id as its biz id, and binds an
 * accessor registry to itself at creation.
 */
package com.velbeno.gifshow.entity.feed;

import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.velbeno.gifshow.gamelive.model.QGameReview;

import java.io.IOException;
import java.io.ObjectInputStream;

import org.parceler.Parcel;

/**
 * A game review shown as an item of a profile's photo list.
 */
@Parcel
public class GameReviewFeed extends BaseFeed {
    private static final long serialVersionUID = -3359142370361431822L;

    public QGameReview mGameReview;

    /**
     * Transient, so Java deserialization leaves it null; readObject binds it again.
     */
    private transient AccessorRegistry mAccessorWrapper = BinderRegistry.bindObject(this);

    @Override
    public String getBizId() {
        // Null when there is no review, which makes BaseFeed.equals false and hashCode 0.
        return this.mGameReview == null ? null : this.mGameReview.mReviewId;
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
