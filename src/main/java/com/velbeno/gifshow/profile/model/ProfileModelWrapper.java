/*
 * A Serializable holder for a QPhoto and a Music value, with plain getters and setters.
 * isMusicType is true whenever music is non-null, even if a photo is also set.
 */
package com.velbeno.gifshow.profile.model;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.model.Music;

import java.io.Serializable;

public class ProfileModelWrapper implements Serializable {

    QPhoto mPhoto;
    Music mMusic;

    public QPhoto getPhoto() {
        return mPhoto;
    }

    public void setPhoto(QPhoto photo) {
        mPhoto = photo;
    }

    public Music getMusic() {
        return mMusic;
    }

    public void setMusic(Music music) {
        mMusic = music;
    }

    public boolean isMusicType() {
        return mMusic != null;
    }
}
