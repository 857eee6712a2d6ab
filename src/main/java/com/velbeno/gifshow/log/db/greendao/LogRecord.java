/*
 * Plain entity for one row of the LOG_RECORD table, read and filled by LogRecordDao through these
 * getters and setters.
 */
package com.velbeno.gifshow.log.db.greendao;

/**
 * One stored report event: its bytes, when its upload first failed and how often, and whether it
 * waits for a delayed upload.
 */
public class LogRecord {
    /**
     * Row key; null until inserted, after which the DAO sets it to the new row id.
     */
    private Long id;
    private byte[] logContent;
    /**
     * Boxed so each value may be null, which the DAO leaves unbound (SQL NULL) and reads back as
     * null.
     */
    private Long firstFailTimestamp;
    private Integer failedCount;
    /**
     * Stored as 1 or 0 in an INTEGER column; any non-zero value reads back as true.
     */
    private Boolean isDelayedLog;

    public LogRecord() {
    }

    public LogRecord(Long id, byte[] logContent, Long firstFailTimestamp, Integer failedCount, Boolean isDelayedLog) {
        this.id = id;
        this.logContent = logContent;
        this.firstFailTimestamp = firstFailTimestamp;
        this.failedCount = failedCount;
        this.isDelayedLog = isDelayedLog;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public byte[] getLogContent() {
        return logContent;
    }

    public void setLogContent(byte[] logContent) {
        this.logContent = logContent;
    }

    public Long getFirstFailTimestamp() {
        return firstFailTimestamp;
    }

    public void setFirstFailTimestamp(Long firstFailTimestamp) {
        this.firstFailTimestamp = firstFailTimestamp;
    }

    public Integer getFailedCount() {
        return failedCount;
    }

    public void setFailedCount(Integer failedCount) {
        this.failedCount = failedCount;
    }

    public Boolean getIsDelayedLog() {
        return isDelayedLog;
    }

    public void setIsDelayedLog(Boolean isDelayedLog) {
        this.isDelayedLog = isDelayedLog;
    }
}
