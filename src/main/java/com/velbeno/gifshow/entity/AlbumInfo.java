package com.velbeno.gifshow.entity;

import java.io.Serializable;

/**
 * A folder of pictures or videos on the device, as the album picker lists it.
 */
public class AlbumInfo implements Serializable {
    private static final long serialVersionUID = 7254891373510428336L;

    public String name;
    public String coverPath;
    public int photoCount;

    public AlbumInfo() {
    }

    public AlbumInfo(String name, String coverPath, int photoCount) {
        this.name = name;
        this.coverPath = coverPath;
        this.photoCount = photoCount;
    }
}
