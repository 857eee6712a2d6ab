/*
 * Holds DeviceInfo, nine identifiers of the device, user and app build, and serializes it with
 * protobuf-nano. Eight fields are strings and platform is an int32, and each is written only when
 * it differs from its empty or zero default. The library sizes the output from
 * computeSerializedSize before it calls writeTo, so the two methods keep the same tests in the
 * same order. parseFrom reads bytes back through mergeFrom into a new instance.
 */
package com.kuaishou.protobuf.log.client.device;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * The device and user an analytics event comes from.
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public interface DeviceMessages {
    final class DeviceInfo extends MessageNano {

        /**
         * Shared zero-length array; volatile so that other threads see the double-checked
         * initialisation in emptyArray complete.
         */
        private static volatile DeviceInfo[] _emptyArray;
        public String deviceId = "";
        public String userId = "";
        public String productName = "";
        public int platform = 0;
        public String channel = "";
        public String model = "";
        public String osVersion = "";
        public String appVersion = "";
        public String globalId = "";

        public DeviceInfo() {
            clear();
        }

        /**
         * The unlocked test avoids taking the lock once the array exists. The second test, under
         * the library-wide lock, stops two racing threads from each assigning an array.
         */
        public static DeviceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeviceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets the message in place and returns this so calls can be chained; the constructor
         * depends on it to set every default.
         */
        public DeviceInfo clear() {
            this.deviceId = "";
            this.userId = "";
            this.productName = "";
            this.platform = 0;
            this.channel = "";
            this.model = "";
            this.osVersion = "";
            this.appVersion = "";
            this.globalId = "";
            // -1 marks the cached size as unknown; without this reset, a size counted before the
            // reset could be reused.
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A string field costs a tag byte, a length varint and its UTF-8 bytes; for example, a
            // deviceId of 20 ASCII characters adds 1 + 1 + 20 = 22 bytes.
            if (!this.deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
            }
            if (!this.userId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.userId);
            }
            if (!this.productName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.productName);
            }
            // A platform of 0 is not written, so a reader cannot tell 0 from unset. A negative
            // platform takes a ten-byte varint.
            if (this.platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.platform);
            }
            if (!this.channel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.channel);
            }
            if (!this.model.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.model);
            }
            if (!this.osVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.osVersion);
            }
            if (!this.appVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.appVersion);
            }
            if (!this.globalId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.globalId);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in field-number order, and each test mirrors one in
            // computeSerializedSize. A mismatch would leave the written bytes at odds with the
            // size the library reserved.
            if (!this.deviceId.equals("")) {
                output.writeString(1, this.deviceId);
            }
            if (!this.userId.equals("")) {
                output.writeString(2, this.userId);
            }
            if (!this.productName.equals("")) {
                output.writeString(3, this.productName);
            }
            if (this.platform != 0) {
                output.writeInt32(4, this.platform);
            }
            if (!this.channel.equals("")) {
                output.writeString(5, this.channel);
            }
            if (!this.model.equals("")) {
                output.writeString(6, this.model);
            }
            if (!this.osVersion.equals("")) {
                output.writeString(7, this.osVersion);
            }
            if (!this.appVersion.equals("")) {
                output.writeString(8, this.appVersion);
            }
            if (!this.globalId.equals("")) {
                output.writeString(9, this.globalId);
            }
            super.writeTo(output);
        }

        @Override
        public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Loops over tags until the end of input. Each known tag overwrites its field, so
            // duplicate fields keep the last value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.deviceId = input.readString();
                        break;
                    }
                    case 18: {
                        this.userId = input.readString();
                        break;
                    }
                    case 26: {
                        this.productName = input.readString();
                        break;
                    }
                    case 32: {
                        this.platform = input.readInt32();
                        break;
                    }
                    // Field 5 uses tag 42 rather than 40 because channel is a string: 5*8 plus
                    // wire type 2.
                    case 42: {
                        this.channel = input.readString();
                        break;
                    }
                    case 50: {
                        this.model = input.readString();
                        break;
                    }
                    case 58: {
                        this.osVersion = input.readString();
                        break;
                    }
                    case 66: {
                        this.appVersion = input.readString();
                        break;
                    }
                    case 74: {
                        this.globalId = input.readString();
                        break;
                    }
                    default:
                        // Unknown fields are skipped and not retained. A false result stops the
                        // loop and returns the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses into a fresh instance; truncated or malformed bytes raise
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new DeviceInfo(), data);
        }
    }
}
