package com.kuaishou.client.log.content.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Content packages: what a client event or task was about (photo, user, live stream, comment, game zone, payment, ...).
 * Messages in protobuf-nano form: each field's number is its place in the declaration order
 * (1..n), zero or empty values are not written, and repeated fields are written unpacked.
 */
public interface ClientContent {
    final class BannerPackage extends MessageNano {

        private static volatile BannerPackage[] _emptyArray;
        public String identity = "";

        public BannerPackage() {
            clear();
        }

        public static BannerPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BannerPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BannerPackage clear() {
            this.identity = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.identity.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.identity);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.identity.equals("")) {
                output.writeString(1, this.identity);
            }
            super.writeTo(output);
        }

        @Override
        public BannerPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.identity = input.readString();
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

        public static BannerPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BannerPackage(), data);
        }

        public static BannerPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BannerPackage().mergeFrom(input);
        }
    }

    final class BatchFeatureSwitchPackage extends MessageNano {

        private static volatile BatchFeatureSwitchPackage[] _emptyArray;
        public FeatureSwitchPackage[] featureSwitchPackage = FeatureSwitchPackage.emptyArray();

        public BatchFeatureSwitchPackage() {
            clear();
        }

        public static BatchFeatureSwitchPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchFeatureSwitchPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BatchFeatureSwitchPackage clear() {
            this.featureSwitchPackage = FeatureSwitchPackage.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.featureSwitchPackage != null) for (int i = 0; i < this.featureSwitchPackage.length; i++) {
                if (this.featureSwitchPackage[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.featureSwitchPackage[i]);
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.featureSwitchPackage != null) for (int i = 0; i < this.featureSwitchPackage.length; i++) {
                if (this.featureSwitchPackage[i] != null) {
                    output.writeMessage(1, this.featureSwitchPackage[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public BatchFeatureSwitchPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.featureSwitchPackage == null ? 0 : this.featureSwitchPackage.length;
                        FeatureSwitchPackage[] newArray = new FeatureSwitchPackage[i + length];
                        if (i != 0) {
                            System.arraycopy(this.featureSwitchPackage, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FeatureSwitchPackage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FeatureSwitchPackage();
                        input.readMessage(newArray[i]);
                        this.featureSwitchPackage = newArray;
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

        public static BatchFeatureSwitchPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchFeatureSwitchPackage(), data);
        }

        public static BatchFeatureSwitchPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchFeatureSwitchPackage().mergeFrom(input);
        }
    }

    final class BatchFeedShowCountPackage extends MessageNano {

        private static volatile BatchFeedShowCountPackage[] _emptyArray;
        public FeedShowCountPackage[] feedShowCountPackage = FeedShowCountPackage.emptyArray();

        public BatchFeedShowCountPackage() {
            clear();
        }

        public static BatchFeedShowCountPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchFeedShowCountPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BatchFeedShowCountPackage clear() {
            this.feedShowCountPackage = FeedShowCountPackage.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.feedShowCountPackage != null) for (int i = 0; i < this.feedShowCountPackage.length; i++) {
                if (this.feedShowCountPackage[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.feedShowCountPackage[i]);
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.feedShowCountPackage != null) for (int i = 0; i < this.feedShowCountPackage.length; i++) {
                if (this.feedShowCountPackage[i] != null) {
                    output.writeMessage(1, this.feedShowCountPackage[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public BatchFeedShowCountPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.feedShowCountPackage == null ? 0 : this.feedShowCountPackage.length;
                        FeedShowCountPackage[] newArray = new FeedShowCountPackage[i + length];
                        if (i != 0) {
                            System.arraycopy(this.feedShowCountPackage, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FeedShowCountPackage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FeedShowCountPackage();
                        input.readMessage(newArray[i]);
                        this.feedShowCountPackage = newArray;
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

        public static BatchFeedShowCountPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchFeedShowCountPackage(), data);
        }

        public static BatchFeedShowCountPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchFeedShowCountPackage().mergeFrom(input);
        }
    }

    final class BatchMessagePackage extends MessageNano {

        private static volatile BatchMessagePackage[] _emptyArray;
        public MessagePackage[] messagePackage = MessagePackage.emptyArray();

        public BatchMessagePackage() {
            clear();
        }

        public static BatchMessagePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchMessagePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BatchMessagePackage clear() {
            this.messagePackage = MessagePackage.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.messagePackage != null) for (int i = 0; i < this.messagePackage.length; i++) {
                if (this.messagePackage[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.messagePackage[i]);
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.messagePackage != null) for (int i = 0; i < this.messagePackage.length; i++) {
                if (this.messagePackage[i] != null) {
                    output.writeMessage(1, this.messagePackage[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public BatchMessagePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.messagePackage == null ? 0 : this.messagePackage.length;
                        MessagePackage[] newArray = new MessagePackage[i + length];
                        if (i != 0) {
                            System.arraycopy(this.messagePackage, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MessagePackage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MessagePackage();
                        input.readMessage(newArray[i]);
                        this.messagePackage = newArray;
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

        public static BatchMessagePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchMessagePackage(), data);
        }

        public static BatchMessagePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchMessagePackage().mergeFrom(input);
        }
    }

    final class BatchUserPackage extends MessageNano {

        private static volatile BatchUserPackage[] _emptyArray;
        public UserPackage[] userPackage = UserPackage.emptyArray();

        public BatchUserPackage() {
            clear();
        }

        public static BatchUserPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchUserPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BatchUserPackage clear() {
            this.userPackage = UserPackage.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userPackage != null) for (int i = 0; i < this.userPackage.length; i++) {
                if (this.userPackage[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.userPackage[i]);
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userPackage != null) for (int i = 0; i < this.userPackage.length; i++) {
                if (this.userPackage[i] != null) {
                    output.writeMessage(1, this.userPackage[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public BatchUserPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.userPackage == null ? 0 : this.userPackage.length;
                        UserPackage[] newArray = new UserPackage[i + length];
                        if (i != 0) {
                            System.arraycopy(this.userPackage, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UserPackage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserPackage();
                        input.readMessage(newArray[i]);
                        this.userPackage = newArray;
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

        public static BatchUserPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchUserPackage(), data);
        }

        public static BatchUserPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchUserPackage().mergeFrom(input);
        }
    }

    final class CommentPackage extends MessageNano {

        private static volatile CommentPackage[] _emptyArray;
        public String authorId = "";
        public boolean childComment = false;
        public int childCommentCount = 0;
        public boolean hot = false;
        public String identity = "";
        public int index = 0;
        public boolean pasted = false;
        public String recallTypeNew = "";
        public String replyIdentity = "";

        public CommentPackage() {
            clear();
        }

        public static CommentPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommentPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommentPackage clear() {
            this.authorId = "";
            this.childComment = false;
            this.childCommentCount = 0;
            this.hot = false;
            this.identity = "";
            this.index = 0;
            this.pasted = false;
            this.recallTypeNew = "";
            this.replyIdentity = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.authorId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.authorId);
            }
            if (this.childComment) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.childComment);
            }
            if (this.childCommentCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.childCommentCount);
            }
            if (this.hot) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.hot);
            }
            if (!this.identity.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.identity);
            }
            if (this.index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.index);
            }
            if (this.pasted) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.pasted);
            }
            if (!this.recallTypeNew.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.recallTypeNew);
            }
            if (!this.replyIdentity.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.replyIdentity);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.authorId.equals("")) {
                output.writeString(1, this.authorId);
            }
            if (this.childComment) {
                output.writeBool(2, this.childComment);
            }
            if (this.childCommentCount != 0) {
                output.writeInt32(3, this.childCommentCount);
            }
            if (this.hot) {
                output.writeBool(4, this.hot);
            }
            if (!this.identity.equals("")) {
                output.writeString(5, this.identity);
            }
            if (this.index != 0) {
                output.writeInt32(6, this.index);
            }
            if (this.pasted) {
                output.writeBool(7, this.pasted);
            }
            if (!this.recallTypeNew.equals("")) {
                output.writeString(8, this.recallTypeNew);
            }
            if (!this.replyIdentity.equals("")) {
                output.writeString(9, this.replyIdentity);
            }
            super.writeTo(output);
        }

        @Override
        public CommentPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.authorId = input.readString();
                        break;
                    }
                    case 16: {
                        this.childComment = input.readBool();
                        break;
                    }
                    case 24: {
                        this.childCommentCount = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.hot = input.readBool();
                        break;
                    }
                    case 42: {
                        this.identity = input.readString();
                        break;
                    }
                    case 48: {
                        this.index = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.pasted = input.readBool();
                        break;
                    }
                    case 66: {
                        this.recallTypeNew = input.readString();
                        break;
                    }
                    case 74: {
                        this.replyIdentity = input.readString();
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

        public static CommentPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommentPackage(), data);
        }

        public static CommentPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommentPackage().mergeFrom(input);
        }
    }

    final class CommentShowPackage extends MessageNano {

        private static volatile CommentShowPackage[] _emptyArray;
        public CommentPackage[] commentPackage = CommentPackage.emptyArray();

        public CommentShowPackage() {
            clear();
        }

        public static CommentShowPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommentShowPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommentShowPackage clear() {
            this.commentPackage = CommentPackage.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.commentPackage != null) for (int i = 0; i < this.commentPackage.length; i++) {
                if (this.commentPackage[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.commentPackage[i]);
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.commentPackage != null) for (int i = 0; i < this.commentPackage.length; i++) {
                if (this.commentPackage[i] != null) {
                    output.writeMessage(1, this.commentPackage[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public CommentShowPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.commentPackage == null ? 0 : this.commentPackage.length;
                        CommentPackage[] newArray = new CommentPackage[i + length];
                        if (i != 0) {
                            System.arraycopy(this.commentPackage, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommentPackage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CommentPackage();
                        input.readMessage(newArray[i]);
                        this.commentPackage = newArray;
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

        public static CommentShowPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommentShowPackage(), data);
        }

        public static CommentShowPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommentShowPackage().mergeFrom(input);
        }
    }

    final class ContentPackage extends MessageNano {

        private static volatile ContentPackage[] _emptyArray;
        public BannerPackage bannerPackage = null;
        public BatchFeatureSwitchPackage batchFeatureSwitchPackage = null;
        public BatchFeedShowCountPackage batchFeedShowCountPackage = null;
        public BatchMessagePackage batchMessagePackage = null;
        public BatchUserPackage batchUserPackage = null;
        public CommentPackage commentPackage = null;
        public CommentShowPackage commentShowPackage = null;
        public FeatureSwitchPackage featureSwitchPackage = null;
        public GameZoneCommentPackage gameZoneCommentPackage = null;
        public GameZoneGamePackage gameZoneGamePackage = null;
        public GameZoneGameReviewPackage gameZoneGameReviewPackage = null;
        public LiveQuizPackage liveQuizPackage = null;
        public LiveStreamPackage liveStreamPackage = null;
        public LoginSourcePackage loginSourcePackage = null;
        public MessagePackage messagePackage = null;
        public PaymentPackage paymentPackage = null;
        public PhotoPackage photoPackage = null;
        public PhotoSeekBarDragPackage photoSeekBarDragPackage = null;
        public ProfilePackage profilePackage = null;
        public PhotoPackage referPhotoPackage = null;
        public SearchResultPackage searchResultPackage = null;
        public TagPackage tagPackage = null;
        public ThirdPartyBindPackage thirdPartyBindPackage = null;
        public UserPackage userPackage = null;

        public ContentPackage() {
            clear();
        }

        public static ContentPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ContentPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ContentPackage clear() {
            this.bannerPackage = null;
            this.batchFeatureSwitchPackage = null;
            this.batchFeedShowCountPackage = null;
            this.batchMessagePackage = null;
            this.batchUserPackage = null;
            this.commentPackage = null;
            this.commentShowPackage = null;
            this.featureSwitchPackage = null;
            this.gameZoneCommentPackage = null;
            this.gameZoneGamePackage = null;
            this.gameZoneGameReviewPackage = null;
            this.liveQuizPackage = null;
            this.liveStreamPackage = null;
            this.loginSourcePackage = null;
            this.messagePackage = null;
            this.paymentPackage = null;
            this.photoPackage = null;
            this.photoSeekBarDragPackage = null;
            this.profilePackage = null;
            this.referPhotoPackage = null;
            this.searchResultPackage = null;
            this.tagPackage = null;
            this.thirdPartyBindPackage = null;
            this.userPackage = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.bannerPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.bannerPackage);
            }
            if (this.batchFeatureSwitchPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.batchFeatureSwitchPackage);
            }
            if (this.batchFeedShowCountPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.batchFeedShowCountPackage);
            }
            if (this.batchMessagePackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.batchMessagePackage);
            }
            if (this.batchUserPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.batchUserPackage);
            }
            if (this.commentPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.commentPackage);
            }
            if (this.commentShowPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.commentShowPackage);
            }
            if (this.featureSwitchPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.featureSwitchPackage);
            }
            if (this.gameZoneCommentPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.gameZoneCommentPackage);
            }
            if (this.gameZoneGamePackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.gameZoneGamePackage);
            }
            if (this.gameZoneGameReviewPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.gameZoneGameReviewPackage);
            }
            if (this.liveQuizPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.liveQuizPackage);
            }
            if (this.liveStreamPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, this.liveStreamPackage);
            }
            if (this.loginSourcePackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.loginSourcePackage);
            }
            if (this.messagePackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, this.messagePackage);
            }
            if (this.paymentPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, this.paymentPackage);
            }
            if (this.photoPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, this.photoPackage);
            }
            if (this.photoSeekBarDragPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(18, this.photoSeekBarDragPackage);
            }
            if (this.profilePackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(19, this.profilePackage);
            }
            if (this.referPhotoPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(20, this.referPhotoPackage);
            }
            if (this.searchResultPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(21, this.searchResultPackage);
            }
            if (this.tagPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(22, this.tagPackage);
            }
            if (this.thirdPartyBindPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(23, this.thirdPartyBindPackage);
            }
            if (this.userPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(24, this.userPackage);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.bannerPackage != null) {
                output.writeMessage(1, this.bannerPackage);
            }
            if (this.batchFeatureSwitchPackage != null) {
                output.writeMessage(2, this.batchFeatureSwitchPackage);
            }
            if (this.batchFeedShowCountPackage != null) {
                output.writeMessage(3, this.batchFeedShowCountPackage);
            }
            if (this.batchMessagePackage != null) {
                output.writeMessage(4, this.batchMessagePackage);
            }
            if (this.batchUserPackage != null) {
                output.writeMessage(5, this.batchUserPackage);
            }
            if (this.commentPackage != null) {
                output.writeMessage(6, this.commentPackage);
            }
            if (this.commentShowPackage != null) {
                output.writeMessage(7, this.commentShowPackage);
            }
            if (this.featureSwitchPackage != null) {
                output.writeMessage(8, this.featureSwitchPackage);
            }
            if (this.gameZoneCommentPackage != null) {
                output.writeMessage(9, this.gameZoneCommentPackage);
            }
            if (this.gameZoneGamePackage != null) {
                output.writeMessage(10, this.gameZoneGamePackage);
            }
            if (this.gameZoneGameReviewPackage != null) {
                output.writeMessage(11, this.gameZoneGameReviewPackage);
            }
            if (this.liveQuizPackage != null) {
                output.writeMessage(12, this.liveQuizPackage);
            }
            if (this.liveStreamPackage != null) {
                output.writeMessage(13, this.liveStreamPackage);
            }
            if (this.loginSourcePackage != null) {
                output.writeMessage(14, this.loginSourcePackage);
            }
            if (this.messagePackage != null) {
                output.writeMessage(15, this.messagePackage);
            }
            if (this.paymentPackage != null) {
                output.writeMessage(16, this.paymentPackage);
            }
            if (this.photoPackage != null) {
                output.writeMessage(17, this.photoPackage);
            }
            if (this.photoSeekBarDragPackage != null) {
                output.writeMessage(18, this.photoSeekBarDragPackage);
            }
            if (this.profilePackage != null) {
                output.writeMessage(19, this.profilePackage);
            }
            if (this.referPhotoPackage != null) {
                output.writeMessage(20, this.referPhotoPackage);
            }
            if (this.searchResultPackage != null) {
                output.writeMessage(21, this.searchResultPackage);
            }
            if (this.tagPackage != null) {
                output.writeMessage(22, this.tagPackage);
            }
            if (this.thirdPartyBindPackage != null) {
                output.writeMessage(23, this.thirdPartyBindPackage);
            }
            if (this.userPackage != null) {
                output.writeMessage(24, this.userPackage);
            }
            super.writeTo(output);
        }

        @Override
        public ContentPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.bannerPackage == null) {
                            this.bannerPackage = new BannerPackage();
                        }
                        input.readMessage(this.bannerPackage);
                        break;
                    }
                    case 18: {
                        if (this.batchFeatureSwitchPackage == null) {
                            this.batchFeatureSwitchPackage = new BatchFeatureSwitchPackage();
                        }
                        input.readMessage(this.batchFeatureSwitchPackage);
                        break;
                    }
                    case 26: {
                        if (this.batchFeedShowCountPackage == null) {
                            this.batchFeedShowCountPackage = new BatchFeedShowCountPackage();
                        }
                        input.readMessage(this.batchFeedShowCountPackage);
                        break;
                    }
                    case 34: {
                        if (this.batchMessagePackage == null) {
                            this.batchMessagePackage = new BatchMessagePackage();
                        }
                        input.readMessage(this.batchMessagePackage);
                        break;
                    }
                    case 42: {
                        if (this.batchUserPackage == null) {
                            this.batchUserPackage = new BatchUserPackage();
                        }
                        input.readMessage(this.batchUserPackage);
                        break;
                    }
                    case 50: {
                        if (this.commentPackage == null) {
                            this.commentPackage = new CommentPackage();
                        }
                        input.readMessage(this.commentPackage);
                        break;
                    }
                    case 58: {
                        if (this.commentShowPackage == null) {
                            this.commentShowPackage = new CommentShowPackage();
                        }
                        input.readMessage(this.commentShowPackage);
                        break;
                    }
                    case 66: {
                        if (this.featureSwitchPackage == null) {
                            this.featureSwitchPackage = new FeatureSwitchPackage();
                        }
                        input.readMessage(this.featureSwitchPackage);
                        break;
                    }
                    case 74: {
                        if (this.gameZoneCommentPackage == null) {
                            this.gameZoneCommentPackage = new GameZoneCommentPackage();
                        }
                        input.readMessage(this.gameZoneCommentPackage);
                        break;
                    }
                    case 82: {
                        if (this.gameZoneGamePackage == null) {
                            this.gameZoneGamePackage = new GameZoneGamePackage();
                        }
                        input.readMessage(this.gameZoneGamePackage);
                        break;
                    }
                    case 90: {
                        if (this.gameZoneGameReviewPackage == null) {
                            this.gameZoneGameReviewPackage = new GameZoneGameReviewPackage();
                        }
                        input.readMessage(this.gameZoneGameReviewPackage);
                        break;
                    }
                    case 98: {
                        if (this.liveQuizPackage == null) {
                            this.liveQuizPackage = new LiveQuizPackage();
                        }
                        input.readMessage(this.liveQuizPackage);
                        break;
                    }
                    case 106: {
                        if (this.liveStreamPackage == null) {
                            this.liveStreamPackage = new LiveStreamPackage();
                        }
                        input.readMessage(this.liveStreamPackage);
                        break;
                    }
                    case 114: {
                        if (this.loginSourcePackage == null) {
                            this.loginSourcePackage = new LoginSourcePackage();
                        }
                        input.readMessage(this.loginSourcePackage);
                        break;
                    }
                    case 122: {
                        if (this.messagePackage == null) {
                            this.messagePackage = new MessagePackage();
                        }
                        input.readMessage(this.messagePackage);
                        break;
                    }
                    case 130: {
                        if (this.paymentPackage == null) {
                            this.paymentPackage = new PaymentPackage();
                        }
                        input.readMessage(this.paymentPackage);
                        break;
                    }
                    case 138: {
                        if (this.photoPackage == null) {
                            this.photoPackage = new PhotoPackage();
                        }
                        input.readMessage(this.photoPackage);
                        break;
                    }
                    case 146: {
                        if (this.photoSeekBarDragPackage == null) {
                            this.photoSeekBarDragPackage = new PhotoSeekBarDragPackage();
                        }
                        input.readMessage(this.photoSeekBarDragPackage);
                        break;
                    }
                    case 154: {
                        if (this.profilePackage == null) {
                            this.profilePackage = new ProfilePackage();
                        }
                        input.readMessage(this.profilePackage);
                        break;
                    }
                    case 162: {
                        if (this.referPhotoPackage == null) {
                            this.referPhotoPackage = new PhotoPackage();
                        }
                        input.readMessage(this.referPhotoPackage);
                        break;
                    }
                    case 170: {
                        if (this.searchResultPackage == null) {
                            this.searchResultPackage = new SearchResultPackage();
                        }
                        input.readMessage(this.searchResultPackage);
                        break;
                    }
                    case 178: {
                        if (this.tagPackage == null) {
                            this.tagPackage = new TagPackage();
                        }
                        input.readMessage(this.tagPackage);
                        break;
                    }
                    case 186: {
                        if (this.thirdPartyBindPackage == null) {
                            this.thirdPartyBindPackage = new ThirdPartyBindPackage();
                        }
                        input.readMessage(this.thirdPartyBindPackage);
                        break;
                    }
                    case 194: {
                        if (this.userPackage == null) {
                            this.userPackage = new UserPackage();
                        }
                        input.readMessage(this.userPackage);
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

        public static ContentPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ContentPackage(), data);
        }

        public static ContentPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ContentPackage().mergeFrom(input);
        }
    }

    final class FeatureSwitchPackage extends MessageNano {

        private static volatile FeatureSwitchPackage[] _emptyArray;
        public String name = "";
        public boolean on = false;

        public FeatureSwitchPackage() {
            clear();
        }

        public static FeatureSwitchPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FeatureSwitchPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FeatureSwitchPackage clear() {
            this.name = "";
            this.on = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (this.on) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.on);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            if (this.on) {
                output.writeBool(2, this.on);
            }
            super.writeTo(output);
        }

        @Override
        public FeatureSwitchPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.on = input.readBool();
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

        public static FeatureSwitchPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FeatureSwitchPackage(), data);
        }

        public static FeatureSwitchPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FeatureSwitchPackage().mergeFrom(input);
        }
    }

    final class FeedShowCountPackage extends MessageNano {

        private static volatile FeedShowCountPackage[] _emptyArray;
        public int count = 0;
        public int type = 0;

        public FeedShowCountPackage() {
            clear();
        }

        public static FeedShowCountPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FeedShowCountPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FeedShowCountPackage clear() {
            this.count = 0;
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.count);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.count != 0) {
                output.writeInt32(1, this.count);
            }
            if (this.type != 0) {
                output.writeInt32(2, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public FeedShowCountPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.count = input.readInt32();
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

        public static FeedShowCountPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FeedShowCountPackage(), data);
        }

        public static FeedShowCountPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FeedShowCountPackage().mergeFrom(input);
        }
    }

    final class GameZoneCommentPackage extends MessageNano {

        private static volatile GameZoneCommentPackage[] _emptyArray;
        public String commentId = "";
        public String failReason = "";
        public GameZoneGamePackage gamePackage = null;
        public String status = "";
        public String stausReason = "";
        public String target = "";
        public String textLength = "";
        public String toUserId = "";
        public int type = 0;

        public GameZoneCommentPackage() {
            clear();
        }

        public static GameZoneCommentPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameZoneCommentPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameZoneCommentPackage clear() {
            this.commentId = "";
            this.failReason = "";
            this.gamePackage = null;
            this.status = "";
            this.stausReason = "";
            this.target = "";
            this.textLength = "";
            this.toUserId = "";
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.commentId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.commentId);
            }
            if (!this.failReason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.failReason);
            }
            if (this.gamePackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.gamePackage);
            }
            if (!this.status.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.status);
            }
            if (!this.stausReason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.stausReason);
            }
            if (!this.target.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.target);
            }
            if (!this.textLength.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.textLength);
            }
            if (!this.toUserId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.toUserId);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.commentId.equals("")) {
                output.writeString(1, this.commentId);
            }
            if (!this.failReason.equals("")) {
                output.writeString(2, this.failReason);
            }
            if (this.gamePackage != null) {
                output.writeMessage(3, this.gamePackage);
            }
            if (!this.status.equals("")) {
                output.writeString(4, this.status);
            }
            if (!this.stausReason.equals("")) {
                output.writeString(5, this.stausReason);
            }
            if (!this.target.equals("")) {
                output.writeString(6, this.target);
            }
            if (!this.textLength.equals("")) {
                output.writeString(7, this.textLength);
            }
            if (!this.toUserId.equals("")) {
                output.writeString(8, this.toUserId);
            }
            if (this.type != 0) {
                output.writeInt32(9, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public GameZoneCommentPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.commentId = input.readString();
                        break;
                    }
                    case 18: {
                        this.failReason = input.readString();
                        break;
                    }
                    case 26: {
                        if (this.gamePackage == null) {
                            this.gamePackage = new GameZoneGamePackage();
                        }
                        input.readMessage(this.gamePackage);
                        break;
                    }
                    case 34: {
                        this.status = input.readString();
                        break;
                    }
                    case 42: {
                        this.stausReason = input.readString();
                        break;
                    }
                    case 50: {
                        this.target = input.readString();
                        break;
                    }
                    case 58: {
                        this.textLength = input.readString();
                        break;
                    }
                    case 66: {
                        this.toUserId = input.readString();
                        break;
                    }
                    case 72: {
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

        public static GameZoneCommentPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameZoneCommentPackage(), data);
        }

        public static GameZoneCommentPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameZoneCommentPackage().mergeFrom(input);
        }
    }

    final class GameZoneGamePackage extends MessageNano {

        private static volatile GameZoneGamePackage[] _emptyArray;
        public String categoryId = "";
        public String categoryName = "";
        public int coverType = 0;
        public String downloadChannelName = "";
        public String downloadChannelPackage = "";
        public int downloadChannelType = 0;
        public String gameId = "";
        public String gameName = "";
        public String gamePackageName = "";
        public long gamePackageSize = 0L;
        public String gameScore = "";
        public boolean isFullscreen = false;
        public String liveRoomCountText = "";
        public int position = 0;
        public String reviewCountText = "";

        public GameZoneGamePackage() {
            clear();
        }

        public static GameZoneGamePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameZoneGamePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameZoneGamePackage clear() {
            this.categoryId = "";
            this.categoryName = "";
            this.coverType = 0;
            this.downloadChannelName = "";
            this.downloadChannelPackage = "";
            this.downloadChannelType = 0;
            this.gameId = "";
            this.gameName = "";
            this.gamePackageName = "";
            this.gamePackageSize = 0L;
            this.gameScore = "";
            this.isFullscreen = false;
            this.liveRoomCountText = "";
            this.position = 0;
            this.reviewCountText = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.categoryId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.categoryId);
            }
            if (!this.categoryName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.categoryName);
            }
            if (this.coverType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.coverType);
            }
            if (!this.downloadChannelName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.downloadChannelName);
            }
            if (!this.downloadChannelPackage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.downloadChannelPackage);
            }
            if (this.downloadChannelType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.downloadChannelType);
            }
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.gameId);
            }
            if (!this.gameName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.gameName);
            }
            if (!this.gamePackageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.gamePackageName);
            }
            if (this.gamePackageSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.gamePackageSize);
            }
            if (!this.gameScore.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.gameScore);
            }
            if (this.isFullscreen) {
                size += CodedOutputByteBufferNano.computeBoolSize(12, this.isFullscreen);
            }
            if (!this.liveRoomCountText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.liveRoomCountText);
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, this.position);
            }
            if (!this.reviewCountText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.reviewCountText);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.categoryId.equals("")) {
                output.writeString(1, this.categoryId);
            }
            if (!this.categoryName.equals("")) {
                output.writeString(2, this.categoryName);
            }
            if (this.coverType != 0) {
                output.writeInt32(3, this.coverType);
            }
            if (!this.downloadChannelName.equals("")) {
                output.writeString(4, this.downloadChannelName);
            }
            if (!this.downloadChannelPackage.equals("")) {
                output.writeString(5, this.downloadChannelPackage);
            }
            if (this.downloadChannelType != 0) {
                output.writeInt32(6, this.downloadChannelType);
            }
            if (!this.gameId.equals("")) {
                output.writeString(7, this.gameId);
            }
            if (!this.gameName.equals("")) {
                output.writeString(8, this.gameName);
            }
            if (!this.gamePackageName.equals("")) {
                output.writeString(9, this.gamePackageName);
            }
            if (this.gamePackageSize != 0L) {
                output.writeInt64(10, this.gamePackageSize);
            }
            if (!this.gameScore.equals("")) {
                output.writeString(11, this.gameScore);
            }
            if (this.isFullscreen) {
                output.writeBool(12, this.isFullscreen);
            }
            if (!this.liveRoomCountText.equals("")) {
                output.writeString(13, this.liveRoomCountText);
            }
            if (this.position != 0) {
                output.writeInt32(14, this.position);
            }
            if (!this.reviewCountText.equals("")) {
                output.writeString(15, this.reviewCountText);
            }
            super.writeTo(output);
        }

        @Override
        public GameZoneGamePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.categoryId = input.readString();
                        break;
                    }
                    case 18: {
                        this.categoryName = input.readString();
                        break;
                    }
                    case 24: {
                        this.coverType = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.downloadChannelName = input.readString();
                        break;
                    }
                    case 42: {
                        this.downloadChannelPackage = input.readString();
                        break;
                    }
                    case 48: {
                        this.downloadChannelType = input.readInt32();
                        break;
                    }
                    case 58: {
                        this.gameId = input.readString();
                        break;
                    }
                    case 66: {
                        this.gameName = input.readString();
                        break;
                    }
                    case 74: {
                        this.gamePackageName = input.readString();
                        break;
                    }
                    case 80: {
                        this.gamePackageSize = input.readInt64();
                        break;
                    }
                    case 90: {
                        this.gameScore = input.readString();
                        break;
                    }
                    case 96: {
                        this.isFullscreen = input.readBool();
                        break;
                    }
                    case 106: {
                        this.liveRoomCountText = input.readString();
                        break;
                    }
                    case 112: {
                        this.position = input.readInt32();
                        break;
                    }
                    case 122: {
                        this.reviewCountText = input.readString();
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

        public static GameZoneGamePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameZoneGamePackage(), data);
        }

        public static GameZoneGamePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameZoneGamePackage().mergeFrom(input);
        }
    }

    final class GameZoneGameReviewPackage extends MessageNano {

        private static volatile GameZoneGameReviewPackage[] _emptyArray;
        public GameZoneGamePackage gamePackage = null;
        public String postContent = "";
        public String postHeat = "";
        public String postId = "";
        public int postImageNum = 0;
        public String postReadNumber = "";
        public int postScore = 0;
        public String postTextLength = "";
        public String postTitle = "";
        public String postTitleLength = "";
        public String posterUid = "";
        public String posterUserName = "";
        public String source = "";

        public GameZoneGameReviewPackage() {
            clear();
        }

        public static GameZoneGameReviewPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameZoneGameReviewPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameZoneGameReviewPackage clear() {
            this.gamePackage = null;
            this.postContent = "";
            this.postHeat = "";
            this.postId = "";
            this.postImageNum = 0;
            this.postReadNumber = "";
            this.postScore = 0;
            this.postTextLength = "";
            this.postTitle = "";
            this.postTitleLength = "";
            this.posterUid = "";
            this.posterUserName = "";
            this.source = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gamePackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.gamePackage);
            }
            if (!this.postContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.postContent);
            }
            if (!this.postHeat.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.postHeat);
            }
            if (!this.postId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.postId);
            }
            if (this.postImageNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.postImageNum);
            }
            if (!this.postReadNumber.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.postReadNumber);
            }
            if (this.postScore != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.postScore);
            }
            if (!this.postTextLength.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.postTextLength);
            }
            if (!this.postTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.postTitle);
            }
            if (!this.postTitleLength.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.postTitleLength);
            }
            if (!this.posterUid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.posterUid);
            }
            if (!this.posterUserName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.posterUserName);
            }
            if (!this.source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.source);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gamePackage != null) {
                output.writeMessage(1, this.gamePackage);
            }
            if (!this.postContent.equals("")) {
                output.writeString(2, this.postContent);
            }
            if (!this.postHeat.equals("")) {
                output.writeString(3, this.postHeat);
            }
            if (!this.postId.equals("")) {
                output.writeString(4, this.postId);
            }
            if (this.postImageNum != 0) {
                output.writeInt32(5, this.postImageNum);
            }
            if (!this.postReadNumber.equals("")) {
                output.writeString(6, this.postReadNumber);
            }
            if (this.postScore != 0) {
                output.writeInt32(7, this.postScore);
            }
            if (!this.postTextLength.equals("")) {
                output.writeString(8, this.postTextLength);
            }
            if (!this.postTitle.equals("")) {
                output.writeString(9, this.postTitle);
            }
            if (!this.postTitleLength.equals("")) {
                output.writeString(10, this.postTitleLength);
            }
            if (!this.posterUid.equals("")) {
                output.writeString(11, this.posterUid);
            }
            if (!this.posterUserName.equals("")) {
                output.writeString(12, this.posterUserName);
            }
            if (!this.source.equals("")) {
                output.writeString(13, this.source);
            }
            super.writeTo(output);
        }

        @Override
        public GameZoneGameReviewPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.gamePackage == null) {
                            this.gamePackage = new GameZoneGamePackage();
                        }
                        input.readMessage(this.gamePackage);
                        break;
                    }
                    case 18: {
                        this.postContent = input.readString();
                        break;
                    }
                    case 26: {
                        this.postHeat = input.readString();
                        break;
                    }
                    case 34: {
                        this.postId = input.readString();
                        break;
                    }
                    case 40: {
                        this.postImageNum = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.postReadNumber = input.readString();
                        break;
                    }
                    case 56: {
                        this.postScore = input.readInt32();
                        break;
                    }
                    case 66: {
                        this.postTextLength = input.readString();
                        break;
                    }
                    case 74: {
                        this.postTitle = input.readString();
                        break;
                    }
                    case 82: {
                        this.postTitleLength = input.readString();
                        break;
                    }
                    case 90: {
                        this.posterUid = input.readString();
                        break;
                    }
                    case 98: {
                        this.posterUserName = input.readString();
                        break;
                    }
                    case 106: {
                        this.source = input.readString();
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

        public static GameZoneGameReviewPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameZoneGameReviewPackage(), data);
        }

        public static GameZoneGameReviewPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameZoneGameReviewPackage().mergeFrom(input);
        }
    }

    final class LiveQuizPackage extends MessageNano {

        private static volatile LiveQuizPackage[] _emptyArray;

        public LiveQuizPackage() {
            clear();
        }

        public static LiveQuizPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveQuizPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveQuizPackage clear() {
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
        public LiveQuizPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static LiveQuizPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveQuizPackage(), data);
        }

        public static LiveQuizPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveQuizPackage().mergeFrom(input);
        }
    }

    final class LiveStreamPackage extends MessageNano {

        private static volatile LiveStreamPackage[] _emptyArray;
        public String anchorUserId = "";
        public long audienceNumber = 0L;
        public String gameId = "";
        public String gameName = "";
        public String host = "";
        public String identity = "";
        public boolean isAnchor = false;
        public String liveStreamId = "";
        public String name = "";
        public String port = "";

        public LiveStreamPackage() {
            clear();
        }

        public static LiveStreamPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveStreamPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveStreamPackage clear() {
            this.anchorUserId = "";
            this.audienceNumber = 0L;
            this.gameId = "";
            this.gameName = "";
            this.host = "";
            this.identity = "";
            this.isAnchor = false;
            this.liveStreamId = "";
            this.name = "";
            this.port = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.anchorUserId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.anchorUserId);
            }
            if (this.audienceNumber != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.audienceNumber);
            }
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.gameId);
            }
            if (!this.gameName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.gameName);
            }
            if (!this.host.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.host);
            }
            if (!this.identity.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.identity);
            }
            if (this.isAnchor) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.isAnchor);
            }
            if (!this.liveStreamId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.liveStreamId);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.name);
            }
            if (!this.port.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.port);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.anchorUserId.equals("")) {
                output.writeString(1, this.anchorUserId);
            }
            if (this.audienceNumber != 0L) {
                output.writeInt64(2, this.audienceNumber);
            }
            if (!this.gameId.equals("")) {
                output.writeString(3, this.gameId);
            }
            if (!this.gameName.equals("")) {
                output.writeString(4, this.gameName);
            }
            if (!this.host.equals("")) {
                output.writeString(5, this.host);
            }
            if (!this.identity.equals("")) {
                output.writeString(6, this.identity);
            }
            if (this.isAnchor) {
                output.writeBool(7, this.isAnchor);
            }
            if (!this.liveStreamId.equals("")) {
                output.writeString(8, this.liveStreamId);
            }
            if (!this.name.equals("")) {
                output.writeString(9, this.name);
            }
            if (!this.port.equals("")) {
                output.writeString(10, this.port);
            }
            super.writeTo(output);
        }

        @Override
        public LiveStreamPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.anchorUserId = input.readString();
                        break;
                    }
                    case 16: {
                        this.audienceNumber = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.gameId = input.readString();
                        break;
                    }
                    case 34: {
                        this.gameName = input.readString();
                        break;
                    }
                    case 42: {
                        this.host = input.readString();
                        break;
                    }
                    case 50: {
                        this.identity = input.readString();
                        break;
                    }
                    case 56: {
                        this.isAnchor = input.readBool();
                        break;
                    }
                    case 66: {
                        this.liveStreamId = input.readString();
                        break;
                    }
                    case 74: {
                        this.name = input.readString();
                        break;
                    }
                    case 82: {
                        this.port = input.readString();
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

        public static LiveStreamPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveStreamPackage(), data);
        }

        public static LiveStreamPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveStreamPackage().mergeFrom(input);
        }
    }

    final class LoginSourcePackage extends MessageNano {

        private static volatile LoginSourcePackage[] _emptyArray;
        public int actionType = 0;
        public int source = 0;

        public LoginSourcePackage() {
            clear();
        }

        public static LoginSourcePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LoginSourcePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LoginSourcePackage clear() {
            this.actionType = 0;
            this.source = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.actionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.actionType);
            }
            if (this.source != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.source);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.actionType != 0) {
                output.writeInt32(1, this.actionType);
            }
            if (this.source != 0) {
                output.writeInt32(2, this.source);
            }
            super.writeTo(output);
        }

        @Override
        public LoginSourcePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.actionType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.source = input.readInt32();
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

        public static LoginSourcePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LoginSourcePackage(), data);
        }

        public static LoginSourcePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LoginSourcePackage().mergeFrom(input);
        }
    }

    final class MessagePackage extends MessageNano {

        private static volatile MessagePackage[] _emptyArray;
        public boolean aggregation = false;
        public int aggregationType = 0;
        public String identity = "";
        public String messageType = "";
        public int status = 0;
        public int type = 0;

        public MessagePackage() {
            clear();
        }

        public static MessagePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessagePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessagePackage clear() {
            this.aggregation = false;
            this.aggregationType = 0;
            this.identity = "";
            this.messageType = "";
            this.status = 0;
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.aggregation) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.aggregation);
            }
            if (this.aggregationType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.aggregationType);
            }
            if (!this.identity.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.identity);
            }
            if (!this.messageType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.messageType);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.aggregation) {
                output.writeBool(1, this.aggregation);
            }
            if (this.aggregationType != 0) {
                output.writeInt32(2, this.aggregationType);
            }
            if (!this.identity.equals("")) {
                output.writeString(3, this.identity);
            }
            if (!this.messageType.equals("")) {
                output.writeString(4, this.messageType);
            }
            if (this.status != 0) {
                output.writeInt32(5, this.status);
            }
            if (this.type != 0) {
                output.writeInt32(6, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public MessagePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.aggregation = input.readBool();
                        break;
                    }
                    case 16: {
                        this.aggregationType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.identity = input.readString();
                        break;
                    }
                    case 34: {
                        this.messageType = input.readString();
                        break;
                    }
                    case 40: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 48: {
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

        public static MessagePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessagePackage(), data);
        }

        public static MessagePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessagePackage().mergeFrom(input);
        }
    }

    final class PaymentPackage extends MessageNano {

        private static volatile PaymentPackage[] _emptyArray;
        public String identity = "";
        public int provider = 0;

        public PaymentPackage() {
            clear();
        }

        public static PaymentPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PaymentPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PaymentPackage clear() {
            this.identity = "";
            this.provider = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.identity.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.identity);
            }
            if (this.provider != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.provider);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.identity.equals("")) {
                output.writeString(1, this.identity);
            }
            if (this.provider != 0) {
                output.writeInt32(2, this.provider);
            }
            super.writeTo(output);
        }

        @Override
        public PaymentPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.identity = input.readString();
                        break;
                    }
                    case 16: {
                        this.provider = input.readInt32();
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

        public static PaymentPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PaymentPackage(), data);
        }

        public static PaymentPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PaymentPackage().mergeFrom(input);
        }
    }

    final class PhotoPackage extends MessageNano {

        private static volatile PhotoPackage[] _emptyArray;
        public long authorId = 0L;
        public String expTag = "";
        public boolean fullScreenDisplay = false;
        public String identity = "";
        public int index = 0;
        public String llsid = "";
        public int type = 0;

        public PhotoPackage() {
            clear();
        }

        public static PhotoPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PhotoPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PhotoPackage clear() {
            this.authorId = 0L;
            this.expTag = "";
            this.fullScreenDisplay = false;
            this.identity = "";
            this.index = 0;
            this.llsid = "";
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.authorId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.authorId);
            }
            if (!this.expTag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.expTag);
            }
            if (this.fullScreenDisplay) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.fullScreenDisplay);
            }
            if (!this.identity.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.identity);
            }
            if (this.index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.index);
            }
            if (!this.llsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.llsid);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.authorId != 0L) {
                output.writeInt64(1, this.authorId);
            }
            if (!this.expTag.equals("")) {
                output.writeString(2, this.expTag);
            }
            if (this.fullScreenDisplay) {
                output.writeBool(3, this.fullScreenDisplay);
            }
            if (!this.identity.equals("")) {
                output.writeString(4, this.identity);
            }
            if (this.index != 0) {
                output.writeInt32(5, this.index);
            }
            if (!this.llsid.equals("")) {
                output.writeString(6, this.llsid);
            }
            if (this.type != 0) {
                output.writeInt32(7, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public PhotoPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.authorId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.expTag = input.readString();
                        break;
                    }
                    case 24: {
                        this.fullScreenDisplay = input.readBool();
                        break;
                    }
                    case 34: {
                        this.identity = input.readString();
                        break;
                    }
                    case 40: {
                        this.index = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.llsid = input.readString();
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

        public static PhotoPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PhotoPackage(), data);
        }

        public static PhotoPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PhotoPackage().mergeFrom(input);
        }
    }

    final class PhotoSeekBarDragPackage extends MessageNano {

        private static volatile PhotoSeekBarDragPackage[] _emptyArray;
        public int endTime = 0;
        public int startTime = 0;

        public PhotoSeekBarDragPackage() {
            clear();
        }

        public static PhotoSeekBarDragPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PhotoSeekBarDragPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PhotoSeekBarDragPackage clear() {
            this.endTime = 0;
            this.startTime = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.endTime);
            }
            if (this.startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.startTime);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.endTime != 0) {
                output.writeInt32(1, this.endTime);
            }
            if (this.startTime != 0) {
                output.writeInt32(2, this.startTime);
            }
            super.writeTo(output);
        }

        @Override
        public PhotoSeekBarDragPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.endTime = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.startTime = input.readInt32();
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

        public static PhotoSeekBarDragPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PhotoSeekBarDragPackage(), data);
        }

        public static PhotoSeekBarDragPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PhotoSeekBarDragPackage().mergeFrom(input);
        }
    }

    final class ProfilePackage extends MessageNano {

        private static volatile ProfilePackage[] _emptyArray;
        public int style = 0;
        public int tab = 0;
        public String visitedUid = "";

        public ProfilePackage() {
            clear();
        }

        public static ProfilePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfilePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ProfilePackage clear() {
            this.style = 0;
            this.tab = 0;
            this.visitedUid = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.style != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.style);
            }
            if (this.tab != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.tab);
            }
            if (!this.visitedUid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.visitedUid);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.style != 0) {
                output.writeInt32(1, this.style);
            }
            if (this.tab != 0) {
                output.writeInt32(2, this.tab);
            }
            if (!this.visitedUid.equals("")) {
                output.writeString(3, this.visitedUid);
            }
            super.writeTo(output);
        }

        @Override
        public ProfilePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.style = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.tab = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.visitedUid = input.readString();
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

        public static ProfilePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfilePackage(), data);
        }

        public static ProfilePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfilePackage().mergeFrom(input);
        }
    }

    final class SearchResultPackage extends MessageNano {

        private static volatile SearchResultPackage[] _emptyArray;
        public String contentId = "";
        public int contentType = 0;
        public int count = 0;
        public String expTag = "";
        public boolean followUser = false;
        public String keyword = "";
        public String llsid = "";
        public String name = "";
        public PhotoPackage[] photoPackage = PhotoPackage.emptyArray();
        public int position = 0;
        public String secondaryType = "";
        public int type = 0;

        public SearchResultPackage() {
            clear();
        }

        public static SearchResultPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SearchResultPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SearchResultPackage clear() {
            this.contentId = "";
            this.contentType = 0;
            this.count = 0;
            this.expTag = "";
            this.followUser = false;
            this.keyword = "";
            this.llsid = "";
            this.name = "";
            this.photoPackage = PhotoPackage.emptyArray();
            this.position = 0;
            this.secondaryType = "";
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.contentId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.contentId);
            }
            if (this.contentType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.contentType);
            }
            if (this.count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
            }
            if (!this.expTag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.expTag);
            }
            if (this.followUser) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.followUser);
            }
            if (!this.keyword.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.keyword);
            }
            if (!this.llsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.llsid);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.name);
            }
            if (this.photoPackage != null) for (int i = 0; i < this.photoPackage.length; i++) {
                if (this.photoPackage[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, this.photoPackage[i]);
                }
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.position);
            }
            if (!this.secondaryType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.secondaryType);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, this.type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.contentId.equals("")) {
                output.writeString(1, this.contentId);
            }
            if (this.contentType != 0) {
                output.writeInt32(2, this.contentType);
            }
            if (this.count != 0) {
                output.writeInt32(3, this.count);
            }
            if (!this.expTag.equals("")) {
                output.writeString(4, this.expTag);
            }
            if (this.followUser) {
                output.writeBool(5, this.followUser);
            }
            if (!this.keyword.equals("")) {
                output.writeString(6, this.keyword);
            }
            if (!this.llsid.equals("")) {
                output.writeString(7, this.llsid);
            }
            if (!this.name.equals("")) {
                output.writeString(8, this.name);
            }
            if (this.photoPackage != null) for (int i = 0; i < this.photoPackage.length; i++) {
                if (this.photoPackage[i] != null) {
                    output.writeMessage(9, this.photoPackage[i]);
                }
            }
            if (this.position != 0) {
                output.writeInt32(10, this.position);
            }
            if (!this.secondaryType.equals("")) {
                output.writeString(11, this.secondaryType);
            }
            if (this.type != 0) {
                output.writeInt32(12, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public SearchResultPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.contentId = input.readString();
                        break;
                    }
                    case 16: {
                        this.contentType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.count = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.expTag = input.readString();
                        break;
                    }
                    case 40: {
                        this.followUser = input.readBool();
                        break;
                    }
                    case 50: {
                        this.keyword = input.readString();
                        break;
                    }
                    case 58: {
                        this.llsid = input.readString();
                        break;
                    }
                    case 66: {
                        this.name = input.readString();
                        break;
                    }
                    case 74: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int i = this.photoPackage == null ? 0 : this.photoPackage.length;
                        PhotoPackage[] newArray = new PhotoPackage[i + length];
                        if (i != 0) {
                            System.arraycopy(this.photoPackage, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PhotoPackage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PhotoPackage();
                        input.readMessage(newArray[i]);
                        this.photoPackage = newArray;
                        break;
                    }
                    case 80: {
                        this.position = input.readInt32();
                        break;
                    }
                    case 90: {
                        this.secondaryType = input.readString();
                        break;
                    }
                    case 96: {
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

        public static SearchResultPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchResultPackage(), data);
        }

        public static SearchResultPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SearchResultPackage().mergeFrom(input);
        }
    }

    final class SoundEffectPackage extends MessageNano {

        private static volatile SoundEffectPackage[] _emptyArray;
        public String name = "";
        public int reverbLevel = 0;
        public int type = 0;

        public SoundEffectPackage() {
            clear();
        }

        public static SoundEffectPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SoundEffectPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SoundEffectPackage clear() {
            this.name = "";
            this.reverbLevel = 0;
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (this.reverbLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.reverbLevel);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            if (this.reverbLevel != 0) {
                output.writeInt32(2, this.reverbLevel);
            }
            if (this.type != 0) {
                output.writeInt32(3, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public SoundEffectPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.reverbLevel = input.readInt32();
                        break;
                    }
                    case 24: {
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

        public static SoundEffectPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SoundEffectPackage(), data);
        }

        public static SoundEffectPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SoundEffectPackage().mergeFrom(input);
        }
    }

    final class TagPackage extends MessageNano {

        private static volatile TagPackage[] _emptyArray;
        public String expTag = "";
        public String identity = "";
        public int index = 0;
        public String llsid = "";
        public String name = "";
        public int type = 0;

        public TagPackage() {
            clear();
        }

        public static TagPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TagPackage clear() {
            this.expTag = "";
            this.identity = "";
            this.index = 0;
            this.llsid = "";
            this.name = "";
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.expTag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.expTag);
            }
            if (!this.identity.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.identity);
            }
            if (this.index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.index);
            }
            if (!this.llsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.llsid);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.name);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.expTag.equals("")) {
                output.writeString(1, this.expTag);
            }
            if (!this.identity.equals("")) {
                output.writeString(2, this.identity);
            }
            if (this.index != 0) {
                output.writeInt32(3, this.index);
            }
            if (!this.llsid.equals("")) {
                output.writeString(4, this.llsid);
            }
            if (!this.name.equals("")) {
                output.writeString(5, this.name);
            }
            if (this.type != 0) {
                output.writeInt32(6, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public TagPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.expTag = input.readString();
                        break;
                    }
                    case 18: {
                        this.identity = input.readString();
                        break;
                    }
                    case 24: {
                        this.index = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.llsid = input.readString();
                        break;
                    }
                    case 42: {
                        this.name = input.readString();
                        break;
                    }
                    case 48: {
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

        public static TagPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TagPackage(), data);
        }

        public static TagPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TagPackage().mergeFrom(input);
        }
    }

    final class ThirdPartyBindPackage extends MessageNano {

        private static volatile ThirdPartyBindPackage[] _emptyArray;
        public int platform = 0;

        public ThirdPartyBindPackage() {
            clear();
        }

        public static ThirdPartyBindPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThirdPartyBindPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ThirdPartyBindPackage clear() {
            this.platform = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.platform);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.platform != 0) {
                output.writeInt32(1, this.platform);
            }
            super.writeTo(output);
        }

        @Override
        public ThirdPartyBindPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.platform = input.readInt32();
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

        public static ThirdPartyBindPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThirdPartyBindPackage(), data);
        }

        public static ThirdPartyBindPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ThirdPartyBindPackage().mergeFrom(input);
        }
    }

    final class UserPackage extends MessageNano {

        private static volatile UserPackage[] _emptyArray;
        public String identity = "";
        public int index = 0;
        public String kwaiId = "";
        public String params = "";

        public UserPackage() {
            clear();
        }

        public static UserPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserPackage clear() {
            this.identity = "";
            this.index = 0;
            this.kwaiId = "";
            this.params = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.identity.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.identity);
            }
            if (this.index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.index);
            }
            if (!this.kwaiId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.kwaiId);
            }
            if (!this.params.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.params);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.identity.equals("")) {
                output.writeString(1, this.identity);
            }
            if (this.index != 0) {
                output.writeInt32(2, this.index);
            }
            if (!this.kwaiId.equals("")) {
                output.writeString(3, this.kwaiId);
            }
            if (!this.params.equals("")) {
                output.writeString(4, this.params);
            }
            super.writeTo(output);
        }

        @Override
        public UserPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.identity = input.readString();
                        break;
                    }
                    case 16: {
                        this.index = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.kwaiId = input.readString();
                        break;
                    }
                    case 34: {
                        this.params = input.readString();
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

        public static UserPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserPackage(), data);
        }

        public static UserPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserPackage().mergeFrom(input);
        }
    }
}
