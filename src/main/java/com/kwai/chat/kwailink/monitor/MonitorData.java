/*
 * Holds one monitor_data row as typed fields and converts it to and from ContentValues and a
 * Cursor row. Every field starts at a sentinel: -2147389650 for numbers and UNSET_STRING for
 * strings. toContentValues writes only the fields that have left their sentinel, so a partly
 * filled record produces only the columns that were set. The no-arg constructor takes a fresh id
 * from LinkMonitorStore.nextId, the ContentValues constructor merges in only the keys it is given,
 * and the Cursor constructor reads every column of the current row. Equality and hashing depend on
 * id alone.
 */
package com.kwai.chat.kwailink.monitor;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.DbEntity;

final class MonitorData implements DbEntity {
    /**
     * A numeric field set to exactly this value, by default or through a setter, counts as unset
     * and is left out of toContentValues. id has no getter or setter; only the constructors and
     * fillFromContentValues assign it.
     */
    protected long id = -2147389650L;
    protected long userId = -2147389650L;
    /**
     * String fields are tested with != against UNSET_STRING, which compares references, so only
     * that exact object counts as unset; null or any other string, even one with equal text, is
     * written.
     */
    protected String appVersion = UNSET_STRING;
    protected String sysVersion = UNSET_STRING;
    protected String linkVersion = UNSET_STRING;
    protected String clientIp = UNSET_STRING;
    protected String serverIp = UNSET_STRING;
    protected int serverPort = -2147389650;
    protected String command = UNSET_STRING;
    protected int errorCode = -2147389650;
    protected int cost = -2147389650;
    protected long seqId = -2147389650L;
    protected int apnType = -2147389650;
    protected String apnName = UNSET_STRING;
    protected long timeStamp = -2147389650L;
    protected String extend = UNSET_STRING;

    public MonitorData() {
        // The id is chosen here, before any insert, and toContentValues then sends it as _id.
        this.id = LinkMonitorStore.nextId();
    }

    public MonitorData(ContentValues values) {
        // Unlike the no-arg constructor, no id is drawn here, so id stays at the sentinel unless
        // values holds _id; every other absent key likewise stays unset.
        fillFromContentValues(values);
    }

    /**
     * Reads all sixteen columns of the row the cursor currently points at, with no sentinel
     * checks, so the cursor must already be moved onto a row; each column index passed to the
     * cursor is whatever LinkMonitorStore.count returns for that column name.
     */
    public MonitorData(Cursor cursor) {
        this.id = cursor.getLong(LinkMonitorStore.count("_id"));
        this.userId = cursor.getLong(LinkMonitorStore.count("userId"));
        this.appVersion = cursor.getString(LinkMonitorStore.count("appVersion"));
        this.sysVersion = cursor.getString(LinkMonitorStore.count("sysVersion"));
        this.linkVersion = cursor.getString(LinkMonitorStore.count("linkVersion"));
        this.clientIp = cursor.getString(LinkMonitorStore.count("clientIp"));
        this.serverIp = cursor.getString(LinkMonitorStore.count("serverIp"));
        this.serverPort = cursor.getInt(LinkMonitorStore.count("serverPort"));
        this.command = cursor.getString(LinkMonitorStore.count("command"));
        this.errorCode = cursor.getInt(LinkMonitorStore.count("errorCode"));
        this.cost = cursor.getInt(LinkMonitorStore.count("cost"));
        this.seqId = cursor.getLong(LinkMonitorStore.count("seqId"));
        this.apnType = cursor.getInt(LinkMonitorStore.count("apnType"));
        this.apnName = cursor.getString(LinkMonitorStore.count("apnName"));
        this.timeStamp = cursor.getLong(LinkMonitorStore.count("timeStamp"));
        this.extend = cursor.getString(LinkMonitorStore.count("extend"));
    }

    public final long getUserId() {
        return this.userId;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    /**
     * Passing null makes toContentValues write the column as NULL, unlike leaving the field at
     * UNSET_STRING, which omits the column.
     */
    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final String getSysVersion() {
        return this.sysVersion;
    }

    public final void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public final String getLinkVersion() {
        return this.linkVersion;
    }

    public final void setLinkVersion(String linkVersion) {
        this.linkVersion = linkVersion;
    }

    public final String getClientIp() {
        return this.clientIp;
    }

    public final void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public final String getServerIp() {
        return this.serverIp;
    }

    public final void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public final int getServerPort() {
        return this.serverPort;
    }

    public final void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public final String getCommand() {
        return this.command;
    }

    public final void setCommand(String command) {
        this.command = command;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final int getCost() {
        return this.cost;
    }

    public final void setCost(int cost) {
        this.cost = cost;
    }

    public final long getSeqId() {
        return this.seqId;
    }

    public final void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public final int getApnType() {
        return this.apnType;
    }

    public final void setApnType(int apnType) {
        this.apnType = apnType;
    }

    public final String getApnName() {
        return this.apnName;
    }

    public final void setApnName(String apnName) {
        this.apnName = apnName;
    }

    public final long getTimeStamp() {
        return this.timeStamp;
    }

    public final void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }


    @Override
    public final ContentValues toContentValues() {
        // Example: for a record from the no-arg constructor on which only setCommand and setCost
        // were called, the result holds _id, command and cost and nothing else.
        ContentValues values = new ContentValues();
        if (this.id != -2147389650L) {
            values.put("_id", this.id);
        }
        if (this.userId != -2147389650L) {
            values.put("userId", this.userId);
        }
        if (this.appVersion != UNSET_STRING) {
            values.put("appVersion", this.appVersion);
        }
        if (this.sysVersion != UNSET_STRING) {
            values.put("sysVersion", this.sysVersion);
        }
        if (this.linkVersion != UNSET_STRING) {
            values.put("linkVersion", this.linkVersion);
        }
        if (this.clientIp != UNSET_STRING) {
            values.put("clientIp", this.clientIp);
        }
        if (this.serverIp != UNSET_STRING) {
            values.put("serverIp", this.serverIp);
        }
        if (this.serverPort != -2147389650) {
            values.put("serverPort", Integer.valueOf(this.serverPort));
        }
        if (this.command != UNSET_STRING) {
            values.put("command", this.command);
        }
        if (this.errorCode != -2147389650) {
            values.put("errorCode", Integer.valueOf(this.errorCode));
        }
        if (this.cost != -2147389650) {
            values.put("cost", Integer.valueOf(this.cost));
        }
        if (this.seqId != -2147389650L) {
            values.put("seqId", Long.valueOf(this.seqId));
        }
        if (this.apnType != -2147389650) {
            values.put("apnType", Integer.valueOf(this.apnType));
        }
        if (this.apnName != UNSET_STRING) {
            values.put("apnName", this.apnName);
        }
        if (this.timeStamp != -2147389650L) {
            values.put("timeStamp", Long.valueOf(this.timeStamp));
        }
        if (this.extend != UNSET_STRING) {
            values.put("extend", this.extend);
        }
        return values;
    }

    @Override
    public final void fillFromContentValues(ContentValues values) {
        // A null argument leaves the record untouched; otherwise only the keys present in values
        // are copied, so this merges onto the current fields rather than replacing them.
        if (values != null) {
            if (values.containsKey("_id")) {
                // getAsLong and getAsInteger return boxed values that are unboxed on assignment,
                // so a key present with a null value, or with a value that can't be read as a
                // number, throws NullPointerException.
                this.id = values.getAsLong("_id");
            }
            if (values.containsKey("userId")) {
                this.userId = values.getAsLong("userId");
            }
            if (values.containsKey("appVersion")) {
                // A key present with a null value sets the field to null, which toContentValues
                // then writes as NULL instead of omitting it.
                this.appVersion = values.getAsString("appVersion");
            }
            if (values.containsKey("sysVersion")) {
                this.sysVersion = values.getAsString("sysVersion");
            }
            if (values.containsKey("linkVersion")) {
                this.linkVersion = values.getAsString("linkVersion");
            }
            if (values.containsKey("clientIp")) {
                this.clientIp = values.getAsString("clientIp");
            }
            if (values.containsKey("serverIp")) {
                this.serverIp = values.getAsString("serverIp");
            }
            if (values.containsKey("serverPort")) {
                this.serverPort = values.getAsInteger("serverPort");
            }
            if (values.containsKey("command")) {
                this.command = values.getAsString("command");
            }
            if (values.containsKey("errorCode")) {
                this.errorCode = values.getAsInteger("errorCode");
            }
            if (values.containsKey("cost")) {
                this.cost = values.getAsInteger("cost");
            }
            if (values.containsKey("seqId")) {
                this.seqId = values.getAsLong("seqId");
            }
            if (values.containsKey("apnType")) {
                this.apnType = values.getAsInteger("apnType");
            }
            if (values.containsKey("apnName")) {
                this.apnName = values.getAsString("apnName");
            }
            if (values.containsKey("timeStamp")) {
                this.timeStamp = values.getAsLong("timeStamp");
            }
            if (values.containsKey("extend")) {
                this.extend = values.getAsString("extend");
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Records with the same class and id are equal whatever their other fields hold; two
        // records that never received an id are equal through the shared sentinel.
        return o != null && getClass() == o.getClass() && this.id == ((MonitorData) o).id;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit id into an int by XORing its high half onto its low half, then adds
        // 527; e.g. id 5 gives 532, and id 2^32 folds to 1 and gives 528. Only id is used,
        // matching equals.
        return ((int) (this.id ^ (this.id >>> 32))) + 527;
    }
}
