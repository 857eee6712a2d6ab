package com.velbeno.gifshow.entity;

import java.io.Serializable;

/**
 * A picture (type 0) or video (type 1) on the device: its media store id, file path, length and
 * the time it was taken (ms).
 */
public class MediaItem implements Serializable {
    private static final long serialVersionUID = -1270513862359826113L;

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    public final long id;
    public final String path;
    public final long duration;
    public final long dateTaken;
    public final int type;

    public MediaItem(long id, String path, long duration, long dateTaken, int type) {
        this.id = id;
        this.path = path;
        this.duration = duration;
        this.dateTaken = dateTaken;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaItem && this.path != null && this.path.equals(((MediaItem) o).path);
    }

    @Override
    public int hashCode() {
        return this.path == null ? 0 : this.path.hashCode();
    }
}
