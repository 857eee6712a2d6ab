/*
 * Holds one row of the COVER_SHOW table: the row id, an llsid number and the serialized content
 * bytes. CoverShowDao fills and reads it, and null fields stand for NULL columns.
 */
package com.velbeno.gifshow.log.realtime;

/**
 * A stored cover impression (serialized CoverShowItem) waiting for upload.
 */
public class CoverShow {
    /**
     * Null until the first insert, when CoverShowDao stores the new row id here.
     */
    private Long id;
    private Long llsid;
    private byte[] content;

    public CoverShow() {
    }

    public CoverShow(Long id, Long llsid, byte[] content) {
        this.id = id;
        this.llsid = llsid;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLlsid() {
        return llsid;
    }

    public void setLlsid(Long llsid) {
        this.llsid = llsid;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
