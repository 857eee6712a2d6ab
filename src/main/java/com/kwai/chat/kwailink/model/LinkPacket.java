/*
 * Message packet carried across processes as a Parcelable. Setters fill header, topic, type, tag,
 * payload, flags and the ack request, and writeToParcel and the private Parcel constructor copy
 * them in one fixed order. Each new packet takes its id from a process-wide atomic counter, and a
 * parcel copy keeps the sender's id.
 */
package com.kwai.chat.kwailink.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.chat.kwailink.util.ParcelUtils;

import java.util.concurrent.atomic.AtomicInteger;

public final class LinkPacket implements Parcelable {
    /**
     * Starts at 0; getAndIncrement gives each packet in the process a distinct id until the int
     * wraps.
     */
    private static final AtomicInteger sNextId = new AtomicInteger(0);

    // Header
    protected byte[] header;
    // 时间戳
    protected long timestamp;
    // 包主题
    protected String topic;
    // 是否需要Ack
    protected boolean ackRequired = false;
    // 消息类型
    protected int type;
    // 消息标签
    protected String tag;
    // 包数据
    protected byte[] payload;
    // 其它标识
    protected int flags;
    // 包id
    protected int packetId = sNextId.getAndIncrement();


    public LinkPacket() {
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final boolean isAckRequired() {
        return ackRequired;
    }

    public final void setAckRequired(boolean ackRequired) {
        this.ackRequired = ackRequired;
    }

    public final byte[] getHeader() {
        return header;
    }

    public final void setHeader(byte[] header) {
        this.header = header;
    }

    public final String getTopic() {
        return topic;
    }

    public final void setTopic(String topic) {
        this.topic = topic;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final int getPacketId() {
        return packetId;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, and changing one side alone
     * shifts every later value. The field initializer still runs first, so unparcelling consumes a
     * counter value before packetId is overwritten.
     */
    private LinkPacket(Parcel in) {
        this.header = ParcelUtils.readBytesFromParcel(in);
        this.timestamp = in.readLong();
        this.topic = in.readString();
        this.ackRequired = in.readByte() == 1;
        this.type = in.readInt();
        this.tag = in.readString();
        this.payload = ParcelUtils.readBytesFromParcel(in);
        this.flags = in.readInt();
        this.packetId = in.readInt();
    }

    public static final Creator<LinkPacket> CREATOR = new Creator<LinkPacket>() {
        @Override
        public LinkPacket createFromParcel(Parcel in) {
            return new LinkPacket(in);
        }

        @Override
        public LinkPacket[] newArray(int size) {
            return new LinkPacket[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * ackRequired travels as one byte, 1 for true. this.flags is needed because the parameter of
     * the same name shadows the field.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeBytesToParcel(dest, header);
        dest.writeLong(timestamp);
        dest.writeString(topic);
        dest.writeByte((byte) (ackRequired ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(tag);
        ParcelUtils.writeBytesToParcel(dest, payload);
        dest.writeInt(this.flags);
        dest.writeInt(this.packetId);
    }
}
