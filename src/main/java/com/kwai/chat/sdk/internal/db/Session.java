/*
 * Moves a conversation between a database row, ContentValues and a Parcel. Rows come in through
 * the Cursor constructor, partial updates come through fillFromContentValues, and writes go out
 * through toContentValues. The latest message is a nested LastMessage, stored as JSON text in a
 * single column and parceled as a nested Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order. Two sessions are the same conversation when target and targetType
 * match.
 */
package com.kwai.chat.sdk.internal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.kwai.chat.components.mydao.DbEntity;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.sdk.internal.dao.ConversationDao;
import com.kwai.chat.sdk.internal.data.SeqRange;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A conversation row, also passed between components as a Parcelable. Fields still at the
 * -2147389650 marker or at UNSET_STRING are unset and left out of toContentValues, so a partial
 * Session updates only the columns set on it.
 */
public final class Session implements Parcelable, DbEntity {

    protected String target = UNSET_STRING;
    protected int targetType = -2147389650;
    /**
     * Left at the marker until set. getUnreadCount reports any negative value, the marker
     * included, as 0.
     */
    protected int unreadCount = -2147389650;
    protected long updatedTime = -2147389650L;
    protected int priority = -2147389650;
    protected int categoryId = -2147389650;
    protected String pageCursor = UNSET_STRING;
    /**
     * Null until it is set or loaded. It is saved through toJson and read back through the
     * LastMessage(String) constructor.
     */
    protected LastMessage lastContent = null;
    protected int accountType = -2147389650;
    /**
     * Has no unset state, so toContentValues always writes it as 1 or 0.
     */
    protected boolean aggregateSession = false;
    protected int jumpCategoryId = -2147389650;
    protected String draft = UNSET_STRING;

    /**
     * Column positions come from the ConversationDao helper, so the names read below must match
     * its schema.
     */
    private static int columnIndex(String columnName) {
        return ConversationDao.getInstance().getDbHelper().getColumnIndex(columnName);
    }

    public Session() {
    }

    public Session(ContentValues values) {
        fillFromContentValues(values);
    }

    /**
     * The cursor must be on a row. A NULL pageCursor or draft column yields null, which
     * toContentValues then writes rather than skips.
     */
    public Session(Cursor cursor) {
        targetType = cursor.getInt(columnIndex("targetType"));
        target = StringUtils.normalize(cursor.getString(columnIndex("target")));
        unreadCount = cursor.getInt(columnIndex("unreadCount"));
        updatedTime = cursor.getLong(columnIndex("updatedTime"));
        priority = cursor.getInt(columnIndex("priority"));
        categoryId = cursor.getInt(columnIndex("categoryId"));
        pageCursor = cursor.getString(columnIndex("pageCursor"));


        // An empty or NULL lastContent column leaves lastContent null.
        String jsonContent = cursor.getString(columnIndex("lastContent"));
        if (!TextUtils.isEmpty(jsonContent)) {
            lastContent = new LastMessage(jsonContent);
        }
        accountType = cursor.getInt(columnIndex("accountType"));
        // Only a stored 1 reads as true; any other value gives false.
        aggregateSession = (cursor.getInt(columnIndex("aggregateSession")) == 1);
        jumpCategoryId = cursor.getInt(columnIndex("jumpCategoryId"));
        draft = cursor.getString(columnIndex("draft"));
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and changing one side
     * without the other shifts every later field.
     */
    public Session(Parcel parcel) {
        target = parcel.readString();
        targetType = parcel.readInt();
        unreadCount = parcel.readInt();
        updatedTime = parcel.readLong();
        priority = parcel.readInt();
        categoryId = parcel.readInt();
        pageCursor = parcel.readString();
        accountType = parcel.readInt();
        aggregateSession = parcel.readInt() == 1;
        jumpCategoryId = parcel.readInt();
        draft = parcel.readString();
        // Always present in the parcel, because writeToParcel writes an empty LastMessage in place
        // of null. A session that has been parceled therefore arrives with a non-null lastContent
        // whose fields are at their defaults.
        lastContent = parcel.readParcelable(getClass().getClassLoader());
    }

    public final String getTarget() {
        return StringUtils.normalize(this.target);
    }

    public final void setTarget(String target) {
        this.target = StringUtils.normalize(target);
    }

    public final int getTargetType() {
        return targetType;
    }

    public final void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    /**
     * A negative stored value reads as 0. For example, an untouched Session still holding
     * -2147389650 reports 0 unread.
     */
    public final int getUnreadCount() {
        return (unreadCount >= 0) ? unreadCount : 0;
    }

    /**
     * A negative count is ignored, so setUnreadCount(-1) keeps the previous value and this setter
     * can never put the unset marker back.
     */
    public final void setUnreadCount(int unreadCount) {
        if (unreadCount >= 0) {
            this.unreadCount = unreadCount;
        }
    }

    public final long getUpdatedTime() {
        return updatedTime;
    }

    public final void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final int getCategoryId() {
        return categoryId;
    }

    public final void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public final void setPageCursor(String cursor) {
        this.pageCursor = cursor;
    }

    public final LastMessage getLastMessage() {
        return lastContent;
    }

    public final void setLastMessage(LastMessage messageInfo) {
        lastContent = messageInfo;
    }

    public final void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public final boolean isAggregateSession() {
        return aggregateSession;
    }

    public final void setAggregateSession(boolean aggregateSession) {
        this.aggregateSession = aggregateSession;
    }

    public final void setJumpCategoryId(int jumpCategoryId) {
        this.jumpCategoryId = jumpCategoryId;
    }

    @Override
    public final ContentValues toContentValues() {
        // The 6 is only a starting capacity; as many as 12 keys can be put below.
        ContentValues values = new ContentValues(6);
        if (targetType != -2147389650) {
            values.put("targetType", targetType);
        }
        if (target != UNSET_STRING) {
            values.put("target", target);
        }
        if (unreadCount != -2147389650) {
            values.put("unreadCount", unreadCount);
        }
        if (updatedTime != -2147389650L) {
            values.put("updatedTime", updatedTime);
        }
        if (priority != -2147389650) {
            values.put("priority", priority);
        }
        if (categoryId != -2147389650) {
            values.put("categoryId", categoryId);
        }
        if (pageCursor != UNSET_STRING) {
            values.put("pageCursor", pageCursor);
        }
        if (lastContent != null) {
            // Stored as JSON text from LastMessage.toJson, which is the form that both the Cursor
            // constructor and fillFromContentValues parse back.
            values.put("lastContent", StringUtils.normalize(lastContent.toJson().toString()));
        }
        if (accountType != -2147389650) {
            values.put("accountType", accountType);
        }
        values.put("aggregateSession", aggregateSession ? 1 : 0);
        if (jumpCategoryId != -2147389650) {
            values.put("jumpCategoryId", jumpCategoryId);
        }
        if (draft != UNSET_STRING) {
            values.put("draft", draft);
        }

        return values;
    }

    @Override
    public final void fillFromContentValues(ContentValues contentValues) {
        // A null argument changes nothing. Each key that is present overwrites its field, and
        // numeric keys must hold non-null values because they are unboxed.
        if (contentValues != null) {
            if (contentValues.containsKey("targetType")) {
                targetType = contentValues.getAsInteger("targetType");
            }
            if (contentValues.containsKey("target")) {
                target = StringUtils.normalize(contentValues.getAsString("target"));
            }
            if (contentValues.containsKey("unreadCount")) {
                unreadCount = contentValues.getAsInteger("unreadCount");
            }
            if (contentValues.containsKey("updatedTime")) {
                updatedTime = contentValues.getAsLong("updatedTime");
            }
            if (contentValues.containsKey("priority")) {
                priority = contentValues.getAsInteger("priority");
            }
            if (contentValues.containsKey("categoryId")) {
                categoryId = contentValues.getAsInteger("categoryId");
            }
            if (contentValues.containsKey("pageCursor")) {
                pageCursor = contentValues.getAsString("pageCursor");
            }
            if (contentValues.containsKey("lastContent")) {
                // A present lastContent key always yields a LastMessage. A null or empty string
                // leaves that object's fields at their defaults, because parseJson skips empty
                // input.
                lastContent = new LastMessage(contentValues.getAsString("lastContent"));
            }
            if (contentValues.containsKey("accountType")) {
                accountType = contentValues.getAsInteger("accountType");
            }
            if (contentValues.containsKey("aggregateSession")) {
                // As with the cursor, only 1 means true.
                aggregateSession = contentValues.getAsInteger("aggregateSession") == 1;
            }
            if (contentValues.containsKey("jumpCategoryId")) {
                jumpCategoryId = contentValues.getAsInteger("jumpCategoryId");
            }
            if (contentValues.containsKey("draft")) {
                draft = contentValues.getAsString("draft");
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Session other = (Session) obj;
        // A conversation is keyed by target and targetType alone, so counts, times, draft and
        // lastContent never affect equality.
        return target.equals(other.target)
                && this.targetType == other.targetType;
    }

    @Override
    public final int hashCode() {
        // Uses only the fields that equals compares. For example, target "a" with type 0 hashes to
        // 31 * 97 + 0 = 3007, and with type 1 it hashes to 3008.
        return 31 * target.hashCode() + targetType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of the writes here defines the parcel format that Session(Parcel) reads. target is
     * written as it is, while pageCursor and draft first pass through StringUtils.normalize.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(target);
        dest.writeInt(targetType);
        dest.writeInt(unreadCount);
        dest.writeLong(updatedTime);
        dest.writeInt(priority);
        dest.writeInt(categoryId);
        dest.writeString(StringUtils.normalize(pageCursor));
        dest.writeInt(accountType);
        dest.writeInt(aggregateSession ? 1 : 0);
        dest.writeInt(jumpCategoryId);
        dest.writeString(StringUtils.normalize(draft));
        // The reader always expects a Parcelable in this position, so a null lastContent is
        // replaced by an empty one.
        if (lastContent == null) {
            dest.writeParcelable(new LastMessage(), i);
        } else {
            dest.writeParcelable(lastContent, i);
        }
    }

    /**
     * Rebuilds a Session from a parcel through the Parcel constructor, as Parcelable requires.
     */
    public static final Creator<Session> CREATOR = new Creator<Session>() {

        @Override
        public Session createFromParcel(Parcel parcel) {
            return new Session(parcel);
        }

        @Override
        public Session[] newArray(int count) {
            return new Session[count];
        }
    };


    /**
     * A snapshot of a conversation's latest message. It keeps the message's own fields and returns
     * 0 or null for the MessageInfo getters that belong to the conversation or to ordering. It is
     * saved as JSON in the session row and parceled together with its Session.
     */
    public static final class LastMessage implements MessageInfo, Parcelable {

        public long msgId;
        public String sender = "";
        public long seq;
        public long clientSeq;
        public long sendTime;
        public int msgType;
        public int readStatus = 0;
        public int outboundStatus = 0;
        public String text;
        public String unknownTip;
        public byte[] content;

        @Override
        public long getMsgId() {
            return msgId;
        }

        @Override
        public String getSender() {
            return sender;
        }

        @Override
        public long getSeq() {
            return seq;
        }

        @Override
        public long getClientSeq() {
            return clientSeq;
        }

        @Override
        public int getMsgType() {
            return msgType;
        }

        @Override
        public int getReadStatus() {
            return readStatus;
        }

        @Override
        public int getOutboundStatus() {
            return outboundStatus;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public String getUnknownTip() {
            return unknownTip;
        }

        @Override
        public byte[] getContent() {
            return content;
        }

        @Override
        public long getSendTime() {
            return sendTime;
        }

        /**
         * This and the getters after it return fixed values, because LastMessage stores none of
         * these fields.
         */
        @Override
        public long getLocalSortSeq() {
            return 0;
        }

        @Override
        public int getTargetType() {
            return 0;
        }

        @Override
        public String getTarget() {
            return null;
        }

        @Override
        public int getImpactUnread() {
            return 0;
        }

        @Override
        public int getPriority() {
            return 0;
        }

        @Override
        public int getCategoryId() {
            return 0;
        }

        @Override
        public int getAccountType() {
            return 0;
        }

        @Override
        public SeqRange getPlaceHolder() {
            return null;
        }

        public LastMessage() {
        }

        public LastMessage(String json) {
            parseJson(json);
        }

        /**
         * The keys here must match parseJson, including the lowercase msgtype and send_time.
         * content is encoded as Base64 text, and a null content becomes an empty string.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("msgId", msgId);
                json.put("sender", sender);
                json.put("seq", seq);
                json.put("clientSeq", clientSeq);
                json.put("msgtype", msgType);
                json.put("readStatus", readStatus);
                json.put("outboundStatus", outboundStatus);
                json.put("text", StringUtils.normalize(text));
                json.put("unknownTip", StringUtils.normalize(unknownTip));
                json.put("content", (content != null) ? Base64.encodeToString(content, Base64.DEFAULT) : "");
                json.put("send_time", sendTime);
            } catch (JSONException e) {
                MyLog.error(e);
            }

            return json;
        }

        /**
         * Returns false and leaves the fields unchanged for null, empty or malformed text. The
         * String constructor ignores the result, so bad JSON gives a LastMessage with default
         * fields.
         */
        private boolean parseJson(String data) {
            boolean res = false;
            if (!TextUtils.isEmpty(data)) {

                try {
                    JSONObject json = new JSONObject(data);
                    msgId = json.optLong("msgId");
                    // optString returns an empty string when the key is missing, so sender stays
                    // non-null for equals.
                    sender = json.optString("sender");
                    sendTime = json.optLong("send_time");
                    seq = json.optLong("seq");
                    clientSeq = json.optLong("clientSeq");
                    msgType = json.optInt("msgtype");
                    readStatus = json.optInt("readStatus", 0);
                    outboundStatus = json.optInt("outboundStatus", 0);
                    text = json.optString("text", "");
                    unknownTip = json.optString("unknownTip", "");
                    String ct = json.optString("content");
                    // A missing or empty content string sets content to null instead of an empty
                    // array.
                    if (!TextUtils.isEmpty(ct)) {
                        content = Base64.decode(ct, Base64.DEFAULT);
                    } else {
                        content = null;
                    }
                    res = true;
                } catch (JSONException e) {
                    MyLog.error(e);
                }
            }

            return res;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            LastMessage info = (LastMessage) obj;
            // Two values are the same message when sender and clientSeq match; msgId, seq and text
            // are ignored.
            return this.sender.equals(info.sender) && this.clientSeq == info.clientSeq;

        }

        /**
         * Reads the fields in the order writeToParcel writes them, with the explicit byte length
         * just before the array.
         */
        public LastMessage(Parcel parcel) {
            msgId = parcel.readLong();
            sender = parcel.readString();
            sendTime = parcel.readLong();
            seq = parcel.readLong();
            clientSeq = parcel.readLong();
            msgType = parcel.readInt();
            readStatus = parcel.readInt();
            outboundStatus = parcel.readInt();
            text = parcel.readString();
            unknownTip = parcel.readString();
            int length = parcel.readInt();

            // readByteArray needs an array of exactly the length that was written, and the
            // preceding int supplies it. A length of 0 leaves content null, so an empty array
            // comes back as null.
            if (length > 0) {
                content = new byte[length];
                parcel.readByteArray(content);
            } else {
                // the writer always follows the length with an array, so it has to be consumed
                parcel.createByteArray();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here must match LastMessage(Parcel). A null text or unknownTip is written as
         * an empty string, so it comes back as "" rather than null.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeLong(msgId);
            parcel.writeString(sender);
            parcel.writeLong(sendTime);
            parcel.writeLong(seq);
            parcel.writeLong(clientSeq);
            parcel.writeInt(msgType);
            parcel.writeInt(readStatus);
            parcel.writeInt(outboundStatus);
            parcel.writeString((text != null) ? text : "");
            parcel.writeString((unknownTip != null) ? unknownTip : "");

            // The explicit length lets the reader size its array before calling readByteArray.
            // writeByteArray then writes the array itself, or its null form, which the reader
            // consumes in its else branch.
            int length = (content != null) ? content.length : 0;
            parcel.writeInt(length);
            parcel.writeByteArray(content);
        }

        /**
         * Used when Session's Parcel constructor reads the nested lastContent with readParcelable.
         */
        public static final Parcelable.Creator<LastMessage> CREATOR = new Parcelable.Creator<LastMessage>() {

            @Override
            public LastMessage createFromParcel(Parcel parcel) {
                return new LastMessage(parcel);
            }

            @Override
            public LastMessage[] newArray(int count) {
                return new LastMessage[count];
            }
        };
    }


}
