/*
 * Plain holder for one key/value row with an id; the no-argument constructor leaves mId at 0 and
 * both strings null until the setters fill them.
 */
package com.kwai.chat.group.entity;

/**
 * A key/value row of the group database (sync offsets and the like).
 */
public class GroupKey {
    private long mId;
    private String mKey;
    private String mValue;

    public GroupKey() {
    }

    public GroupKey(long id, String key, String value) {
        mId = id;
        mKey = key;
        mValue = value;
    }

    public long getMId() {
        return mId;
    }

    public void setMId(long id) {
        mId = id;
    }

    public String getMKey() {
        return mKey;
    }

    public void setMKey(String key) {
        mKey = key;
    }

    public String getMValue() {
        return mValue;
    }

    public void setMValue(String value) {
        mValue = value;
    }
}
