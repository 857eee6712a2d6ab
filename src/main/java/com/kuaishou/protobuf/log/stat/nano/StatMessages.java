package com.kuaishou.protobuf.log.stat.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.applog.model.AppPackageInfo;
import com.kuaishou.protobuf.log.stat.event.model.DeviceInfo;

import java.io.IOException;
import java.util.Arrays;

/**
 * Stat events of the analytics SDK.
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public interface StatMessages {
    final class AppStatus extends MessageNano {

        private static volatile AppStatus[] _emptyArray;
        public String label = "";
        public int type = 0;

        public AppStatus() {
            clear();
        }

        public static AppStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppStatus clear() {
            this.label = "";
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.label.equals("")) {
                output.writeString(1, this.label);
            }
            if (this.type != 0) {
                output.writeInt32(2, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public AppStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.label = input.readString();
                        break;
                    }
                    case 16: {
                        this.type = input.readInt32();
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

        public static AppStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppStatus(), data);
        }

        public static AppStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppStatus().mergeFrom(input);
        }
    }

    final class CustomBytesEvent extends MessageNano {

        private static volatile CustomBytesEvent[] _emptyArray;
        public String key = "";
        public byte[] payload = WireFormatNano.EMPTY_BYTES;

        public CustomBytesEvent() {
            clear();
        }

        public static CustomBytesEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomBytesEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CustomBytesEvent clear() {
            this.key = "";
            this.payload = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.payload);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.key.equals("")) {
                output.writeString(1, this.key);
            }
            if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.payload);
            }
            super.writeTo(output);
        }

        @Override
        public CustomBytesEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.key = input.readString();
                        break;
                    }
                    case 18: {
                        this.payload = input.readBytes();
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

        public static CustomBytesEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomBytesEvent(), data);
        }

        public static CustomBytesEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomBytesEvent().mergeFrom(input);
        }
    }

    final class CustomEvent extends MessageNano {

        private static volatile CustomEvent[] _emptyArray;
        public String key = "";
        public String value = "";

        public CustomEvent() {
            clear();
        }

        public static CustomEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CustomEvent clear() {
            this.key = "";
            this.value = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.key.equals("")) {
                output.writeString(1, this.key);
            }
            if (!this.value.equals("")) {
                output.writeString(2, this.value);
            }
            super.writeTo(output);
        }

        @Override
        public CustomEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.key = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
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

        public static CustomEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomEvent(), data);
        }

        public static CustomEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomEvent().mergeFrom(input);
        }
    }

    final class CustomMessage extends MessageNano {

        private static volatile CustomMessage[] _emptyArray;

        public CustomMessage() {
            clear();
        }

        public static CustomMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CustomMessage clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        public CustomMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CustomMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomMessage(), data);
        }

        public static CustomMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomMessage().mergeFrom(input);
        }
    }

    final class InstalledApps extends MessageNano {

        private static volatile InstalledApps[] _emptyArray;
        public AppPackageInfo[] packages = AppPackageInfo.emptyArray();

        public InstalledApps() {
            clear();
        }

        public static InstalledApps[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InstalledApps[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InstalledApps clear() {
            this.packages = AppPackageInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.packages != null && this.packages.length > 0) {
                for (AppPackageInfo element : this.packages) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.packages != null && this.packages.length > 0) {
                for (AppPackageInfo element : this.packages) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public InstalledApps mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.packages == null ? 0 : this.packages.length;
                        AppPackageInfo[] newArray = new AppPackageInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.packages, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AppPackageInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AppPackageInfo();
                        input.readMessage(newArray[i]);
                        this.packages = newArray;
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

        public static InstalledApps parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InstalledApps(), data);
        }

        public static InstalledApps parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InstalledApps().mergeFrom(input);
        }
    }

    final class StatEvent extends MessageNano {

        private static volatile StatEvent[] _emptyArray;
        public AppStatus appStatus = null;
        public CustomBytesEvent customBytesEvent = null;
        public CustomEvent customEvent = null;
        public InstalledApps installedApps = null;
        public CustomMessage message = null;
        public DeviceInfo deviceInfo = null;

        public StatEvent() {
            clear();
        }

        public static StatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StatEvent clear() {
            this.appStatus = null;
            this.customBytesEvent = null;
            this.customEvent = null;
            this.installedApps = null;
            this.message = null;
            this.deviceInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appStatus != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.appStatus);
            }
            if (this.customBytesEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.customBytesEvent);
            }
            if (this.customEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.customEvent);
            }
            if (this.installedApps != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.installedApps);
            }
            if (this.message != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.message);
            }
            if (this.deviceInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.deviceInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appStatus != null) {
                output.writeMessage(1, this.appStatus);
            }
            if (this.customBytesEvent != null) {
                output.writeMessage(2, this.customBytesEvent);
            }
            if (this.customEvent != null) {
                output.writeMessage(3, this.customEvent);
            }
            if (this.installedApps != null) {
                output.writeMessage(4, this.installedApps);
            }
            if (this.message != null) {
                output.writeMessage(5, this.message);
            }
            if (this.deviceInfo != null) {
                output.writeMessage(6, this.deviceInfo);
            }
            super.writeTo(output);
        }

        @Override
        public StatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.appStatus == null) {
                            this.appStatus = new AppStatus();
                        }
                        input.readMessage(this.appStatus);
                        break;
                    }
                    case 18: {
                        if (this.customBytesEvent == null) {
                            this.customBytesEvent = new CustomBytesEvent();
                        }
                        input.readMessage(this.customBytesEvent);
                        break;
                    }
                    case 26: {
                        if (this.customEvent == null) {
                            this.customEvent = new CustomEvent();
                        }
                        input.readMessage(this.customEvent);
                        break;
                    }
                    case 34: {
                        if (this.installedApps == null) {
                            this.installedApps = new InstalledApps();
                        }
                        input.readMessage(this.installedApps);
                        break;
                    }
                    case 42: {
                        if (this.message == null) {
                            this.message = new CustomMessage();
                        }
                        input.readMessage(this.message);
                        break;
                    }
                    case 50: {
                        if (this.deviceInfo == null) {
                            this.deviceInfo = new DeviceInfo();
                        }
                        input.readMessage(this.deviceInfo);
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

        public static StatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StatEvent(), data);
        }

        public static StatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StatEvent().mergeFrom(input);
        }
    }
}
