/*
 * Holds one row of the REAL_SHOW table: the row id, an llsid number, the serialized content bytes
 * and a delayed-log flag, as read and written by RealShowDao. Null fields stand for NULL columns.
 */
package com.velbeno.gifshow.log.realtime;

/**
 * A stored real show (serialized ShowLog) waiting for upload; delayed ones go up only in the fast upload.
 */
public class RealShow {
    private Long id;
    private Long llsid;
    private byte[] content;
    /**
     * Three states: true, false, or null when the column is NULL; RealShowDao stores it as an
     * INTEGER 1 or 0.
     */
    private Boolean is_delayed_log;

    public RealShow() {
    }

    public RealShow(Long id, Long llsid, byte[] content, Boolean is_delayed_log) {
        this.id = id;
        this.llsid = llsid;
        this.content = content;
        this.is_delayed_log = is_delayed_log;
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

    public Boolean getIs_delayed_log() {
        return is_delayed_log;
    }

    public void setIs_delayed_log(Boolean is_delayed_log) {
        this.is_delayed_log = is_delayed_log;
    }
}
