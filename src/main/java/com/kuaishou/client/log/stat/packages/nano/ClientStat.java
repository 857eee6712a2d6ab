package com.kuaishou.client.log.stat.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.packages.nano.ClientBase;

import java.io.IOException;

/**
 * Client statistics events (network, CDN, live audience/anchor, performance, battery, ...) and their packages.
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public interface ClientStat {
    final class ActivityLaunchEvent extends MessageNano {

        private static volatile ActivityLaunchEvent[] _emptyArray;
        public ActivityLaunchRecord[] launchRecord = ActivityLaunchRecord.emptyArray();

        public ActivityLaunchEvent() {
            clear();
        }

        public static ActivityLaunchEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActivityLaunchEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ActivityLaunchEvent clear() {
            this.launchRecord = ActivityLaunchRecord.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.launchRecord != null) for (int i = 0; i < this.launchRecord.length; i++) {
                if (this.launchRecord[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.launchRecord[i]);
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.launchRecord != null) for (int i = 0; i < this.launchRecord.length; i++) {
                if (this.launchRecord[i] != null) {
                    output.writeMessage(1, this.launchRecord[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public ActivityLaunchEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.launchRecord == null ? 0 : this.launchRecord.length;
                        ActivityLaunchRecord[] newArray = new ActivityLaunchRecord[i + length];
                        if (i != 0) {
                            System.arraycopy(this.launchRecord, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ActivityLaunchRecord();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ActivityLaunchRecord();
                        input.readMessage(newArray[i]);
                        this.launchRecord = newArray;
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

        public static ActivityLaunchEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ActivityLaunchEvent(), data);
        }

        public static ActivityLaunchEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ActivityLaunchEvent().mergeFrom(input);
        }
    }

    final class ActivityLaunchRecord extends MessageNano {

        private static volatile ActivityLaunchRecord[] _emptyArray;
        public int activityHashcode = 0;
        public String activityName = "";
        public String callStartStack = "";
        public ActivityLaunchRecord.CustomEvent[] customEvent = ActivityLaunchRecord.CustomEvent.emptyArray();
        public String intentDetail = "";
        public ActivityLaunchTimeline launchTimeLine = null;
        public String processName = "";
        public long processStartTimestamp = 0L;

        public ActivityLaunchRecord() {
            clear();
        }

        public static ActivityLaunchRecord[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActivityLaunchRecord[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ActivityLaunchRecord clear() {
            this.activityHashcode = 0;
            this.activityName = "";
            this.callStartStack = "";
            this.customEvent = ActivityLaunchRecord.CustomEvent.emptyArray();
            this.intentDetail = "";
            this.launchTimeLine = null;
            this.processName = "";
            this.processStartTimestamp = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.activityHashcode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.activityHashcode);
            }
            if (!this.activityName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.activityName);
            }
            if (!this.callStartStack.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.callStartStack);
            }
            if (this.customEvent != null) for (int i = 0; i < this.customEvent.length; i++) {
                if (this.customEvent[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, this.customEvent[i]);
                }
            }
            if (!this.intentDetail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.intentDetail);
            }
            if (this.launchTimeLine != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.launchTimeLine);
            }
            if (!this.processName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.processName);
            }
            if (this.processStartTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.processStartTimestamp);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.activityHashcode != 0) {
                output.writeInt32(1, this.activityHashcode);
            }
            if (!this.activityName.equals("")) {
                output.writeString(2, this.activityName);
            }
            if (!this.callStartStack.equals("")) {
                output.writeString(3, this.callStartStack);
            }
            if (this.customEvent != null) for (int i = 0; i < this.customEvent.length; i++) {
                if (this.customEvent[i] != null) {
                    output.writeMessage(4, this.customEvent[i]);
                }
            }
            if (!this.intentDetail.equals("")) {
                output.writeString(5, this.intentDetail);
            }
            if (this.launchTimeLine != null) {
                output.writeMessage(6, this.launchTimeLine);
            }
            if (!this.processName.equals("")) {
                output.writeString(7, this.processName);
            }
            if (this.processStartTimestamp != 0L) {
                output.writeInt64(8, this.processStartTimestamp);
            }
            super.writeTo(output);
        }

        @Override
        public ActivityLaunchRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.activityHashcode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.activityName = input.readString();
                        break;
                    }
                    case 26: {
                        this.callStartStack = input.readString();
                        break;
                    }
                    case 34: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.customEvent == null ? 0 : this.customEvent.length;
                        ActivityLaunchRecord.CustomEvent[] newArray = new ActivityLaunchRecord.CustomEvent[i + length];
                        if (i != 0) {
                            System.arraycopy(this.customEvent, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ActivityLaunchRecord.CustomEvent();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ActivityLaunchRecord.CustomEvent();
                        input.readMessage(newArray[i]);
                        this.customEvent = newArray;
                        break;
                    }
                    case 42: {
                        this.intentDetail = input.readString();
                        break;
                    }
                    case 50: {
                        if (this.launchTimeLine == null) {
                            this.launchTimeLine = new ActivityLaunchTimeline();
                        }
                        input.readMessage(this.launchTimeLine);
                        break;
                    }
                    case 58: {
                        this.processName = input.readString();
                        break;
                    }
                    case 64: {
                        this.processStartTimestamp = input.readInt64();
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

        public static ActivityLaunchRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ActivityLaunchRecord(), data);
        }

        public static ActivityLaunchRecord parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ActivityLaunchRecord().mergeFrom(input);
        }

        public static final class CustomEvent extends MessageNano {

            private static volatile CustomEvent[] _emptyArray;
            public String event = "";
            public long timestamp = 0L;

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
                this.event = "";
                this.timestamp = 0L;
                this.cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.event.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, this.event);
                }
                if (this.timestamp != 0L) {
                    size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!this.event.equals("")) {
                    output.writeString(1, this.event);
                }
                if (this.timestamp != 0L) {
                    output.writeInt64(2, this.timestamp);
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
                            this.event = input.readString();
                            break;
                        }
                        case 16: {
                            this.timestamp = input.readInt64();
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
    }

    final class ActivityLaunchTimeline extends MessageNano {

        private static volatile ActivityLaunchTimeline[] _emptyArray;
        public long firstTimeViewTreeTraversalBegin = 0L;
        public long firstTimeViewTreeTraversalEnd = 0L;
        public long launchActivityCallBackBegin = 0L;
        public long launchActivityCallBackEnd = 0L;
        public long launchActivityCallBackOnCreated = 0L;
        public long launchActivityCallBackOnResumed = 0L;
        public long launchActivityCallBackOnStarted = 0L;
        public long startActivityOutgoingCallBegin = 0L;
        public long startActivityOutgoingCallEnd = 0L;
        public long userClick = 0L;

        public ActivityLaunchTimeline() {
            clear();
        }

        public static ActivityLaunchTimeline[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActivityLaunchTimeline[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ActivityLaunchTimeline clear() {
            this.firstTimeViewTreeTraversalBegin = 0L;
            this.firstTimeViewTreeTraversalEnd = 0L;
            this.launchActivityCallBackBegin = 0L;
            this.launchActivityCallBackEnd = 0L;
            this.launchActivityCallBackOnCreated = 0L;
            this.launchActivityCallBackOnResumed = 0L;
            this.launchActivityCallBackOnStarted = 0L;
            this.startActivityOutgoingCallBegin = 0L;
            this.startActivityOutgoingCallEnd = 0L;
            this.userClick = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.firstTimeViewTreeTraversalBegin != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.firstTimeViewTreeTraversalBegin);
            }
            if (this.firstTimeViewTreeTraversalEnd != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.firstTimeViewTreeTraversalEnd);
            }
            if (this.launchActivityCallBackBegin != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.launchActivityCallBackBegin);
            }
            if (this.launchActivityCallBackEnd != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.launchActivityCallBackEnd);
            }
            if (this.launchActivityCallBackOnCreated != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.launchActivityCallBackOnCreated);
            }
            if (this.launchActivityCallBackOnResumed != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.launchActivityCallBackOnResumed);
            }
            if (this.launchActivityCallBackOnStarted != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.launchActivityCallBackOnStarted);
            }
            if (this.startActivityOutgoingCallBegin != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.startActivityOutgoingCallBegin);
            }
            if (this.startActivityOutgoingCallEnd != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.startActivityOutgoingCallEnd);
            }
            if (this.userClick != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.userClick);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.firstTimeViewTreeTraversalBegin != 0L) {
                output.writeInt64(1, this.firstTimeViewTreeTraversalBegin);
            }
            if (this.firstTimeViewTreeTraversalEnd != 0L) {
                output.writeInt64(2, this.firstTimeViewTreeTraversalEnd);
            }
            if (this.launchActivityCallBackBegin != 0L) {
                output.writeInt64(3, this.launchActivityCallBackBegin);
            }
            if (this.launchActivityCallBackEnd != 0L) {
                output.writeInt64(4, this.launchActivityCallBackEnd);
            }
            if (this.launchActivityCallBackOnCreated != 0L) {
                output.writeInt64(5, this.launchActivityCallBackOnCreated);
            }
            if (this.launchActivityCallBackOnResumed != 0L) {
                output.writeInt64(6, this.launchActivityCallBackOnResumed);
            }
            if (this.launchActivityCallBackOnStarted != 0L) {
                output.writeInt64(7, this.launchActivityCallBackOnStarted);
            }
            if (this.startActivityOutgoingCallBegin != 0L) {
                output.writeInt64(8, this.startActivityOutgoingCallBegin);
            }
            if (this.startActivityOutgoingCallEnd != 0L) {
                output.writeInt64(9, this.startActivityOutgoingCallEnd);
            }
            if (this.userClick != 0L) {
                output.writeInt64(10, this.userClick);
            }
            super.writeTo(output);
        }

        @Override
        public ActivityLaunchTimeline mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.firstTimeViewTreeTraversalBegin = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.firstTimeViewTreeTraversalEnd = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.launchActivityCallBackBegin = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.launchActivityCallBackEnd = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.launchActivityCallBackOnCreated = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.launchActivityCallBackOnResumed = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.launchActivityCallBackOnStarted = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.startActivityOutgoingCallBegin = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.startActivityOutgoingCallEnd = input.readInt64();
                        break;
                    }
                    case 80: {
                        this.userClick = input.readInt64();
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

        public static ActivityLaunchTimeline parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ActivityLaunchTimeline(), data);
        }

        public static ActivityLaunchTimeline parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ActivityLaunchTimeline().mergeFrom(input);
        }
    }

    final class AlarmInfo extends MessageNano {

        private static volatile AlarmInfo[] _emptyArray;
        public int backgroundAlarmCnt = 0;
        public int totalAlarmCnt = 0;

        public AlarmInfo() {
            clear();
        }

        public static AlarmInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AlarmInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AlarmInfo clear() {
            this.backgroundAlarmCnt = 0;
            this.totalAlarmCnt = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.backgroundAlarmCnt != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.backgroundAlarmCnt);
            }
            if (this.totalAlarmCnt != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.totalAlarmCnt);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.backgroundAlarmCnt != 0) {
                output.writeInt32(1, this.backgroundAlarmCnt);
            }
            if (this.totalAlarmCnt != 0) {
                output.writeInt32(2, this.totalAlarmCnt);
            }
            super.writeTo(output);
        }

        @Override
        public AlarmInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.backgroundAlarmCnt = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.totalAlarmCnt = input.readInt32();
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

        public static AlarmInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlarmInfo(), data);
        }

        public static AlarmInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AlarmInfo().mergeFrom(input);
        }
    }

    final class AnchorStatEvent extends MessageNano {

        private static volatile AnchorStatEvent[] _emptyArray;
        public long badBpsDuration = 0L;
        public long badFpsDuration = 0L;
        public boolean beautifyEnabled = false;
        public long bestFpsDuration = 0L;
        public long betterBpsDuration = 0L;
        public long betterFpsDuration = 0L;
        public long blockCnt = 0L;
        public long bufferTime = 0L;
        public long droppedFrameCnt = 0L;
        public long emptyBpsDuration = 0L;
        public long emptyFpsDuration = 0L;
        public long encodedVideoFrameCnt = 0L;
        public long fullscreenDuration = 0L;
        public String idc = "";
        public boolean initiativeLeave = false;
        public long likeCnt = 0L;
        public long liveExceptionErrorCode = 0L;
        public String liveStreamEncodeDetail = "";
        public String liveStreamHost = "";
        public String liveStreamId = "";
        public String liveStreamServerIp = "";
        public long normalBpsDuration = 0L;
        public long normalFpsDuration = 0L;
        public long onlineCntLeave = 0L;
        public int ping = 0;
        public long prepareTime = 0L;
        public int pushCdnReason = 0;
        public String pushUrl = "";
        public long realtimeUploadNum = 0L;
        public int resolutionType = 0;
        public int retryCnt = 0;
        public int screenOrientationLeaveType = 0;
        public String sdkVersionNum = "";
        public int serverMode = 0;
        public SoundEffectUsagePackage[] soundEffectUsage = SoundEffectUsagePackage.emptyArray();
        public long totalDuration = 0L;
        public long traffic = 0L;
        public long waitDuration = 0L;
        public long worstBpsDuration = 0L;

        public AnchorStatEvent() {
            clear();
        }

        public static AnchorStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AnchorStatEvent clear() {
            this.badBpsDuration = 0L;
            this.badFpsDuration = 0L;
            this.beautifyEnabled = false;
            this.bestFpsDuration = 0L;
            this.betterBpsDuration = 0L;
            this.betterFpsDuration = 0L;
            this.blockCnt = 0L;
            this.bufferTime = 0L;
            this.droppedFrameCnt = 0L;
            this.emptyBpsDuration = 0L;
            this.emptyFpsDuration = 0L;
            this.encodedVideoFrameCnt = 0L;
            this.fullscreenDuration = 0L;
            this.idc = "";
            this.initiativeLeave = false;
            this.likeCnt = 0L;
            this.liveExceptionErrorCode = 0L;
            this.liveStreamEncodeDetail = "";
            this.liveStreamHost = "";
            this.liveStreamId = "";
            this.liveStreamServerIp = "";
            this.normalBpsDuration = 0L;
            this.normalFpsDuration = 0L;
            this.onlineCntLeave = 0L;
            this.ping = 0;
            this.prepareTime = 0L;
            this.pushCdnReason = 0;
            this.pushUrl = "";
            this.realtimeUploadNum = 0L;
            this.resolutionType = 0;
            this.retryCnt = 0;
            this.screenOrientationLeaveType = 0;
            this.sdkVersionNum = "";
            this.serverMode = 0;
            this.soundEffectUsage = SoundEffectUsagePackage.emptyArray();
            this.totalDuration = 0L;
            this.traffic = 0L;
            this.waitDuration = 0L;
            this.worstBpsDuration = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.badBpsDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.badBpsDuration);
            }
            if (this.badFpsDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.badFpsDuration);
            }
            if (this.beautifyEnabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.beautifyEnabled);
            }
            if (this.bestFpsDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.bestFpsDuration);
            }
            if (this.betterBpsDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.betterBpsDuration);
            }
            if (this.betterFpsDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.betterFpsDuration);
            }
            if (this.blockCnt != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.blockCnt);
            }
            if (this.bufferTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.bufferTime);
            }
            if (this.droppedFrameCnt != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.droppedFrameCnt);
            }
            if (this.emptyBpsDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.emptyBpsDuration);
            }
            if (this.emptyFpsDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(11, this.emptyFpsDuration);
            }
            if (this.encodedVideoFrameCnt != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, this.encodedVideoFrameCnt);
            }
            if (this.fullscreenDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(13, this.fullscreenDuration);
            }
            if (!this.idc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.idc);
            }
            if (this.initiativeLeave) {
                size += CodedOutputByteBufferNano.computeBoolSize(15, this.initiativeLeave);
            }
            if (this.likeCnt != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(16, this.likeCnt);
            }
            if (this.liveExceptionErrorCode != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(17, this.liveExceptionErrorCode);
            }
            if (!this.liveStreamEncodeDetail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, this.liveStreamEncodeDetail);
            }
            if (!this.liveStreamHost.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, this.liveStreamHost);
            }
            if (!this.liveStreamId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(20, this.liveStreamId);
            }
            if (!this.liveStreamServerIp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(21, this.liveStreamServerIp);
            }
            if (this.normalBpsDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(22, this.normalBpsDuration);
            }
            if (this.normalFpsDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(23, this.normalFpsDuration);
            }
            if (this.onlineCntLeave != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(24, this.onlineCntLeave);
            }
            if (this.ping != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(25, this.ping);
            }
            if (this.prepareTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(26, this.prepareTime);
            }
            if (this.pushCdnReason != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(27, this.pushCdnReason);
            }
            if (!this.pushUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(28, this.pushUrl);
            }
            if (this.realtimeUploadNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(29, this.realtimeUploadNum);
            }
            if (this.resolutionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(30, this.resolutionType);
            }
            if (this.retryCnt != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(31, this.retryCnt);
            }
            if (this.screenOrientationLeaveType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(32, this.screenOrientationLeaveType);
            }
            if (!this.sdkVersionNum.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(33, this.sdkVersionNum);
            }
            if (this.serverMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(34, this.serverMode);
            }
            if (this.soundEffectUsage != null) for (int i = 0; i < this.soundEffectUsage.length; i++) {
                if (this.soundEffectUsage[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(35, this.soundEffectUsage[i]);
                }
            }
            if (this.totalDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(36, this.totalDuration);
            }
            if (this.traffic != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(37, this.traffic);
            }
            if (this.waitDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(38, this.waitDuration);
            }
            if (this.worstBpsDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(39, this.worstBpsDuration);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.badBpsDuration != 0L) {
                output.writeInt64(1, this.badBpsDuration);
            }
            if (this.badFpsDuration != 0L) {
                output.writeInt64(2, this.badFpsDuration);
            }
            if (this.beautifyEnabled) {
                output.writeBool(3, this.beautifyEnabled);
            }
            if (this.bestFpsDuration != 0L) {
                output.writeInt64(4, this.bestFpsDuration);
            }
            if (this.betterBpsDuration != 0L) {
                output.writeInt64(5, this.betterBpsDuration);
            }
            if (this.betterFpsDuration != 0L) {
                output.writeInt64(6, this.betterFpsDuration);
            }
            if (this.blockCnt != 0L) {
                output.writeInt64(7, this.blockCnt);
            }
            if (this.bufferTime != 0L) {
                output.writeInt64(8, this.bufferTime);
            }
            if (this.droppedFrameCnt != 0L) {
                output.writeInt64(9, this.droppedFrameCnt);
            }
            if (this.emptyBpsDuration != 0L) {
                output.writeInt64(10, this.emptyBpsDuration);
            }
            if (this.emptyFpsDuration != 0L) {
                output.writeInt64(11, this.emptyFpsDuration);
            }
            if (this.encodedVideoFrameCnt != 0L) {
                output.writeInt64(12, this.encodedVideoFrameCnt);
            }
            if (this.fullscreenDuration != 0L) {
                output.writeInt64(13, this.fullscreenDuration);
            }
            if (!this.idc.equals("")) {
                output.writeString(14, this.idc);
            }
            if (this.initiativeLeave) {
                output.writeBool(15, this.initiativeLeave);
            }
            if (this.likeCnt != 0L) {
                output.writeInt64(16, this.likeCnt);
            }
            if (this.liveExceptionErrorCode != 0L) {
                output.writeInt64(17, this.liveExceptionErrorCode);
            }
            if (!this.liveStreamEncodeDetail.equals("")) {
                output.writeString(18, this.liveStreamEncodeDetail);
            }
            if (!this.liveStreamHost.equals("")) {
                output.writeString(19, this.liveStreamHost);
            }
            if (!this.liveStreamId.equals("")) {
                output.writeString(20, this.liveStreamId);
            }
            if (!this.liveStreamServerIp.equals("")) {
                output.writeString(21, this.liveStreamServerIp);
            }
            if (this.normalBpsDuration != 0L) {
                output.writeInt64(22, this.normalBpsDuration);
            }
            if (this.normalFpsDuration != 0L) {
                output.writeInt64(23, this.normalFpsDuration);
            }
            if (this.onlineCntLeave != 0L) {
                output.writeInt64(24, this.onlineCntLeave);
            }
            if (this.ping != 0) {
                output.writeInt32(25, this.ping);
            }
            if (this.prepareTime != 0L) {
                output.writeInt64(26, this.prepareTime);
            }
            if (this.pushCdnReason != 0) {
                output.writeInt32(27, this.pushCdnReason);
            }
            if (!this.pushUrl.equals("")) {
                output.writeString(28, this.pushUrl);
            }
            if (this.realtimeUploadNum != 0L) {
                output.writeInt64(29, this.realtimeUploadNum);
            }
            if (this.resolutionType != 0) {
                output.writeInt32(30, this.resolutionType);
            }
            if (this.retryCnt != 0) {
                output.writeInt32(31, this.retryCnt);
            }
            if (this.screenOrientationLeaveType != 0) {
                output.writeInt32(32, this.screenOrientationLeaveType);
            }
            if (!this.sdkVersionNum.equals("")) {
                output.writeString(33, this.sdkVersionNum);
            }
            if (this.serverMode != 0) {
                output.writeInt32(34, this.serverMode);
            }
            if (this.soundEffectUsage != null) for (int i = 0; i < this.soundEffectUsage.length; i++) {
                if (this.soundEffectUsage[i] != null) {
                    output.writeMessage(35, this.soundEffectUsage[i]);
                }
            }
            if (this.totalDuration != 0L) {
                output.writeInt64(36, this.totalDuration);
            }
            if (this.traffic != 0L) {
                output.writeInt64(37, this.traffic);
            }
            if (this.waitDuration != 0L) {
                output.writeInt64(38, this.waitDuration);
            }
            if (this.worstBpsDuration != 0L) {
                output.writeInt64(39, this.worstBpsDuration);
            }
            super.writeTo(output);
        }

        @Override
        public AnchorStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.badBpsDuration = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.badFpsDuration = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.beautifyEnabled = input.readBool();
                        break;
                    }
                    case 32: {
                        this.bestFpsDuration = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.betterBpsDuration = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.betterFpsDuration = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.blockCnt = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.bufferTime = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.droppedFrameCnt = input.readInt64();
                        break;
                    }
                    case 80: {
                        this.emptyBpsDuration = input.readInt64();
                        break;
                    }
                    case 88: {
                        this.emptyFpsDuration = input.readInt64();
                        break;
                    }
                    case 96: {
                        this.encodedVideoFrameCnt = input.readInt64();
                        break;
                    }
                    case 104: {
                        this.fullscreenDuration = input.readInt64();
                        break;
                    }
                    case 114: {
                        this.idc = input.readString();
                        break;
                    }
                    case 120: {
                        this.initiativeLeave = input.readBool();
                        break;
                    }
                    case 128: {
                        this.likeCnt = input.readInt64();
                        break;
                    }
                    case 136: {
                        this.liveExceptionErrorCode = input.readInt64();
                        break;
                    }
                    case 146: {
                        this.liveStreamEncodeDetail = input.readString();
                        break;
                    }
                    case 154: {
                        this.liveStreamHost = input.readString();
                        break;
                    }
                    case 162: {
                        this.liveStreamId = input.readString();
                        break;
                    }
                    case 170: {
                        this.liveStreamServerIp = input.readString();
                        break;
                    }
                    case 176: {
                        this.normalBpsDuration = input.readInt64();
                        break;
                    }
                    case 184: {
                        this.normalFpsDuration = input.readInt64();
                        break;
                    }
                    case 192: {
                        this.onlineCntLeave = input.readInt64();
                        break;
                    }
                    case 200: {
                        this.ping = input.readInt32();
                        break;
                    }
                    case 208: {
                        this.prepareTime = input.readInt64();
                        break;
                    }
                    case 216: {
                        this.pushCdnReason = input.readInt32();
                        break;
                    }
                    case 226: {
                        this.pushUrl = input.readString();
                        break;
                    }
                    case 232: {
                        this.realtimeUploadNum = input.readInt64();
                        break;
                    }
                    case 240: {
                        this.resolutionType = input.readInt32();
                        break;
                    }
                    case 248: {
                        this.retryCnt = input.readInt32();
                        break;
                    }
                    case 256: {
                        this.screenOrientationLeaveType = input.readInt32();
                        break;
                    }
                    case 266: {
                        this.sdkVersionNum = input.readString();
                        break;
                    }
                    case 272: {
                        this.serverMode = input.readInt32();
                        break;
                    }
                    case 282: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 282);
                        int i = this.soundEffectUsage == null ? 0 : this.soundEffectUsage.length;
                        SoundEffectUsagePackage[] newArray = new SoundEffectUsagePackage[i + length];
                        if (i != 0) {
                            System.arraycopy(this.soundEffectUsage, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SoundEffectUsagePackage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SoundEffectUsagePackage();
                        input.readMessage(newArray[i]);
                        this.soundEffectUsage = newArray;
                        break;
                    }
                    case 288: {
                        this.totalDuration = input.readInt64();
                        break;
                    }
                    case 296: {
                        this.traffic = input.readInt64();
                        break;
                    }
                    case 304: {
                        this.waitDuration = input.readInt64();
                        break;
                    }
                    case 312: {
                        this.worstBpsDuration = input.readInt64();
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

        public static AnchorStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AnchorStatEvent(), data);
        }

        public static AnchorStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AnchorStatEvent().mergeFrom(input);
        }
    }

    final class AnchorVoipQoSSliceStatEvent extends MessageNano {

        private static volatile AnchorVoipQoSSliceStatEvent[] _emptyArray;
        public String livePushQosInfo = "";

        public AnchorVoipQoSSliceStatEvent() {
            clear();
        }

        public static AnchorVoipQoSSliceStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorVoipQoSSliceStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AnchorVoipQoSSliceStatEvent clear() {
            this.livePushQosInfo = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.livePushQosInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.livePushQosInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.livePushQosInfo.equals("")) {
                output.writeString(1, this.livePushQosInfo);
            }
            super.writeTo(output);
        }

        @Override
        public AnchorVoipQoSSliceStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.livePushQosInfo = input.readString();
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

        public static AnchorVoipQoSSliceStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AnchorVoipQoSSliceStatEvent(), data);
        }

        public static AnchorVoipQoSSliceStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AnchorVoipQoSSliceStatEvent().mergeFrom(input);
        }
    }

    final class ApiCostDetailStatEvent extends MessageNano {

        private static volatile ApiCostDetailStatEvent[] _emptyArray;
        public long apiRequestId = 0L;
        public long connectEstablishCost = 0L;
        public long connectEstablishStart = 0L;
        public long dnsCost = 0L;
        public long dnsStart = 0L;
        public int errorCode = 0;
        public String errorDomain = "";
        public String errorMessage = "";
        public String host = "";
        public int httpCode = 0;
        public boolean keepAlive = false;
        public boolean proxyUsed = false;
        public long requestCost = 0L;
        public String requestId = "";
        public long requestSize = 0L;
        public long requestStart = 0L;
        public long responseCost = 0L;
        public long responseSize = 0L;
        public long responseStart = 0L;
        public long totalCost = 0L;
        public String url = "";
        public long waitingResponseCost = 0L;
        public String xKslogid = "";

        public ApiCostDetailStatEvent() {
            clear();
        }

        public static ApiCostDetailStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApiCostDetailStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ApiCostDetailStatEvent clear() {
            this.apiRequestId = 0L;
            this.connectEstablishCost = 0L;
            this.connectEstablishStart = 0L;
            this.dnsCost = 0L;
            this.dnsStart = 0L;
            this.errorCode = 0;
            this.errorDomain = "";
            this.errorMessage = "";
            this.host = "";
            this.httpCode = 0;
            this.keepAlive = false;
            this.proxyUsed = false;
            this.requestCost = 0L;
            this.requestId = "";
            this.requestSize = 0L;
            this.requestStart = 0L;
            this.responseCost = 0L;
            this.responseSize = 0L;
            this.responseStart = 0L;
            this.totalCost = 0L;
            this.url = "";
            this.waitingResponseCost = 0L;
            this.xKslogid = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.apiRequestId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.apiRequestId);
            }
            if (this.connectEstablishCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.connectEstablishCost);
            }
            if (this.connectEstablishStart != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.connectEstablishStart);
            }
            if (this.dnsCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.dnsCost);
            }
            if (this.dnsStart != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.dnsStart);
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.errorCode);
            }
            if (!this.errorDomain.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.errorDomain);
            }
            if (!this.errorMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.errorMessage);
            }
            if (!this.host.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.host);
            }
            if (this.httpCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.httpCode);
            }
            if (this.keepAlive) {
                size += CodedOutputByteBufferNano.computeBoolSize(11, this.keepAlive);
            }
            if (this.proxyUsed) {
                size += CodedOutputByteBufferNano.computeBoolSize(12, this.proxyUsed);
            }
            if (this.requestCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(13, this.requestCost);
            }
            if (!this.requestId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.requestId);
            }
            if (this.requestSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(15, this.requestSize);
            }
            if (this.requestStart != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(16, this.requestStart);
            }
            if (this.responseCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(17, this.responseCost);
            }
            if (this.responseSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(18, this.responseSize);
            }
            if (this.responseStart != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(19, this.responseStart);
            }
            if (this.totalCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(20, this.totalCost);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(21, this.url);
            }
            if (this.waitingResponseCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(22, this.waitingResponseCost);
            }
            if (!this.xKslogid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(23, this.xKslogid);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.apiRequestId != 0L) {
                output.writeInt64(1, this.apiRequestId);
            }
            if (this.connectEstablishCost != 0L) {
                output.writeInt64(2, this.connectEstablishCost);
            }
            if (this.connectEstablishStart != 0L) {
                output.writeInt64(3, this.connectEstablishStart);
            }
            if (this.dnsCost != 0L) {
                output.writeInt64(4, this.dnsCost);
            }
            if (this.dnsStart != 0L) {
                output.writeInt64(5, this.dnsStart);
            }
            if (this.errorCode != 0) {
                output.writeInt32(6, this.errorCode);
            }
            if (!this.errorDomain.equals("")) {
                output.writeString(7, this.errorDomain);
            }
            if (!this.errorMessage.equals("")) {
                output.writeString(8, this.errorMessage);
            }
            if (!this.host.equals("")) {
                output.writeString(9, this.host);
            }
            if (this.httpCode != 0) {
                output.writeInt32(10, this.httpCode);
            }
            if (this.keepAlive) {
                output.writeBool(11, this.keepAlive);
            }
            if (this.proxyUsed) {
                output.writeBool(12, this.proxyUsed);
            }
            if (this.requestCost != 0L) {
                output.writeInt64(13, this.requestCost);
            }
            if (!this.requestId.equals("")) {
                output.writeString(14, this.requestId);
            }
            if (this.requestSize != 0L) {
                output.writeInt64(15, this.requestSize);
            }
            if (this.requestStart != 0L) {
                output.writeInt64(16, this.requestStart);
            }
            if (this.responseCost != 0L) {
                output.writeInt64(17, this.responseCost);
            }
            if (this.responseSize != 0L) {
                output.writeInt64(18, this.responseSize);
            }
            if (this.responseStart != 0L) {
                output.writeInt64(19, this.responseStart);
            }
            if (this.totalCost != 0L) {
                output.writeInt64(20, this.totalCost);
            }
            if (!this.url.equals("")) {
                output.writeString(21, this.url);
            }
            if (this.waitingResponseCost != 0L) {
                output.writeInt64(22, this.waitingResponseCost);
            }
            if (!this.xKslogid.equals("")) {
                output.writeString(23, this.xKslogid);
            }
            super.writeTo(output);
        }

        @Override
        public ApiCostDetailStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.apiRequestId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.connectEstablishCost = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.connectEstablishStart = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.dnsCost = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.dnsStart = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.errorCode = input.readInt32();
                        break;
                    }
                    case 58: {
                        this.errorDomain = input.readString();
                        break;
                    }
                    case 66: {
                        this.errorMessage = input.readString();
                        break;
                    }
                    case 74: {
                        this.host = input.readString();
                        break;
                    }
                    case 80: {
                        this.httpCode = input.readInt32();
                        break;
                    }
                    case 88: {
                        this.keepAlive = input.readBool();
                        break;
                    }
                    case 96: {
                        this.proxyUsed = input.readBool();
                        break;
                    }
                    case 104: {
                        this.requestCost = input.readInt64();
                        break;
                    }
                    case 114: {
                        this.requestId = input.readString();
                        break;
                    }
                    case 120: {
                        this.requestSize = input.readInt64();
                        break;
                    }
                    case 128: {
                        this.requestStart = input.readInt64();
                        break;
                    }
                    case 136: {
                        this.responseCost = input.readInt64();
                        break;
                    }
                    case 144: {
                        this.responseSize = input.readInt64();
                        break;
                    }
                    case 152: {
                        this.responseStart = input.readInt64();
                        break;
                    }
                    case 160: {
                        this.totalCost = input.readInt64();
                        break;
                    }
                    case 170: {
                        this.url = input.readString();
                        break;
                    }
                    case 176: {
                        this.waitingResponseCost = input.readInt64();
                        break;
                    }
                    case 186: {
                        this.xKslogid = input.readString();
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

        public static ApiCostDetailStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApiCostDetailStatEvent(), data);
        }

        public static ApiCostDetailStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ApiCostDetailStatEvent().mergeFrom(input);
        }
    }

    final class AppUsageStatEvent extends MessageNano {

        private static volatile AppUsageStatEvent[] _emptyArray;
        public long appUseDuration = 0L;
        public String detail = "";
        public int itemCountScrolled = 0;
        public int screenCountScrolled = 0;
        public ClientEvent.UrlPackage urlPackage = null;

        public AppUsageStatEvent() {
            clear();
        }

        public static AppUsageStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppUsageStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppUsageStatEvent clear() {
            this.appUseDuration = 0L;
            this.detail = "";
            this.itemCountScrolled = 0;
            this.screenCountScrolled = 0;
            this.urlPackage = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appUseDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.appUseDuration);
            }
            if (!this.detail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.detail);
            }
            if (this.itemCountScrolled != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.itemCountScrolled);
            }
            if (this.screenCountScrolled != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.screenCountScrolled);
            }
            if (this.urlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.urlPackage);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appUseDuration != 0L) {
                output.writeInt64(1, this.appUseDuration);
            }
            if (!this.detail.equals("")) {
                output.writeString(2, this.detail);
            }
            if (this.itemCountScrolled != 0) {
                output.writeInt32(3, this.itemCountScrolled);
            }
            if (this.screenCountScrolled != 0) {
                output.writeInt32(4, this.screenCountScrolled);
            }
            if (this.urlPackage != null) {
                output.writeMessage(5, this.urlPackage);
            }
            super.writeTo(output);
        }

        @Override
        public AppUsageStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.appUseDuration = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.detail = input.readString();
                        break;
                    }
                    case 24: {
                        this.itemCountScrolled = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.screenCountScrolled = input.readInt32();
                        break;
                    }
                    case 42: {
                        if (this.urlPackage == null) {
                            this.urlPackage = new ClientEvent.UrlPackage();
                        }
                        input.readMessage(this.urlPackage);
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

        public static AppUsageStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppUsageStatEvent(), data);
        }

        public static AppUsageStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppUsageStatEvent().mergeFrom(input);
        }
    }

    final class ApplicationStatEvent extends MessageNano {

        private static volatile ApplicationStatEvent[] _emptyArray;
        public ClientBase.ApplicationPackage[] app = ClientBase.ApplicationPackage.emptyArray();

        public ApplicationStatEvent() {
            clear();
        }

        public static ApplicationStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplicationStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ApplicationStatEvent clear() {
            this.app = ClientBase.ApplicationPackage.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.app != null) for (int i = 0; i < this.app.length; i++) {
                if (this.app[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.app[i]);
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.app != null) for (int i = 0; i < this.app.length; i++) {
                if (this.app[i] != null) {
                    output.writeMessage(1, this.app[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public ApplicationStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.app == null ? 0 : this.app.length;
                        ClientBase.ApplicationPackage[] newArray = new ClientBase.ApplicationPackage[i + length];
                        if (i != 0) {
                            System.arraycopy(this.app, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ClientBase.ApplicationPackage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ClientBase.ApplicationPackage();
                        input.readMessage(newArray[i]);
                        this.app = newArray;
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

        public static ApplicationStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApplicationStatEvent(), data);
        }

        public static ApplicationStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ApplicationStatEvent().mergeFrom(input);
        }
    }

    final class AudienceStatEvent extends MessageNano {

        private static volatile AudienceStatEvent[] _emptyArray;
        public long analyzeDnsDuration = 0L;
        public long analyzeStreamInfoDuration = 0L;
        public long backgroundDuration = 0L;
        public int blockCnt = 0;
        public long bufferTime = 0L;
        public long cdnTraffic = 0L;
        public int cid = 0;
        public String clientId = "";
        public long connectHttpDuration = 0L;
        public long decodeFirstPackageDuration = 0L;
        public String dnsResolveHost = "";
        public String dnsResolvedIp = "";
        public String dnsResolverName = "";
        public long dropPackageTotalDuration = 0L;
        public long firstFeedTime = 0L;
        public long firstRaceStartTime = 0L;
        public long firstScreenAllPreparedDuration = 0L;
        public long firstScreenDropPackageDuration = 0L;
        public long firstScreenTotalDuration = 0L;
        public long firstScreenWaitForPlayDuration = 0L;
        public long fullscreenDuration = 0L;
        public boolean initiativeLeave = false;
        public boolean isAutoPlay = false;
        public int lac = 0;
        public long likeCnt = 0L;
        public long livePlayEndTime = 0L;
        public long livePlayStartTime = 0L;
        public String livePolicy = "";
        public String liveStreamHost = "";
        public String liveStreamId = "";
        public String liveStreamIp = "";
        public int liveStreamType = 0;
        public String liveVideoEncodeInfo = "";
        public int mcc = 0;
        public int mnc = 0;
        public long onlineCntEnter = 0L;
        public long onlineCntLeave = 0L;
        public long openCodecDuration = 0L;
        public long openStreamDuration = 0L;
        public long p2SpTraffic = 0L;
        public String playerQosJson = "";
        public long postCommentCnt = 0L;
        public long preDecodeFirstPackageDuration = 0L;
        public long prepareTime = 0L;
        public String pushUrl = "";
        public String raceVersion = "";
        public long receiveFirstPackageDuration = 0L;
        public ClientEvent.UrlPackage referUrlPackage = null;
        public long renderFirstPackageDuration = 0L;
        public ResolutionSlicePackage[] resolutionSlicePackage = ResolutionSlicePackage.emptyArray();
        public int retryCnt = 0;
        public int rssi = 0;
        public int screenOrientationLeaveType = 0;
        public int screenOrientationSwitchCnt = 0;
        public long streamDuration = 0L;
        public long totalDuration = 0L;
        public long traffic = 0L;
        public TrafficSlicePackage[] trafficSlicePackage = TrafficSlicePackage.emptyArray();
        public ClientEvent.UrlPackage urlPackage = null;

        public AudienceStatEvent() {
            clear();
        }

        public static AudienceStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AudienceStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AudienceStatEvent clear() {
            this.analyzeDnsDuration = 0L;
            this.analyzeStreamInfoDuration = 0L;
            this.backgroundDuration = 0L;
            this.blockCnt = 0;
            this.bufferTime = 0L;
            this.cdnTraffic = 0L;
            this.cid = 0;
            this.clientId = "";
            this.connectHttpDuration = 0L;
            this.decodeFirstPackageDuration = 0L;
            this.dnsResolveHost = "";
            this.dnsResolvedIp = "";
            this.dnsResolverName = "";
            this.dropPackageTotalDuration = 0L;
            this.firstFeedTime = 0L;
            this.firstRaceStartTime = 0L;
            this.firstScreenAllPreparedDuration = 0L;
            this.firstScreenDropPackageDuration = 0L;
            this.firstScreenTotalDuration = 0L;
            this.firstScreenWaitForPlayDuration = 0L;
            this.fullscreenDuration = 0L;
            this.initiativeLeave = false;
            this.isAutoPlay = false;
            this.lac = 0;
            this.likeCnt = 0L;
            this.livePlayEndTime = 0L;
            this.livePlayStartTime = 0L;
            this.livePolicy = "";
            this.liveStreamHost = "";
            this.liveStreamId = "";
            this.liveStreamIp = "";
            this.liveStreamType = 0;
            this.liveVideoEncodeInfo = "";
            this.mcc = 0;
            this.mnc = 0;
            this.onlineCntEnter = 0L;
            this.onlineCntLeave = 0L;
            this.openCodecDuration = 0L;
            this.openStreamDuration = 0L;
            this.p2SpTraffic = 0L;
            this.playerQosJson = "";
            this.postCommentCnt = 0L;
            this.preDecodeFirstPackageDuration = 0L;
            this.prepareTime = 0L;
            this.pushUrl = "";
            this.raceVersion = "";
            this.receiveFirstPackageDuration = 0L;
            this.referUrlPackage = null;
            this.renderFirstPackageDuration = 0L;
            this.resolutionSlicePackage = ResolutionSlicePackage.emptyArray();
            this.retryCnt = 0;
            this.rssi = 0;
            this.screenOrientationLeaveType = 0;
            this.screenOrientationSwitchCnt = 0;
            this.streamDuration = 0L;
            this.totalDuration = 0L;
            this.traffic = 0L;
            this.trafficSlicePackage = TrafficSlicePackage.emptyArray();
            this.urlPackage = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.analyzeDnsDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.analyzeDnsDuration);
            }
            if (this.analyzeStreamInfoDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.analyzeStreamInfoDuration);
            }
            if (this.backgroundDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.backgroundDuration);
            }
            if (this.blockCnt != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.blockCnt);
            }
            if (this.bufferTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.bufferTime);
            }
            if (this.cdnTraffic != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.cdnTraffic);
            }
            if (this.cid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.cid);
            }
            if (!this.clientId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.clientId);
            }
            if (this.connectHttpDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.connectHttpDuration);
            }
            if (this.decodeFirstPackageDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.decodeFirstPackageDuration);
            }
            if (!this.dnsResolveHost.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.dnsResolveHost);
            }
            if (!this.dnsResolvedIp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.dnsResolvedIp);
            }
            if (!this.dnsResolverName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.dnsResolverName);
            }
            if (this.dropPackageTotalDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(14, this.dropPackageTotalDuration);
            }
            if (this.firstFeedTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(15, this.firstFeedTime);
            }
            if (this.firstRaceStartTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(16, this.firstRaceStartTime);
            }
            if (this.firstScreenAllPreparedDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(17, this.firstScreenAllPreparedDuration);
            }
            if (this.firstScreenDropPackageDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(18, this.firstScreenDropPackageDuration);
            }
            if (this.firstScreenTotalDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(19, this.firstScreenTotalDuration);
            }
            if (this.firstScreenWaitForPlayDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(20, this.firstScreenWaitForPlayDuration);
            }
            if (this.fullscreenDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(21, this.fullscreenDuration);
            }
            if (this.initiativeLeave) {
                size += CodedOutputByteBufferNano.computeBoolSize(22, this.initiativeLeave);
            }
            if (this.isAutoPlay) {
                size += CodedOutputByteBufferNano.computeBoolSize(23, this.isAutoPlay);
            }
            if (this.lac != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(24, this.lac);
            }
            if (this.likeCnt != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(25, this.likeCnt);
            }
            if (this.livePlayEndTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(26, this.livePlayEndTime);
            }
            if (this.livePlayStartTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(27, this.livePlayStartTime);
            }
            if (!this.livePolicy.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(28, this.livePolicy);
            }
            if (!this.liveStreamHost.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(29, this.liveStreamHost);
            }
            if (!this.liveStreamId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(30, this.liveStreamId);
            }
            if (!this.liveStreamIp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(31, this.liveStreamIp);
            }
            if (this.liveStreamType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(32, this.liveStreamType);
            }
            if (!this.liveVideoEncodeInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(33, this.liveVideoEncodeInfo);
            }
            if (this.mcc != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(34, this.mcc);
            }
            if (this.mnc != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(35, this.mnc);
            }
            if (this.onlineCntEnter != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(36, this.onlineCntEnter);
            }
            if (this.onlineCntLeave != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(37, this.onlineCntLeave);
            }
            if (this.openCodecDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(38, this.openCodecDuration);
            }
            if (this.openStreamDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(39, this.openStreamDuration);
            }
            if (this.p2SpTraffic != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(40, this.p2SpTraffic);
            }
            if (!this.playerQosJson.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(41, this.playerQosJson);
            }
            if (this.postCommentCnt != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(42, this.postCommentCnt);
            }
            if (this.preDecodeFirstPackageDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(43, this.preDecodeFirstPackageDuration);
            }
            if (this.prepareTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(44, this.prepareTime);
            }
            if (!this.pushUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(45, this.pushUrl);
            }
            if (!this.raceVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(46, this.raceVersion);
            }
            if (this.receiveFirstPackageDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(47, this.receiveFirstPackageDuration);
            }
            if (this.referUrlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(48, this.referUrlPackage);
            }
            if (this.renderFirstPackageDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(49, this.renderFirstPackageDuration);
            }
            if (this.resolutionSlicePackage != null) for (int i = 0; i < this.resolutionSlicePackage.length; i++) {
                if (this.resolutionSlicePackage[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(50, this.resolutionSlicePackage[i]);
                }
            }
            if (this.retryCnt != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(51, this.retryCnt);
            }
            if (this.rssi != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(52, this.rssi);
            }
            if (this.screenOrientationLeaveType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(53, this.screenOrientationLeaveType);
            }
            if (this.screenOrientationSwitchCnt != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(54, this.screenOrientationSwitchCnt);
            }
            if (this.streamDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(55, this.streamDuration);
            }
            if (this.totalDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(56, this.totalDuration);
            }
            if (this.traffic != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(57, this.traffic);
            }
            if (this.trafficSlicePackage != null) for (int i = 0; i < this.trafficSlicePackage.length; i++) {
                if (this.trafficSlicePackage[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(58, this.trafficSlicePackage[i]);
                }
            }
            if (this.urlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(59, this.urlPackage);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.analyzeDnsDuration != 0L) {
                output.writeInt64(1, this.analyzeDnsDuration);
            }
            if (this.analyzeStreamInfoDuration != 0L) {
                output.writeInt64(2, this.analyzeStreamInfoDuration);
            }
            if (this.backgroundDuration != 0L) {
                output.writeInt64(3, this.backgroundDuration);
            }
            if (this.blockCnt != 0) {
                output.writeInt32(4, this.blockCnt);
            }
            if (this.bufferTime != 0L) {
                output.writeInt64(5, this.bufferTime);
            }
            if (this.cdnTraffic != 0L) {
                output.writeInt64(6, this.cdnTraffic);
            }
            if (this.cid != 0) {
                output.writeInt32(7, this.cid);
            }
            if (!this.clientId.equals("")) {
                output.writeString(8, this.clientId);
            }
            if (this.connectHttpDuration != 0L) {
                output.writeInt64(9, this.connectHttpDuration);
            }
            if (this.decodeFirstPackageDuration != 0L) {
                output.writeInt64(10, this.decodeFirstPackageDuration);
            }
            if (!this.dnsResolveHost.equals("")) {
                output.writeString(11, this.dnsResolveHost);
            }
            if (!this.dnsResolvedIp.equals("")) {
                output.writeString(12, this.dnsResolvedIp);
            }
            if (!this.dnsResolverName.equals("")) {
                output.writeString(13, this.dnsResolverName);
            }
            if (this.dropPackageTotalDuration != 0L) {
                output.writeInt64(14, this.dropPackageTotalDuration);
            }
            if (this.firstFeedTime != 0L) {
                output.writeInt64(15, this.firstFeedTime);
            }
            if (this.firstRaceStartTime != 0L) {
                output.writeInt64(16, this.firstRaceStartTime);
            }
            if (this.firstScreenAllPreparedDuration != 0L) {
                output.writeInt64(17, this.firstScreenAllPreparedDuration);
            }
            if (this.firstScreenDropPackageDuration != 0L) {
                output.writeInt64(18, this.firstScreenDropPackageDuration);
            }
            if (this.firstScreenTotalDuration != 0L) {
                output.writeInt64(19, this.firstScreenTotalDuration);
            }
            if (this.firstScreenWaitForPlayDuration != 0L) {
                output.writeInt64(20, this.firstScreenWaitForPlayDuration);
            }
            if (this.fullscreenDuration != 0L) {
                output.writeInt64(21, this.fullscreenDuration);
            }
            if (this.initiativeLeave) {
                output.writeBool(22, this.initiativeLeave);
            }
            if (this.isAutoPlay) {
                output.writeBool(23, this.isAutoPlay);
            }
            if (this.lac != 0) {
                output.writeInt32(24, this.lac);
            }
            if (this.likeCnt != 0L) {
                output.writeInt64(25, this.likeCnt);
            }
            if (this.livePlayEndTime != 0L) {
                output.writeInt64(26, this.livePlayEndTime);
            }
            if (this.livePlayStartTime != 0L) {
                output.writeInt64(27, this.livePlayStartTime);
            }
            if (!this.livePolicy.equals("")) {
                output.writeString(28, this.livePolicy);
            }
            if (!this.liveStreamHost.equals("")) {
                output.writeString(29, this.liveStreamHost);
            }
            if (!this.liveStreamId.equals("")) {
                output.writeString(30, this.liveStreamId);
            }
            if (!this.liveStreamIp.equals("")) {
                output.writeString(31, this.liveStreamIp);
            }
            if (this.liveStreamType != 0) {
                output.writeInt32(32, this.liveStreamType);
            }
            if (!this.liveVideoEncodeInfo.equals("")) {
                output.writeString(33, this.liveVideoEncodeInfo);
            }
            if (this.mcc != 0) {
                output.writeInt32(34, this.mcc);
            }
            if (this.mnc != 0) {
                output.writeInt32(35, this.mnc);
            }
            if (this.onlineCntEnter != 0L) {
                output.writeInt64(36, this.onlineCntEnter);
            }
            if (this.onlineCntLeave != 0L) {
                output.writeInt64(37, this.onlineCntLeave);
            }
            if (this.openCodecDuration != 0L) {
                output.writeInt64(38, this.openCodecDuration);
            }
            if (this.openStreamDuration != 0L) {
                output.writeInt64(39, this.openStreamDuration);
            }
            if (this.p2SpTraffic != 0L) {
                output.writeInt64(40, this.p2SpTraffic);
            }
            if (!this.playerQosJson.equals("")) {
                output.writeString(41, this.playerQosJson);
            }
            if (this.postCommentCnt != 0L) {
                output.writeInt64(42, this.postCommentCnt);
            }
            if (this.preDecodeFirstPackageDuration != 0L) {
                output.writeInt64(43, this.preDecodeFirstPackageDuration);
            }
            if (this.prepareTime != 0L) {
                output.writeInt64(44, this.prepareTime);
            }
            if (!this.pushUrl.equals("")) {
                output.writeString(45, this.pushUrl);
            }
            if (!this.raceVersion.equals("")) {
                output.writeString(46, this.raceVersion);
            }
            if (this.receiveFirstPackageDuration != 0L) {
                output.writeInt64(47, this.receiveFirstPackageDuration);
            }
            if (this.referUrlPackage != null) {
                output.writeMessage(48, this.referUrlPackage);
            }
            if (this.renderFirstPackageDuration != 0L) {
                output.writeInt64(49, this.renderFirstPackageDuration);
            }
            if (this.resolutionSlicePackage != null) for (int i = 0; i < this.resolutionSlicePackage.length; i++) {
                if (this.resolutionSlicePackage[i] != null) {
                    output.writeMessage(50, this.resolutionSlicePackage[i]);
                }
            }
            if (this.retryCnt != 0) {
                output.writeInt32(51, this.retryCnt);
            }
            if (this.rssi != 0) {
                output.writeInt32(52, this.rssi);
            }
            if (this.screenOrientationLeaveType != 0) {
                output.writeInt32(53, this.screenOrientationLeaveType);
            }
            if (this.screenOrientationSwitchCnt != 0) {
                output.writeInt32(54, this.screenOrientationSwitchCnt);
            }
            if (this.streamDuration != 0L) {
                output.writeInt64(55, this.streamDuration);
            }
            if (this.totalDuration != 0L) {
                output.writeInt64(56, this.totalDuration);
            }
            if (this.traffic != 0L) {
                output.writeInt64(57, this.traffic);
            }
            if (this.trafficSlicePackage != null) for (int i = 0; i < this.trafficSlicePackage.length; i++) {
                if (this.trafficSlicePackage[i] != null) {
                    output.writeMessage(58, this.trafficSlicePackage[i]);
                }
            }
            if (this.urlPackage != null) {
                output.writeMessage(59, this.urlPackage);
            }
            super.writeTo(output);
        }

        @Override
        public AudienceStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.analyzeDnsDuration = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.analyzeStreamInfoDuration = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.backgroundDuration = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.blockCnt = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.bufferTime = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.cdnTraffic = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.cid = input.readInt32();
                        break;
                    }
                    case 66: {
                        this.clientId = input.readString();
                        break;
                    }
                    case 72: {
                        this.connectHttpDuration = input.readInt64();
                        break;
                    }
                    case 80: {
                        this.decodeFirstPackageDuration = input.readInt64();
                        break;
                    }
                    case 90: {
                        this.dnsResolveHost = input.readString();
                        break;
                    }
                    case 98: {
                        this.dnsResolvedIp = input.readString();
                        break;
                    }
                    case 106: {
                        this.dnsResolverName = input.readString();
                        break;
                    }
                    case 112: {
                        this.dropPackageTotalDuration = input.readInt64();
                        break;
                    }
                    case 120: {
                        this.firstFeedTime = input.readInt64();
                        break;
                    }
                    case 128: {
                        this.firstRaceStartTime = input.readInt64();
                        break;
                    }
                    case 136: {
                        this.firstScreenAllPreparedDuration = input.readInt64();
                        break;
                    }
                    case 144: {
                        this.firstScreenDropPackageDuration = input.readInt64();
                        break;
                    }
                    case 152: {
                        this.firstScreenTotalDuration = input.readInt64();
                        break;
                    }
                    case 160: {
                        this.firstScreenWaitForPlayDuration = input.readInt64();
                        break;
                    }
                    case 168: {
                        this.fullscreenDuration = input.readInt64();
                        break;
                    }
                    case 176: {
                        this.initiativeLeave = input.readBool();
                        break;
                    }
                    case 184: {
                        this.isAutoPlay = input.readBool();
                        break;
                    }
                    case 192: {
                        this.lac = input.readInt32();
                        break;
                    }
                    case 200: {
                        this.likeCnt = input.readInt64();
                        break;
                    }
                    case 208: {
                        this.livePlayEndTime = input.readInt64();
                        break;
                    }
                    case 216: {
                        this.livePlayStartTime = input.readInt64();
                        break;
                    }
                    case 226: {
                        this.livePolicy = input.readString();
                        break;
                    }
                    case 234: {
                        this.liveStreamHost = input.readString();
                        break;
                    }
                    case 242: {
                        this.liveStreamId = input.readString();
                        break;
                    }
                    case 250: {
                        this.liveStreamIp = input.readString();
                        break;
                    }
                    case 256: {
                        this.liveStreamType = input.readInt32();
                        break;
                    }
                    case 266: {
                        this.liveVideoEncodeInfo = input.readString();
                        break;
                    }
                    case 272: {
                        this.mcc = input.readInt32();
                        break;
                    }
                    case 280: {
                        this.mnc = input.readInt32();
                        break;
                    }
                    case 288: {
                        this.onlineCntEnter = input.readInt64();
                        break;
                    }
                    case 296: {
                        this.onlineCntLeave = input.readInt64();
                        break;
                    }
                    case 304: {
                        this.openCodecDuration = input.readInt64();
                        break;
                    }
                    case 312: {
                        this.openStreamDuration = input.readInt64();
                        break;
                    }
                    case 320: {
                        this.p2SpTraffic = input.readInt64();
                        break;
                    }
                    case 330: {
                        this.playerQosJson = input.readString();
                        break;
                    }
                    case 336: {
                        this.postCommentCnt = input.readInt64();
                        break;
                    }
                    case 344: {
                        this.preDecodeFirstPackageDuration = input.readInt64();
                        break;
                    }
                    case 352: {
                        this.prepareTime = input.readInt64();
                        break;
                    }
                    case 362: {
                        this.pushUrl = input.readString();
                        break;
                    }
                    case 370: {
                        this.raceVersion = input.readString();
                        break;
                    }
                    case 376: {
                        this.receiveFirstPackageDuration = input.readInt64();
                        break;
                    }
                    case 386: {
                        if (this.referUrlPackage == null) {
                            this.referUrlPackage = new ClientEvent.UrlPackage();
                        }
                        input.readMessage(this.referUrlPackage);
                        break;
                    }
                    case 392: {
                        this.renderFirstPackageDuration = input.readInt64();
                        break;
                    }
                    case 402: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 402);
                        int i = this.resolutionSlicePackage == null ? 0 : this.resolutionSlicePackage.length;
                        ResolutionSlicePackage[] newArray = new ResolutionSlicePackage[i + length];
                        if (i != 0) {
                            System.arraycopy(this.resolutionSlicePackage, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ResolutionSlicePackage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ResolutionSlicePackage();
                        input.readMessage(newArray[i]);
                        this.resolutionSlicePackage = newArray;
                        break;
                    }
                    case 408: {
                        this.retryCnt = input.readInt32();
                        break;
                    }
                    case 416: {
                        this.rssi = input.readInt32();
                        break;
                    }
                    case 424: {
                        this.screenOrientationLeaveType = input.readInt32();
                        break;
                    }
                    case 432: {
                        this.screenOrientationSwitchCnt = input.readInt32();
                        break;
                    }
                    case 440: {
                        this.streamDuration = input.readInt64();
                        break;
                    }
                    case 448: {
                        this.totalDuration = input.readInt64();
                        break;
                    }
                    case 456: {
                        this.traffic = input.readInt64();
                        break;
                    }
                    case 466: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 466);
                        int i = this.trafficSlicePackage == null ? 0 : this.trafficSlicePackage.length;
                        TrafficSlicePackage[] newArray = new TrafficSlicePackage[i + length];
                        if (i != 0) {
                            System.arraycopy(this.trafficSlicePackage, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TrafficSlicePackage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new TrafficSlicePackage();
                        input.readMessage(newArray[i]);
                        this.trafficSlicePackage = newArray;
                        break;
                    }
                    case 474: {
                        if (this.urlPackage == null) {
                            this.urlPackage = new ClientEvent.UrlPackage();
                        }
                        input.readMessage(this.urlPackage);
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

        public static AudienceStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AudienceStatEvent(), data);
        }

        public static AudienceStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AudienceStatEvent().mergeFrom(input);
        }
    }

    final class BatteryStatEvent extends MessageNano {

        private static volatile BatteryStatEvent[] _emptyArray;
        public AlarmInfo alarmInfo = null;
        public CpuTimeInfo cpuTimeInfo = null;
        public CpuUsageInfo cpuUsageInfo = null;
        public NetworkInfo networkInfo = null;
        public WakelockInfo wakelockInfo = null;

        public BatteryStatEvent() {
            clear();
        }

        public static BatteryStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatteryStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BatteryStatEvent clear() {
            this.alarmInfo = null;
            this.cpuTimeInfo = null;
            this.cpuUsageInfo = null;
            this.networkInfo = null;
            this.wakelockInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.alarmInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.alarmInfo);
            }
            if (this.cpuTimeInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.cpuTimeInfo);
            }
            if (this.cpuUsageInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.cpuUsageInfo);
            }
            if (this.networkInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.networkInfo);
            }
            if (this.wakelockInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.wakelockInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.alarmInfo != null) {
                output.writeMessage(1, this.alarmInfo);
            }
            if (this.cpuTimeInfo != null) {
                output.writeMessage(2, this.cpuTimeInfo);
            }
            if (this.cpuUsageInfo != null) {
                output.writeMessage(3, this.cpuUsageInfo);
            }
            if (this.networkInfo != null) {
                output.writeMessage(4, this.networkInfo);
            }
            if (this.wakelockInfo != null) {
                output.writeMessage(5, this.wakelockInfo);
            }
            super.writeTo(output);
        }

        @Override
        public BatteryStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.alarmInfo == null) {
                            this.alarmInfo = new AlarmInfo();
                        }
                        input.readMessage(this.alarmInfo);
                        break;
                    }
                    case 18: {
                        if (this.cpuTimeInfo == null) {
                            this.cpuTimeInfo = new CpuTimeInfo();
                        }
                        input.readMessage(this.cpuTimeInfo);
                        break;
                    }
                    case 26: {
                        if (this.cpuUsageInfo == null) {
                            this.cpuUsageInfo = new CpuUsageInfo();
                        }
                        input.readMessage(this.cpuUsageInfo);
                        break;
                    }
                    case 34: {
                        if (this.networkInfo == null) {
                            this.networkInfo = new NetworkInfo();
                        }
                        input.readMessage(this.networkInfo);
                        break;
                    }
                    case 42: {
                        if (this.wakelockInfo == null) {
                            this.wakelockInfo = new WakelockInfo();
                        }
                        input.readMessage(this.wakelockInfo);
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

        public static BatteryStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatteryStatEvent(), data);
        }

        public static BatteryStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatteryStatEvent().mergeFrom(input);
        }
    }

    final class CdnResourceLoadStatEvent extends MessageNano {

        private static volatile CdnResourceLoadStatEvent[] _emptyArray;
        public int cdnFailCount = 0;
        public int cdnSuccessCount = 0;
        public int cid = 0;
        public long downloadedSize = 0L;
        public long expectedSize = 0L;
        public String extraMessage = "";
        public String host = "";
        public String ip = "";
        public int lac = 0;
        public boolean lastUrl = false;
        public int loadSource = 0;
        public int loadStatus = 0;
        public int mcc = 0;
        public int mnc = 0;
        public long networkCost = 0L;
        public long queueCost = 0L;
        public int rank = 0;
        public float ratio = 0.0f;
        public int resourceType = 0;
        public int rssi = 0;
        public long totalCost = 0L;
        public long totalFileSize = 0L;
        public String url = "";

        public CdnResourceLoadStatEvent() {
            clear();
        }

        public static CdnResourceLoadStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CdnResourceLoadStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CdnResourceLoadStatEvent clear() {
            this.cdnFailCount = 0;
            this.cdnSuccessCount = 0;
            this.cid = 0;
            this.downloadedSize = 0L;
            this.expectedSize = 0L;
            this.extraMessage = "";
            this.host = "";
            this.ip = "";
            this.lac = 0;
            this.lastUrl = false;
            this.loadSource = 0;
            this.loadStatus = 0;
            this.mcc = 0;
            this.mnc = 0;
            this.networkCost = 0L;
            this.queueCost = 0L;
            this.rank = 0;
            this.ratio = 0.0f;
            this.resourceType = 0;
            this.rssi = 0;
            this.totalCost = 0L;
            this.totalFileSize = 0L;
            this.url = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.cdnFailCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.cdnFailCount);
            }
            if (this.cdnSuccessCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.cdnSuccessCount);
            }
            if (this.cid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.cid);
            }
            if (this.downloadedSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.downloadedSize);
            }
            if (this.expectedSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.expectedSize);
            }
            if (!this.extraMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.extraMessage);
            }
            if (!this.host.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.host);
            }
            if (!this.ip.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.ip);
            }
            if (this.lac != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.lac);
            }
            if (this.lastUrl) {
                size += CodedOutputByteBufferNano.computeBoolSize(10, this.lastUrl);
            }
            if (this.loadSource != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.loadSource);
            }
            if (this.loadStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, this.loadStatus);
            }
            if (this.mcc != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, this.mcc);
            }
            if (this.mnc != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, this.mnc);
            }
            if (this.networkCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(15, this.networkCost);
            }
            if (this.queueCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(16, this.queueCost);
            }
            if (this.rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(17, this.rank);
            }
            if (Double.doubleToLongBits(this.ratio) != Double.doubleToLongBits(0)) {
                size += CodedOutputByteBufferNano.computeFloatSize(18, this.ratio);
            }
            if (this.resourceType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(19, this.resourceType);
            }
            if (this.rssi != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(20, this.rssi);
            }
            if (this.totalCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(21, this.totalCost);
            }
            if (this.totalFileSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(22, this.totalFileSize);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(23, this.url);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.cdnFailCount != 0) {
                output.writeInt32(1, this.cdnFailCount);
            }
            if (this.cdnSuccessCount != 0) {
                output.writeInt32(2, this.cdnSuccessCount);
            }
            if (this.cid != 0) {
                output.writeInt32(3, this.cid);
            }
            if (this.downloadedSize != 0L) {
                output.writeInt64(4, this.downloadedSize);
            }
            if (this.expectedSize != 0L) {
                output.writeInt64(5, this.expectedSize);
            }
            if (!this.extraMessage.equals("")) {
                output.writeString(6, this.extraMessage);
            }
            if (!this.host.equals("")) {
                output.writeString(7, this.host);
            }
            if (!this.ip.equals("")) {
                output.writeString(8, this.ip);
            }
            if (this.lac != 0) {
                output.writeInt32(9, this.lac);
            }
            if (this.lastUrl) {
                output.writeBool(10, this.lastUrl);
            }
            if (this.loadSource != 0) {
                output.writeInt32(11, this.loadSource);
            }
            if (this.loadStatus != 0) {
                output.writeInt32(12, this.loadStatus);
            }
            if (this.mcc != 0) {
                output.writeInt32(13, this.mcc);
            }
            if (this.mnc != 0) {
                output.writeInt32(14, this.mnc);
            }
            if (this.networkCost != 0L) {
                output.writeInt64(15, this.networkCost);
            }
            if (this.queueCost != 0L) {
                output.writeInt64(16, this.queueCost);
            }
            if (this.rank != 0) {
                output.writeInt32(17, this.rank);
            }
            if (Double.doubleToLongBits(this.ratio) != Double.doubleToLongBits(0)) {
                output.writeFloat(18, this.ratio);
            }
            if (this.resourceType != 0) {
                output.writeInt32(19, this.resourceType);
            }
            if (this.rssi != 0) {
                output.writeInt32(20, this.rssi);
            }
            if (this.totalCost != 0L) {
                output.writeInt64(21, this.totalCost);
            }
            if (this.totalFileSize != 0L) {
                output.writeInt64(22, this.totalFileSize);
            }
            if (!this.url.equals("")) {
                output.writeString(23, this.url);
            }
            super.writeTo(output);
        }

        @Override
        public CdnResourceLoadStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.cdnFailCount = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.cdnSuccessCount = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.cid = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.downloadedSize = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.expectedSize = input.readInt64();
                        break;
                    }
                    case 50: {
                        this.extraMessage = input.readString();
                        break;
                    }
                    case 58: {
                        this.host = input.readString();
                        break;
                    }
                    case 66: {
                        this.ip = input.readString();
                        break;
                    }
                    case 72: {
                        this.lac = input.readInt32();
                        break;
                    }
                    case 80: {
                        this.lastUrl = input.readBool();
                        break;
                    }
                    case 88: {
                        this.loadSource = input.readInt32();
                        break;
                    }
                    case 96: {
                        this.loadStatus = input.readInt32();
                        break;
                    }
                    case 104: {
                        this.mcc = input.readInt32();
                        break;
                    }
                    case 112: {
                        this.mnc = input.readInt32();
                        break;
                    }
                    case 120: {
                        this.networkCost = input.readInt64();
                        break;
                    }
                    case 128: {
                        this.queueCost = input.readInt64();
                        break;
                    }
                    case 136: {
                        this.rank = input.readInt32();
                        break;
                    }
                    case 149: {
                        this.ratio = input.readFloat();
                        break;
                    }
                    case 152: {
                        this.resourceType = input.readInt32();
                        break;
                    }
                    case 160: {
                        this.rssi = input.readInt32();
                        break;
                    }
                    case 168: {
                        this.totalCost = input.readInt64();
                        break;
                    }
                    case 176: {
                        this.totalFileSize = input.readInt64();
                        break;
                    }
                    case 186: {
                        this.url = input.readString();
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

        public static CdnResourceLoadStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CdnResourceLoadStatEvent(), data);
        }

        public static CdnResourceLoadStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CdnResourceLoadStatEvent().mergeFrom(input);
        }
    }

    final class CpuTime extends MessageNano {

        private static volatile CpuTime[] _emptyArray;
        public long cputime = 0L;
        public String process = "";

        public CpuTime() {
            clear();
        }

        public static CpuTime[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CpuTime[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CpuTime clear() {
            this.cputime = 0L;
            this.process = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.cputime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.cputime);
            }
            if (!this.process.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.process);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.cputime != 0L) {
                output.writeInt64(1, this.cputime);
            }
            if (!this.process.equals("")) {
                output.writeString(2, this.process);
            }
            super.writeTo(output);
        }

        @Override
        public CpuTime mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.cputime = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.process = input.readString();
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

        public static CpuTime parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CpuTime(), data);
        }

        public static CpuTime parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CpuTime().mergeFrom(input);
        }
    }

    final class CpuTimeInfo extends MessageNano {

        private static volatile CpuTimeInfo[] _emptyArray;
        public CpuTime[] cpuTime = CpuTime.emptyArray();

        public CpuTimeInfo() {
            clear();
        }

        public static CpuTimeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CpuTimeInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CpuTimeInfo clear() {
            this.cpuTime = CpuTime.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.cpuTime != null) for (int i = 0; i < this.cpuTime.length; i++) {
                if (this.cpuTime[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.cpuTime[i]);
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.cpuTime != null) for (int i = 0; i < this.cpuTime.length; i++) {
                if (this.cpuTime[i] != null) {
                    output.writeMessage(1, this.cpuTime[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public CpuTimeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.cpuTime == null ? 0 : this.cpuTime.length;
                        CpuTime[] newArray = new CpuTime[i + length];
                        if (i != 0) {
                            System.arraycopy(this.cpuTime, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CpuTime();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CpuTime();
                        input.readMessage(newArray[i]);
                        this.cpuTime = newArray;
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

        public static CpuTimeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CpuTimeInfo(), data);
        }

        public static CpuTimeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CpuTimeInfo().mergeFrom(input);
        }
    }

    final class CpuUsage extends MessageNano {

        private static volatile CpuUsage[] _emptyArray;
        public String process = "";
        public String[] usage = WireFormatNano.EMPTY_STRING_ARRAY;

        public CpuUsage() {
            clear();
        }

        public static CpuUsage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CpuUsage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CpuUsage clear() {
            this.process = "";
            this.usage = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.process.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.process);
            }
            if (this.usage != null) for (int i = 0; i < this.usage.length; i++) {
                if (this.usage[i] != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, this.usage[i]);
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.process.equals("")) {
                output.writeString(1, this.process);
            }
            if (this.usage != null) for (int i = 0; i < this.usage.length; i++) {
                if (this.usage[i] != null) {
                    output.writeString(2, this.usage[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public CpuUsage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.process = input.readString();
                        break;
                    }
                    case 18: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.usage == null ? 0 : this.usage.length;
                        String[] newArray = new String[i + length];
                        if (i != 0) {
                            System.arraycopy(this.usage, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.usage = newArray;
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

        public static CpuUsage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CpuUsage(), data);
        }

        public static CpuUsage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CpuUsage().mergeFrom(input);
        }
    }

    final class CpuUsageInfo extends MessageNano {

        private static volatile CpuUsageInfo[] _emptyArray;
        public CpuUsage[] cpuUsage = CpuUsage.emptyArray();

        public CpuUsageInfo() {
            clear();
        }

        public static CpuUsageInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CpuUsageInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CpuUsageInfo clear() {
            this.cpuUsage = CpuUsage.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.cpuUsage != null) for (int i = 0; i < this.cpuUsage.length; i++) {
                if (this.cpuUsage[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.cpuUsage[i]);
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.cpuUsage != null) for (int i = 0; i < this.cpuUsage.length; i++) {
                if (this.cpuUsage[i] != null) {
                    output.writeMessage(1, this.cpuUsage[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public CpuUsageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.cpuUsage == null ? 0 : this.cpuUsage.length;
                        CpuUsage[] newArray = new CpuUsage[i + length];
                        if (i != 0) {
                            System.arraycopy(this.cpuUsage, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CpuUsage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CpuUsage();
                        input.readMessage(newArray[i]);
                        this.cpuUsage = newArray;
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

        public static CpuUsageInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CpuUsageInfo(), data);
        }

        public static CpuUsageInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CpuUsageInfo().mergeFrom(input);
        }
    }

    final class CustomStatEvent extends MessageNano {

        private static volatile CustomStatEvent[] _emptyArray;
        public String detail = "";
        public int name = 0;

        public CustomStatEvent() {
            clear();
        }

        public static CustomStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CustomStatEvent clear() {
            this.detail = "";
            this.name = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.detail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.detail);
            }
            if (this.name != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.name);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.detail.equals("")) {
                output.writeString(1, this.detail);
            }
            if (this.name != 0) {
                output.writeInt32(2, this.name);
            }
            super.writeTo(output);
        }

        @Override
        public CustomStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.detail = input.readString();
                        break;
                    }
                    case 16: {
                        this.name = input.readInt32();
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

        public static CustomStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomStatEvent(), data);
        }

        public static CustomStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomStatEvent().mergeFrom(input);
        }
    }

    final class DeviceStatEvent extends MessageNano {

        private static volatile DeviceStatEvent[] _emptyArray;

        public DeviceStatEvent() {
            clear();
        }

        public static DeviceStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeviceStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DeviceStatEvent clear() {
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
        public DeviceStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static DeviceStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceStatEvent(), data);
        }

        public static DeviceStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeviceStatEvent().mergeFrom(input);
        }
    }

    final class IdcSpeedPackage extends MessageNano {

        private static volatile IdcSpeedPackage[] _emptyArray;
        public long cost = 0L;
        public String exception = "";
        public String idc = "";
        public boolean isFastest = false;
        public int resultCode = 0;
        public String tspCode = "";

        public IdcSpeedPackage() {
            clear();
        }

        public static IdcSpeedPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IdcSpeedPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public IdcSpeedPackage clear() {
            this.cost = 0L;
            this.exception = "";
            this.idc = "";
            this.isFastest = false;
            this.resultCode = 0;
            this.tspCode = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.cost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.cost);
            }
            if (!this.exception.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.exception);
            }
            if (!this.idc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.idc);
            }
            if (this.isFastest) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.isFastest);
            }
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.resultCode);
            }
            if (!this.tspCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.tspCode);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.cost != 0L) {
                output.writeInt64(1, this.cost);
            }
            if (!this.exception.equals("")) {
                output.writeString(2, this.exception);
            }
            if (!this.idc.equals("")) {
                output.writeString(3, this.idc);
            }
            if (this.isFastest) {
                output.writeBool(4, this.isFastest);
            }
            if (this.resultCode != 0) {
                output.writeInt32(5, this.resultCode);
            }
            if (!this.tspCode.equals("")) {
                output.writeString(6, this.tspCode);
            }
            super.writeTo(output);
        }

        @Override
        public IdcSpeedPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.cost = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.exception = input.readString();
                        break;
                    }
                    case 26: {
                        this.idc = input.readString();
                        break;
                    }
                    case 32: {
                        this.isFastest = input.readBool();
                        break;
                    }
                    case 40: {
                        this.resultCode = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.tspCode = input.readString();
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

        public static IdcSpeedPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IdcSpeedPackage(), data);
        }

        public static IdcSpeedPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IdcSpeedPackage().mergeFrom(input);
        }
    }

    final class IdcSpeedStatEvent extends MessageNano {

        private static volatile IdcSpeedStatEvent[] _emptyArray;
        public IdcSpeedPackage bestResult = null;
        public long cost = 0L;
        public String exception = "";
        public long goodIdcThreshold = 0L;
        public IdcSpeedPackage[] idcSpeed = IdcSpeedPackage.emptyArray();
        public int strategy = 0;
        public long testSpeedTimeout = 0L;
        public int type = 0;

        public IdcSpeedStatEvent() {
            clear();
        }

        public static IdcSpeedStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IdcSpeedStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public IdcSpeedStatEvent clear() {
            this.bestResult = null;
            this.cost = 0L;
            this.exception = "";
            this.goodIdcThreshold = 0L;
            this.idcSpeed = IdcSpeedPackage.emptyArray();
            this.strategy = 0;
            this.testSpeedTimeout = 0L;
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.bestResult != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.bestResult);
            }
            if (this.cost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.cost);
            }
            if (!this.exception.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.exception);
            }
            if (this.goodIdcThreshold != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.goodIdcThreshold);
            }
            if (this.idcSpeed != null) for (int i = 0; i < this.idcSpeed.length; i++) {
                if (this.idcSpeed[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, this.idcSpeed[i]);
                }
            }
            if (this.strategy != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.strategy);
            }
            if (this.testSpeedTimeout != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.testSpeedTimeout);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.bestResult != null) {
                output.writeMessage(1, this.bestResult);
            }
            if (this.cost != 0L) {
                output.writeInt64(2, this.cost);
            }
            if (!this.exception.equals("")) {
                output.writeString(3, this.exception);
            }
            if (this.goodIdcThreshold != 0L) {
                output.writeInt64(4, this.goodIdcThreshold);
            }
            if (this.idcSpeed != null) for (int i = 0; i < this.idcSpeed.length; i++) {
                if (this.idcSpeed[i] != null) {
                    output.writeMessage(5, this.idcSpeed[i]);
                }
            }
            if (this.strategy != 0) {
                output.writeInt32(6, this.strategy);
            }
            if (this.testSpeedTimeout != 0L) {
                output.writeInt64(7, this.testSpeedTimeout);
            }
            if (this.type != 0) {
                output.writeInt32(8, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public IdcSpeedStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.bestResult == null) {
                            this.bestResult = new IdcSpeedPackage();
                        }
                        input.readMessage(this.bestResult);
                        break;
                    }
                    case 16: {
                        this.cost = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.exception = input.readString();
                        break;
                    }
                    case 32: {
                        this.goodIdcThreshold = input.readInt64();
                        break;
                    }
                    case 42: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.idcSpeed == null ? 0 : this.idcSpeed.length;
                        IdcSpeedPackage[] newArray = new IdcSpeedPackage[i + length];
                        if (i != 0) {
                            System.arraycopy(this.idcSpeed, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new IdcSpeedPackage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new IdcSpeedPackage();
                        input.readMessage(newArray[i]);
                        this.idcSpeed = newArray;
                        break;
                    }
                    case 48: {
                        this.strategy = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.testSpeedTimeout = input.readInt64();
                        break;
                    }
                    case 64: {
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

        public static IdcSpeedStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IdcSpeedStatEvent(), data);
        }

        public static IdcSpeedStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IdcSpeedStatEvent().mergeFrom(input);
        }
    }

    final class MainThreadBlockEvent extends MessageNano {

        private static volatile MainThreadBlockEvent[] _emptyArray;
        public long blockDuration = 0L;
        public String handlerClassName = "";
        public String messageRunnable = "";
        public String messageWhat = "";
        public StackTraceSample[] stackTraceSample = StackTraceSample.emptyArray();
        public SystemTraceSample[] systemTraceSample = SystemTraceSample.emptyArray();

        public MainThreadBlockEvent() {
            clear();
        }

        public static MainThreadBlockEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MainThreadBlockEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MainThreadBlockEvent clear() {
            this.blockDuration = 0L;
            this.handlerClassName = "";
            this.messageRunnable = "";
            this.messageWhat = "";
            this.stackTraceSample = StackTraceSample.emptyArray();
            this.systemTraceSample = SystemTraceSample.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.blockDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.blockDuration);
            }
            if (!this.handlerClassName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.handlerClassName);
            }
            if (!this.messageRunnable.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.messageRunnable);
            }
            if (!this.messageWhat.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.messageWhat);
            }
            if (this.stackTraceSample != null) for (int i = 0; i < this.stackTraceSample.length; i++) {
                if (this.stackTraceSample[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, this.stackTraceSample[i]);
                }
            }
            if (this.systemTraceSample != null) for (int i = 0; i < this.systemTraceSample.length; i++) {
                if (this.systemTraceSample[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, this.systemTraceSample[i]);
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.blockDuration != 0L) {
                output.writeInt64(1, this.blockDuration);
            }
            if (!this.handlerClassName.equals("")) {
                output.writeString(2, this.handlerClassName);
            }
            if (!this.messageRunnable.equals("")) {
                output.writeString(3, this.messageRunnable);
            }
            if (!this.messageWhat.equals("")) {
                output.writeString(4, this.messageWhat);
            }
            if (this.stackTraceSample != null) for (int i = 0; i < this.stackTraceSample.length; i++) {
                if (this.stackTraceSample[i] != null) {
                    output.writeMessage(5, this.stackTraceSample[i]);
                }
            }
            if (this.systemTraceSample != null) for (int i = 0; i < this.systemTraceSample.length; i++) {
                if (this.systemTraceSample[i] != null) {
                    output.writeMessage(6, this.systemTraceSample[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public MainThreadBlockEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.blockDuration = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.handlerClassName = input.readString();
                        break;
                    }
                    case 26: {
                        this.messageRunnable = input.readString();
                        break;
                    }
                    case 34: {
                        this.messageWhat = input.readString();
                        break;
                    }
                    case 42: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.stackTraceSample == null ? 0 : this.stackTraceSample.length;
                        StackTraceSample[] newArray = new StackTraceSample[i + length];
                        if (i != 0) {
                            System.arraycopy(this.stackTraceSample, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new StackTraceSample();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new StackTraceSample();
                        input.readMessage(newArray[i]);
                        this.stackTraceSample = newArray;
                        break;
                    }
                    case 50: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.systemTraceSample == null ? 0 : this.systemTraceSample.length;
                        SystemTraceSample[] newArray = new SystemTraceSample[i + length];
                        if (i != 0) {
                            System.arraycopy(this.systemTraceSample, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SystemTraceSample();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SystemTraceSample();
                        input.readMessage(newArray[i]);
                        this.systemTraceSample = newArray;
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

        public static MainThreadBlockEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MainThreadBlockEvent(), data);
        }

        public static MainThreadBlockEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MainThreadBlockEvent().mergeFrom(input);
        }
    }

    final class NetworkInfo extends MessageNano {

        private static volatile NetworkInfo[] _emptyArray;
        public long rxBytes = 0L;
        public long txBytes = 0L;

        public NetworkInfo() {
            clear();
        }

        public static NetworkInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NetworkInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NetworkInfo clear() {
            this.rxBytes = 0L;
            this.txBytes = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.rxBytes != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.rxBytes);
            }
            if (this.txBytes != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.txBytes);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.rxBytes != 0L) {
                output.writeInt64(1, this.rxBytes);
            }
            if (this.txBytes != 0L) {
                output.writeInt64(2, this.txBytes);
            }
            super.writeTo(output);
        }

        @Override
        public NetworkInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.rxBytes = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.txBytes = input.readInt64();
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

        public static NetworkInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NetworkInfo(), data);
        }

        public static NetworkInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NetworkInfo().mergeFrom(input);
        }
    }

    final class NetworkStatEvent extends MessageNano {

        private static volatile NetworkStatEvent[] _emptyArray;
        public String bssid = "";
        public long endTimestamp = 0L;
        public String isp = "";
        public String ssid = "";
        public long startTimestamp = 0L;
        public long totalDuration = 0L;
        public int type = 0;

        public NetworkStatEvent() {
            clear();
        }

        public static NetworkStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NetworkStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NetworkStatEvent clear() {
            this.bssid = "";
            this.endTimestamp = 0L;
            this.isp = "";
            this.ssid = "";
            this.startTimestamp = 0L;
            this.totalDuration = 0L;
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.bssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.bssid);
            }
            if (this.endTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.endTimestamp);
            }
            if (!this.isp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.isp);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.ssid);
            }
            if (this.startTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.startTimestamp);
            }
            if (this.totalDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.totalDuration);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.bssid.equals("")) {
                output.writeString(1, this.bssid);
            }
            if (this.endTimestamp != 0L) {
                output.writeInt64(2, this.endTimestamp);
            }
            if (!this.isp.equals("")) {
                output.writeString(3, this.isp);
            }
            if (!this.ssid.equals("")) {
                output.writeString(4, this.ssid);
            }
            if (this.startTimestamp != 0L) {
                output.writeInt64(5, this.startTimestamp);
            }
            if (this.totalDuration != 0L) {
                output.writeInt64(6, this.totalDuration);
            }
            if (this.type != 0) {
                output.writeInt32(7, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public NetworkStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.bssid = input.readString();
                        break;
                    }
                    case 16: {
                        this.endTimestamp = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.isp = input.readString();
                        break;
                    }
                    case 34: {
                        this.ssid = input.readString();
                        break;
                    }
                    case 40: {
                        this.startTimestamp = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.totalDuration = input.readInt64();
                        break;
                    }
                    case 56: {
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

        public static NetworkStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NetworkStatEvent(), data);
        }

        public static NetworkStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NetworkStatEvent().mergeFrom(input);
        }
    }

    final class OpenedAppStatEvent extends MessageNano {

        private static volatile OpenedAppStatEvent[] _emptyArray;

        public OpenedAppStatEvent() {
            clear();
        }

        public static OpenedAppStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpenedAppStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public OpenedAppStatEvent clear() {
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
        public OpenedAppStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static OpenedAppStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenedAppStatEvent(), data);
        }

        public static OpenedAppStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenedAppStatEvent().mergeFrom(input);
        }
    }

    final class PerformanceMonitoringEvent extends MessageNano {

        private static volatile PerformanceMonitoringEvent[] _emptyArray;

        public PerformanceMonitoringEvent() {
            clear();
        }

        public static PerformanceMonitoringEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PerformanceMonitoringEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PerformanceMonitoringEvent clear() {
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
        public PerformanceMonitoringEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static PerformanceMonitoringEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PerformanceMonitoringEvent(), data);
        }

        public static PerformanceMonitoringEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PerformanceMonitoringEvent().mergeFrom(input);
        }
    }

    final class ResolutionSlicePackage extends MessageNano {

        private static volatile ResolutionSlicePackage[] _emptyArray;
        public long analyzeDnsDuration = 0L;
        public long analyzeStreamInfoDuration = 0L;
        public long backgroundDuration = 0L;
        public long blockCnt = 0L;
        public long bufferTime = 0L;
        public long cdnTraffic = 0L;
        public long connectHttpDuration = 0L;
        public long decodeFirstPackageDuration = 0L;
        public String dnsResolveHost = "";
        public String dnsResolvedIp = "";
        public String dnsResolverName = "";
        public long dropPackageTotalDuration = 0L;
        public long firstScreenAllPreparedDuration = 0L;
        public long firstScreenDropPackageDuration = 0L;
        public long firstScreenTotalDuration = 0L;
        public long firstScreenWaitForPlayDuration = 0L;
        public long fullscreenDuration = 0L;
        public String livePolicy = "";
        public String liveStreamHost = "";
        public String liveStreamIp = "";
        public String liveVideoEncodeInfo = "";
        public long openCodecDuration = 0L;
        public long openStreamDuration = 0L;
        public long p2SpTraffic = 0L;
        public long playStartTime = 0L;
        public String playerQosJson = "";
        public long preDecodeFirstPackageDuration = 0L;
        public long prepareTime = 0L;
        public String pullCdn = "";
        public String pushCdn = "";
        public String pushUrl = "";
        public long receiveFirstPackageDuration = 0L;
        public long renderFirstPackageDuration = 0L;
        public int resolutionType = 0;
        public int retryCnt = 0;
        public int screenOrientationLeaveType = 0;
        public int screenOrientationSwitchCnt = 0;
        public long streamDuration = 0L;
        public long totalDuration = 0L;
        public long traffic = 0L;

        public ResolutionSlicePackage() {
            clear();
        }

        public static ResolutionSlicePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResolutionSlicePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ResolutionSlicePackage clear() {
            this.analyzeDnsDuration = 0L;
            this.analyzeStreamInfoDuration = 0L;
            this.backgroundDuration = 0L;
            this.blockCnt = 0L;
            this.bufferTime = 0L;
            this.cdnTraffic = 0L;
            this.connectHttpDuration = 0L;
            this.decodeFirstPackageDuration = 0L;
            this.dnsResolveHost = "";
            this.dnsResolvedIp = "";
            this.dnsResolverName = "";
            this.dropPackageTotalDuration = 0L;
            this.firstScreenAllPreparedDuration = 0L;
            this.firstScreenDropPackageDuration = 0L;
            this.firstScreenTotalDuration = 0L;
            this.firstScreenWaitForPlayDuration = 0L;
            this.fullscreenDuration = 0L;
            this.livePolicy = "";
            this.liveStreamHost = "";
            this.liveStreamIp = "";
            this.liveVideoEncodeInfo = "";
            this.openCodecDuration = 0L;
            this.openStreamDuration = 0L;
            this.p2SpTraffic = 0L;
            this.playStartTime = 0L;
            this.playerQosJson = "";
            this.preDecodeFirstPackageDuration = 0L;
            this.prepareTime = 0L;
            this.pullCdn = "";
            this.pushCdn = "";
            this.pushUrl = "";
            this.receiveFirstPackageDuration = 0L;
            this.renderFirstPackageDuration = 0L;
            this.resolutionType = 0;
            this.retryCnt = 0;
            this.screenOrientationLeaveType = 0;
            this.screenOrientationSwitchCnt = 0;
            this.streamDuration = 0L;
            this.totalDuration = 0L;
            this.traffic = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.analyzeDnsDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.analyzeDnsDuration);
            }
            if (this.analyzeStreamInfoDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.analyzeStreamInfoDuration);
            }
            if (this.backgroundDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.backgroundDuration);
            }
            if (this.blockCnt != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.blockCnt);
            }
            if (this.bufferTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.bufferTime);
            }
            if (this.cdnTraffic != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.cdnTraffic);
            }
            if (this.connectHttpDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.connectHttpDuration);
            }
            if (this.decodeFirstPackageDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.decodeFirstPackageDuration);
            }
            if (!this.dnsResolveHost.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.dnsResolveHost);
            }
            if (!this.dnsResolvedIp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.dnsResolvedIp);
            }
            if (!this.dnsResolverName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.dnsResolverName);
            }
            if (this.dropPackageTotalDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, this.dropPackageTotalDuration);
            }
            if (this.firstScreenAllPreparedDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(13, this.firstScreenAllPreparedDuration);
            }
            if (this.firstScreenDropPackageDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(14, this.firstScreenDropPackageDuration);
            }
            if (this.firstScreenTotalDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(15, this.firstScreenTotalDuration);
            }
            if (this.firstScreenWaitForPlayDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(16, this.firstScreenWaitForPlayDuration);
            }
            if (this.fullscreenDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(17, this.fullscreenDuration);
            }
            if (!this.livePolicy.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, this.livePolicy);
            }
            if (!this.liveStreamHost.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, this.liveStreamHost);
            }
            if (!this.liveStreamIp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(20, this.liveStreamIp);
            }
            if (!this.liveVideoEncodeInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(21, this.liveVideoEncodeInfo);
            }
            if (this.openCodecDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(22, this.openCodecDuration);
            }
            if (this.openStreamDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(23, this.openStreamDuration);
            }
            if (this.p2SpTraffic != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(24, this.p2SpTraffic);
            }
            if (this.playStartTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(25, this.playStartTime);
            }
            if (!this.playerQosJson.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(26, this.playerQosJson);
            }
            if (this.preDecodeFirstPackageDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(27, this.preDecodeFirstPackageDuration);
            }
            if (this.prepareTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(28, this.prepareTime);
            }
            if (!this.pullCdn.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(29, this.pullCdn);
            }
            if (!this.pushCdn.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(30, this.pushCdn);
            }
            if (!this.pushUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(31, this.pushUrl);
            }
            if (this.receiveFirstPackageDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(32, this.receiveFirstPackageDuration);
            }
            if (this.renderFirstPackageDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(33, this.renderFirstPackageDuration);
            }
            if (this.resolutionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(34, this.resolutionType);
            }
            if (this.retryCnt != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(35, this.retryCnt);
            }
            if (this.screenOrientationLeaveType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(36, this.screenOrientationLeaveType);
            }
            if (this.screenOrientationSwitchCnt != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(37, this.screenOrientationSwitchCnt);
            }
            if (this.streamDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(38, this.streamDuration);
            }
            if (this.totalDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(39, this.totalDuration);
            }
            if (this.traffic != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(40, this.traffic);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.analyzeDnsDuration != 0L) {
                output.writeInt64(1, this.analyzeDnsDuration);
            }
            if (this.analyzeStreamInfoDuration != 0L) {
                output.writeInt64(2, this.analyzeStreamInfoDuration);
            }
            if (this.backgroundDuration != 0L) {
                output.writeInt64(3, this.backgroundDuration);
            }
            if (this.blockCnt != 0L) {
                output.writeInt64(4, this.blockCnt);
            }
            if (this.bufferTime != 0L) {
                output.writeInt64(5, this.bufferTime);
            }
            if (this.cdnTraffic != 0L) {
                output.writeInt64(6, this.cdnTraffic);
            }
            if (this.connectHttpDuration != 0L) {
                output.writeInt64(7, this.connectHttpDuration);
            }
            if (this.decodeFirstPackageDuration != 0L) {
                output.writeInt64(8, this.decodeFirstPackageDuration);
            }
            if (!this.dnsResolveHost.equals("")) {
                output.writeString(9, this.dnsResolveHost);
            }
            if (!this.dnsResolvedIp.equals("")) {
                output.writeString(10, this.dnsResolvedIp);
            }
            if (!this.dnsResolverName.equals("")) {
                output.writeString(11, this.dnsResolverName);
            }
            if (this.dropPackageTotalDuration != 0L) {
                output.writeInt64(12, this.dropPackageTotalDuration);
            }
            if (this.firstScreenAllPreparedDuration != 0L) {
                output.writeInt64(13, this.firstScreenAllPreparedDuration);
            }
            if (this.firstScreenDropPackageDuration != 0L) {
                output.writeInt64(14, this.firstScreenDropPackageDuration);
            }
            if (this.firstScreenTotalDuration != 0L) {
                output.writeInt64(15, this.firstScreenTotalDuration);
            }
            if (this.firstScreenWaitForPlayDuration != 0L) {
                output.writeInt64(16, this.firstScreenWaitForPlayDuration);
            }
            if (this.fullscreenDuration != 0L) {
                output.writeInt64(17, this.fullscreenDuration);
            }
            if (!this.livePolicy.equals("")) {
                output.writeString(18, this.livePolicy);
            }
            if (!this.liveStreamHost.equals("")) {
                output.writeString(19, this.liveStreamHost);
            }
            if (!this.liveStreamIp.equals("")) {
                output.writeString(20, this.liveStreamIp);
            }
            if (!this.liveVideoEncodeInfo.equals("")) {
                output.writeString(21, this.liveVideoEncodeInfo);
            }
            if (this.openCodecDuration != 0L) {
                output.writeInt64(22, this.openCodecDuration);
            }
            if (this.openStreamDuration != 0L) {
                output.writeInt64(23, this.openStreamDuration);
            }
            if (this.p2SpTraffic != 0L) {
                output.writeInt64(24, this.p2SpTraffic);
            }
            if (this.playStartTime != 0L) {
                output.writeInt64(25, this.playStartTime);
            }
            if (!this.playerQosJson.equals("")) {
                output.writeString(26, this.playerQosJson);
            }
            if (this.preDecodeFirstPackageDuration != 0L) {
                output.writeInt64(27, this.preDecodeFirstPackageDuration);
            }
            if (this.prepareTime != 0L) {
                output.writeInt64(28, this.prepareTime);
            }
            if (!this.pullCdn.equals("")) {
                output.writeString(29, this.pullCdn);
            }
            if (!this.pushCdn.equals("")) {
                output.writeString(30, this.pushCdn);
            }
            if (!this.pushUrl.equals("")) {
                output.writeString(31, this.pushUrl);
            }
            if (this.receiveFirstPackageDuration != 0L) {
                output.writeInt64(32, this.receiveFirstPackageDuration);
            }
            if (this.renderFirstPackageDuration != 0L) {
                output.writeInt64(33, this.renderFirstPackageDuration);
            }
            if (this.resolutionType != 0) {
                output.writeInt32(34, this.resolutionType);
            }
            if (this.retryCnt != 0) {
                output.writeInt32(35, this.retryCnt);
            }
            if (this.screenOrientationLeaveType != 0) {
                output.writeInt32(36, this.screenOrientationLeaveType);
            }
            if (this.screenOrientationSwitchCnt != 0) {
                output.writeInt32(37, this.screenOrientationSwitchCnt);
            }
            if (this.streamDuration != 0L) {
                output.writeInt64(38, this.streamDuration);
            }
            if (this.totalDuration != 0L) {
                output.writeInt64(39, this.totalDuration);
            }
            if (this.traffic != 0L) {
                output.writeInt64(40, this.traffic);
            }
            super.writeTo(output);
        }

        @Override
        public ResolutionSlicePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.analyzeDnsDuration = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.analyzeStreamInfoDuration = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.backgroundDuration = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.blockCnt = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.bufferTime = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.cdnTraffic = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.connectHttpDuration = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.decodeFirstPackageDuration = input.readInt64();
                        break;
                    }
                    case 74: {
                        this.dnsResolveHost = input.readString();
                        break;
                    }
                    case 82: {
                        this.dnsResolvedIp = input.readString();
                        break;
                    }
                    case 90: {
                        this.dnsResolverName = input.readString();
                        break;
                    }
                    case 96: {
                        this.dropPackageTotalDuration = input.readInt64();
                        break;
                    }
                    case 104: {
                        this.firstScreenAllPreparedDuration = input.readInt64();
                        break;
                    }
                    case 112: {
                        this.firstScreenDropPackageDuration = input.readInt64();
                        break;
                    }
                    case 120: {
                        this.firstScreenTotalDuration = input.readInt64();
                        break;
                    }
                    case 128: {
                        this.firstScreenWaitForPlayDuration = input.readInt64();
                        break;
                    }
                    case 136: {
                        this.fullscreenDuration = input.readInt64();
                        break;
                    }
                    case 146: {
                        this.livePolicy = input.readString();
                        break;
                    }
                    case 154: {
                        this.liveStreamHost = input.readString();
                        break;
                    }
                    case 162: {
                        this.liveStreamIp = input.readString();
                        break;
                    }
                    case 170: {
                        this.liveVideoEncodeInfo = input.readString();
                        break;
                    }
                    case 176: {
                        this.openCodecDuration = input.readInt64();
                        break;
                    }
                    case 184: {
                        this.openStreamDuration = input.readInt64();
                        break;
                    }
                    case 192: {
                        this.p2SpTraffic = input.readInt64();
                        break;
                    }
                    case 200: {
                        this.playStartTime = input.readInt64();
                        break;
                    }
                    case 210: {
                        this.playerQosJson = input.readString();
                        break;
                    }
                    case 216: {
                        this.preDecodeFirstPackageDuration = input.readInt64();
                        break;
                    }
                    case 224: {
                        this.prepareTime = input.readInt64();
                        break;
                    }
                    case 234: {
                        this.pullCdn = input.readString();
                        break;
                    }
                    case 242: {
                        this.pushCdn = input.readString();
                        break;
                    }
                    case 250: {
                        this.pushUrl = input.readString();
                        break;
                    }
                    case 256: {
                        this.receiveFirstPackageDuration = input.readInt64();
                        break;
                    }
                    case 264: {
                        this.renderFirstPackageDuration = input.readInt64();
                        break;
                    }
                    case 272: {
                        this.resolutionType = input.readInt32();
                        break;
                    }
                    case 280: {
                        this.retryCnt = input.readInt32();
                        break;
                    }
                    case 288: {
                        this.screenOrientationLeaveType = input.readInt32();
                        break;
                    }
                    case 296: {
                        this.screenOrientationSwitchCnt = input.readInt32();
                        break;
                    }
                    case 304: {
                        this.streamDuration = input.readInt64();
                        break;
                    }
                    case 312: {
                        this.totalDuration = input.readInt64();
                        break;
                    }
                    case 320: {
                        this.traffic = input.readInt64();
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

        public static ResolutionSlicePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResolutionSlicePackage(), data);
        }

        public static ResolutionSlicePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ResolutionSlicePackage().mergeFrom(input);
        }
    }

    final class RoundTripStatEvent extends MessageNano {

        private static volatile RoundTripStatEvent[] _emptyArray;
        public long duration = 0L;
        public int type = 0;

        public RoundTripStatEvent() {
            clear();
        }

        public static RoundTripStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoundTripStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RoundTripStatEvent clear() {
            this.duration = 0L;
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.duration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.duration);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.duration != 0L) {
                output.writeInt64(1, this.duration);
            }
            if (this.type != 0) {
                output.writeInt32(2, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public RoundTripStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.duration = input.readInt64();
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

        public static RoundTripStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoundTripStatEvent(), data);
        }

        public static RoundTripStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoundTripStatEvent().mergeFrom(input);
        }
    }

    final class SoundEffectUsagePackage extends MessageNano {

        private static volatile SoundEffectUsagePackage[] _emptyArray;
        public long duration = 0L;
        public ClientContent.SoundEffectPackage soundEffectPackage = null;
        public boolean usingEarphone = false;

        public SoundEffectUsagePackage() {
            clear();
        }

        public static SoundEffectUsagePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SoundEffectUsagePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SoundEffectUsagePackage clear() {
            this.duration = 0L;
            this.soundEffectPackage = null;
            this.usingEarphone = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.duration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.duration);
            }
            if (this.soundEffectPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.soundEffectPackage);
            }
            if (this.usingEarphone) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.usingEarphone);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.duration != 0L) {
                output.writeInt64(1, this.duration);
            }
            if (this.soundEffectPackage != null) {
                output.writeMessage(2, this.soundEffectPackage);
            }
            if (this.usingEarphone) {
                output.writeBool(3, this.usingEarphone);
            }
            super.writeTo(output);
        }

        @Override
        public SoundEffectUsagePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.duration = input.readInt64();
                        break;
                    }
                    case 18: {
                        if (this.soundEffectPackage == null) {
                            this.soundEffectPackage = new ClientContent.SoundEffectPackage();
                        }
                        input.readMessage(this.soundEffectPackage);
                        break;
                    }
                    case 24: {
                        this.usingEarphone = input.readBool();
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

        public static SoundEffectUsagePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SoundEffectUsagePackage(), data);
        }

        public static SoundEffectUsagePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SoundEffectUsagePackage().mergeFrom(input);
        }
    }

    final class StackTraceSample extends MessageNano {

        private static volatile StackTraceSample[] _emptyArray;
        public long endTimestamp = 0L;
        public int repeatCount = 0;
        public boolean runIdle = false;
        public String stackTraceDetail = "";
        public long startTimestamp = 0L;

        public StackTraceSample() {
            clear();
        }

        public static StackTraceSample[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StackTraceSample[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StackTraceSample clear() {
            this.endTimestamp = 0L;
            this.repeatCount = 0;
            this.runIdle = false;
            this.stackTraceDetail = "";
            this.startTimestamp = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.endTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.endTimestamp);
            }
            if (this.repeatCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.repeatCount);
            }
            if (this.runIdle) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.runIdle);
            }
            if (!this.stackTraceDetail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.stackTraceDetail);
            }
            if (this.startTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.startTimestamp);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.endTimestamp != 0L) {
                output.writeInt64(1, this.endTimestamp);
            }
            if (this.repeatCount != 0) {
                output.writeInt32(2, this.repeatCount);
            }
            if (this.runIdle) {
                output.writeBool(3, this.runIdle);
            }
            if (!this.stackTraceDetail.equals("")) {
                output.writeString(4, this.stackTraceDetail);
            }
            if (this.startTimestamp != 0L) {
                output.writeInt64(5, this.startTimestamp);
            }
            super.writeTo(output);
        }

        @Override
        public StackTraceSample mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.endTimestamp = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.repeatCount = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.runIdle = input.readBool();
                        break;
                    }
                    case 34: {
                        this.stackTraceDetail = input.readString();
                        break;
                    }
                    case 40: {
                        this.startTimestamp = input.readInt64();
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

        public static StackTraceSample parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StackTraceSample(), data);
        }

        public static StackTraceSample parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StackTraceSample().mergeFrom(input);
        }
    }

    final class StatPackage extends MessageNano {

        private static volatile StatPackage[] _emptyArray;
        public ActivityLaunchEvent activityLaunchEvent = null;
        public AnchorStatEvent anchorStatEvent = null;
        public AnchorVoipQoSSliceStatEvent anchorVoipQosSliceStatEvent = null;
        public ApiCostDetailStatEvent apiCostDetailStatEvent = null;
        public AppUsageStatEvent appUsageStatEvent = null;
        public ApplicationStatEvent applicationStatEvent = null;
        public AudienceStatEvent audienceStatEvent = null;
        public BatteryStatEvent batteryStatEvent = null;
        public CdnResourceLoadStatEvent cdnResourceLoadStatEvent = null;
        public CustomStatEvent customStatEvent = null;
        public DeviceStatEvent deviceStatEvent = null;
        public IdcSpeedStatEvent idcSpeedStatEvent = null;
        public MainThreadBlockEvent mainThreadBlockEvent = null;
        public NetworkStatEvent networkStatEvent = null;
        public OpenedAppStatEvent openedAppStatEvent = null;
        public ClientBase.PerformanceMonitoringStatus performanceMonitorStatus = null;
        public RoundTripStatEvent roundTripStatEvent = null;
        public WiFiStatEvent wifiStatEvent = null;

        public StatPackage() {
            clear();
        }

        public static StatPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StatPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StatPackage clear() {
            this.activityLaunchEvent = null;
            this.anchorStatEvent = null;
            this.anchorVoipQosSliceStatEvent = null;
            this.apiCostDetailStatEvent = null;
            this.appUsageStatEvent = null;
            this.applicationStatEvent = null;
            this.audienceStatEvent = null;
            this.batteryStatEvent = null;
            this.cdnResourceLoadStatEvent = null;
            this.customStatEvent = null;
            this.deviceStatEvent = null;
            this.idcSpeedStatEvent = null;
            this.mainThreadBlockEvent = null;
            this.networkStatEvent = null;
            this.openedAppStatEvent = null;
            this.performanceMonitorStatus = null;
            this.roundTripStatEvent = null;
            this.wifiStatEvent = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.activityLaunchEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.activityLaunchEvent);
            }
            if (this.anchorStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.anchorStatEvent);
            }
            if (this.anchorVoipQosSliceStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.anchorVoipQosSliceStatEvent);
            }
            if (this.apiCostDetailStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.apiCostDetailStatEvent);
            }
            if (this.appUsageStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.appUsageStatEvent);
            }
            if (this.applicationStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.applicationStatEvent);
            }
            if (this.audienceStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.audienceStatEvent);
            }
            if (this.batteryStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.batteryStatEvent);
            }
            if (this.cdnResourceLoadStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.cdnResourceLoadStatEvent);
            }
            if (this.customStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.customStatEvent);
            }
            if (this.deviceStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.deviceStatEvent);
            }
            if (this.idcSpeedStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.idcSpeedStatEvent);
            }
            if (this.mainThreadBlockEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, this.mainThreadBlockEvent);
            }
            if (this.networkStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.networkStatEvent);
            }
            if (this.openedAppStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, this.openedAppStatEvent);
            }
            if (this.performanceMonitorStatus != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, this.performanceMonitorStatus);
            }
            if (this.roundTripStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, this.roundTripStatEvent);
            }
            if (this.wifiStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(18, this.wifiStatEvent);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.activityLaunchEvent != null) {
                output.writeMessage(1, this.activityLaunchEvent);
            }
            if (this.anchorStatEvent != null) {
                output.writeMessage(2, this.anchorStatEvent);
            }
            if (this.anchorVoipQosSliceStatEvent != null) {
                output.writeMessage(3, this.anchorVoipQosSliceStatEvent);
            }
            if (this.apiCostDetailStatEvent != null) {
                output.writeMessage(4, this.apiCostDetailStatEvent);
            }
            if (this.appUsageStatEvent != null) {
                output.writeMessage(5, this.appUsageStatEvent);
            }
            if (this.applicationStatEvent != null) {
                output.writeMessage(6, this.applicationStatEvent);
            }
            if (this.audienceStatEvent != null) {
                output.writeMessage(7, this.audienceStatEvent);
            }
            if (this.batteryStatEvent != null) {
                output.writeMessage(8, this.batteryStatEvent);
            }
            if (this.cdnResourceLoadStatEvent != null) {
                output.writeMessage(9, this.cdnResourceLoadStatEvent);
            }
            if (this.customStatEvent != null) {
                output.writeMessage(10, this.customStatEvent);
            }
            if (this.deviceStatEvent != null) {
                output.writeMessage(11, this.deviceStatEvent);
            }
            if (this.idcSpeedStatEvent != null) {
                output.writeMessage(12, this.idcSpeedStatEvent);
            }
            if (this.mainThreadBlockEvent != null) {
                output.writeMessage(13, this.mainThreadBlockEvent);
            }
            if (this.networkStatEvent != null) {
                output.writeMessage(14, this.networkStatEvent);
            }
            if (this.openedAppStatEvent != null) {
                output.writeMessage(15, this.openedAppStatEvent);
            }
            if (this.performanceMonitorStatus != null) {
                output.writeMessage(16, this.performanceMonitorStatus);
            }
            if (this.roundTripStatEvent != null) {
                output.writeMessage(17, this.roundTripStatEvent);
            }
            if (this.wifiStatEvent != null) {
                output.writeMessage(18, this.wifiStatEvent);
            }
            super.writeTo(output);
        }

        @Override
        public StatPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.activityLaunchEvent == null) {
                            this.activityLaunchEvent = new ActivityLaunchEvent();
                        }
                        input.readMessage(this.activityLaunchEvent);
                        break;
                    }
                    case 18: {
                        if (this.anchorStatEvent == null) {
                            this.anchorStatEvent = new AnchorStatEvent();
                        }
                        input.readMessage(this.anchorStatEvent);
                        break;
                    }
                    case 26: {
                        if (this.anchorVoipQosSliceStatEvent == null) {
                            this.anchorVoipQosSliceStatEvent = new AnchorVoipQoSSliceStatEvent();
                        }
                        input.readMessage(this.anchorVoipQosSliceStatEvent);
                        break;
                    }
                    case 34: {
                        if (this.apiCostDetailStatEvent == null) {
                            this.apiCostDetailStatEvent = new ApiCostDetailStatEvent();
                        }
                        input.readMessage(this.apiCostDetailStatEvent);
                        break;
                    }
                    case 42: {
                        if (this.appUsageStatEvent == null) {
                            this.appUsageStatEvent = new AppUsageStatEvent();
                        }
                        input.readMessage(this.appUsageStatEvent);
                        break;
                    }
                    case 50: {
                        if (this.applicationStatEvent == null) {
                            this.applicationStatEvent = new ApplicationStatEvent();
                        }
                        input.readMessage(this.applicationStatEvent);
                        break;
                    }
                    case 58: {
                        if (this.audienceStatEvent == null) {
                            this.audienceStatEvent = new AudienceStatEvent();
                        }
                        input.readMessage(this.audienceStatEvent);
                        break;
                    }
                    case 66: {
                        if (this.batteryStatEvent == null) {
                            this.batteryStatEvent = new BatteryStatEvent();
                        }
                        input.readMessage(this.batteryStatEvent);
                        break;
                    }
                    case 74: {
                        if (this.cdnResourceLoadStatEvent == null) {
                            this.cdnResourceLoadStatEvent = new CdnResourceLoadStatEvent();
                        }
                        input.readMessage(this.cdnResourceLoadStatEvent);
                        break;
                    }
                    case 82: {
                        if (this.customStatEvent == null) {
                            this.customStatEvent = new CustomStatEvent();
                        }
                        input.readMessage(this.customStatEvent);
                        break;
                    }
                    case 90: {
                        if (this.deviceStatEvent == null) {
                            this.deviceStatEvent = new DeviceStatEvent();
                        }
                        input.readMessage(this.deviceStatEvent);
                        break;
                    }
                    case 98: {
                        if (this.idcSpeedStatEvent == null) {
                            this.idcSpeedStatEvent = new IdcSpeedStatEvent();
                        }
                        input.readMessage(this.idcSpeedStatEvent);
                        break;
                    }
                    case 106: {
                        if (this.mainThreadBlockEvent == null) {
                            this.mainThreadBlockEvent = new MainThreadBlockEvent();
                        }
                        input.readMessage(this.mainThreadBlockEvent);
                        break;
                    }
                    case 114: {
                        if (this.networkStatEvent == null) {
                            this.networkStatEvent = new NetworkStatEvent();
                        }
                        input.readMessage(this.networkStatEvent);
                        break;
                    }
                    case 122: {
                        if (this.openedAppStatEvent == null) {
                            this.openedAppStatEvent = new OpenedAppStatEvent();
                        }
                        input.readMessage(this.openedAppStatEvent);
                        break;
                    }
                    case 130: {
                        if (this.performanceMonitorStatus == null) {
                            this.performanceMonitorStatus = new ClientBase.PerformanceMonitoringStatus();
                        }
                        input.readMessage(this.performanceMonitorStatus);
                        break;
                    }
                    case 138: {
                        if (this.roundTripStatEvent == null) {
                            this.roundTripStatEvent = new RoundTripStatEvent();
                        }
                        input.readMessage(this.roundTripStatEvent);
                        break;
                    }
                    case 146: {
                        if (this.wifiStatEvent == null) {
                            this.wifiStatEvent = new WiFiStatEvent();
                        }
                        input.readMessage(this.wifiStatEvent);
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

        public static StatPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StatPackage(), data);
        }

        public static StatPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StatPackage().mergeFrom(input);
        }
    }

    final class SystemTraceSample extends MessageNano {

        private static volatile SystemTraceSample[] _emptyArray;
        public long endTimestamp = 0L;
        public long startTimestamp = 0L;
        public int systraceType = 0;
        public String traceDetail = "";
        public int type = 0;

        public SystemTraceSample() {
            clear();
        }

        public static SystemTraceSample[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SystemTraceSample[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SystemTraceSample clear() {
            this.endTimestamp = 0L;
            this.startTimestamp = 0L;
            this.systraceType = 0;
            this.traceDetail = "";
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.endTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.endTimestamp);
            }
            if (this.startTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.startTimestamp);
            }
            if (this.systraceType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.systraceType);
            }
            if (!this.traceDetail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.traceDetail);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.endTimestamp != 0L) {
                output.writeInt64(1, this.endTimestamp);
            }
            if (this.startTimestamp != 0L) {
                output.writeInt64(2, this.startTimestamp);
            }
            if (this.systraceType != 0) {
                output.writeInt32(3, this.systraceType);
            }
            if (!this.traceDetail.equals("")) {
                output.writeString(4, this.traceDetail);
            }
            if (this.type != 0) {
                output.writeInt32(5, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public SystemTraceSample mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.endTimestamp = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.startTimestamp = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.systraceType = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.traceDetail = input.readString();
                        break;
                    }
                    case 40: {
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

        public static SystemTraceSample parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SystemTraceSample(), data);
        }

        public static SystemTraceSample parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SystemTraceSample().mergeFrom(input);
        }
    }

    final class TrafficSlicePackage extends MessageNano {

        private static volatile TrafficSlicePackage[] _emptyArray;
        public long duration = 0L;
        public long endTime = 0L;
        public long startTime = 0L;
        public long traffic = 0L;

        public TrafficSlicePackage() {
            clear();
        }

        public static TrafficSlicePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrafficSlicePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TrafficSlicePackage clear() {
            this.duration = 0L;
            this.endTime = 0L;
            this.startTime = 0L;
            this.traffic = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.duration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.duration);
            }
            if (this.endTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.endTime);
            }
            if (this.startTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.startTime);
            }
            if (this.traffic != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.traffic);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.duration != 0L) {
                output.writeInt64(1, this.duration);
            }
            if (this.endTime != 0L) {
                output.writeInt64(2, this.endTime);
            }
            if (this.startTime != 0L) {
                output.writeInt64(3, this.startTime);
            }
            if (this.traffic != 0L) {
                output.writeInt64(4, this.traffic);
            }
            super.writeTo(output);
        }

        @Override
        public TrafficSlicePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.duration = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.endTime = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.startTime = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.traffic = input.readInt64();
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

        public static TrafficSlicePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrafficSlicePackage(), data);
        }

        public static TrafficSlicePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TrafficSlicePackage().mergeFrom(input);
        }
    }

    final class WakelockInfo extends MessageNano {

        private static volatile WakelockInfo[] _emptyArray;
        public int backgroundAcquireCnt = 0;
        public int backgroundReleaseCnt = 0;

        public WakelockInfo() {
            clear();
        }

        public static WakelockInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WakelockInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WakelockInfo clear() {
            this.backgroundAcquireCnt = 0;
            this.backgroundReleaseCnt = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.backgroundAcquireCnt != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.backgroundAcquireCnt);
            }
            if (this.backgroundReleaseCnt != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.backgroundReleaseCnt);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.backgroundAcquireCnt != 0) {
                output.writeInt32(1, this.backgroundAcquireCnt);
            }
            if (this.backgroundReleaseCnt != 0) {
                output.writeInt32(2, this.backgroundReleaseCnt);
            }
            super.writeTo(output);
        }

        @Override
        public WakelockInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.backgroundAcquireCnt = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.backgroundReleaseCnt = input.readInt32();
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

        public static WakelockInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WakelockInfo(), data);
        }

        public static WakelockInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WakelockInfo().mergeFrom(input);
        }
    }

    final class WiFiPackage extends MessageNano {

        private static volatile WiFiPackage[] _emptyArray;
        public String bssid = "";
        public String capabilities = "";
        public boolean connected = false;
        public int frequency = 0;
        public int level = 0;
        public String ssid = "";
        public long timestamp = 0L;

        public WiFiPackage() {
            clear();
        }

        public static WiFiPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WiFiPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WiFiPackage clear() {
            this.bssid = "";
            this.capabilities = "";
            this.connected = false;
            this.frequency = 0;
            this.level = 0;
            this.ssid = "";
            this.timestamp = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.bssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.bssid);
            }
            if (!this.capabilities.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.capabilities);
            }
            if (this.connected) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.connected);
            }
            if (this.frequency != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.frequency);
            }
            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.level);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.ssid);
            }
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.timestamp);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.bssid.equals("")) {
                output.writeString(1, this.bssid);
            }
            if (!this.capabilities.equals("")) {
                output.writeString(2, this.capabilities);
            }
            if (this.connected) {
                output.writeBool(3, this.connected);
            }
            if (this.frequency != 0) {
                output.writeInt32(4, this.frequency);
            }
            if (this.level != 0) {
                output.writeInt32(5, this.level);
            }
            if (!this.ssid.equals("")) {
                output.writeString(6, this.ssid);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(7, this.timestamp);
            }
            super.writeTo(output);
        }

        @Override
        public WiFiPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.bssid = input.readString();
                        break;
                    }
                    case 18: {
                        this.capabilities = input.readString();
                        break;
                    }
                    case 24: {
                        this.connected = input.readBool();
                        break;
                    }
                    case 32: {
                        this.frequency = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.level = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.ssid = input.readString();
                        break;
                    }
                    case 56: {
                        this.timestamp = input.readInt64();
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

        public static WiFiPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WiFiPackage(), data);
        }

        public static WiFiPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WiFiPackage().mergeFrom(input);
        }
    }

    final class WiFiStatEvent extends MessageNano {

        private static volatile WiFiStatEvent[] _emptyArray;
        public WiFiPackage[] wifi = WiFiPackage.emptyArray();

        public WiFiStatEvent() {
            clear();
        }

        public static WiFiStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WiFiStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WiFiStatEvent clear() {
            this.wifi = WiFiPackage.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.wifi != null) for (int i = 0; i < this.wifi.length; i++) {
                if (this.wifi[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.wifi[i]);
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.wifi != null) for (int i = 0; i < this.wifi.length; i++) {
                if (this.wifi[i] != null) {
                    output.writeMessage(1, this.wifi[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public WiFiStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.wifi == null ? 0 : this.wifi.length;
                        WiFiPackage[] newArray = new WiFiPackage[i + length];
                        if (i != 0) {
                            System.arraycopy(this.wifi, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new WiFiPackage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new WiFiPackage();
                        input.readMessage(newArray[i]);
                        this.wifi = newArray;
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

        public static WiFiStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WiFiStatEvent(), data);
        }

        public static WiFiStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WiFiStatEvent().mergeFrom(input);
        }
    }
}
