package com.velbeno.gifshow.entity.feed;

import com.smile.gifmaker.mvps.utils.ComponentProvider;
import com.smile.gifmaker.mvps.utils.DefaultSyncable;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;

import java.io.Serializable;

/**
 * One item of a feed list: an image, a video or a live stream. Its parts (common model, user,
 * ext params, ...) are reached by type through get(Class), which reads the feed's accessors.
 */
public abstract class BaseFeed extends DefaultSyncable<BaseFeed> implements ComponentProvider, Serializable {
    private static final long serialVersionUID = -2874366282716462347L;

    public abstract String getBizId();

    @Override
    public abstract AccessorRegistry getAccessors();

    @Override
    public <T> T get(Class<T> klass) {
        AccessorRegistry accessors = getAccessors();
        return accessors == null ? null : accessors.getByType(klass);
    }

    /**
     * Another copy of this feed changed: the common model and the like state follow it.
     */
    @Override
    public void sync(BaseFeed other) {
        VideoImageModel mine = get(VideoImageModel.class);
        VideoImageModel theirs = other.get(VideoImageModel.class);
        if (mine != null && theirs != null) {
            mine.sync(theirs);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        String id = getBizId();
        return id != null && id.equals(((BaseFeed) o).getBizId());
    }

    @Override
    public int hashCode() {
        String id = getBizId();
        return id == null ? 0 : id.hashCode();
    }
}
