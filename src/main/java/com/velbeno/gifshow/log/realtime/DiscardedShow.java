/*
 * Holds one row of the DISCARDED_SHOW table, with the same shape as CoverShow: row id, llsid
 * number and serialized content bytes, read and written by DiscardedShowDao.
 */
package com.velbeno.gifshow.log.realtime;

/**
 * A stored discarded feed item (serialized DiscardedShowItem) waiting for upload.
 */
public class DiscardedShow {
    /**
     * Null until inserted; the DAO then sets it to the new row id.
     */
    private Long id;
    private Long llsid;
    private byte[] content;

    public DiscardedShow() {
    }

    public DiscardedShow(Long id, Long llsid, byte[] content) {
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
