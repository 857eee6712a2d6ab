package com.kuaishou.client.log.task.detail.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Detail packages of task events (red packets, hybrid, http dns, live stream, detail page, ...).
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public interface ClientTaskDetail {
    final class BatchHttpDnsResolvePackage extends MessageNano {

        private static volatile BatchHttpDnsResolvePackage[] _emptyArray;
        public String[] domain = WireFormatNano.EMPTY_STRING_ARRAY;
        public boolean enableCrossPlatform = false;

        public BatchHttpDnsResolvePackage() {
            clear();
        }

        public static BatchHttpDnsResolvePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchHttpDnsResolvePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BatchHttpDnsResolvePackage clear() {
            this.domain = WireFormatNano.EMPTY_STRING_ARRAY;
            this.enableCrossPlatform = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.domain != null) for (int i = 0; i < this.domain.length; i++) {
                if (this.domain[i] != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, this.domain[i]);
                }
            }
            if (this.enableCrossPlatform) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.enableCrossPlatform);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.domain != null) for (int i = 0; i < this.domain.length; i++) {
                if (this.domain[i] != null) {
                    output.writeString(1, this.domain[i]);
                }
            }
            if (this.enableCrossPlatform) {
                output.writeBool(2, this.enableCrossPlatform);
            }
            super.writeTo(output);
        }

        @Override
        public BatchHttpDnsResolvePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.domain == null ? 0 : this.domain.length;
                        String[] newArray = new String[i + length];
                        if (i != 0) {
                            System.arraycopy(this.domain, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.domain = newArray;
                        break;
                    }
                    case 16: {
                        this.enableCrossPlatform = input.readBool();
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

        public static BatchHttpDnsResolvePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchHttpDnsResolvePackage(), data);
        }

        public static BatchHttpDnsResolvePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchHttpDnsResolvePackage().mergeFrom(input);
        }
    }

    final class DetailActionStatPackage extends MessageNano {

        private static volatile DetailActionStatPackage[] _emptyArray;
        public int commentCount = 0;
        public long enterTime = 0L;
        public int expandCommentPopupWindowCount = 0;
        public boolean followCount = false;
        public int forwardCount = 0;
        public int leaveAction = 0;
        public long leaveTime = 0L;
        public int likeCount = 0;
        public int negativeCount = 0;
        public int reportCount = 0;
        public int slideDownPlayCount = 0;
        public int slideUpPlayCount = 0;
        public long stayDuration = 0L;

        public DetailActionStatPackage() {
            clear();
        }

        public static DetailActionStatPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DetailActionStatPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DetailActionStatPackage clear() {
            this.commentCount = 0;
            this.enterTime = 0L;
            this.expandCommentPopupWindowCount = 0;
            this.followCount = false;
            this.forwardCount = 0;
            this.leaveAction = 0;
            this.leaveTime = 0L;
            this.likeCount = 0;
            this.negativeCount = 0;
            this.reportCount = 0;
            this.slideDownPlayCount = 0;
            this.slideUpPlayCount = 0;
            this.stayDuration = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.commentCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.commentCount);
            }
            if (this.enterTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.enterTime);
            }
            if (this.expandCommentPopupWindowCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.expandCommentPopupWindowCount);
            }
            if (this.followCount) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.followCount);
            }
            if (this.forwardCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.forwardCount);
            }
            if (this.leaveAction != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.leaveAction);
            }
            if (this.leaveTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.leaveTime);
            }
            if (this.likeCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.likeCount);
            }
            if (this.negativeCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.negativeCount);
            }
            if (this.reportCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.reportCount);
            }
            if (this.slideDownPlayCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.slideDownPlayCount);
            }
            if (this.slideUpPlayCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, this.slideUpPlayCount);
            }
            if (this.stayDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(13, this.stayDuration);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.commentCount != 0) {
                output.writeInt32(1, this.commentCount);
            }
            if (this.enterTime != 0L) {
                output.writeInt64(2, this.enterTime);
            }
            if (this.expandCommentPopupWindowCount != 0) {
                output.writeInt32(3, this.expandCommentPopupWindowCount);
            }
            if (this.followCount) {
                output.writeBool(4, this.followCount);
            }
            if (this.forwardCount != 0) {
                output.writeInt32(5, this.forwardCount);
            }
            if (this.leaveAction != 0) {
                output.writeInt32(6, this.leaveAction);
            }
            if (this.leaveTime != 0L) {
                output.writeInt64(7, this.leaveTime);
            }
            if (this.likeCount != 0) {
                output.writeInt32(8, this.likeCount);
            }
            if (this.negativeCount != 0) {
                output.writeInt32(9, this.negativeCount);
            }
            if (this.reportCount != 0) {
                output.writeInt32(10, this.reportCount);
            }
            if (this.slideDownPlayCount != 0) {
                output.writeInt32(11, this.slideDownPlayCount);
            }
            if (this.slideUpPlayCount != 0) {
                output.writeInt32(12, this.slideUpPlayCount);
            }
            if (this.stayDuration != 0L) {
                output.writeInt64(13, this.stayDuration);
            }
            super.writeTo(output);
        }

        @Override
        public DetailActionStatPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.commentCount = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.enterTime = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.expandCommentPopupWindowCount = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.followCount = input.readBool();
                        break;
                    }
                    case 40: {
                        this.forwardCount = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.leaveAction = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.leaveTime = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.likeCount = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.negativeCount = input.readInt32();
                        break;
                    }
                    case 80: {
                        this.reportCount = input.readInt32();
                        break;
                    }
                    case 88: {
                        this.slideDownPlayCount = input.readInt32();
                        break;
                    }
                    case 96: {
                        this.slideUpPlayCount = input.readInt32();
                        break;
                    }
                    case 104: {
                        this.stayDuration = input.readInt64();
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

        public static DetailActionStatPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DetailActionStatPackage(), data);
        }

        public static DetailActionStatPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DetailActionStatPackage().mergeFrom(input);
        }
    }

    final class FetchFeedListDetailPackage extends MessageNano {

        private static volatile FetchFeedListDetailPackage[] _emptyArray;
        public boolean coldStart = false;
        public long cost = 0L;
        public boolean firstPage = false;
        public String llsid = "";
        public boolean prefetch = false;

        public FetchFeedListDetailPackage() {
            clear();
        }

        public static FetchFeedListDetailPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FetchFeedListDetailPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FetchFeedListDetailPackage clear() {
            this.coldStart = false;
            this.cost = 0L;
            this.firstPage = false;
            this.llsid = "";
            this.prefetch = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.coldStart) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.coldStart);
            }
            if (this.cost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.cost);
            }
            if (this.firstPage) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.firstPage);
            }
            if (!this.llsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.llsid);
            }
            if (this.prefetch) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.prefetch);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.coldStart) {
                output.writeBool(1, this.coldStart);
            }
            if (this.cost != 0L) {
                output.writeInt64(2, this.cost);
            }
            if (this.firstPage) {
                output.writeBool(3, this.firstPage);
            }
            if (!this.llsid.equals("")) {
                output.writeString(4, this.llsid);
            }
            if (this.prefetch) {
                output.writeBool(5, this.prefetch);
            }
            super.writeTo(output);
        }

        @Override
        public FetchFeedListDetailPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.coldStart = input.readBool();
                        break;
                    }
                    case 16: {
                        this.cost = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.firstPage = input.readBool();
                        break;
                    }
                    case 34: {
                        this.llsid = input.readString();
                        break;
                    }
                    case 40: {
                        this.prefetch = input.readBool();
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

        public static FetchFeedListDetailPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FetchFeedListDetailPackage(), data);
        }

        public static FetchFeedListDetailPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FetchFeedListDetailPackage().mergeFrom(input);
        }
    }

    final class GameZoneResourceViewPackage extends MessageNano {

        private static volatile GameZoneResourceViewPackage[] _emptyArray;
        public boolean isFullscreen = false;
        public int orientation = 0;
        public int picTotalCount = 0;
        public int picViewCount = 0;
        public long videoDuration = 0L;
        public long videoPlaySec = 0L;

        public GameZoneResourceViewPackage() {
            clear();
        }

        public static GameZoneResourceViewPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameZoneResourceViewPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameZoneResourceViewPackage clear() {
            this.isFullscreen = false;
            this.orientation = 0;
            this.picTotalCount = 0;
            this.picViewCount = 0;
            this.videoDuration = 0L;
            this.videoPlaySec = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isFullscreen) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.isFullscreen);
            }
            if (this.orientation != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.orientation);
            }
            if (this.picTotalCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.picTotalCount);
            }
            if (this.picViewCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.picViewCount);
            }
            if (this.videoDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.videoDuration);
            }
            if (this.videoPlaySec != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.videoPlaySec);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.isFullscreen) {
                output.writeBool(1, this.isFullscreen);
            }
            if (this.orientation != 0) {
                output.writeInt32(2, this.orientation);
            }
            if (this.picTotalCount != 0) {
                output.writeInt32(3, this.picTotalCount);
            }
            if (this.picViewCount != 0) {
                output.writeInt32(4, this.picViewCount);
            }
            if (this.videoDuration != 0L) {
                output.writeInt64(5, this.videoDuration);
            }
            if (this.videoPlaySec != 0L) {
                output.writeInt64(6, this.videoPlaySec);
            }
            super.writeTo(output);
        }

        @Override
        public GameZoneResourceViewPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.isFullscreen = input.readBool();
                        break;
                    }
                    case 16: {
                        this.orientation = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.picTotalCount = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.picViewCount = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.videoDuration = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.videoPlaySec = input.readInt64();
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

        public static GameZoneResourceViewPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameZoneResourceViewPackage(), data);
        }

        public static GameZoneResourceViewPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameZoneResourceViewPackage().mergeFrom(input);
        }
    }

    final class HttpDnsResolvePackage extends MessageNano {

        private static volatile HttpDnsResolvePackage[] _emptyArray;
        public HttpDnsResolvePackage.IpEntity bestResult = null;
        public String domain = "";
        public boolean enableCrossPlatform = false;
        public long ipExpireDuration = 0L;
        public HttpDnsResolvePackage.IpEntity[] localResolvedCdnIp = HttpDnsResolvePackage.IpEntity.emptyArray();
        public long localResolvedTimeCost = 0L;
        public HttpDnsResolvePackage.IpEntity[] networkResolvedCdnIp = HttpDnsResolvePackage.IpEntity.emptyArray();
        public long networkResolvedTimeCost = 0L;
        public HttpDnsResolvePackage.IpEntity[] pingIp = HttpDnsResolvePackage.IpEntity.emptyArray();
        public long pingTimeCost = 0L;
        public long pingTimeout = 0L;
        public long queryTimeout = 0L;

        public HttpDnsResolvePackage() {
            clear();
        }

        public static HttpDnsResolvePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HttpDnsResolvePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HttpDnsResolvePackage clear() {
            this.bestResult = null;
            this.domain = "";
            this.enableCrossPlatform = false;
            this.ipExpireDuration = 0L;
            this.localResolvedCdnIp = HttpDnsResolvePackage.IpEntity.emptyArray();
            this.localResolvedTimeCost = 0L;
            this.networkResolvedCdnIp = HttpDnsResolvePackage.IpEntity.emptyArray();
            this.networkResolvedTimeCost = 0L;
            this.pingIp = HttpDnsResolvePackage.IpEntity.emptyArray();
            this.pingTimeCost = 0L;
            this.pingTimeout = 0L;
            this.queryTimeout = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.bestResult != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.bestResult);
            }
            if (!this.domain.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.domain);
            }
            if (this.enableCrossPlatform) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.enableCrossPlatform);
            }
            if (this.ipExpireDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.ipExpireDuration);
            }
            if (this.localResolvedCdnIp != null) for (int i = 0; i < this.localResolvedCdnIp.length; i++) {
                if (this.localResolvedCdnIp[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, this.localResolvedCdnIp[i]);
                }
            }
            if (this.localResolvedTimeCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.localResolvedTimeCost);
            }
            if (this.networkResolvedCdnIp != null) for (int i = 0; i < this.networkResolvedCdnIp.length; i++) {
                if (this.networkResolvedCdnIp[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, this.networkResolvedCdnIp[i]);
                }
            }
            if (this.networkResolvedTimeCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.networkResolvedTimeCost);
            }
            if (this.pingIp != null) for (int i = 0; i < this.pingIp.length; i++) {
                if (this.pingIp[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, this.pingIp[i]);
                }
            }
            if (this.pingTimeCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.pingTimeCost);
            }
            if (this.pingTimeout != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(11, this.pingTimeout);
            }
            if (this.queryTimeout != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, this.queryTimeout);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.bestResult != null) {
                output.writeMessage(1, this.bestResult);
            }
            if (!this.domain.equals("")) {
                output.writeString(2, this.domain);
            }
            if (this.enableCrossPlatform) {
                output.writeBool(3, this.enableCrossPlatform);
            }
            if (this.ipExpireDuration != 0L) {
                output.writeInt64(4, this.ipExpireDuration);
            }
            if (this.localResolvedCdnIp != null) for (int i = 0; i < this.localResolvedCdnIp.length; i++) {
                if (this.localResolvedCdnIp[i] != null) {
                    output.writeMessage(5, this.localResolvedCdnIp[i]);
                }
            }
            if (this.localResolvedTimeCost != 0L) {
                output.writeInt64(6, this.localResolvedTimeCost);
            }
            if (this.networkResolvedCdnIp != null) for (int i = 0; i < this.networkResolvedCdnIp.length; i++) {
                if (this.networkResolvedCdnIp[i] != null) {
                    output.writeMessage(7, this.networkResolvedCdnIp[i]);
                }
            }
            if (this.networkResolvedTimeCost != 0L) {
                output.writeInt64(8, this.networkResolvedTimeCost);
            }
            if (this.pingIp != null) for (int i = 0; i < this.pingIp.length; i++) {
                if (this.pingIp[i] != null) {
                    output.writeMessage(9, this.pingIp[i]);
                }
            }
            if (this.pingTimeCost != 0L) {
                output.writeInt64(10, this.pingTimeCost);
            }
            if (this.pingTimeout != 0L) {
                output.writeInt64(11, this.pingTimeout);
            }
            if (this.queryTimeout != 0L) {
                output.writeInt64(12, this.queryTimeout);
            }
            super.writeTo(output);
        }

        @Override
        public HttpDnsResolvePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.bestResult == null) {
                            this.bestResult = new HttpDnsResolvePackage.IpEntity();
                        }
                        input.readMessage(this.bestResult);
                        break;
                    }
                    case 18: {
                        this.domain = input.readString();
                        break;
                    }
                    case 24: {
                        this.enableCrossPlatform = input.readBool();
                        break;
                    }
                    case 32: {
                        this.ipExpireDuration = input.readInt64();
                        break;
                    }
                    case 42: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.localResolvedCdnIp == null ? 0 : this.localResolvedCdnIp.length;
                        HttpDnsResolvePackage.IpEntity[] newArray = new HttpDnsResolvePackage.IpEntity[i + length];
                        if (i != 0) {
                            System.arraycopy(this.localResolvedCdnIp, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new HttpDnsResolvePackage.IpEntity();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new HttpDnsResolvePackage.IpEntity();
                        input.readMessage(newArray[i]);
                        this.localResolvedCdnIp = newArray;
                        break;
                    }
                    case 48: {
                        this.localResolvedTimeCost = input.readInt64();
                        break;
                    }
                    case 58: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = this.networkResolvedCdnIp == null ? 0 : this.networkResolvedCdnIp.length;
                        HttpDnsResolvePackage.IpEntity[] newArray = new HttpDnsResolvePackage.IpEntity[i + length];
                        if (i != 0) {
                            System.arraycopy(this.networkResolvedCdnIp, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new HttpDnsResolvePackage.IpEntity();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new HttpDnsResolvePackage.IpEntity();
                        input.readMessage(newArray[i]);
                        this.networkResolvedCdnIp = newArray;
                        break;
                    }
                    case 64: {
                        this.networkResolvedTimeCost = input.readInt64();
                        break;
                    }
                    case 74: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int i = this.pingIp == null ? 0 : this.pingIp.length;
                        HttpDnsResolvePackage.IpEntity[] newArray = new HttpDnsResolvePackage.IpEntity[i + length];
                        if (i != 0) {
                            System.arraycopy(this.pingIp, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new HttpDnsResolvePackage.IpEntity();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new HttpDnsResolvePackage.IpEntity();
                        input.readMessage(newArray[i]);
                        this.pingIp = newArray;
                        break;
                    }
                    case 80: {
                        this.pingTimeCost = input.readInt64();
                        break;
                    }
                    case 88: {
                        this.pingTimeout = input.readInt64();
                        break;
                    }
                    case 96: {
                        this.queryTimeout = input.readInt64();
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

        public static HttpDnsResolvePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HttpDnsResolvePackage(), data);
        }

        public static HttpDnsResolvePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HttpDnsResolvePackage().mergeFrom(input);
        }

        public static final class IpEntity extends MessageNano {

            private static volatile IpEntity[] _emptyArray;
            public long expireDate = 0L;
            public String host = "";
            public String ip = "";
            public String resolver = "";
            public long rtt = 0L;

            public IpEntity() {
                clear();
            }

            public static IpEntity[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new IpEntity[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public IpEntity clear() {
                this.expireDate = 0L;
                this.host = "";
                this.ip = "";
                this.resolver = "";
                this.rtt = 0L;
                this.cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.expireDate != 0L) {
                    size += CodedOutputByteBufferNano.computeInt64Size(1, this.expireDate);
                }
                if (!this.host.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, this.host);
                }
                if (!this.ip.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, this.ip);
                }
                if (!this.resolver.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, this.resolver);
                }
                if (this.rtt != 0L) {
                    size += CodedOutputByteBufferNano.computeInt64Size(5, this.rtt);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.expireDate != 0L) {
                    output.writeInt64(1, this.expireDate);
                }
                if (!this.host.equals("")) {
                    output.writeString(2, this.host);
                }
                if (!this.ip.equals("")) {
                    output.writeString(3, this.ip);
                }
                if (!this.resolver.equals("")) {
                    output.writeString(4, this.resolver);
                }
                if (this.rtt != 0L) {
                    output.writeInt64(5, this.rtt);
                }
                super.writeTo(output);
            }

            @Override
            public IpEntity mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.expireDate = input.readInt64();
                            break;
                        }
                        case 18: {
                            this.host = input.readString();
                            break;
                        }
                        case 26: {
                            this.ip = input.readString();
                            break;
                        }
                        case 34: {
                            this.resolver = input.readString();
                            break;
                        }
                        case 40: {
                            this.rtt = input.readInt64();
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

            public static IpEntity parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new IpEntity(), data);
            }

            public static IpEntity parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new IpEntity().mergeFrom(input);
            }
        }
    }

    final class HybridDetailPackage extends MessageNano {

        private static volatile HybridDetailPackage[] _emptyArray;
        public HybridPackage[] hybridPackage = HybridPackage.emptyArray();
        public HybridSourcePackage[] hybridSourcePackage = HybridSourcePackage.emptyArray();
        public HybridUrlPackage[] hybridUrlPackage = HybridUrlPackage.emptyArray();

        public HybridDetailPackage() {
            clear();
        }

        public static HybridDetailPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HybridDetailPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HybridDetailPackage clear() {
            this.hybridPackage = HybridPackage.emptyArray();
            this.hybridSourcePackage = HybridSourcePackage.emptyArray();
            this.hybridUrlPackage = HybridUrlPackage.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.hybridPackage != null) for (int i = 0; i < this.hybridPackage.length; i++) {
                if (this.hybridPackage[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.hybridPackage[i]);
                }
            }
            if (this.hybridSourcePackage != null) for (int i = 0; i < this.hybridSourcePackage.length; i++) {
                if (this.hybridSourcePackage[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.hybridSourcePackage[i]);
                }
            }
            if (this.hybridUrlPackage != null) for (int i = 0; i < this.hybridUrlPackage.length; i++) {
                if (this.hybridUrlPackage[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, this.hybridUrlPackage[i]);
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.hybridPackage != null) for (int i = 0; i < this.hybridPackage.length; i++) {
                if (this.hybridPackage[i] != null) {
                    output.writeMessage(1, this.hybridPackage[i]);
                }
            }
            if (this.hybridSourcePackage != null) for (int i = 0; i < this.hybridSourcePackage.length; i++) {
                if (this.hybridSourcePackage[i] != null) {
                    output.writeMessage(2, this.hybridSourcePackage[i]);
                }
            }
            if (this.hybridUrlPackage != null) for (int i = 0; i < this.hybridUrlPackage.length; i++) {
                if (this.hybridUrlPackage[i] != null) {
                    output.writeMessage(3, this.hybridUrlPackage[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public HybridDetailPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.hybridPackage == null ? 0 : this.hybridPackage.length;
                        HybridPackage[] newArray = new HybridPackage[i + length];
                        if (i != 0) {
                            System.arraycopy(this.hybridPackage, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new HybridPackage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new HybridPackage();
                        input.readMessage(newArray[i]);
                        this.hybridPackage = newArray;
                        break;
                    }
                    case 18: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.hybridSourcePackage == null ? 0 : this.hybridSourcePackage.length;
                        HybridSourcePackage[] newArray = new HybridSourcePackage[i + length];
                        if (i != 0) {
                            System.arraycopy(this.hybridSourcePackage, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new HybridSourcePackage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new HybridSourcePackage();
                        input.readMessage(newArray[i]);
                        this.hybridSourcePackage = newArray;
                        break;
                    }
                    case 26: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.hybridUrlPackage == null ? 0 : this.hybridUrlPackage.length;
                        HybridUrlPackage[] newArray = new HybridUrlPackage[i + length];
                        if (i != 0) {
                            System.arraycopy(this.hybridUrlPackage, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new HybridUrlPackage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new HybridUrlPackage();
                        input.readMessage(newArray[i]);
                        this.hybridUrlPackage = newArray;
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

        public static HybridDetailPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HybridDetailPackage(), data);
        }

        public static HybridDetailPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HybridDetailPackage().mergeFrom(input);
        }
    }

    final class HybridPackage extends MessageNano {

        private static volatile HybridPackage[] _emptyArray;
        public long downloadCost = 0L;
        public String name = "";
        public long unzipCost = 0L;
        public String version = "";

        public HybridPackage() {
            clear();
        }

        public static HybridPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HybridPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HybridPackage clear() {
            this.downloadCost = 0L;
            this.name = "";
            this.unzipCost = 0L;
            this.version = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.downloadCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.downloadCost);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (this.unzipCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.unzipCost);
            }
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.version);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.downloadCost != 0L) {
                output.writeInt64(1, this.downloadCost);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (this.unzipCost != 0L) {
                output.writeInt64(3, this.unzipCost);
            }
            if (!this.version.equals("")) {
                output.writeString(4, this.version);
            }
            super.writeTo(output);
        }

        @Override
        public HybridPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.downloadCost = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                    case 24: {
                        this.unzipCost = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.version = input.readString();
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

        public static HybridPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HybridPackage(), data);
        }

        public static HybridPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HybridPackage().mergeFrom(input);
        }
    }

    final class HybridSourcePackage extends MessageNano {

        private static volatile HybridSourcePackage[] _emptyArray;
        public String name = "";
        public int status = 0;
        public String version = "";

        public HybridSourcePackage() {
            clear();
        }

        public static HybridSourcePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HybridSourcePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HybridSourcePackage clear() {
            this.name = "";
            this.status = 0;
            this.version = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
            }
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.version);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }
            if (!this.version.equals("")) {
                output.writeString(3, this.version);
            }
            super.writeTo(output);
        }

        @Override
        public HybridSourcePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    case 16: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.version = input.readString();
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

        public static HybridSourcePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HybridSourcePackage(), data);
        }

        public static HybridSourcePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HybridSourcePackage().mergeFrom(input);
        }
    }

    final class HybridUpgradePackage extends MessageNano {

        private static volatile HybridUpgradePackage[] _emptyArray;
        public String afterVersion = "";
        public String beforeVersion = "";

        public HybridUpgradePackage() {
            clear();
        }

        public static HybridUpgradePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HybridUpgradePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HybridUpgradePackage clear() {
            this.afterVersion = "";
            this.beforeVersion = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.afterVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.afterVersion);
            }
            if (!this.beforeVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.beforeVersion);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.afterVersion.equals("")) {
                output.writeString(1, this.afterVersion);
            }
            if (!this.beforeVersion.equals("")) {
                output.writeString(2, this.beforeVersion);
            }
            super.writeTo(output);
        }

        @Override
        public HybridUpgradePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.afterVersion = input.readString();
                        break;
                    }
                    case 18: {
                        this.beforeVersion = input.readString();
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

        public static HybridUpgradePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HybridUpgradePackage(), data);
        }

        public static HybridUpgradePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HybridUpgradePackage().mergeFrom(input);
        }
    }

    final class HybridUrlPackage extends MessageNano {

        private static volatile HybridUrlPackage[] _emptyArray;
        public String link = "";
        public String version = "";

        public HybridUrlPackage() {
            clear();
        }

        public static HybridUrlPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HybridUrlPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HybridUrlPackage clear() {
            this.link = "";
            this.version = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.link.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.link);
            }
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.version);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.link.equals("")) {
                output.writeString(1, this.link);
            }
            if (!this.version.equals("")) {
                output.writeString(2, this.version);
            }
            super.writeTo(output);
        }

        @Override
        public HybridUrlPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.link = input.readString();
                        break;
                    }
                    case 18: {
                        this.version = input.readString();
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

        public static HybridUrlPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HybridUrlPackage(), data);
        }

        public static HybridUrlPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HybridUrlPackage().mergeFrom(input);
        }
    }

    final class ImageDecodeDetailPageckage extends MessageNano {

        private static volatile ImageDecodeDetailPageckage[] _emptyArray;
        public String photoId = "";
        public String url = "";

        public ImageDecodeDetailPageckage() {
            clear();
        }

        public static ImageDecodeDetailPageckage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImageDecodeDetailPageckage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImageDecodeDetailPageckage clear() {
            this.photoId = "";
            this.url = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.photoId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.photoId);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.photoId.equals("")) {
                output.writeString(1, this.photoId);
            }
            if (!this.url.equals("")) {
                output.writeString(2, this.url);
            }
            super.writeTo(output);
        }

        @Override
        public ImageDecodeDetailPageckage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.photoId = input.readString();
                        break;
                    }
                    case 18: {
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

        public static ImageDecodeDetailPageckage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImageDecodeDetailPageckage(), data);
        }

        public static ImageDecodeDetailPageckage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImageDecodeDetailPageckage().mergeFrom(input);
        }
    }

    final class LiveStreamDetailPackage extends MessageNano {

        private static volatile LiveStreamDetailPackage[] _emptyArray;
        public boolean beautyEnabled = false;
        public int cameraType = 0;
        public long cost = 0L;
        public long duration = 0L;
        public int reconnectCount = 0;
        public int speedLevel = 0;

        public LiveStreamDetailPackage() {
            clear();
        }

        public static LiveStreamDetailPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveStreamDetailPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveStreamDetailPackage clear() {
            this.beautyEnabled = false;
            this.cameraType = 0;
            this.cost = 0L;
            this.duration = 0L;
            this.reconnectCount = 0;
            this.speedLevel = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.beautyEnabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.beautyEnabled);
            }
            if (this.cameraType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.cameraType);
            }
            if (this.cost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.cost);
            }
            if (this.duration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.duration);
            }
            if (this.reconnectCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.reconnectCount);
            }
            if (this.speedLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.speedLevel);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.beautyEnabled) {
                output.writeBool(1, this.beautyEnabled);
            }
            if (this.cameraType != 0) {
                output.writeInt32(2, this.cameraType);
            }
            if (this.cost != 0L) {
                output.writeInt64(3, this.cost);
            }
            if (this.duration != 0L) {
                output.writeInt64(4, this.duration);
            }
            if (this.reconnectCount != 0) {
                output.writeInt32(5, this.reconnectCount);
            }
            if (this.speedLevel != 0) {
                output.writeInt32(6, this.speedLevel);
            }
            super.writeTo(output);
        }

        @Override
        public LiveStreamDetailPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.beautyEnabled = input.readBool();
                        break;
                    }
                    case 16: {
                        this.cameraType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.cost = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.duration = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.reconnectCount = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.speedLevel = input.readInt32();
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

        public static LiveStreamDetailPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveStreamDetailPackage(), data);
        }

        public static LiveStreamDetailPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveStreamDetailPackage().mergeFrom(input);
        }
    }

    final class OpenRedPackDetailPackage extends MessageNano {

        private static volatile OpenRedPackDetailPackage[] _emptyArray;
        public long grabValue = 0L;
        public String identity = "";
        public long openTime = 0L;
        public boolean sendRequest = false;
        public OpenRedPackDetailPackage.TimeInfo timeInfo = null;
        public long totalValue = 0L;

        public OpenRedPackDetailPackage() {
            clear();
        }

        public static OpenRedPackDetailPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpenRedPackDetailPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public OpenRedPackDetailPackage clear() {
            this.grabValue = 0L;
            this.identity = "";
            this.openTime = 0L;
            this.sendRequest = false;
            this.timeInfo = null;
            this.totalValue = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.grabValue != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.grabValue);
            }
            if (!this.identity.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.identity);
            }
            if (this.openTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.openTime);
            }
            if (this.sendRequest) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.sendRequest);
            }
            if (this.timeInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.timeInfo);
            }
            if (this.totalValue != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.totalValue);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.grabValue != 0L) {
                output.writeInt64(1, this.grabValue);
            }
            if (!this.identity.equals("")) {
                output.writeString(2, this.identity);
            }
            if (this.openTime != 0L) {
                output.writeInt64(3, this.openTime);
            }
            if (this.sendRequest) {
                output.writeBool(4, this.sendRequest);
            }
            if (this.timeInfo != null) {
                output.writeMessage(5, this.timeInfo);
            }
            if (this.totalValue != 0L) {
                output.writeInt64(6, this.totalValue);
            }
            super.writeTo(output);
        }

        @Override
        public OpenRedPackDetailPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.grabValue = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.identity = input.readString();
                        break;
                    }
                    case 24: {
                        this.openTime = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.sendRequest = input.readBool();
                        break;
                    }
                    case 42: {
                        if (this.timeInfo == null) {
                            this.timeInfo = new OpenRedPackDetailPackage.TimeInfo();
                        }
                        input.readMessage(this.timeInfo);
                        break;
                    }
                    case 48: {
                        this.totalValue = input.readInt64();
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

        public static OpenRedPackDetailPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenRedPackDetailPackage(), data);
        }

        public static OpenRedPackDetailPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenRedPackDetailPackage().mergeFrom(input);
        }

        public static final class TimeInfo extends MessageNano {

            private static volatile TimeInfo[] _emptyArray;
            public boolean clientNtpAvailable = false;
            public long clientTimestamp = 0L;
            public long serverTimestamp = 0L;

            public TimeInfo() {
                clear();
            }

            public static TimeInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TimeInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public TimeInfo clear() {
                this.clientNtpAvailable = false;
                this.clientTimestamp = 0L;
                this.serverTimestamp = 0L;
                this.cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.clientNtpAvailable) {
                    size += CodedOutputByteBufferNano.computeBoolSize(1, this.clientNtpAvailable);
                }
                if (this.clientTimestamp != 0L) {
                    size += CodedOutputByteBufferNano.computeInt64Size(2, this.clientTimestamp);
                }
                if (this.serverTimestamp != 0L) {
                    size += CodedOutputByteBufferNano.computeInt64Size(3, this.serverTimestamp);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.clientNtpAvailable) {
                    output.writeBool(1, this.clientNtpAvailable);
                }
                if (this.clientTimestamp != 0L) {
                    output.writeInt64(2, this.clientTimestamp);
                }
                if (this.serverTimestamp != 0L) {
                    output.writeInt64(3, this.serverTimestamp);
                }
                super.writeTo(output);
            }

            @Override
            public TimeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.clientNtpAvailable = input.readBool();
                            break;
                        }
                        case 16: {
                            this.clientTimestamp = input.readInt64();
                            break;
                        }
                        case 24: {
                            this.serverTimestamp = input.readInt64();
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

            public static TimeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TimeInfo(), data);
            }

            public static TimeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new TimeInfo().mergeFrom(input);
            }
        }
    }

    final class PaymentDetailPackage extends MessageNano {

        private static volatile PaymentDetailPackage[] _emptyArray;
        public String step = "";

        public PaymentDetailPackage() {
            clear();
        }

        public static PaymentDetailPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PaymentDetailPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PaymentDetailPackage clear() {
            this.step = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.step.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.step);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.step.equals("")) {
                output.writeString(1, this.step);
            }
            super.writeTo(output);
        }

        @Override
        public PaymentDetailPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.step = input.readString();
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

        public static PaymentDetailPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PaymentDetailPackage(), data);
        }

        public static PaymentDetailPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PaymentDetailPackage().mergeFrom(input);
        }
    }

    final class ProfileActionDetailPackage extends MessageNano {

        private static volatile ProfileActionDetailPackage[] _emptyArray;
        public long enterTime = 0L;
        public boolean followedWhenEnter = false;
        public boolean followedWhenLeave = false;
        public int leaveAction = 0;
        public long leaveTime = 0L;
        public long stayDuration = 0L;

        public ProfileActionDetailPackage() {
            clear();
        }

        public static ProfileActionDetailPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileActionDetailPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ProfileActionDetailPackage clear() {
            this.enterTime = 0L;
            this.followedWhenEnter = false;
            this.followedWhenLeave = false;
            this.leaveAction = 0;
            this.leaveTime = 0L;
            this.stayDuration = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.enterTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.enterTime);
            }
            if (this.followedWhenEnter) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.followedWhenEnter);
            }
            if (this.followedWhenLeave) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.followedWhenLeave);
            }
            if (this.leaveAction != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.leaveAction);
            }
            if (this.leaveTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.leaveTime);
            }
            if (this.stayDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.stayDuration);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.enterTime != 0L) {
                output.writeInt64(1, this.enterTime);
            }
            if (this.followedWhenEnter) {
                output.writeBool(2, this.followedWhenEnter);
            }
            if (this.followedWhenLeave) {
                output.writeBool(3, this.followedWhenLeave);
            }
            if (this.leaveAction != 0) {
                output.writeInt32(4, this.leaveAction);
            }
            if (this.leaveTime != 0L) {
                output.writeInt64(5, this.leaveTime);
            }
            if (this.stayDuration != 0L) {
                output.writeInt64(6, this.stayDuration);
            }
            super.writeTo(output);
        }

        @Override
        public ProfileActionDetailPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.enterTime = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.followedWhenEnter = input.readBool();
                        break;
                    }
                    case 24: {
                        this.followedWhenLeave = input.readBool();
                        break;
                    }
                    case 32: {
                        this.leaveAction = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.leaveTime = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.stayDuration = input.readInt64();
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

        public static ProfileActionDetailPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileActionDetailPackage(), data);
        }

        public static ProfileActionDetailPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileActionDetailPackage().mergeFrom(input);
        }
    }

    final class QRCodeDetailPackage extends MessageNano {

        private static volatile QRCodeDetailPackage[] _emptyArray;
        public int media = 0;
        public String qrcodeContent = "";
        public int routeType = 0;

        public QRCodeDetailPackage() {
            clear();
        }

        public static QRCodeDetailPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QRCodeDetailPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QRCodeDetailPackage clear() {
            this.media = 0;
            this.qrcodeContent = "";
            this.routeType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.media != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.media);
            }
            if (!this.qrcodeContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.qrcodeContent);
            }
            if (this.routeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.routeType);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.media != 0) {
                output.writeInt32(1, this.media);
            }
            if (!this.qrcodeContent.equals("")) {
                output.writeString(2, this.qrcodeContent);
            }
            if (this.routeType != 0) {
                output.writeInt32(3, this.routeType);
            }
            super.writeTo(output);
        }

        @Override
        public QRCodeDetailPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.media = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.qrcodeContent = input.readString();
                        break;
                    }
                    case 24: {
                        this.routeType = input.readInt32();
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

        public static QRCodeDetailPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QRCodeDetailPackage(), data);
        }

        public static QRCodeDetailPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QRCodeDetailPackage().mergeFrom(input);
        }
    }

    final class SendImageMessagePackage extends MessageNano {

        private static volatile SendImageMessagePackage[] _emptyArray;
        public String fromUserId = "";
        public int source = 0;
        public String toUserId = "";

        public SendImageMessagePackage() {
            clear();
        }

        public static SendImageMessagePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendImageMessagePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SendImageMessagePackage clear() {
            this.fromUserId = "";
            this.source = 0;
            this.toUserId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.fromUserId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.fromUserId);
            }
            if (this.source != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.source);
            }
            if (!this.toUserId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.toUserId);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.fromUserId.equals("")) {
                output.writeString(1, this.fromUserId);
            }
            if (this.source != 0) {
                output.writeInt32(2, this.source);
            }
            if (!this.toUserId.equals("")) {
                output.writeString(3, this.toUserId);
            }
            super.writeTo(output);
        }

        @Override
        public SendImageMessagePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.fromUserId = input.readString();
                        break;
                    }
                    case 16: {
                        this.source = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.toUserId = input.readString();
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

        public static SendImageMessagePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendImageMessagePackage(), data);
        }

        public static SendImageMessagePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendImageMessagePackage().mergeFrom(input);
        }
    }

    final class SendRedPackDetailPackage extends MessageNano {

        private static volatile SendRedPackDetailPackage[] _emptyArray;
        public SendRedPackDetailPackage.Grade grade = null;
        public String identity = "";
        public int onlineAudienceCount = 0;
        public long openTime = 0L;
        public long totalValue = 0L;
        public int type = 0;
        public int value = 0;

        public SendRedPackDetailPackage() {
            clear();
        }

        public static SendRedPackDetailPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendRedPackDetailPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SendRedPackDetailPackage clear() {
            this.grade = null;
            this.identity = "";
            this.onlineAudienceCount = 0;
            this.openTime = 0L;
            this.totalValue = 0L;
            this.type = 0;
            this.value = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.grade != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.grade);
            }
            if (!this.identity.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.identity);
            }
            if (this.onlineAudienceCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.onlineAudienceCount);
            }
            if (this.openTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.openTime);
            }
            if (this.totalValue != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.totalValue);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.type);
            }
            if (this.value != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.value);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.grade != null) {
                output.writeMessage(1, this.grade);
            }
            if (!this.identity.equals("")) {
                output.writeString(2, this.identity);
            }
            if (this.onlineAudienceCount != 0) {
                output.writeInt32(3, this.onlineAudienceCount);
            }
            if (this.openTime != 0L) {
                output.writeInt64(4, this.openTime);
            }
            if (this.totalValue != 0L) {
                output.writeInt64(5, this.totalValue);
            }
            if (this.type != 0) {
                output.writeInt32(6, this.type);
            }
            if (this.value != 0) {
                output.writeInt32(7, this.value);
            }
            super.writeTo(output);
        }

        @Override
        public SendRedPackDetailPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.grade == null) {
                            this.grade = new SendRedPackDetailPackage.Grade();
                        }
                        input.readMessage(this.grade);
                        break;
                    }
                    case 18: {
                        this.identity = input.readString();
                        break;
                    }
                    case 24: {
                        this.onlineAudienceCount = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.openTime = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.totalValue = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.value = input.readInt32();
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

        public static SendRedPackDetailPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendRedPackDetailPackage(), data);
        }

        public static SendRedPackDetailPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendRedPackDetailPackage().mergeFrom(input);
        }

        public static final class Grade extends MessageNano {

            private static volatile Grade[] _emptyArray;
            public int highValue = 0;
            public int lowValue = 0;
            public int middleValue = 0;

            public Grade() {
                clear();
            }

            public static Grade[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Grade[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Grade clear() {
                this.highValue = 0;
                this.lowValue = 0;
                this.middleValue = 0;
                this.cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.highValue != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, this.highValue);
                }
                if (this.lowValue != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, this.lowValue);
                }
                if (this.middleValue != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(3, this.middleValue);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.highValue != 0) {
                    output.writeInt32(1, this.highValue);
                }
                if (this.lowValue != 0) {
                    output.writeInt32(2, this.lowValue);
                }
                if (this.middleValue != 0) {
                    output.writeInt32(3, this.middleValue);
                }
                super.writeTo(output);
            }

            @Override
            public Grade mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.highValue = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.lowValue = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.middleValue = input.readInt32();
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

            public static Grade parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Grade(), data);
            }

            public static Grade parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Grade().mergeFrom(input);
            }
        }
    }

    final class TaskDetailPackage extends MessageNano {

        private static volatile TaskDetailPackage[] _emptyArray;
        public BatchHttpDnsResolvePackage batchHttpDnsResolvePackage = null;
        public DetailActionStatPackage detailActionStatPackage = null;
        public FetchFeedListDetailPackage fetchFeedListDetailPackage = null;
        public GameZoneResourceViewPackage gameZoneResourceViewPackage = null;
        public HttpDnsResolvePackage httpDnsResolvePackage = null;
        public HybridDetailPackage hybridDetailPackage = null;
        public HybridUpgradePackage hybridUpgradePackage = null;
        public ImageDecodeDetailPageckage imageDecodeDetailPackage = null;
        public LiveStreamDetailPackage liveStreamDetailPackage = null;
        public OpenRedPackDetailPackage openRedPackDetailPackage = null;
        public PaymentDetailPackage paymentDetailPackage = null;
        public ProfileActionDetailPackage profileActionDetailPackage = null;
        public QRCodeDetailPackage qrcodeDetailPackage = null;
        public SendImageMessagePackage sendImageMessagePackage = null;
        public SendRedPackDetailPackage sendRedPackDetailPackage = null;

        public TaskDetailPackage() {
            clear();
        }

        public static TaskDetailPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TaskDetailPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TaskDetailPackage clear() {
            this.batchHttpDnsResolvePackage = null;
            this.detailActionStatPackage = null;
            this.fetchFeedListDetailPackage = null;
            this.gameZoneResourceViewPackage = null;
            this.httpDnsResolvePackage = null;
            this.hybridDetailPackage = null;
            this.hybridUpgradePackage = null;
            this.imageDecodeDetailPackage = null;
            this.liveStreamDetailPackage = null;
            this.openRedPackDetailPackage = null;
            this.paymentDetailPackage = null;
            this.profileActionDetailPackage = null;
            this.qrcodeDetailPackage = null;
            this.sendImageMessagePackage = null;
            this.sendRedPackDetailPackage = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.batchHttpDnsResolvePackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.batchHttpDnsResolvePackage);
            }
            if (this.detailActionStatPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.detailActionStatPackage);
            }
            if (this.fetchFeedListDetailPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.fetchFeedListDetailPackage);
            }
            if (this.gameZoneResourceViewPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.gameZoneResourceViewPackage);
            }
            if (this.httpDnsResolvePackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.httpDnsResolvePackage);
            }
            if (this.hybridDetailPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.hybridDetailPackage);
            }
            if (this.hybridUpgradePackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.hybridUpgradePackage);
            }
            if (this.imageDecodeDetailPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.imageDecodeDetailPackage);
            }
            if (this.liveStreamDetailPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.liveStreamDetailPackage);
            }
            if (this.openRedPackDetailPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.openRedPackDetailPackage);
            }
            if (this.paymentDetailPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.paymentDetailPackage);
            }
            if (this.profileActionDetailPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.profileActionDetailPackage);
            }
            if (this.qrcodeDetailPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, this.qrcodeDetailPackage);
            }
            if (this.sendImageMessagePackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.sendImageMessagePackage);
            }
            if (this.sendRedPackDetailPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, this.sendRedPackDetailPackage);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.batchHttpDnsResolvePackage != null) {
                output.writeMessage(1, this.batchHttpDnsResolvePackage);
            }
            if (this.detailActionStatPackage != null) {
                output.writeMessage(2, this.detailActionStatPackage);
            }
            if (this.fetchFeedListDetailPackage != null) {
                output.writeMessage(3, this.fetchFeedListDetailPackage);
            }
            if (this.gameZoneResourceViewPackage != null) {
                output.writeMessage(4, this.gameZoneResourceViewPackage);
            }
            if (this.httpDnsResolvePackage != null) {
                output.writeMessage(5, this.httpDnsResolvePackage);
            }
            if (this.hybridDetailPackage != null) {
                output.writeMessage(6, this.hybridDetailPackage);
            }
            if (this.hybridUpgradePackage != null) {
                output.writeMessage(7, this.hybridUpgradePackage);
            }
            if (this.imageDecodeDetailPackage != null) {
                output.writeMessage(8, this.imageDecodeDetailPackage);
            }
            if (this.liveStreamDetailPackage != null) {
                output.writeMessage(9, this.liveStreamDetailPackage);
            }
            if (this.openRedPackDetailPackage != null) {
                output.writeMessage(10, this.openRedPackDetailPackage);
            }
            if (this.paymentDetailPackage != null) {
                output.writeMessage(11, this.paymentDetailPackage);
            }
            if (this.profileActionDetailPackage != null) {
                output.writeMessage(12, this.profileActionDetailPackage);
            }
            if (this.qrcodeDetailPackage != null) {
                output.writeMessage(13, this.qrcodeDetailPackage);
            }
            if (this.sendImageMessagePackage != null) {
                output.writeMessage(14, this.sendImageMessagePackage);
            }
            if (this.sendRedPackDetailPackage != null) {
                output.writeMessage(15, this.sendRedPackDetailPackage);
            }
            super.writeTo(output);
        }

        @Override
        public TaskDetailPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.batchHttpDnsResolvePackage == null) {
                            this.batchHttpDnsResolvePackage = new BatchHttpDnsResolvePackage();
                        }
                        input.readMessage(this.batchHttpDnsResolvePackage);
                        break;
                    }
                    case 18: {
                        if (this.detailActionStatPackage == null) {
                            this.detailActionStatPackage = new DetailActionStatPackage();
                        }
                        input.readMessage(this.detailActionStatPackage);
                        break;
                    }
                    case 26: {
                        if (this.fetchFeedListDetailPackage == null) {
                            this.fetchFeedListDetailPackage = new FetchFeedListDetailPackage();
                        }
                        input.readMessage(this.fetchFeedListDetailPackage);
                        break;
                    }
                    case 34: {
                        if (this.gameZoneResourceViewPackage == null) {
                            this.gameZoneResourceViewPackage = new GameZoneResourceViewPackage();
                        }
                        input.readMessage(this.gameZoneResourceViewPackage);
                        break;
                    }
                    case 42: {
                        if (this.httpDnsResolvePackage == null) {
                            this.httpDnsResolvePackage = new HttpDnsResolvePackage();
                        }
                        input.readMessage(this.httpDnsResolvePackage);
                        break;
                    }
                    case 50: {
                        if (this.hybridDetailPackage == null) {
                            this.hybridDetailPackage = new HybridDetailPackage();
                        }
                        input.readMessage(this.hybridDetailPackage);
                        break;
                    }
                    case 58: {
                        if (this.hybridUpgradePackage == null) {
                            this.hybridUpgradePackage = new HybridUpgradePackage();
                        }
                        input.readMessage(this.hybridUpgradePackage);
                        break;
                    }
                    case 66: {
                        if (this.imageDecodeDetailPackage == null) {
                            this.imageDecodeDetailPackage = new ImageDecodeDetailPageckage();
                        }
                        input.readMessage(this.imageDecodeDetailPackage);
                        break;
                    }
                    case 74: {
                        if (this.liveStreamDetailPackage == null) {
                            this.liveStreamDetailPackage = new LiveStreamDetailPackage();
                        }
                        input.readMessage(this.liveStreamDetailPackage);
                        break;
                    }
                    case 82: {
                        if (this.openRedPackDetailPackage == null) {
                            this.openRedPackDetailPackage = new OpenRedPackDetailPackage();
                        }
                        input.readMessage(this.openRedPackDetailPackage);
                        break;
                    }
                    case 90: {
                        if (this.paymentDetailPackage == null) {
                            this.paymentDetailPackage = new PaymentDetailPackage();
                        }
                        input.readMessage(this.paymentDetailPackage);
                        break;
                    }
                    case 98: {
                        if (this.profileActionDetailPackage == null) {
                            this.profileActionDetailPackage = new ProfileActionDetailPackage();
                        }
                        input.readMessage(this.profileActionDetailPackage);
                        break;
                    }
                    case 106: {
                        if (this.qrcodeDetailPackage == null) {
                            this.qrcodeDetailPackage = new QRCodeDetailPackage();
                        }
                        input.readMessage(this.qrcodeDetailPackage);
                        break;
                    }
                    case 114: {
                        if (this.sendImageMessagePackage == null) {
                            this.sendImageMessagePackage = new SendImageMessagePackage();
                        }
                        input.readMessage(this.sendImageMessagePackage);
                        break;
                    }
                    case 122: {
                        if (this.sendRedPackDetailPackage == null) {
                            this.sendRedPackDetailPackage = new SendRedPackDetailPackage();
                        }
                        input.readMessage(this.sendRedPackDetailPackage);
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

        public static TaskDetailPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TaskDetailPackage(), data);
        }

        public static TaskDetailPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TaskDetailPackage().mergeFrom(input);
        }
    }
}
