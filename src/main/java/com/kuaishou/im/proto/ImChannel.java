/*
 * Declares a push message holding an optional nested ChannelBasicInfo (field 1) and a string
 * channel id (field 2), plus ChannelBasicInfo itself, which has no fields. Its parser skips every
 * tag and keeps nothing. BasicInfoChangedPush writes, sizes and parses both fields, creating the
 * nested message when field 1 is first seen.
 */
package com.kuaishou.im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Channel pushes (topic Push.Channel.BasicInfo.Changed): a channel's changed basic info and the
 * channel's id. protobuf-nano messages: empty fields are not written.
 */
public interface ImChannel {

    public static final class ChannelBasicInfo extends MessageNano {
        public ChannelBasicInfo() {
            clear();
        }

        /**
         * With no own fields, clearing only invalidates the cached size.
         */
        public ChannelBasicInfo clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ChannelBasicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Every tag is skipped as unknown; the loop ends at end of input (tag 0) or at an
                // end-group tag. Only the nested message's presence survives parsing.
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ChannelBasicInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelBasicInfo(), data);
        }
    }

    public static final class BasicInfoChangedPush extends MessageNano {
        public ChannelBasicInfo basicInfo = null;
        public String channelId = "";

        public BasicInfoChangedPush() {
            clear();
        }

        public BasicInfoChangedPush clear() {
            this.basicInfo = null;
            this.channelId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written whenever non-null, even if empty, as tag 10 with length 0, 2 bytes, so the
            // reader still sees basicInfo set.
            if (this.basicInfo != null) {
                output.writeMessage(1, this.basicInfo);
            }
            // channelId must never be null, since equals is called on it; the default "" is left
            // out.
            if (!this.channelId.equals("")) {
                output.writeString(2, this.channelId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.basicInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.basicInfo);
            }
            if (!this.channelId.equals("")) {
                // computeStringSize counts UTF-8 bytes: "c1" costs 1 tag + 1 length + 2 = 4 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(2, this.channelId);
            }
            return size;
        }

        @Override
        public BasicInfoChangedPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 length-delimited (1 << 3 | 2); tag 18 below is field 2.
                    case 10:
                        if (this.basicInfo == null) {
                            this.basicInfo = new ChannelBasicInfo();
                        }
                        input.readMessage(this.basicInfo);
                        break;
                    case 18:
                        this.channelId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Missing fields stay null and ""; malformed bytes throw
         * InvalidProtocolBufferNanoException.
         */
        public static BasicInfoChangedPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BasicInfoChangedPush(), data);
        }
    }
}
