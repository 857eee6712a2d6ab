/*
 * Maps one message between a Cursor row, ContentValues and the read-only MessageInfo view. The
 * Cursor constructor reads every column by name through MessageDao's helper. fillFromContentValues
 * copies only the keys that are present, so the output of toContentValues can rebuild an
 * equivalent entity. placeHolder is carried as JSON text produced by SeqRange. Equality and
 * hashing identify a message by its conversation, its sender and its clientSeq, not by msgId.
 */
package com.kwai.chat.sdk.internal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.kwai.chat.components.mydao.DbEntity;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.sdk.internal.dao.MessageDao;
import com.kwai.chat.sdk.internal.data.SeqRange;

/**
 * A message row that also serves as a MessageInfo. Fields still at the -2147389650 marker,
 * UNSET_STRING or UNSET_BYTES are left out of toContentValues, so a partial entity writes only the
 * columns set on it.
 */
public final class MessageEntity implements DbEntity, MessageInfo {
    /**
     * Stored under the _id column. The id constructor sets only this field and leaves every other
     * field at its unset default.
     */
    protected long msgId = -2147389650L;
    protected int targetType = -2147389650;
    protected String target = UNSET_STRING;
    protected String sender = "";
    protected long seq = -2147389650L;
    protected long clientSeq = -2147389650L;
    protected long sentTime = -2147389650L;
    protected int msgType = -2147389650;
    protected int readStatus = -2147389650;
    protected int outboundStatus = -2147389650;
    protected String text = UNSET_STRING;
    protected String unknownTips = UNSET_STRING;
    /**
     * Null means there is no placeholder range, and toContentValues writes no placeHolder column
     * while it stays null.
     */
    protected SeqRange placeHolder = null;
    protected byte[] contentBytes = UNSET_BYTES;
    /**
     * This field has no unset marker, so toContentValues always writes it and an untouched entity
     * writes 0.
     */
    protected int impactUnread = 0;
    protected int priority = -2147389650;
    protected int categoryId = -2147389650;
    protected int accountType = -2147389650;
    protected long localSortSeq = -2147389650L;

    /**
     * Column positions come from the MessageDao helper, so every name passed in must exist in that
     * helper's schema.
     */
    private static int columnIndex(String columnName) {
        return MessageDao.getInstance().getDbHelper().getColumnIndex(columnName);
    }

    protected MessageEntity() {
    }

    public MessageEntity(long id) {
        msgId = id;
    }

    public MessageEntity(ContentValues values) {
        fillFromContentValues(values);
    }

    /**
     * The cursor must be on a row that has every column read here. target and sender pass through
     * StringUtils.normalize, while text and unknownTips are kept exactly as read, including null.
     */
    public MessageEntity(Cursor cursor) {
        msgId = cursor.getLong(columnIndex("_id"));
        targetType = cursor.getInt(columnIndex("targetType"));
        target = StringUtils.normalize(cursor.getString(columnIndex("target")));
        sender = StringUtils.normalize(cursor.getString(columnIndex("sender")));
        seq = cursor.getLong(columnIndex("seq"));
        clientSeq = cursor.getLong(columnIndex("clientSeq"));
        sentTime = cursor.getLong(columnIndex("sentTime"));
        msgType = cursor.getInt(columnIndex("msgType"));
        readStatus = cursor.getInt(columnIndex("readStatus"));
        outboundStatus = cursor.getInt(columnIndex("outboundStatus"));
        text = cursor.getString(columnIndex("text"));
        unknownTips = cursor.getString(columnIndex("unknownTips"));

        // An empty or NULL placeHolder column leaves the field null rather than building an empty
        // SeqRange.
        String jsonContent = cursor.getString(columnIndex("placeHolder"));
        if (!TextUtils.isEmpty(jsonContent)) {
            placeHolder = new SeqRange(jsonContent);
        }
        // A NULL blob gives a null array, which is not UNSET_BYTES, so toContentValues writes it
        // back as null.
        contentBytes = cursor.getBlob(columnIndex("contentBytes"));
        impactUnread = cursor.getInt(columnIndex("impactUnread"));
        priority = cursor.getInt(columnIndex("priority"));
        categoryId = cursor.getInt(columnIndex("categoryId"));
        accountType = cursor.getInt(columnIndex("accountType"));
        localSortSeq = cursor.getLong(columnIndex("localSortSeq"));
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

    @Override
    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    /**
     * Normalized both when stored by setTarget and when read here, so a value placed by
     * fillFromContentValues or the cursor is read back the same way.
     */
    @Override
    public String getTarget() {
        return StringUtils.normalize(target);
    }

    public void setTarget(String target) {
        this.target = StringUtils.normalize(target);
    }

    @Override
    public String getSender() {
        return StringUtils.normalize(sender);
    }

    public void setSender(String sender) {
        this.sender = StringUtils.normalize(sender);
    }

    @Override
    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    @Override
    public long getClientSeq() {
        return clientSeq;
    }

    public void setClientSeq(long clientSeq) {
        this.clientSeq = clientSeq;
    }

    @Override
    public long getSendTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    @Override
    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    @Override
    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    @Override
    public int getOutboundStatus() {
        return outboundStatus;
    }

    /**
     * This sets 0, which differs from the marker, so the next toContentValues writes
     * outboundStatus as 0.
     */
    public void clearOutboundStatus() {
        this.outboundStatus = 0;
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getUnknownTip() {
        return unknownTips;
    }

    public void setUnknownTips(String unknownTips) {
        this.unknownTips = unknownTips;
    }

    @Override
    public SeqRange getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(SeqRange placeHolder) {
        this.placeHolder = placeHolder;
    }

    @Override
    public byte[] getContent() {
        return contentBytes;
    }

    public void setContentBytes(byte[] contentBytes) {
        this.contentBytes = contentBytes;
    }

    @Override
    public int getImpactUnread() {
        return impactUnread;
    }

    public void setImpactUnread(int impactUnread) {
        this.impactUnread = impactUnread;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    @Override
    public long getLocalSortSeq() {
        return localSortSeq;
    }

    public void setLocalSortSeq(long localSortSeq) {
        this.localSortSeq = localSortSeq;
    }

    @Override
    public ContentValues toContentValues() {
        // The 15 is only a starting capacity; as many as 19 keys can be put below.
        ContentValues values = new ContentValues(15);
        if (msgId != -2147389650L) {
            values.put("_id", msgId);
        }
        if (targetType != -2147389650) {
            values.put("targetType", targetType);
        }
        // This compares references, so a string assigned by a setter, by the cursor or by
        // fillFromContentValues counts as set unless it is the UNSET_STRING object itself.
        if (target != UNSET_STRING) {
            values.put("target", target);
        }
        if (sender != UNSET_STRING) {
            values.put("sender", sender);
        }

        if (seq != -2147389650L) {
            values.put("seq", seq);
        }
        if (clientSeq != -2147389650L) {
            values.put("clientSeq", clientSeq);
        }
        if (sentTime != -2147389650L) {
            values.put("sentTime", sentTime);
        }
        if (msgType != -2147389650) {
            values.put("msgType", msgType);
        }
        if (readStatus != -2147389650) {
            values.put("readStatus", readStatus);
        }
        if (outboundStatus != -2147389650) {
            values.put("outboundStatus", outboundStatus);
        }

        if (text != UNSET_STRING) {
            values.put("text", text);
        }

        if (unknownTips != UNSET_STRING) {
            values.put("unknownTips", unknownTips);
        }

        // Stored as the JSON text of the SeqRange. This is the same form that the Cursor
        // constructor and fillFromContentValues pass to new SeqRange.
        if (placeHolder != null) {
            values.put("placeHolder", StringUtils.normalize(placeHolder.toJSONObject().toString()));
        }
        // This compares references. Only the shared UNSET_BYTES array is skipped; a null or any
        // other array is put as is.
        if (contentBytes != UNSET_BYTES) {
            values.put("contentBytes", contentBytes);
        }
        // Written every time, because impactUnread has no unset marker.
        values.put("impactUnread", impactUnread);
        if (priority != -2147389650) {
            values.put("priority", priority);
        }
        if (categoryId != -2147389650) {
            values.put("categoryId", categoryId);
        }
        if (accountType != -2147389650) {
            values.put("accountType", accountType);
        }
        if (localSortSeq != -2147389650L) {
            values.put("localSortSeq", localSortSeq);
        }
        return values;
    }

    @Override
    public void fillFromContentValues(ContentValues contentValues) {
        // A null argument changes nothing. Each key that is present overwrites its field, and
        // numeric keys must hold non-null, convertible values because the boxed results are
        // unboxed into primitives.
        if (contentValues != null) {
            if (contentValues.containsKey("_id")) {
                msgId = contentValues.getAsLong("_id");
            }
            if (contentValues.containsKey("targetType")) {
                targetType = contentValues.getAsInteger("targetType");
            }
            if (contentValues.containsKey("target")) {
                target = StringUtils.normalize(contentValues.getAsString("target"));
            }
            if (contentValues.containsKey("sender")) {
                sender = StringUtils.normalize(contentValues.getAsString("sender"));
            }
            if (contentValues.containsKey("seq")) {
                seq = contentValues.getAsLong("seq");
            }
            if (contentValues.containsKey("clientSeq")) {
                clientSeq = contentValues.getAsLong("clientSeq");
            }
            if (contentValues.containsKey("sentTime")) {
                sentTime = contentValues.getAsLong("sentTime");
            }
            if (contentValues.containsKey("msgType")) {
                msgType = contentValues.getAsInteger("msgType");
            }
            if (contentValues.containsKey("readStatus")) {
                readStatus = contentValues.getAsInteger("readStatus");
            }
            if (contentValues.containsKey("outboundStatus")) {
                outboundStatus = contentValues.getAsInteger("outboundStatus");
            }
            if (contentValues.containsKey("text")) {
                text = contentValues.getAsString("text");
            }
            if (contentValues.containsKey("unknownTips")) {
                unknownTips = contentValues.getAsString("unknownTips");
            }

            // Unlike the Cursor path, a present placeHolder key always builds a SeqRange, even
            // from a null or empty string.
            if (contentValues.containsKey("placeHolder")) {
                placeHolder = new SeqRange(contentValues.getAsString("placeHolder"));
            }
            if (contentValues.containsKey("contentBytes")) {
                contentBytes = contentValues.getAsByteArray("contentBytes");
            }
            if (contentValues.containsKey("impactUnread")) {
                impactUnread = contentValues.getAsInteger("impactUnread");
            }
            if (contentValues.containsKey("priority")) {
                priority = contentValues.getAsInteger("priority");
            }
            if (contentValues.containsKey("categoryId")) {
                categoryId = contentValues.getAsInteger("categoryId");
            }
            if (contentValues.containsKey("accountType")) {
                accountType = contentValues.getAsInteger("accountType");
            }
            if (contentValues.containsKey("localSortSeq")) {
                localSortSeq = contentValues.getAsLong("localSortSeq");
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MessageEntity entity = (MessageEntity) obj;
        // A message is identified by targetType, target, sender and clientSeq. msgId, seq and
        // content are ignored. For example, two entities for the same target and sender with
        // clientSeq 7 are equal even if only one of them has msgId 100.
        return targetType == entity.targetType
                && target.equals(entity.target) && sender.equals(entity.sender)
                && clientSeq == entity.clientSeq;

    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals, so equal entities hash alike. The 64-bit
        // clientSeq is folded into 32 bits by XOR-ing its high half into its low half.
        int result = targetType;
        result = 31 * result + (target != null ? target.hashCode() : 0);
        result = 31 * result + (sender != null ? sender.hashCode() : 0);
        result = 31 * result + (int) (clientSeq ^ (clientSeq >>> 32));
        return result;
    }
}
