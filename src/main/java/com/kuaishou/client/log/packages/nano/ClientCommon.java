/*
 * Defines two protobuf-nano messages for the shared part of each log record: AppPackage holds flat
 * app fields (ints and strings), and CommonPackage nests an AppPackage with device, identity,
 * location, network and time messages plus a list of experiments. Each message follows the same
 * cycle: clear() resets defaults, computeSerializedSize() sums the bytes of the non-default
 * fields, writeTo() emits them in the same field order, and mergeFrom() reads tags until end of
 * input. The size pass must run before writeTo, because writeMessage takes each nested message's
 * length prefix from the size cached during that pass. Both parseFrom helpers start from a fresh
 * instance and merge into it.
 */
package com.kuaishou.client.log.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Common package attached to every reported log record.
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public interface ClientCommon {
    /**
     * Flat message of app identity; int fields default to 0 and string fields to "", and those
     * defaults are exactly what the writer skips, so a field set back to its default disappears
     * from the bytes.
     */
    final class AppPackage extends MessageNano {

        /**
         * Shared zero-length array, created on the first call to emptyArray(); volatile so the
         * unlocked first read sees a fully built array.
         */
        private static volatile AppPackage[] _emptyArray;
        public int buildType = 0;
        public String channel = "";
        public String hotfixPatchVersion = "";
        public String language = "";
        public String packageName = "";
        public int platform = 0;
        public int product = 0;
        public int versionCode = 0;
        public String versionName = "";

        public AppPackage() {
            clear();
        }

        /**
         * Double-checked locking on the library's shared lock: the outer check avoids locking once
         * the array exists, and the inner one stops two racing threads from each creating one. A
         * zero-length array has no slots to change, so one instance can be handed to every caller.
         */
        public static AppPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets every field to the value the writer treats as absent and returns this for
         * chaining; setting cachedSize to -1 marks any earlier size as stale, so the next size
         * request recomputes it.
         */
        public AppPackage clear() {
            this.buildType = 0;
            this.channel = "";
            this.hotfixPatchVersion = "";
            this.language = "";
            this.packageName = "";
            this.platform = 0;
            this.product = 0;
            this.versionCode = 0;
            this.versionName = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // The base class contributes 0 for a plain MessageNano, so the total is just the sum
            // of the blocks below.
            int size = super.computeSerializedSize();
            // Each int32 costs one tag byte plus its varint: buildType 3 gives 1 + 1 = 2 bytes,
            // while -1 is sign-extended to a 10-byte varint and gives 11.
            if (this.buildType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.buildType);
            }
            // A string costs tag, length varint and UTF-8 bytes: language "zh" gives 1 + 1 + 2 = 4
            // bytes. Because of the equals call, a null string field throws NullPointerException
            // here instead of being skipped.
            if (!this.channel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.channel);
            }
            if (!this.hotfixPatchVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.hotfixPatchVersion);
            }
            if (!this.language.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.language);
            }
            if (!this.packageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.packageName);
            }
            if (this.platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.platform);
            }
            if (this.product != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.product);
            }
            if (this.versionCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.versionCode);
            }
            if (!this.versionName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.versionName);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in the same order and under the same conditions as in
            // computeSerializedSize; if the two disagree, the buffer sized from that pass will not
            // match the bytes written.
            if (this.buildType != 0) {
                output.writeInt32(1, this.buildType);
            }
            if (!this.channel.equals("")) {
                output.writeString(2, this.channel);
            }
            if (!this.hotfixPatchVersion.equals("")) {
                output.writeString(3, this.hotfixPatchVersion);
            }
            if (!this.language.equals("")) {
                output.writeString(4, this.language);
            }
            if (!this.packageName.equals("")) {
                output.writeString(5, this.packageName);
            }
            if (this.platform != 0) {
                output.writeInt32(6, this.platform);
            }
            if (this.product != 0) {
                output.writeInt32(7, this.product);
            }
            if (this.versionCode != 0) {
                output.writeInt32(8, this.versionCode);
            }
            if (!this.versionName.equals("")) {
                output.writeString(9, this.versionName);
            }
            super.writeTo(output);
        }

        @Override
        public AppPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads one tag per pass; a tag packs field number and wire type as number * 8 + type,
            // so 8 is field 1 as a varint (type 0) and 18 is field 2 length-delimited (type 2). A
            // scalar field seen twice keeps its last value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the message.
                    case 0:
                        return this;
                    case 8: {
                        this.buildType = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.channel = input.readString();
                        break;
                    }
                    case 26: {
                        this.hotfixPatchVersion = input.readString();
                        break;
                    }
                    case 34: {
                        this.language = input.readString();
                        break;
                    }
                    case 42: {
                        this.packageName = input.readString();
                        break;
                    }
                    case 48: {
                        this.platform = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.product = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.versionCode = input.readInt32();
                        break;
                    }
                    case 74: {
                        this.versionName = input.readString();
                        break;
                    }
                    // Unknown tags are skipped, not stored, so such fields are lost if the message
                    // is written again; parseUnknownField returns false only on an end-group tag,
                    // which also ends this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance; malformed or truncated bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static AppPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppPackage(), data);
        }

        /**
         * Starts from a cleared instance, so fields absent from the input keep their defaults.
         */
        public static AppPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppPackage().mergeFrom(input);
        }
    }

    /**
     * Groups the per-record context messages; each nested field is null when absent and is then
     * left out of the bytes, while experiment is repeated and starts as the shared empty array.
     */
    final class CommonPackage extends MessageNano {

        private static volatile CommonPackage[] _emptyArray;
        public AppPackage appPackage = null;
        public ClientBase.DevicePackage devicePackage = null;
        /**
         * Starts as the shared zero-length array rather than null; adding experiments means
         * assigning a new array, since the shared one cannot grow.
         */
        public ClientBase.Experiment[] experiment = ClientBase.Experiment.emptyArray();
        public ClientBase.IdentityPackage identityPackage = null;
        public ClientBase.LocationPackage locationPackage = null;
        public ClientBase.NetworkPackage networkPackage = null;
        public ClientBase.TimePackage timePackage = null;

        public CommonPackage() {
            clear();
        }

        public static CommonPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Nested messages go back to null, not to empty instances, so a cleared package serializes
         * to zero bytes.
         */
        public CommonPackage clear() {
            this.appPackage = null;
            this.devicePackage = null;
            this.experiment = ClientBase.Experiment.emptyArray();
            this.identityPackage = null;
            this.locationPackage = null;
            this.networkPackage = null;
            this.timePackage = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeMessageSize asks the nested message for its size, which stores it in that
            // message's cachedSize; writeMessage later reuses that stored value as the length
            // prefix.
            if (this.appPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.appPackage);
            }
            if (this.devicePackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.devicePackage);
            }
            // Each non-null experiment adds its own tag and length prefix; null entries are
            // skipped here and in writeTo alike, so a three-element array holding one null writes
            // two records.
            if (this.experiment != null) for (int i = 0; i < this.experiment.length; i++) {
                if (this.experiment[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, this.experiment[i]);
                }
            }
            if (this.identityPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.identityPackage);
            }
            if (this.locationPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.locationPackage);
            }
            if (this.networkPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.networkPackage);
            }
            if (this.timePackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.timePackage);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Relies on the nested sizes cached by the preceding size pass; changing a nested
            // message between that pass and this call makes its length prefix wrong.
            if (this.appPackage != null) {
                output.writeMessage(1, this.appPackage);
            }
            if (this.devicePackage != null) {
                output.writeMessage(2, this.devicePackage);
            }
            if (this.experiment != null) for (int i = 0; i < this.experiment.length; i++) {
                if (this.experiment[i] != null) {
                    output.writeMessage(3, this.experiment[i]);
                }
            }
            if (this.identityPackage != null) {
                output.writeMessage(4, this.identityPackage);
            }
            if (this.locationPackage != null) {
                output.writeMessage(5, this.locationPackage);
            }
            if (this.networkPackage != null) {
                output.writeMessage(6, this.networkPackage);
            }
            if (this.timePackage != null) {
                output.writeMessage(7, this.timePackage);
            }
            super.writeTo(output);
        }

        @Override
        public CommonPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited. An existing appPackage is merged into
                    // rather than replaced, so a second occurrence overwrites only the fields it
                    // carries.
                    case 10: {
                        if (this.appPackage == null) {
                            this.appPackage = new AppPackage();
                        }
                        input.readMessage(this.appPackage);
                        break;
                    }
                    case 18: {
                        if (this.devicePackage == null) {
                            this.devicePackage = new ClientBase.DevicePackage();
                        }
                        input.readMessage(this.devicePackage);
                        break;
                    }
                    // getRepeatedFieldArrayLength counts how many tag-26 records follow back to
                    // back, then rewinds to the current one. New entries are appended after those
                    // already held: with 2 experiments held and 3 in a row on the wire, newArray
                    // has 5 slots, slots 0-1 are copied and slots 2-4 are read.
                    case 26: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.experiment == null ? 0 : this.experiment.length;
                        ClientBase.Experiment[] newArray = new ClientBase.Experiment[i + length];
                        if (i != 0) {
                            System.arraycopy(this.experiment, 0, newArray, 0, i);
                        }
                        // Every record but the last is followed by the next tag-26 record, so
                        // readTag consumes that tag; the last one leaves its following tag for the
                        // outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ClientBase.Experiment();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ClientBase.Experiment();
                        input.readMessage(newArray[i]);
                        this.experiment = newArray;
                        break;
                    }
                    case 34: {
                        if (this.identityPackage == null) {
                            this.identityPackage = new ClientBase.IdentityPackage();
                        }
                        input.readMessage(this.identityPackage);
                        break;
                    }
                    case 42: {
                        if (this.locationPackage == null) {
                            this.locationPackage = new ClientBase.LocationPackage();
                        }
                        input.readMessage(this.locationPackage);
                        break;
                    }
                    case 50: {
                        if (this.networkPackage == null) {
                            this.networkPackage = new ClientBase.NetworkPackage();
                        }
                        input.readMessage(this.networkPackage);
                        break;
                    }
                    case 58: {
                        if (this.timePackage == null) {
                            this.timePackage = new ClientBase.TimePackage();
                        }
                        input.readMessage(this.timePackage);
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

        public static CommonPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonPackage(), data);
        }

        public static CommonPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommonPackage().mergeFrom(input);
        }
    }
}
