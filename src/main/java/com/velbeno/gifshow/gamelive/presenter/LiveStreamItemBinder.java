/*
 * Copies values from a source object into a LiveStreamItemPresenter's fields through the
 * Annotations registry lookups, and clears those fields again. acceptWith requires a
 * FeedCommonModel, a QPhoto and a QUser, checked in that order, and throws
 * IllegalArgumentException at the first one not found. The tag, hero name and style values are
 * optional. accept sets all six fields that acceptWith can write back to null.
 */
package com.velbeno.gifshow.gamelive.presenter;

import static com.smile.gifshow.annotation.registry.Annotations.get;
import static com.smile.gifshow.annotation.registry.Annotations.getByName;
import static com.smile.gifshow.annotation.registry.Annotations.hasName;

import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.gamelive.adapter.LiveStreamListAdapter;
import com.velbeno.gifshow.gamelive.model.QGameTag;

import java.util.HashSet;
import java.util.Set;

public final class LiveStreamItemBinder implements Receiver {

    private final Set<String> keys = new HashSet<>();
    private final Set<Class> classes = new HashSet<>();

    @Override
    public final void accept(Object target) {
        LiveStreamItemPresenter p = (LiveStreamItemPresenter) target;
        p.feedModel = null;
        p.gameTag = null;
        p.tagName = null;
        p.displayConfig = null;
        p.photo = null;
        p.user = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        Object temp;
        LiveStreamItemPresenter p = (LiveStreamItemPresenter) target;
        // A failure further down does not undo earlier writes, so feedModel, and any optional
        // values already found, stay set on the presenter when the exception is thrown.
        if ((temp = get(source, FeedCommonModel.class)) != null) {
            p.feedModel = (FeedCommonModel) temp;
            if ((temp = getByName(source, "LIVE_STREAM_ITEM_TAG")) != null) {
                p.gameTag = (QGameTag) temp;
            }
            if ((temp = getByName(source, "LIVE_STREAM_ITEM_HERO")) != null) {
                p.tagName = (String) temp;
            }
            // Style is tested with hasName instead of a null check, so whatever getByName returns
            // for a present name, null included, is assigned to displayConfig.
            if (hasName(source, "LIVE_STREAM_ITEM_STYLE")) {
                p.displayConfig = (LiveStreamListAdapter.LiveStreamConfig) getByName(source, "LIVE_STREAM_ITEM_STYLE");
            }
            // QUser is looked up only after a QPhoto is found, so a source missing both reports
            // the photo first.
            if ((temp = get(source, QPhoto.class)) != null) {
                p.photo = (QPhoto) temp;
                if ((temp = get(source, QUser.class)) != null) {
                    p.user = (QUser) temp;
                } else {
                    throw new IllegalArgumentException("mUser 不能为空");
                }
            } else {
                throw new IllegalArgumentException("mModel 不能为空");
            }
        } else {
            throw new IllegalArgumentException("mCommonModel 不能为空");
        }
    }

    /**
     * Records FeedCommonModel, QPhoto and QUser as types and the tag and hero names as keys.
     */
    public LiveStreamItemBinder() {
        classes.add(FeedCommonModel.class);
        keys.add("LIVE_STREAM_ITEM_TAG");
        keys.add("LIVE_STREAM_ITEM_HERO");
        classes.add(QPhoto.class);
        classes.add(QUser.class);
    }
}
