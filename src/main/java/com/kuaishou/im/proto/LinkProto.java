/*
 * Five messages: PacketHeader nests a TokenInfo as field 7, UpstreamPayload nests a ClientSettings
 * as field 6, and both payload classes carry header and payload as opaque byte fields. Every class
 * works the same way: clear resets fields to their defaults and marks the cached size unknown, and
 * computeSerializedSize counts exactly the fields that writeTo emits. mergeFrom reads tags until
 * the input ends, overwriting scalar fields, merging into an existing nested message and appending
 * repeated values. MessageNano.toByteArray sizes its buffer from that count before writing.
 */
package com.kuaishou.im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Link frame messages: the packet header, the up- and downstream payloads and the client settings the link codec fills in.
 * protobuf-nano messages: zero or empty fields are not written; repeated numbers are
 * written unpacked and read in either form.
 */
public interface LinkProto {

    public static final class TokenInfo extends MessageNano {
        /**
         * One zero-length array shared per class, created on first use under the library's
         * lazy-init lock and published through the volatile field.
         */
        private static volatile TokenInfo[] _emptyArray;
        public int tokenType = 0;
        /**
         * Starts as the library's shared empty array; writeTo compares by content, so any
         * zero-length array counts as absent.
         */
        public byte[] token = WireFormatNano.EMPTY_BYTES;

        public TokenInfo() {
            clear();
        }

        public static TokenInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TokenInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TokenInfo clear() {
            this.tokenType = 0;
            this.token = WireFormatNano.EMPTY_BYTES;
            // -1 marks the size as unknown, so the next getSerializedSize recomputes it from the
            // reset fields.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // tokenType is a signed int32: a negative value is sign-extended to ten bytes on the
            // wire, while zero is left out entirely.
            if (this.tokenType != 0) {
                output.writeInt32(1, this.tokenType);
            }
            if (!java.util.Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.token);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.tokenType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.tokenType);
            }
            if (!java.util.Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES)) {
                // A token costs one tag byte, a length varint and its bytes: a 16-byte token
                // counts 1 + 1 + 16 = 18.
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.token);
            }
            return size;
        }

        @Override
        public TokenInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 as a varint; 18 below is field 2 length-delimited, 2 times
                    // eight plus 2.
                    case 8:
                        this.tokenType = input.readInt32();
                        break;
                    case 18:
                        // A second field 2 replaces the first token rather than appending to it.
                        this.token = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static TokenInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Throws InvalidProtocolBufferNanoException on malformed bytes, such as a length that
            // runs past the end.
            return MessageNano.mergeFrom(new TokenInfo(), data);
        }

        public static TokenInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TokenInfo().mergeFrom(input);
        }
    }

    public static final class PacketHeader extends MessageNano {
        private static volatile PacketHeader[] _emptyArray;
        public int appId = 0;
        /**
         * uid, instanceId and timestamp are signed 64-bit varints; a negative value takes ten
         * bytes plus a tag.
         */
        public long uid = 0L;
        public long instanceId = 0L;
        /**
         * flags and decodedPayloadLen travel as unsigned 32-bit varints, so a value with the top
         * bit set takes five bytes rather than the ten that a negative int32 takes.
         */
        public int flags = 0;
        public int encryptionMode = 0;
        public int decodedPayloadLen = 0;
        /**
         * Null means absent: field 7 is left out, and a reader creates the object only when the
         * field appears.
         */
        public TokenInfo tokenInfo = null;
        public int compressionMode = 0;
        public long timestamp = 0L;
        /**
         * Repeated field 10, written one element per tag and grown by copying when read.
         */
        public int[] qos = WireFormatNano.EMPTY_INT_ARRAY;

        public PacketHeader() {
            clear();
        }

        public static PacketHeader[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PacketHeader[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PacketHeader clear() {
            this.appId = 0;
            this.uid = 0L;
            this.instanceId = 0L;
            this.flags = 0;
            this.encryptionMode = 0;
            this.decodedPayloadLen = 0;
            // Drops the reference instead of clearing the nested object in place, so a TokenInfo
            // shared elsewhere is untouched and a later read builds a fresh one.
            this.tokenInfo = null;
            this.compressionMode = 0;
            this.timestamp = 0L;
            this.qos = WireFormatNano.EMPTY_INT_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in number order, tags 8 through 80; readers accept any order, so the
            // order only fixes the exact bytes produced.
            if (this.appId != 0) {
                output.writeInt32(1, this.appId);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.instanceId != 0L) {
                output.writeInt64(3, this.instanceId);
            }
            if (this.flags != 0) {
                output.writeUInt32(4, this.flags);
            }
            if (this.encryptionMode != 0) {
                output.writeInt32(5, this.encryptionMode);
            }
            if (this.decodedPayloadLen != 0) {
                output.writeUInt32(6, this.decodedPayloadLen);
            }
            if (this.tokenInfo != null) {
                // Written as tag 58, a length varint and the nested bytes; a TokenInfo with all
                // defaults still costs two bytes, tag and zero length, since only null is skipped.
                output.writeMessage(7, this.tokenInfo);
            }
            if (this.compressionMode != 0) {
                output.writeInt32(8, this.compressionMode);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(9, this.timestamp);
            }
            // Unpacked: each element gets its own tag, so qos [1, 2] is written as the four bytes
            // 80, 1, 80, 2.
            if (this.qos != null && this.qos.length > 0) {
                for (int i = 0; i < this.qos.length; i++) {
                    output.writeInt32(10, this.qos[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each test below must match writeTo exactly; MessageNano.toByteArray allocates
            // exactly this many bytes, so a mismatch makes serialization fail.
            int size = super.computeSerializedSize();
            if (this.appId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.appId);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.instanceId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.instanceId);
            }
            if (this.flags != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.flags);
            }
            if (this.encryptionMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.encryptionMode);
            }
            if (this.decodedPayloadLen != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.decodedPayloadLen);
            }
            if (this.tokenInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.tokenInfo);
            }
            if (this.compressionMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.compressionMode);
            }
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.timestamp);
            }
            if (this.qos != null && this.qos.length > 0) {
                for (int i = 0; i < this.qos.length; i++) {
                    // Mirrors the unpacked write: [1, 2] counts two tag bytes plus two value
                    // bytes.
                    size += CodedOutputByteBufferNano.computeInt32Size(10, this.qos[i]);
                }
            }
            return size;
        }

        @Override
        public PacketHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // A tag is the field number times eight plus the wire type: 58 is field 7 as a
                // nested message, 80 is one field 10 varint and 82 is a packed run of them.
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.appId = input.readInt32();
                        break;
                    case 16:
                        this.uid = input.readInt64();
                        break;
                    case 24:
                        this.instanceId = input.readInt64();
                        break;
                    case 32:
                        this.flags = input.readUInt32();
                        break;
                    case 40:
                        this.encryptionMode = input.readInt32();
                        break;
                    case 48:
                        // readUInt32 hands back the raw 32 bits as a Java int, so values above
                        // 2^31 - 1 come back negative.
                        this.decodedPayloadLen = input.readUInt32();
                        break;
                    case 58:
                        // A repeated field 7 merges into the TokenInfo already read instead of
                        // replacing it, following protobuf message merging.
                        if (this.tokenInfo == null) {
                            this.tokenInfo = new TokenInfo();
                        }
                        // readMessage reads a length and pushes it as a limit so the nested parse
                        // stops at its end, then restores the outer limit.
                        input.readMessage(this.tokenInfo);
                        break;
                    case 64:
                        this.compressionMode = input.readInt32();
                        break;
                    case 72:
                        this.timestamp = input.readInt64();
                        break;
                    case 80: {
                        // Counts this tag plus the run of identical tags right after it, then
                        // rewinds, so the array is sized once for the whole run; the count is at
                        // least one.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 80);
                        int i = this.qos == null ? 0 : this.qos.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.qos, 0, newArray, 0, i);
                        }
                        // Each pass stores a value and then consumes the next tag, already known
                        // to be 80; the last value is read without taking a tag, so the main loop
                        // sees what follows. Example: qos [5] followed by three tags in a row
                        // gives a new array of four, with positions 1 to 3 read from input.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        // Safe because the run holds at least one value, so i ends at the last
                        // slot.
                        newArray[i] = input.readInt32();
                        this.qos = newArray;
                        break;
                    }
                    case 82: {
                        // Packed form: a byte length, then values back to back; pushLimit confines
                        // reads to that length and returns the outer limit for popLimit.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int arrayLength = 0;
                        // The value count is not stored, so a first pass counts the varints and a
                        // rewind lets the second pass store them; bytes for 1, 2 and 300 under
                        // length 4 count three values.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        // Back to the first value, so the second pass reads the same bytes.
                        input.rewindToPosition(startPos);
                        int i = this.qos == null ? 0 : this.qos.length;
                        int[] newArray = new int[i + arrayLength];
                        // Appends after existing elements, so packed and unpacked runs of field 10
                        // accumulate in arrival order.
                        if (i != 0) {
                            System.arraycopy(this.qos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.qos = newArray;
                        // Restores the outer limit so reading continues with the rest of the
                        // header.
                        input.popLimit(limit);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Malformed bytes make MessageNano.mergeFrom throw InvalidProtocolBufferNanoException
         * rather than return a partial header.
         */
        public static PacketHeader parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PacketHeader(), data);
        }

        public static PacketHeader parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PacketHeader().mergeFrom(input);
        }
    }

    public static final class ClientSettings extends MessageNano {
        private static volatile ClientSettings[] _emptyArray;
        /**
         * The empty string is the default and is never written, so absent and empty look the same
         * to a reader.
         */
        public String language = "";
        public int clientType = 0;

        public ClientSettings() {
            clear();
        }

        public static ClientSettings[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ClientSettings clear() {
            this.language = "";
            this.clientType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written as tag, length varint and UTF-8 bytes; "en" costs four bytes, which
            // computeStringSize below counts the same way.
            if (!this.language.equals("")) {
                output.writeString(1, this.language);
            }
            if (this.clientType != 0) {
                output.writeInt32(2, this.clientType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.language.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.language);
            }
            if (this.clientType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.clientType);
            }
            return size;
        }

        @Override
        public ClientSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 length-delimited; 16 is field 2 as a varint.
                    case 10:
                        this.language = input.readString();
                        break;
                    case 16:
                        this.clientType = input.readInt32();
                        break;
                    default:
                        // Unknown fields are read past; an end-group tag makes parseUnknownField
                        // return false and stops the parse.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ClientSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClientSettings(), data);
        }

        public static ClientSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClientSettings().mergeFrom(input);
        }
    }

    public static final class UpstreamPayload extends MessageNano {
        private static volatile UpstreamPayload[] _emptyArray;
        public String command = "";
        public long timestamp = 0L;
        public int version = 0;
        public byte[] header = WireFormatNano.EMPTY_BYTES;
        public byte[] payload = WireFormatNano.EMPTY_BYTES;
        /**
         * Null unless set; null leaves field 6 out of the output.
         */
        public ClientSettings settings = null;

        public UpstreamPayload() {
            clear();
        }

        public static UpstreamPayload[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpstreamPayload[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UpstreamPayload clear() {
            this.command = "";
            this.timestamp = 0L;
            this.version = 0;
            this.header = WireFormatNano.EMPTY_BYTES;
            this.payload = WireFormatNano.EMPTY_BYTES;
            // Drops the reference rather than clearing the nested settings in place, so an object
            // shared elsewhere is not changed.
            this.settings = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty command is left out, so a reader cannot tell it from one never set.
            if (!this.command.equals("")) {
                output.writeString(1, this.command);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(2, this.timestamp);
            }
            // version is a signed int32; like every scalar here, zero is left out and read back as
            // zero.
            if (this.version != 0) {
                output.writeInt32(3, this.version);
            }
            // header and payload are opaque here: each is written whole when non-empty and never
            // inspected.
            if (!java.util.Arrays.equals(this.header, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, this.header);
            }
            if (!java.util.Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(5, this.payload);
            }
            // settings goes last, as tag 50 with the nested message's length before its bytes.
            if (this.settings != null) {
                output.writeMessage(6, this.settings);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.command.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.command);
            }
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
            }
            if (this.version != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.version);
            }
            if (!java.util.Arrays.equals(this.header, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, this.header);
            }
            if (!java.util.Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(5, this.payload);
            }
            if (this.settings != null) {
                // Counts the tag, the nested length varint and the nested size: settings with
                // language "en" and clientType 1 measure 4 + 2 = 6 bytes, so field 6 counts 1 + 1
                // + 6 = 8.
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.settings);
            }
            return size;
        }

        @Override
        public UpstreamPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 34 and 42 are fields 4 and 5 as bytes; 50 is field 6 as a nested
                    // message, merged into any settings already read.
                    case 10:
                        this.command = input.readString();
                        break;
                    case 16:
                        this.timestamp = input.readInt64();
                        break;
                    case 24:
                        this.version = input.readInt32();
                        break;
                    case 34:
                        this.header = input.readBytes();
                        break;
                    case 42:
                        // Bytes are stored as read; a later field 5 replaces the earlier payload
                        // and does not append to it.
                        this.payload = input.readBytes();
                        break;
                    case 50:
                        if (this.settings == null) {
                            this.settings = new ClientSettings();
                        }
                        input.readMessage(this.settings);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static UpstreamPayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpstreamPayload(), data);
        }

        public static UpstreamPayload parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpstreamPayload().mergeFrom(input);
        }
    }

    public static final class DownstreamPayload extends MessageNano {
        private static volatile DownstreamPayload[] _emptyArray;
        public String command = "";
        public long timestamp = 0L;
        public int type = 0;
        /**
         * Field 4; in mergeFrom a local variable named tag holds the wire tag, so the field is
         * reached there only as this.tag.
         */
        public String tag = "";
        public byte[] header = WireFormatNano.EMPTY_BYTES;
        public byte[] payload = WireFormatNano.EMPTY_BYTES;
        /**
         * Only true is written; false is the default and is left out.
         */
        public boolean ackRequired = false;

        public DownstreamPayload() {
            clear();
        }

        public static DownstreamPayload[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DownstreamPayload[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DownstreamPayload clear() {
            this.command = "";
            this.timestamp = 0L;
            this.type = 0;
            this.tag = "";
            this.header = WireFormatNano.EMPTY_BYTES;
            this.payload = WireFormatNano.EMPTY_BYTES;
            this.ackRequired = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in number order, 1 through 7; each empty string, empty array, zero or
            // false is skipped.
            if (!this.command.equals("")) {
                output.writeString(1, this.command);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(2, this.timestamp);
            }
            if (this.type != 0) {
                output.writeInt32(3, this.type);
            }
            if (!this.tag.equals("")) {
                output.writeString(4, this.tag);
            }
            if (!java.util.Arrays.equals(this.header, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(5, this.header);
            }
            if (!java.util.Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(6, this.payload);
            }
            if (this.ackRequired) {
                // A true flag costs two bytes: tag 56 and the value 1.
                output.writeBool(7, this.ackRequired);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.command.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.command);
            }
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            }
            if (!this.tag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.tag);
            }
            if (!java.util.Arrays.equals(this.header, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(5, this.header);
            }
            if (!java.util.Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, this.payload);
            }
            if (this.ackRequired) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.ackRequired);
            }
            return size;
        }

        @Override
        public DownstreamPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 34, 42 and 50 are fields 4, 5 and 6, all length-delimited; 56 is field 7 as
                // a varint.
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A later field 1 replaces the command read earlier; scalar and string
                        // fields keep the last value seen.
                        this.command = input.readString();
                        break;
                    case 16:
                        this.timestamp = input.readInt64();
                        break;
                    case 24:
                        this.type = input.readInt32();
                        break;
                    case 34:
                        this.tag = input.readString();
                        break;
                    case 42:
                        this.header = input.readBytes();
                        break;
                    case 50:
                        this.payload = input.readBytes();
                        break;
                    case 56:
                        // readBool treats any nonzero varint as true.
                        this.ackRequired = input.readBool();
                        break;
                    default:
                        // Unknown fields are skipped and not kept, so writing the object again
                        // leaves them out.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Malformed input throws InvalidProtocolBufferNanoException instead of returning a partial
         * payload.
         */
        public static DownstreamPayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DownstreamPayload(), data);
        }

        /**
         * Reads from the current position until the input ends or its current limit is reached.
         */
        public static DownstreamPayload parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DownstreamPayload().mergeFrom(input);
        }
    }
}
