/*
 * Holds one row of the COMMENT_SHOW table as a mutable bean that CommentShowDao fills from a
 * cursor and reads back when it binds an insert or update. Every field is a boxed or nullable
 * type, so null stands for a NULL column.
 */
package com.velbeno.gifshow.log.realtime;

/**
 * A stored comment impression (serialized CommentShowItem) of one photo, waiting for upload.
 */
public class CommentShow {
    /**
     * Null until the first insert, when CommentShowDao writes the new row id here; a null id is
     * left unbound, so the table assigns one.
     */
    private Long id;
    private String expTag;
    private String photoId;
    private String userId;
    private byte[] content;

    public CommentShow() {
    }

    public CommentShow(Long id, String expTag, String photoId, String userId, byte[] content) {
        this.id = id;
        this.expTag = expTag;
        this.photoId = photoId;
        this.userId = userId;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExpTag() {
        return expTag;
    }

    public void setExpTag(String expTag) {
        this.expTag = expTag;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
