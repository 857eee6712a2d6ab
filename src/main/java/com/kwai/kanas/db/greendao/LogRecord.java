/*
 * Plain mutable entity for one row of the LOG_RECORD table: LogRecordDao fills it from a cursor
 * through the all-argument constructor or the setters, and reads it back through the getters when
 * binding insert and update statements.
 */
package com.kwai.kanas.db.greendao;

/**
 * One stored event: its serialized bytes, whether it asked for an immediate report, and its
 * upload state (0 waiting, 1 in an upload).
 */
public class LogRecord {
    /**
     * Null until the record is inserted; LogRecordDao then stores the new row id here, and hasKey
     * uses null to tell a record that has no row yet.
     */
    private Long id;
    private byte[] content;
    private int needReport;
    private int uploadStat;
    private long createTime;

    /**
     * Leaves id and content null and the numbers at zero, ready for the in-place readEntity
     * overload to fill.
     */
    public LogRecord() {
    }

    public LogRecord(Long id, byte[] content, int needReport, int uploadStat, long createTime) {
        this.id = id;
        this.content = content;
        this.needReport = needReport;
        this.uploadStat = uploadStat;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public int getNeedReport() {
        return needReport;
    }

    public void setNeedReport(int needReport) {
        this.needReport = needReport;
    }

    public int getUploadStat() {
        return uploadStat;
    }

    public void setUploadStat(int uploadStat) {
        this.uploadStat = uploadStat;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
