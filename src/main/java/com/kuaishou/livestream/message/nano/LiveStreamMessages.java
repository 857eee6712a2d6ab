/*
 * Defines the live connection's message classes as nested protobuf-nano types that share one
 * shape: clear sets every field to its default and marks the cached size stale,
 * computeSerializedSize and writeTo visit fields in field-number order under identical default
 * tests, and mergeFrom switches on raw wire tags until readTag returns 0. Several types are reused
 * inside others: UserInfo sits in the feed classes, DrawingGiftPoint in DrawingGiftFeed,
 * RedPackInfo in SCCurrentRedPackFeed, PkPlayerStatistic in SCPkStatistic, WishListEntry in
 * SCWishListOpened, and SCFeedPush gathers arrays of every feed type. Because a nested message is
 * written after a length prefix taken from its size computation, any change to one of writeTo's
 * tests has to be mirrored in computeSerializedSize. Unknown tags are skipped and dropped, so
 * re-serializing a parsed message keeps only the fields declared here.
 */
package com.kuaishou.livestream.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * The live long connection's own messages: CS* go from the client to the live server, SC* come
 * back from it, each framed in a MediaInfo under the type number PayloadRegistry gives it. Every
 * class writes only its non-default fields.
 */
public interface LiveStreamMessages {
  /**
   * Four scalar fields with no nested user; SCFeedPush gathers these into comboCommentFeeds under
   * its field 11.
   */
  public static final class ComboCommentFeed extends MessageNano {
    private static volatile ComboCommentFeed[] _emptyArray;

    /**
     * Fields have no initializers, so the clear call in the constructor is what turns the strings
     * from null into "" before any write.
     */
    public String id;
    public String content;
    public int comboCount;
    public long time;

    public ComboCommentFeed() {
      clear();
    }

    /**
     * Strings go back to "" rather than null, since writeTo and computeSerializedSize call equals
     * on them.
     */
    public ComboCommentFeed clear() {
      this.id = "";
      this.content = "";
      this.comboCount = 0;
      this.time = 0L;
      this.cachedSize = -1;
      return this;
    }

    /**
     * One shared zero-length array for all callers; SCFeedPush.clear uses it as the default for
     * comboCommentFeeds, and having no slots it cannot carry entries from one message to another.
     */
    public static ComboCommentFeed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ComboCommentFeed[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (!this.content.equals("")) {
        output.writeString(2, this.content);
      }
      // comboCount is signed: a negative count is still written, taking ten varint bytes after the
      // tag.
      if (this.comboCount != 0) {
        output.writeInt32(3, this.comboCount);
      }
      // time goes out as an unsigned varint; 1,700,000,000,000 needs 41 bits, so six data bytes
      // follow the one-byte tag.
      if (this.time != 0L) {
        output.writeUInt64(4, this.time);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: id "a1" costs 1 tag + 1 length + 2 = 4 bytes and comboCount 3 costs 2, so with
      // the other fields at default the size is 6.
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (!this.content.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
      }
      if (this.comboCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.comboCount);
      }
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.time);
      }
      return size;
    }

    /**
     * Case labels are whole wire tags, field number times 8 plus wire type: 10 and 18 are strings
     * on fields 1 and 2, 24 and 32 varints on fields 3 and 4.
     */
    @Override public ComboCommentFeed mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 when the buffer or the current length limit runs out, which ends
          // this merge; inside a nested record the limit is the record's own length.
          case 0:
            return this;
          case 10:
            this.id = input.readString();
            break;
          case 18:
            this.content = input.readString();
            break;
          case 24:
            this.comboCount = input.readInt32();
            break;
          case 32:
            this.time = input.readUInt64();
            break;
          // A field numbered above 4, or a known number sent with a different wire type, lands
          // here and is skipped without being stored.
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    /**
     * Unlike the stream overload, this one also fails when the parse stopped on an end-group tag
     * instead of at the end of the data.
     */
    public static ComboCommentFeed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ComboCommentFeed(), data);
    }

    public static ComboCommentFeed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ComboCommentFeed().mergeFrom(input);
    }
  }

  /**
   * A comment entry whose author is a nested UserInfo; SCFeedPush holds an array of these as field
   * 6.
   */
  public static final class CommentFeed extends MessageNano {
    private static volatile CommentFeed[] _emptyArray;

    public String id;
    /**
     * Null until assigned or until a field-2 record is parsed; a null user is simply left out of
     * the output.
     */
    public UserInfo user;
    public long time;
    public long sortRank;
    public int liveAssistantType;
    public String content;

    public CommentFeed() {
      clear();
    }

    /**
     * Sets user to null rather than clearing the old UserInfo, so any other holder of that object
     * keeps its contents.
     */
    public CommentFeed clear() {
      this.id = "";
      this.user = null;
      this.time = 0L;
      this.sortRank = 0L;
      this.liveAssistantType = 0;
      this.content = "";
      this.cachedSize = -1;
      return this;
    }

    /**
     * Supplies the default for SCFeedPush.commentFeeds; callers that need entries must assign a
     * new array rather than fill this one.
     */
    public static CommentFeed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CommentFeed[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      // writeMessage puts the user's byte length before its body, which is why the user branch in
      // computeSerializedSize must use the same null test.
      if (this.user != null) {
        output.writeMessage(2, this.user);
      }
      if (this.time != 0L) {
        output.writeUInt64(3, this.time);
      }
      // A sortRank of 0 is never sent, so a receiver cannot tell 0 from an absent rank; the same
      // holds for time.
      if (this.sortRank != 0L) {
        output.writeUInt64(4, this.sortRank);
      }
      if (this.liveAssistantType != 0) {
        output.writeInt32(5, this.liveAssistantType);
      }
      if (!this.content.equals("")) {
        output.writeString(6, this.content);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (this.user != null) {
        // Example: a user with userId 42 and userName "bo" has a 2 + 4 = 6-byte body, so this
        // field costs 1 tag + 1 length + 6 = 8 bytes.
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
      }
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.time);
      }
      if (this.sortRank != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.sortRank);
      }
      if (this.liveAssistantType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.liveAssistantType);
      }
      if (!this.content.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.content);
      }
      return size;
    }

    @Override public CommentFeed mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.id = input.readString();
            break;
          case 18:
            // A second field-2 record merges into the user already held: its scalars win, and
            // fields it lacks keep their earlier values.
            if (this.user == null) {
              this.user = new UserInfo();
            }
            input.readMessage(this.user);
            break;
          case 24:
            this.time = input.readUInt64();
            break;
          case 32:
            this.sortRank = input.readUInt64();
            break;
          // Tag 40 is field 5 as a varint; liveAssistantType is stored as received, with no range
          // check.
          case 40:
            this.liveAssistantType = input.readInt32();
            break;
          // Tag 50 = 6 << 3 | 2, the length-delimited content string, decoded as UTF-8.
          case 50:
            this.content = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static CommentFeed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CommentFeed(), data);
    }

    /**
     * Reads from a stream positioned at the start of the message; no check is made on how the
     * parse ended.
     */
    public static CommentFeed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new CommentFeed().mergeFrom(input);
    }
  }

  /**
   * A drawing entry: a sender, uint64 timing values, an int32 rank, a list of DrawingGiftPoint
   * records and an int32 width and height, eleven fields in all; it is field 9 of SCFeedPush, and
   * its field 4 is an int32 rank where most feed types have a uint64 sortRank.
   */
  public static final class DrawingGiftFeed extends MessageNano {
    private static volatile DrawingGiftFeed[] _emptyArray;

    public String id;
    public UserInfo user;
    public long time;
    public int rank;
    public long clientTimestamp;
    public long expireDuration;
    public long slotDisplayDuration;
    public int liveAssistantType;
    /**
     * Starts as DrawingGiftPoint's shared empty array; parsing swaps in a new, longer array
     * instead of writing into it.
     */
    public DrawingGiftPoint[] points;
    public int width;
    public int height;

    public DrawingGiftFeed() {
      clear();
    }

    /**
     * Clearing drops the points by pointing back at the shared empty array; the old array and its
     * elements are left untouched for anyone still holding them.
     */
    public DrawingGiftFeed clear() {
      this.id = "";
      this.user = null;
      this.time = 0L;
      this.rank = 0;
      this.clientTimestamp = 0L;
      this.expireDuration = 0L;
      this.slotDisplayDuration = 0L;
      this.liveAssistantType = 0;
      this.points = DrawingGiftPoint.emptyArray();
      this.width = 0;
      this.height = 0;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Provides SCFeedPush.clear with its default for drawingGiftFeeds.
     */
    public static DrawingGiftFeed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DrawingGiftFeed[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (this.user != null) {
        output.writeMessage(2, this.user);
      }
      if (this.time != 0L) {
        output.writeUInt64(3, this.time);
      }
      if (this.rank != 0) {
        output.writeInt32(4, this.rank);
      }
      // clientTimestamp, expireDuration and slotDisplayDuration are three separate uint64 fields,
      // 5, 6 and 7, each omitted when 0.
      if (this.clientTimestamp != 0L) {
        output.writeUInt64(5, this.clientTimestamp);
      }
      if (this.expireDuration != 0L) {
        output.writeUInt64(6, this.expireDuration);
      }
      if (this.slotDisplayDuration != 0L) {
        output.writeUInt64(7, this.slotDisplayDuration);
      }
      if (this.liveAssistantType != 0) {
        output.writeInt32(8, this.liveAssistantType);
      }
      // Each point is its own field-9 record with a tag and a length prefix; null slots are passed
      // over here and in the size sum.
      if (this.points != null && this.points.length > 0) {
        for (int i = 0; i < this.points.length; i++) {
          if (this.points[i] != null) {
            output.writeMessage(9, this.points[i]);
          }
        }
      }
      // width and height are signed: -1 is written as a ten-byte varint, 11 bytes with its tag.
      if (this.width != 0) {
        output.writeInt32(10, this.width);
      }
      if (this.height != 0) {
        output.writeInt32(11, this.height);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
      }
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.time);
      }
      if (this.rank != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.rank);
      }
      if (this.clientTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(5, this.clientTimestamp);
      }
      if (this.expireDuration != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(6, this.expireDuration);
      }
      if (this.slotDisplayDuration != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(7, this.slotDisplayDuration);
      }
      if (this.liveAssistantType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.liveAssistantType);
      }
      // Example: id "g" and two points with only giftId 1 give 3 + 2 × (1 + 1 + 2) = 11 bytes,
      // each point body being a tag byte and a one-byte varint.
      if (this.points != null && this.points.length > 0) {
        for (int i = 0; i < this.points.length; i++) {
          if (this.points[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.points[i]);
          }
        }
      }
      if (this.width != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, this.width);
      }
      if (this.height != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, this.height);
      }
      return size;
    }

    @Override public DrawingGiftFeed mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.id = input.readString();
            break;
          case 18:
            if (this.user == null) {
              this.user = new UserInfo();
            }
            input.readMessage(this.user);
            break;
          case 24:
            this.time = input.readUInt64();
            break;
          case 32:
            this.rank = input.readInt32();
            break;
          case 40:
            this.clientTimestamp = input.readUInt64();
            break;
          case 48:
            this.expireDuration = input.readUInt64();
            break;
          case 56:
            this.slotDisplayDuration = input.readUInt64();
            break;
          case 64:
            this.liveAssistantType = input.readInt32();
            break;
          case 74: {
            // Counts the consecutive field-9 records starting at the tag just read, so a
            // contiguous run of points lands in one new array.
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
            // Points from earlier runs stay in front: two held and a run of three give an array of
            // five, filled from index 2.
            int i = this.points == null ? 0 : this.points.length;
            DrawingGiftPoint[] array = new DrawingGiftPoint[i + count];
            if (i != 0) {
              System.arraycopy(this.points, 0, array, 0, i);
            }
            // All but the last record end with readTag, consuming the next counted field-9 tag;
            // the final one leaves whatever follows to the loop's own readTag.
            for (; i < array.length - 1; i++) {
              array[i] = new DrawingGiftPoint();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new DrawingGiftPoint();
            input.readMessage(array[i]);
            // Points split by another field arrive as separate runs and are appended on each pass,
            // keeping wire order.
            this.points = array;
            break;
          }
          // Tags 80 and 88 are fields 10 and 11 as varints, still one byte each; field numbers
          // from 16 up would need two-byte tags.
          case 80:
            this.width = input.readInt32();
            break;
          case 88:
            this.height = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static DrawingGiftFeed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DrawingGiftFeed(), data);
    }

    public static DrawingGiftFeed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new DrawingGiftFeed().mergeFrom(input);
    }
  }

  /**
   * A gift id with a rectangle given as four floats; DrawingGiftFeed keeps a list of these in
   * points.
   */
  public static final class DrawingGiftPoint extends MessageNano {
    private static volatile DrawingGiftPoint[] _emptyArray;

    public int giftId;
    /**
     * The four edges are 32-bit floats sent as fixed four-byte values rather than varints, so
     * their size does not depend on the value.
     */
    public float left;
    public float top;
    public float right;
    public float bottom;

    public DrawingGiftPoint() {
      clear();
    }

    /**
     * Resets the edges to +0.0f, the one float value writeTo leaves out.
     */
    public DrawingGiftPoint clear() {
      this.giftId = 0;
      this.left = 0.0f;
      this.top = 0.0f;
      this.right = 0.0f;
      this.bottom = 0.0f;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Supplies the default for DrawingGiftFeed.points.
     */
    public static DrawingGiftPoint[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DrawingGiftPoint[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.giftId != 0) {
        output.writeInt32(1, this.giftId);
      }
      // Comparing bit patterns instead of using == means -0.0f, whose bits differ from 0.0f, is
      // written, and so is NaN; only +0.0f is skipped.
      if (Float.floatToIntBits(this.left) != Float.floatToIntBits(0.0f)) {
        output.writeFloat(2, this.left);
      }
      if (Float.floatToIntBits(this.top) != Float.floatToIntBits(0.0f)) {
        output.writeFloat(3, this.top);
      }
      if (Float.floatToIntBits(this.right) != Float.floatToIntBits(0.0f)) {
        output.writeFloat(4, this.right);
      }
      if (Float.floatToIntBits(this.bottom) != Float.floatToIntBits(0.0f)) {
        output.writeFloat(5, this.bottom);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.giftId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.giftId);
      }
      // Each non-zero edge adds exactly five bytes, one tag and four data bytes, so giftId 7 with
      // all four edges set is 2 + 4 × 5 = 22 bytes.
      if (Float.floatToIntBits(this.left) != Float.floatToIntBits(0.0f)) {
        size += CodedOutputByteBufferNano.computeFloatSize(2, this.left);
      }
      if (Float.floatToIntBits(this.top) != Float.floatToIntBits(0.0f)) {
        size += CodedOutputByteBufferNano.computeFloatSize(3, this.top);
      }
      if (Float.floatToIntBits(this.right) != Float.floatToIntBits(0.0f)) {
        size += CodedOutputByteBufferNano.computeFloatSize(4, this.right);
      }
      if (Float.floatToIntBits(this.bottom) != Float.floatToIntBits(0.0f)) {
        size += CodedOutputByteBufferNano.computeFloatSize(5, this.bottom);
      }
      return size;
    }

    @Override public DrawingGiftPoint mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.giftId = input.readInt32();
            break;
          // Tag 21 is field 2 with wire type 5 (2 << 3 | 5), the fixed32 layout readFloat expects;
          // 29, 37 and 45 follow for fields 3 to 5.
          case 21:
            this.left = input.readFloat();
            break;
          case 29:
            this.top = input.readFloat();
            break;
          case 37:
            this.right = input.readFloat();
            break;
          case 45:
            this.bottom = input.readFloat();
            break;
          // An edge sent under a varint tag does not match these cases, so it is skipped and the
          // edge keeps its current value.
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static DrawingGiftPoint parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DrawingGiftPoint(), data);
    }

    public static DrawingGiftPoint parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new DrawingGiftPoint().mergeFrom(input);
    }
  }

  /**
   * The five leading feed fields plus an int32 source at field 6 and a deviceHash string at field
   * 7, the same numbers and types ShareFeed uses for its own fields 6 and 7; SCFeedPush carries an
   * array of these as field 13.
   */
  public static final class EnterRoomFeed extends MessageNano {
    private static volatile EnterRoomFeed[] _emptyArray;

    public String id;
    public UserInfo user;
    public long time;
    public long sortRank;
    public int liveAssistantType;
    /**
     * source is an opaque int32 here; the class stores whatever number arrives and attaches no
     * meaning to it.
     */
    public int source;
    public String deviceHash;

    public EnterRoomFeed() {
      clear();
    }

    /**
     * Resets seven fields and the cached size; deviceHash returns to "" like the other strings so
     * the equals tests stay valid.
     */
    public EnterRoomFeed clear() {
      this.id = "";
      this.user = null;
      this.time = 0L;
      this.sortRank = 0L;
      this.liveAssistantType = 0;
      this.source = 0;
      this.deviceHash = "";
      this.cachedSize = -1;
      return this;
    }

    /**
     * Supplies the default for SCFeedPush.enterRoomFeeds.
     */
    public static EnterRoomFeed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EnterRoomFeed[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (this.user != null) {
        output.writeMessage(2, this.user);
      }
      if (this.time != 0L) {
        output.writeUInt64(3, this.time);
      }
      if (this.sortRank != 0L) {
        output.writeUInt64(4, this.sortRank);
      }
      if (this.liveAssistantType != 0) {
        output.writeInt32(5, this.liveAssistantType);
      }
      if (this.source != 0) {
        output.writeInt32(6, this.source);
      }
      // deviceHash is left out when empty and must not be null, because of the equals test.
      if (!this.deviceHash.equals("")) {
        output.writeString(7, this.deviceHash);
      }
      super.writeTo(output);
    }

    /**
     * Example: sortRank 1 and source 2 with everything else default give 2 + 2 = 4 bytes.
     */
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
      }
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.time);
      }
      if (this.sortRank != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.sortRank);
      }
      if (this.liveAssistantType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.liveAssistantType);
      }
      if (this.source != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.source);
      }
      if (!this.deviceHash.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.deviceHash);
      }
      return size;
    }

    @Override public EnterRoomFeed mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.id = input.readString();
            break;
          case 18:
            // Merges into an existing user instead of replacing it, so a reused instance needs
            // clear first if the old user's fields must not survive.
            if (this.user == null) {
              this.user = new UserInfo();
            }
            input.readMessage(this.user);
            break;
          case 24:
            this.time = input.readUInt64();
            break;
          case 32:
            this.sortRank = input.readUInt64();
            break;
          case 40:
            this.liveAssistantType = input.readInt32();
            break;
          // Tag 48 = 6 << 3 | 0, the source varint.
          case 48:
            this.source = input.readInt32();
            break;
          // Tag 58 = 7 << 3 | 2, the length-delimited deviceHash.
          case 58:
            this.deviceHash = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static EnterRoomFeed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EnterRoomFeed(), data);
    }

    public static EnterRoomFeed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new EnterRoomFeed().mergeFrom(input);
    }
  }

  /**
   * Just the five fields that open most feed types, with the same numbers and wire types as in
   * CommentFeed, GiftFeed, GrabRedPackFeed, LikeFeed, ShareFeed and EnterRoomFeed, so those shared
   * fields decode alike in each; it is field 15 of SCFeedPush.
   */
  public static final class FollowAuthorFeed extends MessageNano {
    private static volatile FollowAuthorFeed[] _emptyArray;

    public String id;
    public UserInfo user;
    public long time;
    public long sortRank;
    public int liveAssistantType;

    public FollowAuthorFeed() {
      clear();
    }

    /**
     * Replaces user with null instead of clearing the old UserInfo in place.
     */
    public FollowAuthorFeed clear() {
      this.id = "";
      this.user = null;
      this.time = 0L;
      this.sortRank = 0L;
      this.liveAssistantType = 0;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Supplies the default for SCFeedPush.followAuthorFeeds.
     */
    public static FollowAuthorFeed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FollowAuthorFeed[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (this.user != null) {
        output.writeMessage(2, this.user);
      }
      // Example: time 1000 needs 10 bits, so it takes a two-byte varint and three bytes with its
      // tag.
      if (this.time != 0L) {
        output.writeUInt64(3, this.time);
      }
      if (this.sortRank != 0L) {
        output.writeUInt64(4, this.sortRank);
      }
      if (this.liveAssistantType != 0) {
        output.writeInt32(5, this.liveAssistantType);
      }
      super.writeTo(output);
    }

    /**
     * Sums the same five branches as writeTo; a change to one test must be copied to the other, or
     * nested length prefixes will disagree with the bytes written.
     */
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
      }
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.time);
      }
      if (this.sortRank != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.sortRank);
      }
      if (this.liveAssistantType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.liveAssistantType);
      }
      return size;
    }

    @Override public FollowAuthorFeed mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.id = input.readString();
            break;
          case 18:
            // If user was set before this merge, the parsed fields are folded into that same
            // object.
            if (this.user == null) {
              this.user = new UserInfo();
            }
            input.readMessage(this.user);
            break;
          case 24:
            this.time = input.readUInt64();
            break;
          case 32:
            this.sortRank = input.readUInt64();
            break;
          case 40:
            this.liveAssistantType = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static FollowAuthorFeed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FollowAuthorFeed(), data);
    }

    public static FollowAuthorFeed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FollowAuthorFeed().mergeFrom(input);
    }
  }

  /**
   * The widest feed entry: the five shared fields plus gift id, batch and combo counts, rank, a
   * merge key, three uint64 timing values, a drawing flag, a magic face id and two star levels,
   * seventeen fields in all; it is field 8 of SCFeedPush.
   */
  public static final class GiftFeed extends MessageNano {
    private static volatile GiftFeed[] _emptyArray;

    public String id;
    public UserInfo user;
    public long time;
    public long sortRank;
    public int liveAssistantType;
    public int giftId;
    public int batchSize;
    public int comboCount;
    public int rank;
    /**
     * mergeKey is just a string here; nothing in this class groups entries by it.
     */
    public String mergeKey;
    public long expireDuration;
    public long clientTimestamp;
    public long slotDisplayDuration;
    /**
     * Written only when true, so false and absent read back the same.
     */
    public boolean isDrawingGift;
    /**
     * A uint64 at field 15 (tag 120), unlike the int32 giftId.
     */
    public long magicFaceId;
    public int starLevel;
    public int subStarLevel;

    public GiftFeed() {
      clear();
    }

    /**
     * Resets all seventeen fields; isDrawingGift becomes false and both star levels 0, all values
     * writeTo skips.
     */
    public GiftFeed clear() {
      this.id = "";
      this.user = null;
      this.time = 0L;
      this.sortRank = 0L;
      this.liveAssistantType = 0;
      this.giftId = 0;
      this.batchSize = 0;
      this.comboCount = 0;
      this.rank = 0;
      this.mergeKey = "";
      this.expireDuration = 0L;
      this.clientTimestamp = 0L;
      this.slotDisplayDuration = 0L;
      this.isDrawingGift = false;
      this.magicFaceId = 0L;
      this.starLevel = 0;
      this.subStarLevel = 0;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Supplies the default for SCFeedPush.giftFeeds.
     */
    public static GiftFeed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GiftFeed[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Fields go out in number order 1 to 17; mergeFrom accepts them in any order.
     */
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (this.user != null) {
        output.writeMessage(2, this.user);
      }
      if (this.time != 0L) {
        output.writeUInt64(3, this.time);
      }
      if (this.sortRank != 0L) {
        output.writeUInt64(4, this.sortRank);
      }
      if (this.liveAssistantType != 0) {
        output.writeInt32(5, this.liveAssistantType);
      }
      if (this.giftId != 0) {
        output.writeInt32(6, this.giftId);
      }
      if (this.batchSize != 0) {
        output.writeInt32(7, this.batchSize);
      }
      if (this.comboCount != 0) {
        output.writeInt32(8, this.comboCount);
      }
      if (this.rank != 0) {
        output.writeInt32(9, this.rank);
      }
      if (!this.mergeKey.equals("")) {
        output.writeString(10, this.mergeKey);
      }
      if (this.expireDuration != 0L) {
        output.writeUInt64(11, this.expireDuration);
      }
      if (this.clientTimestamp != 0L) {
        output.writeUInt64(12, this.clientTimestamp);
      }
      if (this.slotDisplayDuration != 0L) {
        output.writeUInt64(13, this.slotDisplayDuration);
      }
      // A true flag costs two bytes, the tag and a single byte 1.
      if (this.isDrawingGift) {
        output.writeBool(14, this.isDrawingGift);
      }
      if (this.magicFaceId != 0L) {
        output.writeUInt64(15, this.magicFaceId);
      }
      // Fields 16 and 17 need two-byte tags, so starLevel 3 costs 2 + 1 = 3 bytes where a field
      // numbered 15 or below would cost 2.
      if (this.starLevel != 0) {
        output.writeInt32(16, this.starLevel);
      }
      if (this.subStarLevel != 0) {
        output.writeInt32(17, this.subStarLevel);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      // Example: giftId 5, batchSize 10 and starLevel 2 with the rest default come to 2 + 2 + 3 =
      // 7 bytes.
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
      }
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.time);
      }
      if (this.sortRank != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.sortRank);
      }
      if (this.liveAssistantType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.liveAssistantType);
      }
      if (this.giftId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.giftId);
      }
      if (this.batchSize != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.batchSize);
      }
      if (this.comboCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.comboCount);
      }
      if (this.rank != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.rank);
      }
      if (!this.mergeKey.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.mergeKey);
      }
      if (this.expireDuration != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(11, this.expireDuration);
      }
      if (this.clientTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(12, this.clientTimestamp);
      }
      if (this.slotDisplayDuration != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(13, this.slotDisplayDuration);
      }
      if (this.isDrawingGift) {
        size += CodedOutputByteBufferNano.computeBoolSize(14, this.isDrawingGift);
      }
      if (this.magicFaceId != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(15, this.magicFaceId);
      }
      if (this.starLevel != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(16, this.starLevel);
      }
      if (this.subStarLevel != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(17, this.subStarLevel);
      }
      return size;
    }

    @Override public GiftFeed mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.id = input.readString();
            break;
          case 18:
            if (this.user == null) {
              this.user = new UserInfo();
            }
            input.readMessage(this.user);
            break;
          case 24:
            this.time = input.readUInt64();
            break;
          case 32:
            this.sortRank = input.readUInt64();
            break;
          case 40:
            this.liveAssistantType = input.readInt32();
            break;
          case 48:
            this.giftId = input.readInt32();
            break;
          case 56:
            this.batchSize = input.readInt32();
            break;
          case 64:
            this.comboCount = input.readInt32();
            break;
          case 72:
            this.rank = input.readInt32();
            break;
          // Tag 82 = 10 << 3 | 2, the mergeKey string.
          case 82:
            this.mergeKey = input.readString();
            break;
          case 88:
            this.expireDuration = input.readUInt64();
            break;
          case 96:
            this.clientTimestamp = input.readUInt64();
            break;
          case 104:
            this.slotDisplayDuration = input.readUInt64();
            break;
          // Tag 112 is field 14 as a varint; readBool treats any non-zero value as true.
          case 112:
            this.isDrawingGift = input.readBool();
            break;
          case 120:
            this.magicFaceId = input.readUInt64();
            break;
          // Tag 128 is 16 << 3; on the wire it is the two bytes 0x80 0x01, but readTag returns the
          // decoded number.
          case 128:
            this.starLevel = input.readInt32();
            break;
          // Tag 136 = 17 << 3, subStarLevel, the highest field this type reads.
          case 136:
            this.subStarLevel = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static GiftFeed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GiftFeed(), data);
    }

    public static GiftFeed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new GiftFeed().mergeFrom(input);
    }
  }

  /**
   * The same five fields as FollowAuthorFeed and LikeFeed in a separate type, which SCFeedPush
   * lists under its own field 14.
   */
  public static final class GrabRedPackFeed extends MessageNano {
    private static volatile GrabRedPackFeed[] _emptyArray;

    public String id;
    public UserInfo user;
    public long time;
    public long sortRank;
    public int liveAssistantType;

    public GrabRedPackFeed() {
      clear();
    }

    /**
     * mergeFrom only adds to what is held, so an instance reused for parsing should pass through
     * here first.
     */
    public GrabRedPackFeed clear() {
      this.id = "";
      this.user = null;
      this.time = 0L;
      this.sortRank = 0L;
      this.liveAssistantType = 0;
      this.cachedSize = -1;
      return this;
    }

    public static GrabRedPackFeed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GrabRedPackFeed[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      // A non-null user whose fields are all default is still written, as a tag and a zero length,
      // two bytes.
      if (this.user != null) {
        output.writeMessage(2, this.user);
      }
      if (this.time != 0L) {
        output.writeUInt64(3, this.time);
      }
      if (this.sortRank != 0L) {
        output.writeUInt64(4, this.sortRank);
      }
      if (this.liveAssistantType != 0) {
        output.writeInt32(5, this.liveAssistantType);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
      }
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.time);
      }
      if (this.sortRank != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.sortRank);
      }
      if (this.liveAssistantType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.liveAssistantType);
      }
      return size;
    }

    /**
     * Merging the same bytes twice leaves the scalars unchanged and merges the user into itself
     * field by field.
     */
    @Override public GrabRedPackFeed mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.id = input.readString();
            break;
          case 18:
            if (this.user == null) {
              this.user = new UserInfo();
            }
            input.readMessage(this.user);
            break;
          case 24:
            this.time = input.readUInt64();
            break;
          case 32:
            this.sortRank = input.readUInt64();
            break;
          case 40:
            this.liveAssistantType = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static GrabRedPackFeed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GrabRedPackFeed(), data);
    }

    public static GrabRedPackFeed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new GrabRedPackFeed().mergeFrom(input);
    }
  }

  /**
   * Field layout identical to GrabRedPackFeed and FollowAuthorFeed; SCFeedPush keeps an array of
   * these as field 7.
   */
  public static final class LikeFeed extends MessageNano {
    private static volatile LikeFeed[] _emptyArray;

    public String id;
    public UserInfo user;
    public long time;
    public long sortRank;
    public int liveAssistantType;

    public LikeFeed() {
      clear();
    }

    public LikeFeed clear() {
      this.id = "";
      this.user = null;
      this.time = 0L;
      this.sortRank = 0L;
      this.liveAssistantType = 0;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Supplies the default for SCFeedPush.likeFeeds.
     */
    public static LikeFeed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LikeFeed[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (this.user != null) {
        output.writeMessage(2, this.user);
      }
      if (this.time != 0L) {
        output.writeUInt64(3, this.time);
      }
      if (this.sortRank != 0L) {
        output.writeUInt64(4, this.sortRank);
      }
      if (this.liveAssistantType != 0) {
        output.writeInt32(5, this.liveAssistantType);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: id "x", time 1 and sortRank 1 give 3 + 2 + 2 = 7 bytes.
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
      }
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.time);
      }
      if (this.sortRank != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.sortRank);
      }
      if (this.liveAssistantType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.liveAssistantType);
      }
      return size;
    }

    @Override public LikeFeed mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.id = input.readString();
            break;
          case 18:
            if (this.user == null) {
              this.user = new UserInfo();
            }
            input.readMessage(this.user);
            break;
          case 24:
            this.time = input.readUInt64();
            break;
          case 32:
            // A sortRank above Long.MAX_VALUE arrives as a negative long, since readUInt64 returns
            // the raw 64 bits.
            this.sortRank = input.readUInt64();
            break;
          case 40:
            this.liveAssistantType = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static LikeFeed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LikeFeed(), data);
    }

    public static LikeFeed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new LikeFeed().mergeFrom(input);
    }
  }

  /**
   * Pairs a UserInfo with a uint64 score; SCPkStatistic.playStat holds an array of them.
   */
  public static final class PkPlayerStatistic extends MessageNano {
    private static volatile PkPlayerStatistic[] _emptyArray;

    public UserInfo player;
    /**
     * A score of 0 is not sent, so a zero score and a missing score parse alike.
     */
    public long score;

    public PkPlayerStatistic() {
      clear();
    }

    public PkPlayerStatistic clear() {
      this.player = null;
      this.score = 0L;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Supplies the default for SCPkStatistic.playStat.
     */
    public static PkPlayerStatistic[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PkPlayerStatistic[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.player != null) {
        output.writeMessage(1, this.player);
      }
      if (this.score != 0L) {
        output.writeUInt64(2, this.score);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: a player with userId 9 (2-byte body) costs 1 + 1 + 2 = 4, and score 150 costs 1 +
      // 2 = 3, 7 bytes in all.
      if (this.player != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.player);
      }
      if (this.score != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.score);
      }
      return size;
    }

    @Override public PkPlayerStatistic mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1 length-delimited; here the user is field 1, not field 2 as in the
          // feed types.
          case 10:
            if (this.player == null) {
              this.player = new UserInfo();
            }
            input.readMessage(this.player);
            break;
          // Tag 16 = 2 << 3 | 0, the score varint.
          case 16:
            this.score = input.readUInt64();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static PkPlayerStatistic parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PkPlayerStatistic(), data);
    }

    public static PkPlayerStatistic parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new PkPlayerStatistic().mergeFrom(input);
    }
  }

  /**
   * One packet entry: id, author, open time, a token string and a boolean; SCCurrentRedPackFeed
   * carries an array of them as field 1.
   */
  public static final class RedPackInfo extends MessageNano {
    private static volatile RedPackInfo[] _emptyArray;

    public String id;
    /**
     * A UserInfo under field 2, null when absent.
     */
    public UserInfo author;
    public long openTime;
    /** What a grab of this packet sends back, and whether the grab asks the server at all. */
    public String grabToken;
    public boolean needSendRequest;

    public RedPackInfo() {
      clear();
    }

    public RedPackInfo clear() {
      this.id = "";
      this.author = null;
      this.openTime = 0L;
      this.grabToken = "";
      this.needSendRequest = false;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Supplies the default for SCCurrentRedPackFeed.redPack.
     */
    public static RedPackInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPackInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (this.author != null) {
        output.writeMessage(2, this.author);
      }
      if (this.openTime != 0L) {
        output.writeUInt64(3, this.openTime);
      }
      // The token is copied as an ordinary string; an empty token and an absent one are
      // indistinguishable after parsing.
      if (!this.grabToken.equals("")) {
        output.writeString(4, this.grabToken);
      }
      // Written only when true, as tag 40 followed by the byte 1.
      if (this.needSendRequest) {
        output.writeBool(5, this.needSendRequest);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: id "p", openTime 60 and needSendRequest true give 3 + 2 + 2 = 7 bytes.
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (this.author != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.author);
      }
      if (this.openTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.openTime);
      }
      if (!this.grabToken.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.grabToken);
      }
      if (this.needSendRequest) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.needSendRequest);
      }
      return size;
    }

    @Override public RedPackInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.id = input.readString();
            break;
          case 18:
            if (this.author == null) {
              this.author = new UserInfo();
            }
            input.readMessage(this.author);
            break;
          case 24:
            this.openTime = input.readUInt64();
            break;
          // Tag 34 = 4 << 3 | 2, the token string.
          case 34:
            this.grabToken = input.readString();
            break;
          case 40:
            this.needSendRequest = input.readBool();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static RedPackInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPackInfo(), data);
    }

    public static RedPackInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RedPackInfo().mergeFrom(input);
    }
  }

  /**
   * The five shared feed fields plus an int32 at field 6 and a deviceHash at field 7, matching
   * EnterRoomFeed's numbering; it is field 10 of SCFeedPush.
   */
  public static final class ShareFeed extends MessageNano {
    private static volatile ShareFeed[] _emptyArray;

    public String id;
    public UserInfo user;
    public long time;
    public long sortRank;
    public int liveAssistantType;
    /**
     * An opaque int32 code, stored as received.
     */
    public int thirdPartyPlatform;
    public String deviceHash;

    public ShareFeed() {
      clear();
    }

    public ShareFeed clear() {
      this.id = "";
      this.user = null;
      this.time = 0L;
      this.sortRank = 0L;
      this.liveAssistantType = 0;
      this.thirdPartyPlatform = 0;
      this.deviceHash = "";
      this.cachedSize = -1;
      return this;
    }

    /**
     * Supplies the default for SCFeedPush.shareFeeds.
     */
    public static ShareFeed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ShareFeed[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (this.user != null) {
        output.writeMessage(2, this.user);
      }
      if (this.time != 0L) {
        output.writeUInt64(3, this.time);
      }
      if (this.sortRank != 0L) {
        output.writeUInt64(4, this.sortRank);
      }
      if (this.liveAssistantType != 0) {
        output.writeInt32(5, this.liveAssistantType);
      }
      if (this.thirdPartyPlatform != 0) {
        output.writeInt32(6, this.thirdPartyPlatform);
      }
      if (!this.deviceHash.equals("")) {
        output.writeString(7, this.deviceHash);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      // Example: thirdPartyPlatform 3 and a 16-character ASCII deviceHash give 2 + (1 + 1 + 16) =
      // 20 bytes.
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
      }
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.time);
      }
      if (this.sortRank != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.sortRank);
      }
      if (this.liveAssistantType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.liveAssistantType);
      }
      if (this.thirdPartyPlatform != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.thirdPartyPlatform);
      }
      if (!this.deviceHash.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.deviceHash);
      }
      return size;
    }

    @Override public ShareFeed mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.id = input.readString();
            break;
          case 18:
            if (this.user == null) {
              this.user = new UserInfo();
            }
            input.readMessage(this.user);
            break;
          case 24:
            this.time = input.readUInt64();
            break;
          case 32:
            this.sortRank = input.readUInt64();
            break;
          case 40:
            this.liveAssistantType = input.readInt32();
            break;
          // Tag 48 = 6 << 3 | 0, thirdPartyPlatform.
          case 48:
            this.thirdPartyPlatform = input.readInt32();
            break;
          case 58:
            this.deviceHash = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static ShareFeed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ShareFeed(), data);
    }

    public static ShareFeed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ShareFeed().mergeFrom(input);
    }
  }

  /**
   * Leaves the shared feed layout after field 3: content is field 4, displayDuration field 5 and
   * sortRank field 6, so only id, user and time line up with the other feed types; SCFeedPush
   * lists it as field 12.
   */
  public static final class SystemNoticeFeed extends MessageNano {
    private static volatile SystemNoticeFeed[] _emptyArray;

    public String id;
    public UserInfo user;
    public long time;
    public String content;
    /**
     * A uint64 at field 5, where most feed types put the int32 liveAssistantType.
     */
    public long displayDuration;
    public long sortRank;
    public int displayType;

    public SystemNoticeFeed() {
      clear();
    }

    public SystemNoticeFeed clear() {
      this.id = "";
      this.user = null;
      this.time = 0L;
      this.content = "";
      this.displayDuration = 0L;
      this.sortRank = 0L;
      this.displayType = 0;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Supplies the default for SCFeedPush.systemNoticeFeeds.
     */
    public static SystemNoticeFeed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SystemNoticeFeed[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (this.user != null) {
        output.writeMessage(2, this.user);
      }
      if (this.time != 0L) {
        output.writeUInt64(3, this.time);
      }
      // content goes out before displayDuration because its field number, 4, is lower.
      if (!this.content.equals("")) {
        output.writeString(4, this.content);
      }
      if (this.displayDuration != 0L) {
        output.writeUInt64(5, this.displayDuration);
      }
      if (this.sortRank != 0L) {
        output.writeUInt64(6, this.sortRank);
      }
      if (this.displayType != 0) {
        output.writeInt32(7, this.displayType);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: content "hi" and displayType 1 give (1 + 1 + 2) + 2 = 6 bytes.
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
      }
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.time);
      }
      if (!this.content.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
      }
      if (this.displayDuration != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(5, this.displayDuration);
      }
      if (this.sortRank != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(6, this.sortRank);
      }
      if (this.displayType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.displayType);
      }
      return size;
    }

    @Override public SystemNoticeFeed mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.id = input.readString();
            break;
          case 18:
            if (this.user == null) {
              this.user = new UserInfo();
            }
            input.readMessage(this.user);
            break;
          case 24:
            this.time = input.readUInt64();
            break;
          // Tag 34 is field 4 length-delimited; a varint under field 4 (tag 32, the sortRank tag
          // of other feed types) falls to the default branch and is dropped.
          case 34:
            this.content = input.readString();
            break;
          case 40:
            this.displayDuration = input.readUInt64();
            break;
          // Tag 48 = 6 << 3 | 0, sortRank.
          case 48:
            this.sortRank = input.readUInt64();
            break;
          case 56:
            this.displayType = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SystemNoticeFeed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SystemNoticeFeed(), data);
    }

    public static SystemNoticeFeed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SystemNoticeFeed().mergeFrom(input);
    }
  }

  /**
   * A user record of a uint64 id and two strings, embedded by the feed types, PkPlayerStatistic,
   * RedPackInfo and SCLiveWatchingList; it nests no other message.
   */
  public static final class UserInfo extends MessageNano {
    private static volatile UserInfo[] _emptyArray;

    /**
     * Sent as an unsigned varint, so an id above Long.MAX_VALUE comes back negative in this long.
     */
    public long userId;
    public String userName;
    /**
     * Kept as an opaque string; nothing here checks its format.
     */
    public String headUrl;

    public UserInfo() {
      clear();
    }

    public UserInfo clear() {
      this.userId = 0L;
      this.userName = "";
      this.headUrl = "";
      this.cachedSize = -1;
      return this;
    }

    /**
     * Supplies the default for SCLiveWatchingList.watchingUser.
     */
    public static UserInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.userId != 0L) {
        output.writeUInt64(1, this.userId);
      }
      if (!this.userName.equals("")) {
        output.writeString(2, this.userName);
      }
      if (!this.headUrl.equals("")) {
        output.writeString(3, this.headUrl);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: userId 123456 (17 bits, three varint bytes) and userName "ann" give 4 + 5 = 9
      // bytes; nested as a field-2 message that becomes 1 + 1 + 9 = 11.
      if (this.userId != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.userId);
      }
      if (!this.userName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.userName);
      }
      if (!this.headUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.headUrl);
      }
      return size;
    }

    @Override public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 8 is field 1 as a varint.
          case 8:
            this.userId = input.readUInt64();
            break;
          // Tags 18 and 26 are fields 2 and 3 length-delimited; readString decodes UTF-8.
          case 18:
            this.userName = input.readString();
            break;
          case 26:
            this.headUrl = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserInfo(), data);
    }

    public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new UserInfo().mergeFrom(input);
    }
  }

  /**
   * Four fields ending at sortRank, with no liveAssistantType, so a field-5 varint sent by another
   * feed type is skipped here; SCFeedPush lists it as field 16.
   */
  public static final class WatchingFeed extends MessageNano {
    private static volatile WatchingFeed[] _emptyArray;

    public String id;
    public UserInfo user;
    public long time;
    public long sortRank;

    public WatchingFeed() {
      clear();
    }

    public WatchingFeed clear() {
      this.id = "";
      this.user = null;
      this.time = 0L;
      this.sortRank = 0L;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Supplies the default for SCFeedPush.watchingFeeds.
     */
    public static WatchingFeed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WatchingFeed[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (this.user != null) {
        output.writeMessage(2, this.user);
      }
      if (this.time != 0L) {
        output.writeUInt64(3, this.time);
      }
      if (this.sortRank != 0L) {
        output.writeUInt64(4, this.sortRank);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: id "w" and a user with only userId 1 give 3 + (1 + 1 + 2) = 7 bytes.
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
      }
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.time);
      }
      if (this.sortRank != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.sortRank);
      }
      return size;
    }

    @Override public WatchingFeed mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.id = input.readString();
            break;
          case 18:
            if (this.user == null) {
              this.user = new UserInfo();
            }
            input.readMessage(this.user);
            break;
          case 24:
            this.time = input.readUInt64();
            break;
          // Tag 32 is field 4 as a varint, the last field this type reads.
          case 32:
            this.sortRank = input.readUInt64();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static WatchingFeed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WatchingFeed(), data);
    }

    public static WatchingFeed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new WatchingFeed().mergeFrom(input);
    }
  }

  /**
   * One wish: a string id, an int32 gift id, two int32 counts and two display strings;
   * SCWishListOpened.wishEntry holds an array of them.
   */
  public static final class WishListEntry extends MessageNano {
    private static volatile WishListEntry[] _emptyArray;

    public String wishId;
    public int giftId;
    public int expectCount;
    public int currentCount;
    /**
     * The display strings are separate from the numeric counts; nothing here keeps them in step.
     */
    public String displayExpectCount;
    public String displayCurrentCount;

    public WishListEntry() {
      clear();
    }

    public WishListEntry clear() {
      this.wishId = "";
      this.giftId = 0;
      this.expectCount = 0;
      this.currentCount = 0;
      this.displayExpectCount = "";
      this.displayCurrentCount = "";
      this.cachedSize = -1;
      return this;
    }

    /**
     * Supplies the default for SCWishListOpened.wishEntry.
     */
    public static WishListEntry[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WishListEntry[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.wishId.equals("")) {
        output.writeString(1, this.wishId);
      }
      if (this.giftId != 0) {
        output.writeInt32(2, this.giftId);
      }
      // A count of 0 is not sent and reads back as 0, the same as absent.
      if (this.expectCount != 0) {
        output.writeInt32(3, this.expectCount);
      }
      if (this.currentCount != 0) {
        output.writeInt32(4, this.currentCount);
      }
      if (!this.displayExpectCount.equals("")) {
        output.writeString(5, this.displayExpectCount);
      }
      if (!this.displayCurrentCount.equals("")) {
        output.writeString(6, this.displayCurrentCount);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: giftId 100, expectCount 200 and currentCount 50 give 2 + 3 + 2 = 7 bytes, since
      // 200 needs a two-byte varint.
      if (!this.wishId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.wishId);
      }
      if (this.giftId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.giftId);
      }
      if (this.expectCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.expectCount);
      }
      if (this.currentCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.currentCount);
      }
      if (!this.displayExpectCount.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.displayExpectCount);
      }
      if (!this.displayCurrentCount.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.displayCurrentCount);
      }
      return size;
    }

    @Override public WishListEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.wishId = input.readString();
            break;
          // Tag 16 = 2 << 3 | 0; giftId is field 2 here, while GiftFeed has it at field 6.
          case 16:
            this.giftId = input.readInt32();
            break;
          case 24:
            this.expectCount = input.readInt32();
            break;
          case 32:
            this.currentCount = input.readInt32();
            break;
          case 42:
            this.displayExpectCount = input.readString();
            break;
          case 50:
            this.displayCurrentCount = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static WishListEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WishListEntry(), data);
    }

    public static WishListEntry parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new WishListEntry().mergeFrom(input);
    }
  }

  /**
   * Has no fields, so its serialized size is 0 and writing an instance emits no bytes.
   */
  public static final class CSAuthorPushTrafficZero extends MessageNano {
    private static volatile CSAuthorPushTrafficZero[] _emptyArray;


    public CSAuthorPushTrafficZero() {
      clear();
    }

    public CSAuthorPushTrafficZero clear() {
      this.cachedSize = -1;
      return this;
    }

    public static CSAuthorPushTrafficZero[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CSAuthorPushTrafficZero[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    /**
     * Skips every field it meets, so any well-formed bytes parse into it without error.
     */
    @Override public CSAuthorPushTrafficZero mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static CSAuthorPushTrafficZero parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CSAuthorPushTrafficZero(), data);
    }

    public static CSAuthorPushTrafficZero parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new CSAuthorPushTrafficZero().mergeFrom(input);
    }
  }

  /**
   * Eight scalar fields, five strings, a boolean and two int32 counters, with no nested messages
   * or arrays.
   */
  public static final class CSEnterRoom extends MessageNano {
    private static volatile CSEnterRoom[] _emptyArray;

    public String liveStreamId;
    /**
     * An ordinary string at field 2, written and parsed like the other strings with no extra
     * handling.
     */
    public String token;
    public boolean isAuthor;
    public String deviceId;
    public String appVer;
    /**
     * Signed int32: a negative lastErrorCode costs 11 bytes with its tag.
     */
    public int reconnectCount;
    public int lastErrorCode;
    public String sessionId;

    public CSEnterRoom() {
      clear();
    }

    /**
     * Resets all eight fields; the counters return to 0, which writeTo omits.
     */
    public CSEnterRoom clear() {
      this.liveStreamId = "";
      this.token = "";
      this.isAuthor = false;
      this.deviceId = "";
      this.appVer = "";
      this.reconnectCount = 0;
      this.lastErrorCode = 0;
      this.sessionId = "";
      this.cachedSize = -1;
      return this;
    }

    public static CSEnterRoom[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CSEnterRoom[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.liveStreamId.equals("")) {
        output.writeString(1, this.liveStreamId);
      }
      if (!this.token.equals("")) {
        output.writeString(2, this.token);
      }
      // false is not written, so a receiver sees false whether or not the sender set it.
      if (this.isAuthor) {
        output.writeBool(3, this.isAuthor);
      }
      if (!this.deviceId.equals("")) {
        output.writeString(4, this.deviceId);
      }
      if (!this.appVer.equals("")) {
        output.writeString(5, this.appVer);
      }
      if (this.reconnectCount != 0) {
        output.writeInt32(6, this.reconnectCount);
      }
      if (this.lastErrorCode != 0) {
        output.writeInt32(7, this.lastErrorCode);
      }
      if (!this.sessionId.equals("")) {
        output.writeString(8, this.sessionId);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: an 11-character liveStreamId, isAuthor true and reconnectCount 2 give (1 + 1 +
      // 11) + 2 + 2 = 17 bytes.
      if (!this.liveStreamId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.liveStreamId);
      }
      if (!this.token.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.token);
      }
      if (this.isAuthor) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.isAuthor);
      }
      if (!this.deviceId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.deviceId);
      }
      if (!this.appVer.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.appVer);
      }
      if (this.reconnectCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.reconnectCount);
      }
      if (this.lastErrorCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.lastErrorCode);
      }
      if (!this.sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.sessionId);
      }
      return size;
    }

    @Override public CSEnterRoom mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.liveStreamId = input.readString();
            break;
          case 18:
            this.token = input.readString();
            break;
          // Tag 24 = 3 << 3 | 0; readBool turns any non-zero varint into true.
          case 24:
            this.isAuthor = input.readBool();
            break;
          case 34:
            this.deviceId = input.readString();
            break;
          case 42:
            this.appVer = input.readString();
            break;
          case 48:
            this.reconnectCount = input.readInt32();
            break;
          case 56:
            this.lastErrorCode = input.readInt32();
            break;
          // Tag 66 = 8 << 3 | 2, sessionId.
          case 66:
            this.sessionId = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static CSEnterRoom parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CSEnterRoom(), data);
    }

    public static CSEnterRoom parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new CSEnterRoom().mergeFrom(input);
    }
  }

  /**
   * One string, liveStreamId, under field 1; CSRaceLose has the identical layout, so bytes of one
   * parse as the other.
   */
  public static final class CSHorseRacing extends MessageNano {
    private static volatile CSHorseRacing[] _emptyArray;

    public String liveStreamId;

    public CSHorseRacing() {
      clear();
    }

    public CSHorseRacing clear() {
      this.liveStreamId = "";
      this.cachedSize = -1;
      return this;
    }

    public static CSHorseRacing[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CSHorseRacing[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.liveStreamId.equals("")) {
        output.writeString(1, this.liveStreamId);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: a 20-byte id costs 1 + 1 + 20 = 22 bytes; an id of 128 bytes or more needs a
      // two-byte length.
      if (!this.liveStreamId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.liveStreamId);
      }
      return size;
    }

    @Override public CSHorseRacing mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.liveStreamId = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static CSHorseRacing parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CSHorseRacing(), data);
    }

    public static CSHorseRacing parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new CSHorseRacing().mergeFrom(input);
    }
  }

  /**
   * Same single-string layout as CSHorseRacing; only the class tells them apart.
   */
  public static final class CSRaceLose extends MessageNano {
    private static volatile CSRaceLose[] _emptyArray;

    public String liveStreamId;

    public CSRaceLose() {
      clear();
    }

    public CSRaceLose clear() {
      this.liveStreamId = "";
      this.cachedSize = -1;
      return this;
    }

    public static CSRaceLose[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CSRaceLose[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.liveStreamId.equals("")) {
        output.writeString(1, this.liveStreamId);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.liveStreamId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.liveStreamId);
      }
      return size;
    }

    @Override public CSRaceLose mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            // A later field-1 string replaces an earlier one; strings are never concatenated.
            this.liveStreamId = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static CSRaceLose parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CSRaceLose(), data);
    }

    public static CSRaceLose parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new CSRaceLose().mergeFrom(input);
    }
  }

  /**
   * One uint64 time under field 1, the layout SCAuthorResume also has.
   */
  public static final class CSUserExit extends MessageNano {
    private static volatile CSUserExit[] _emptyArray;

    public long time;

    public CSUserExit() {
      clear();
    }

    public CSUserExit clear() {
      this.time = 0L;
      this.cachedSize = -1;
      return this;
    }

    public static CSUserExit[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CSUserExit[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.time != 0L) {
        output.writeUInt64(1, this.time);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: time 1 costs 2 bytes; a negative long, read as an unsigned 64-bit value, costs
      // 11.
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.time);
      }
      return size;
    }

    @Override public CSUserExit mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.time = input.readUInt64();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static CSUserExit parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CSUserExit(), data);
    }

    public static CSUserExit parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new CSUserExit().mergeFrom(input);
    }
  }

  /**
   * time is field 1 and pauseType field 2, the reverse of SCAuthorPause; both are varints, so
   * parsing one's bytes as the other swaps the two values instead of failing.
   */
  public static final class CSUserPause extends MessageNano {
    private static volatile CSUserPause[] _emptyArray;

    public long time;
    public int pauseType;

    public CSUserPause() {
      clear();
    }

    public CSUserPause clear() {
      this.time = 0L;
      this.pauseType = 0;
      this.cachedSize = -1;
      return this;
    }

    public static CSUserPause[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CSUserPause[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.time != 0L) {
        output.writeUInt64(1, this.time);
      }
      if (this.pauseType != 0) {
        output.writeInt32(2, this.pauseType);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: time 5000 (two varint bytes) and pauseType 1 give 3 + 2 = 5 bytes.
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.time);
      }
      if (this.pauseType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.pauseType);
      }
      return size;
    }

    @Override public CSUserPause mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.time = input.readUInt64();
            break;
          case 16:
            this.pauseType = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static CSUserPause parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CSUserPause(), data);
    }

    public static CSUserPause parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new CSUserPause().mergeFrom(input);
    }
  }

  /**
   * Wraps one opaque byte array under field 1; the class never looks inside it.
   */
  public static final class CSVoipSignal extends MessageNano {
    private static volatile CSVoipSignal[] _emptyArray;

    public byte[] signal;

    public CSVoipSignal() {
      clear();
    }

    /**
     * Resets signal to the library's shared empty array rather than null.
     */
    public CSVoipSignal clear() {
      this.signal = WireFormatNano.EMPTY_BYTES;
      this.cachedSize = -1;
      return this;
    }

    public static CSVoipSignal[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CSVoipSignal[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Arrays.equals compares contents, so any zero-length array is skipped, not just the shared
      // instance.
      if (!Arrays.equals(this.signal, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(1, this.signal);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: a 300-byte signal costs 1 tag + 2 length bytes + 300 = 303 bytes.
      if (!Arrays.equals(this.signal, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.signal);
      }
      return size;
    }

    @Override public CSVoipSignal mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            // A later field-1 value replaces the earlier array rather than appending to it.
            this.signal = input.readBytes();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static CSVoipSignal parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CSVoipSignal(), data);
    }

    public static CSVoipSignal parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new CSVoipSignal().mergeFrom(input);
    }
  }

  /**
   * A boolean and an int32 under fields 1 and 2, checked against nothing else.
   */
  public static final class SCAssistantStatus extends MessageNano {
    private static volatile SCAssistantStatus[] _emptyArray;

    public boolean isAdmin;
    public int liveAssistantType;

    public SCAssistantStatus() {
      clear();
    }

    public SCAssistantStatus clear() {
      this.isAdmin = false;
      this.liveAssistantType = 0;
      this.cachedSize = -1;
      return this;
    }

    public static SCAssistantStatus[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCAssistantStatus[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.isAdmin) {
        output.writeBool(1, this.isAdmin);
      }
      if (this.liveAssistantType != 0) {
        output.writeInt32(2, this.liveAssistantType);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: isAdmin true and liveAssistantType 2 give 2 + 2 = 4 bytes; false with type 0
      // gives 0.
      if (this.isAdmin) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.isAdmin);
      }
      if (this.liveAssistantType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveAssistantType);
      }
      return size;
    }

    @Override public SCAssistantStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 8 reads a varint as a boolean: any non-zero value is true.
          case 8:
            this.isAdmin = input.readBool();
            break;
          case 16:
            this.liveAssistantType = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCAssistantStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCAssistantStatus(), data);
    }

    public static SCAssistantStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCAssistantStatus().mergeFrom(input);
    }
  }

  /**
   * No fields: an instance serializes to nothing and parsing only skips whatever it finds.
   */
  public static final class SCAuthorHeartbeatMiss extends MessageNano {
    private static volatile SCAuthorHeartbeatMiss[] _emptyArray;


    public SCAuthorHeartbeatMiss() {
      clear();
    }

    public SCAuthorHeartbeatMiss clear() {
      this.cachedSize = -1;
      return this;
    }

    public static SCAuthorHeartbeatMiss[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCAuthorHeartbeatMiss[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override public SCAuthorHeartbeatMiss mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static SCAuthorHeartbeatMiss parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCAuthorHeartbeatMiss(), data);
    }

    public static SCAuthorHeartbeatMiss parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCAuthorHeartbeatMiss().mergeFrom(input);
    }
  }

  /**
   * pauseType at int32 field 1 and time at uint64 field 2, the reverse of CSUserPause's numbering.
   */
  public static final class SCAuthorPause extends MessageNano {
    private static volatile SCAuthorPause[] _emptyArray;

    public int pauseType;
    public long time;

    public SCAuthorPause() {
      clear();
    }

    public SCAuthorPause clear() {
      this.pauseType = 0;
      this.time = 0L;
      this.cachedSize = -1;
      return this;
    }

    public static SCAuthorPause[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCAuthorPause[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.pauseType != 0) {
        output.writeInt32(1, this.pauseType);
      }
      if (this.time != 0L) {
        output.writeUInt64(2, this.time);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: pauseType 2 and time 1,700,000,000,000 give 2 + 7 = 9 bytes.
      if (this.pauseType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.pauseType);
      }
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.time);
      }
      return size;
    }

    @Override public SCAuthorPause mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // readInt32 keeps the low 32 bits, so a pauseType sent as a larger varint is truncated.
          case 8:
            this.pauseType = input.readInt32();
            break;
          case 16:
            this.time = input.readUInt64();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCAuthorPause parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCAuthorPause(), data);
    }

    public static SCAuthorPause parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCAuthorPause().mergeFrom(input);
    }
  }

  /**
   * Empty like CSAuthorPushTrafficZero and indistinguishable from it on the wire, since both
   * encode to zero bytes.
   */
  public static final class SCAuthorPushTrafficZero extends MessageNano {
    private static volatile SCAuthorPushTrafficZero[] _emptyArray;


    public SCAuthorPushTrafficZero() {
      clear();
    }

    public SCAuthorPushTrafficZero clear() {
      this.cachedSize = -1;
      return this;
    }

    public static SCAuthorPushTrafficZero[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCAuthorPushTrafficZero[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override public SCAuthorPushTrafficZero mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static SCAuthorPushTrafficZero parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCAuthorPushTrafficZero(), data);
    }

    public static SCAuthorPushTrafficZero parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCAuthorPushTrafficZero().mergeFrom(input);
    }
  }

  /**
   * One uint64 time under field 1.
   */
  public static final class SCAuthorResume extends MessageNano {
    private static volatile SCAuthorResume[] _emptyArray;

    public long time;

    public SCAuthorResume() {
      clear();
    }

    public SCAuthorResume clear() {
      this.time = 0L;
      this.cachedSize = -1;
      return this;
    }

    public static SCAuthorResume[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCAuthorResume[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // time 0 sends nothing, leaving an empty encoding.
      if (this.time != 0L) {
        output.writeUInt64(1, this.time);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.time);
      }
      return size;
    }

    @Override public SCAuthorResume mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.time = input.readUInt64();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCAuthorResume parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCAuthorResume(), data);
    }

    public static SCAuthorResume parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCAuthorResume().mergeFrom(input);
    }
  }

  /**
   * One uint64 maxDelayMillis under field 1, the same layout SCBetClosed and SCShopOpened use.
   */
  public static final class SCBetChanged extends MessageNano {
    private static volatile SCBetChanged[] _emptyArray;

    public long maxDelayMillis;

    public SCBetChanged() {
      clear();
    }

    public SCBetChanged clear() {
      this.maxDelayMillis = 0L;
      this.cachedSize = -1;
      return this;
    }

    public static SCBetChanged[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCBetChanged[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.maxDelayMillis != 0L) {
        output.writeUInt64(1, this.maxDelayMillis);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: 3000 needs 12 bits, so a two-byte varint plus the tag, 3 bytes.
      if (this.maxDelayMillis != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.maxDelayMillis);
      }
      return size;
    }

    @Override public SCBetChanged mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.maxDelayMillis = input.readUInt64();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCBetChanged parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCBetChanged(), data);
    }

    public static SCBetChanged parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCBetChanged().mergeFrom(input);
    }
  }

  /**
   * Same single-uint64 layout as SCBetChanged; the bytes alone do not say which of the two was
   * sent.
   */
  public static final class SCBetClosed extends MessageNano {
    private static volatile SCBetClosed[] _emptyArray;

    public long maxDelayMillis;

    public SCBetClosed() {
      clear();
    }

    public SCBetClosed clear() {
      this.maxDelayMillis = 0L;
      this.cachedSize = -1;
      return this;
    }

    public static SCBetClosed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCBetClosed[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.maxDelayMillis != 0L) {
        output.writeUInt64(1, this.maxDelayMillis);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.maxDelayMillis != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.maxDelayMillis);
      }
      return size;
    }

    @Override public SCBetClosed mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            // A value above Long.MAX_VALUE arrives as a negative long.
            this.maxDelayMillis = input.readUInt64();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCBetClosed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCBetClosed(), data);
    }

    public static SCBetClosed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCBetClosed().mergeFrom(input);
    }
  }

  /**
   * One string, redirectPath, under field 1.
   */
  public static final class SCCoursePromote extends MessageNano {
    private static volatile SCCoursePromote[] _emptyArray;

    /**
     * Kept as an opaque string; nothing here parses or checks it.
     */
    public String redirectPath;

    public SCCoursePromote() {
      clear();
    }

    public SCCoursePromote clear() {
      this.redirectPath = "";
      this.cachedSize = -1;
      return this;
    }

    public static SCCoursePromote[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCCoursePromote[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.redirectPath.equals("")) {
        output.writeString(1, this.redirectPath);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: a 40-byte path costs 1 + 1 + 40 = 42 bytes.
      if (!this.redirectPath.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.redirectPath);
      }
      return size;
    }

    @Override public SCCoursePromote mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.redirectPath = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCCoursePromote parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCCoursePromote(), data);
    }

    public static SCCoursePromote parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCCoursePromote().mergeFrom(input);
    }
  }

  /**
   * Holds only a repeated RedPackInfo under field 1, so the whole message is the list.
   */
  public static final class SCCurrentRedPackFeed extends MessageNano {
    private static volatile SCCurrentRedPackFeed[] _emptyArray;

    /**
     * Not null after clear: it starts as RedPackInfo's shared empty array.
     */
    public RedPackInfo[] redPack;

    public SCCurrentRedPackFeed() {
      clear();
    }

    public SCCurrentRedPackFeed clear() {
      this.redPack = RedPackInfo.emptyArray();
      this.cachedSize = -1;
      return this;
    }

    public static SCCurrentRedPackFeed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCCurrentRedPackFeed[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Each packet is written as its own field-1 record with its own length, so two packets give
      // two tags.
      if (this.redPack != null && this.redPack.length > 0) {
        for (int i = 0; i < this.redPack.length; i++) {
          if (this.redPack[i] != null) {
            output.writeMessage(1, this.redPack[i]);
          }
        }
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: two packets, each with only id "p" (3-byte body), cost 2 × (1 + 1 + 3) = 10
      // bytes.
      if (this.redPack != null && this.redPack.length > 0) {
        for (int i = 0; i < this.redPack.length; i++) {
          if (this.redPack[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.redPack[i]);
          }
        }
      }
      return size;
    }

    @Override public SCCurrentRedPackFeed mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Counts the run of consecutive field-1 tags that starts at the one just read.
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // Packets from earlier passes are kept in front of the new ones.
            int i = this.redPack == null ? 0 : this.redPack.length;
            RedPackInfo[] array = new RedPackInfo[i + count];
            if (i != 0) {
              System.arraycopy(this.redPack, 0, array, 0, i);
            }
            // readTag after each record but the last consumes the next counted tag; the last
            // leaves the following tag for the loop.
            for (; i < array.length - 1; i++) {
              array[i] = new RedPackInfo();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new RedPackInfo();
            input.readMessage(array[i]);
            this.redPack = array;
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

    public static SCCurrentRedPackFeed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCCurrentRedPackFeed(), data);
    }

    public static SCCurrentRedPackFeed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCCurrentRedPackFeed().mergeFrom(input);
    }
  }

  /**
   * Eight numeric settings: four uint64 values whose names end in Ms and four int32 thresholds,
   * fields 1 to 8 in declaration order.
   */
  public static final class SCEnterRoomAck extends MessageNano {
    private static volatile SCEnterRoomAck[] _emptyArray;

    public long minReconnectMs;
    /**
     * No relation between minReconnectMs and maxReconnectMs is checked; a max below the min is
     * encoded as given.
     */
    public long maxReconnectMs;
    public long heartbeatIntervalMs;
    public long getEndSummaryMaxDelayMs;
    /**
     * The four thresholds are plain int32 values, not sent when 0.
     */
    public int giftSlotAThreshold;
    public int giftSlotBThreshold;
    public int giftSlotBgGoldenThreshold;
    public int giftSlotBgPurpleThreshold;

    public SCEnterRoomAck() {
      clear();
    }

    /**
     * All eight values go back to 0, which is also what an empty encoding parses to.
     */
    public SCEnterRoomAck clear() {
      this.minReconnectMs = 0L;
      this.maxReconnectMs = 0L;
      this.heartbeatIntervalMs = 0L;
      this.getEndSummaryMaxDelayMs = 0L;
      this.giftSlotAThreshold = 0;
      this.giftSlotBThreshold = 0;
      this.giftSlotBgGoldenThreshold = 0;
      this.giftSlotBgPurpleThreshold = 0;
      this.cachedSize = -1;
      return this;
    }

    public static SCEnterRoomAck[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCEnterRoomAck[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.minReconnectMs != 0L) {
        output.writeUInt64(1, this.minReconnectMs);
      }
      if (this.maxReconnectMs != 0L) {
        output.writeUInt64(2, this.maxReconnectMs);
      }
      if (this.heartbeatIntervalMs != 0L) {
        output.writeUInt64(3, this.heartbeatIntervalMs);
      }
      if (this.getEndSummaryMaxDelayMs != 0L) {
        output.writeUInt64(4, this.getEndSummaryMaxDelayMs);
      }
      if (this.giftSlotAThreshold != 0) {
        output.writeInt32(5, this.giftSlotAThreshold);
      }
      if (this.giftSlotBThreshold != 0) {
        output.writeInt32(6, this.giftSlotBThreshold);
      }
      if (this.giftSlotBgGoldenThreshold != 0) {
        output.writeInt32(7, this.giftSlotBgGoldenThreshold);
      }
      if (this.giftSlotBgPurpleThreshold != 0) {
        output.writeInt32(8, this.giftSlotBgPurpleThreshold);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: heartbeatIntervalMs 10000 (two varint bytes) and giftSlotAThreshold 1 give 3 + 2
      // = 5 bytes.
      if (this.minReconnectMs != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.minReconnectMs);
      }
      if (this.maxReconnectMs != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.maxReconnectMs);
      }
      if (this.heartbeatIntervalMs != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.heartbeatIntervalMs);
      }
      if (this.getEndSummaryMaxDelayMs != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.getEndSummaryMaxDelayMs);
      }
      if (this.giftSlotAThreshold != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.giftSlotAThreshold);
      }
      if (this.giftSlotBThreshold != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.giftSlotBThreshold);
      }
      if (this.giftSlotBgGoldenThreshold != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.giftSlotBgGoldenThreshold);
      }
      if (this.giftSlotBgPurpleThreshold != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.giftSlotBgPurpleThreshold);
      }
      return size;
    }

    @Override public SCEnterRoomAck mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.minReconnectMs = input.readUInt64();
            break;
          case 16:
            this.maxReconnectMs = input.readUInt64();
            break;
          // Tag 24 = 3 << 3, heartbeatIntervalMs.
          case 24:
            this.heartbeatIntervalMs = input.readUInt64();
            break;
          case 32:
            this.getEndSummaryMaxDelayMs = input.readUInt64();
            break;
          case 40:
            this.giftSlotAThreshold = input.readInt32();
            break;
          case 48:
            this.giftSlotBThreshold = input.readInt32();
            break;
          case 56:
            this.giftSlotBgGoldenThreshold = input.readInt32();
            break;
          case 64:
            this.giftSlotBgPurpleThreshold = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCEnterRoomAck parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCEnterRoomAck(), data);
    }

    public static SCEnterRoomAck parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCEnterRoomAck().mergeFrom(input);
    }
  }

  /**
   * Aggregates two display strings and three counters with twelve arrays, one per feed type, under
   * fields 1 to 17; it is the only message here that nests the feed classes.
   */
  public static final class SCFeedPush extends MessageNano {
    private static volatile SCFeedPush[] _emptyArray;

    /**
     * The display strings travel apart from the numeric counts; the class does not derive one from
     * the other.
     */
    public String displayWatchingCount;
    public String displayLikeCount;
    public long watchingCount;
    public long likeCount;
    /**
     * An int32, unlike the uint64 watchingCount and likeCount.
     */
    public int pendingLikeCount;
    public CommentFeed[] commentFeeds;
    public LikeFeed[] likeFeeds;
    public GiftFeed[] giftFeeds;
    public DrawingGiftFeed[] drawingGiftFeeds;
    public ShareFeed[] shareFeeds;
    public ComboCommentFeed[] comboCommentFeeds;
    public SystemNoticeFeed[] systemNoticeFeeds;
    public EnterRoomFeed[] enterRoomFeeds;
    public GrabRedPackFeed[] grabRedPackFeeds;
    public FollowAuthorFeed[] followAuthorFeeds;
    public WatchingFeed[] watchingFeeds;
    /**
     * Elements are LiveStreamRichTextFeed.RichTextFeed, written and parsed through the same
     * MessageNano calls as the local feed types.
     */
    public LiveStreamRichTextFeed.RichTextFeed[] richTextFeeds;

    public SCFeedPush() {
      clear();
    }

    /**
     * Every array goes back to its type's shared empty array, so a cleared push has no elements
     * and writes nothing for them.
     */
    public SCFeedPush clear() {
      this.displayWatchingCount = "";
      this.displayLikeCount = "";
      this.watchingCount = 0L;
      this.likeCount = 0L;
      this.pendingLikeCount = 0;
      this.commentFeeds = CommentFeed.emptyArray();
      this.likeFeeds = LikeFeed.emptyArray();
      this.giftFeeds = GiftFeed.emptyArray();
      this.drawingGiftFeeds = DrawingGiftFeed.emptyArray();
      this.shareFeeds = ShareFeed.emptyArray();
      this.comboCommentFeeds = ComboCommentFeed.emptyArray();
      this.systemNoticeFeeds = SystemNoticeFeed.emptyArray();
      this.enterRoomFeeds = EnterRoomFeed.emptyArray();
      this.grabRedPackFeeds = GrabRedPackFeed.emptyArray();
      this.followAuthorFeeds = FollowAuthorFeed.emptyArray();
      this.watchingFeeds = WatchingFeed.emptyArray();
      this.richTextFeeds = LiveStreamRichTextFeed.RichTextFeed.emptyArray();
      this.cachedSize = -1;
      return this;
    }

    public static SCFeedPush[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCFeedPush[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Arrays are written in field order, each element as its own tagged record, so entries of
     * different types come out grouped by type even if they were interleaved on input.
     */
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.displayWatchingCount.equals("")) {
        output.writeString(1, this.displayWatchingCount);
      }
      if (!this.displayLikeCount.equals("")) {
        output.writeString(2, this.displayLikeCount);
      }
      if (this.watchingCount != 0L) {
        output.writeUInt64(3, this.watchingCount);
      }
      if (this.likeCount != 0L) {
        output.writeUInt64(4, this.likeCount);
      }
      if (this.pendingLikeCount != 0) {
        output.writeInt32(5, this.pendingLikeCount);
      }
      // Null slots in any of the arrays are skipped both here and in computeSerializedSize.
      if (this.commentFeeds != null && this.commentFeeds.length > 0) {
        for (int i = 0; i < this.commentFeeds.length; i++) {
          if (this.commentFeeds[i] != null) {
            output.writeMessage(6, this.commentFeeds[i]);
          }
        }
      }
      if (this.likeFeeds != null && this.likeFeeds.length > 0) {
        for (int i = 0; i < this.likeFeeds.length; i++) {
          if (this.likeFeeds[i] != null) {
            output.writeMessage(7, this.likeFeeds[i]);
          }
        }
      }
      if (this.giftFeeds != null && this.giftFeeds.length > 0) {
        for (int i = 0; i < this.giftFeeds.length; i++) {
          if (this.giftFeeds[i] != null) {
            output.writeMessage(8, this.giftFeeds[i]);
          }
        }
      }
      if (this.drawingGiftFeeds != null && this.drawingGiftFeeds.length > 0) {
        for (int i = 0; i < this.drawingGiftFeeds.length; i++) {
          if (this.drawingGiftFeeds[i] != null) {
            output.writeMessage(9, this.drawingGiftFeeds[i]);
          }
        }
      }
      if (this.shareFeeds != null && this.shareFeeds.length > 0) {
        for (int i = 0; i < this.shareFeeds.length; i++) {
          if (this.shareFeeds[i] != null) {
            output.writeMessage(10, this.shareFeeds[i]);
          }
        }
      }
      if (this.comboCommentFeeds != null && this.comboCommentFeeds.length > 0) {
        for (int i = 0; i < this.comboCommentFeeds.length; i++) {
          if (this.comboCommentFeeds[i] != null) {
            output.writeMessage(11, this.comboCommentFeeds[i]);
          }
        }
      }
      if (this.systemNoticeFeeds != null && this.systemNoticeFeeds.length > 0) {
        for (int i = 0; i < this.systemNoticeFeeds.length; i++) {
          if (this.systemNoticeFeeds[i] != null) {
            output.writeMessage(12, this.systemNoticeFeeds[i]);
          }
        }
      }
      if (this.enterRoomFeeds != null && this.enterRoomFeeds.length > 0) {
        for (int i = 0; i < this.enterRoomFeeds.length; i++) {
          if (this.enterRoomFeeds[i] != null) {
            output.writeMessage(13, this.enterRoomFeeds[i]);
          }
        }
      }
      if (this.grabRedPackFeeds != null && this.grabRedPackFeeds.length > 0) {
        for (int i = 0; i < this.grabRedPackFeeds.length; i++) {
          if (this.grabRedPackFeeds[i] != null) {
            output.writeMessage(14, this.grabRedPackFeeds[i]);
          }
        }
      }
      if (this.followAuthorFeeds != null && this.followAuthorFeeds.length > 0) {
        for (int i = 0; i < this.followAuthorFeeds.length; i++) {
          if (this.followAuthorFeeds[i] != null) {
            output.writeMessage(15, this.followAuthorFeeds[i]);
          }
        }
      }
      if (this.watchingFeeds != null && this.watchingFeeds.length > 0) {
        for (int i = 0; i < this.watchingFeeds.length; i++) {
          if (this.watchingFeeds[i] != null) {
            output.writeMessage(16, this.watchingFeeds[i]);
          }
        }
      }
      // Field 17 is past 15, so each rich-text element starts with a two-byte tag.
      if (this.richTextFeeds != null && this.richTextFeeds.length > 0) {
        for (int i = 0; i < this.richTextFeeds.length; i++) {
          if (this.richTextFeeds[i] != null) {
            output.writeMessage(17, this.richTextFeeds[i]);
          }
        }
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      // Example: watchingCount 200 (3 bytes) plus two comment feeds each with only id "c" (body 3,
      // record 5) give 3 + 10 = 13 bytes.
      int size = super.computeSerializedSize();
      if (!this.displayWatchingCount.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.displayWatchingCount);
      }
      if (!this.displayLikeCount.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.displayLikeCount);
      }
      if (this.watchingCount != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.watchingCount);
      }
      if (this.likeCount != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.likeCount);
      }
      if (this.pendingLikeCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.pendingLikeCount);
      }
      if (this.commentFeeds != null && this.commentFeeds.length > 0) {
        for (int i = 0; i < this.commentFeeds.length; i++) {
          if (this.commentFeeds[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.commentFeeds[i]);
          }
        }
      }
      if (this.likeFeeds != null && this.likeFeeds.length > 0) {
        for (int i = 0; i < this.likeFeeds.length; i++) {
          if (this.likeFeeds[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.likeFeeds[i]);
          }
        }
      }
      if (this.giftFeeds != null && this.giftFeeds.length > 0) {
        for (int i = 0; i < this.giftFeeds.length; i++) {
          if (this.giftFeeds[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.giftFeeds[i]);
          }
        }
      }
      if (this.drawingGiftFeeds != null && this.drawingGiftFeeds.length > 0) {
        for (int i = 0; i < this.drawingGiftFeeds.length; i++) {
          if (this.drawingGiftFeeds[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.drawingGiftFeeds[i]);
          }
        }
      }
      if (this.shareFeeds != null && this.shareFeeds.length > 0) {
        for (int i = 0; i < this.shareFeeds.length; i++) {
          if (this.shareFeeds[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.shareFeeds[i]);
          }
        }
      }
      if (this.comboCommentFeeds != null && this.comboCommentFeeds.length > 0) {
        for (int i = 0; i < this.comboCommentFeeds.length; i++) {
          if (this.comboCommentFeeds[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.comboCommentFeeds[i]);
          }
        }
      }
      if (this.systemNoticeFeeds != null && this.systemNoticeFeeds.length > 0) {
        for (int i = 0; i < this.systemNoticeFeeds.length; i++) {
          if (this.systemNoticeFeeds[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.systemNoticeFeeds[i]);
          }
        }
      }
      if (this.enterRoomFeeds != null && this.enterRoomFeeds.length > 0) {
        for (int i = 0; i < this.enterRoomFeeds.length; i++) {
          if (this.enterRoomFeeds[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, this.enterRoomFeeds[i]);
          }
        }
      }
      if (this.grabRedPackFeeds != null && this.grabRedPackFeeds.length > 0) {
        for (int i = 0; i < this.grabRedPackFeeds.length; i++) {
          if (this.grabRedPackFeeds[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, this.grabRedPackFeeds[i]);
          }
        }
      }
      if (this.followAuthorFeeds != null && this.followAuthorFeeds.length > 0) {
        for (int i = 0; i < this.followAuthorFeeds.length; i++) {
          if (this.followAuthorFeeds[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, this.followAuthorFeeds[i]);
          }
        }
      }
      if (this.watchingFeeds != null && this.watchingFeeds.length > 0) {
        for (int i = 0; i < this.watchingFeeds.length; i++) {
          if (this.watchingFeeds[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, this.watchingFeeds[i]);
          }
        }
      }
      // Each rich-text record adds two tag bytes, its length prefix and its body; a 10-byte body
      // costs 2 + 1 + 10 = 13.
      if (this.richTextFeeds != null && this.richTextFeeds.length > 0) {
        for (int i = 0; i < this.richTextFeeds.length; i++) {
          if (this.richTextFeeds[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, this.richTextFeeds[i]);
          }
        }
      }
      return size;
    }

    @Override public SCFeedPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags 10 and 18 are the two display strings; 24, 32 and 40 are the counters as varints.
          case 10:
            this.displayWatchingCount = input.readString();
            break;
          case 18:
            this.displayLikeCount = input.readString();
            break;
          case 24:
            this.watchingCount = input.readUInt64();
            break;
          case 32:
            this.likeCount = input.readUInt64();
            break;
          case 40:
            this.pendingLikeCount = input.readInt32();
            break;
          // Tags 50 to 138 step by 8 because fields 6 to 17 share wire type 2; each case appends a
          // run of records to its own array.
          case 50: {
            // Counting starts at the tag just read, so a run of n consecutive comment records is
            // allocated in one step.
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
            // Comments from earlier runs stay in front; a run interrupted by another field is
            // appended on the next pass.
            int i = this.commentFeeds == null ? 0 : this.commentFeeds.length;
            CommentFeed[] array = new CommentFeed[i + count];
            if (i != 0) {
              System.arraycopy(this.commentFeeds, 0, array, 0, i);
            }
            // Each record except the last is followed by a readTag that consumes the next counted
            // tag 50.
            for (; i < array.length - 1; i++) {
              array[i] = new CommentFeed();
              input.readMessage(array[i]);
              input.readTag();
            }
            // The last record of the run is read without a readTag, so the next tag, whatever it
            // is, goes back through the switch.
            array[i] = new CommentFeed();
            input.readMessage(array[i]);
            this.commentFeeds = array;
            break;
          }
          case 58: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
            int i = this.likeFeeds == null ? 0 : this.likeFeeds.length;
            LikeFeed[] array = new LikeFeed[i + count];
            if (i != 0) {
              System.arraycopy(this.likeFeeds, 0, array, 0, i);
            }
            for (; i < array.length - 1; i++) {
              array[i] = new LikeFeed();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new LikeFeed();
            input.readMessage(array[i]);
            this.likeFeeds = array;
            break;
          }
          case 66: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
            int i = this.giftFeeds == null ? 0 : this.giftFeeds.length;
            GiftFeed[] array = new GiftFeed[i + count];
            if (i != 0) {
              System.arraycopy(this.giftFeeds, 0, array, 0, i);
            }
            for (; i < array.length - 1; i++) {
              array[i] = new GiftFeed();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new GiftFeed();
            input.readMessage(array[i]);
            this.giftFeeds = array;
            break;
          }
          case 74: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
            int i = this.drawingGiftFeeds == null ? 0 : this.drawingGiftFeeds.length;
            DrawingGiftFeed[] array = new DrawingGiftFeed[i + count];
            if (i != 0) {
              System.arraycopy(this.drawingGiftFeeds, 0, array, 0, i);
            }
            for (; i < array.length - 1; i++) {
              array[i] = new DrawingGiftFeed();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new DrawingGiftFeed();
            input.readMessage(array[i]);
            this.drawingGiftFeeds = array;
            break;
          }
          case 82: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
            int i = this.shareFeeds == null ? 0 : this.shareFeeds.length;
            ShareFeed[] array = new ShareFeed[i + count];
            if (i != 0) {
              System.arraycopy(this.shareFeeds, 0, array, 0, i);
            }
            for (; i < array.length - 1; i++) {
              array[i] = new ShareFeed();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new ShareFeed();
            input.readMessage(array[i]);
            this.shareFeeds = array;
            break;
          }
          case 90: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
            int i = this.comboCommentFeeds == null ? 0 : this.comboCommentFeeds.length;
            ComboCommentFeed[] array = new ComboCommentFeed[i + count];
            if (i != 0) {
              System.arraycopy(this.comboCommentFeeds, 0, array, 0, i);
            }
            for (; i < array.length - 1; i++) {
              array[i] = new ComboCommentFeed();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new ComboCommentFeed();
            input.readMessage(array[i]);
            this.comboCommentFeeds = array;
            break;
          }
          case 98: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
            int i = this.systemNoticeFeeds == null ? 0 : this.systemNoticeFeeds.length;
            SystemNoticeFeed[] array = new SystemNoticeFeed[i + count];
            if (i != 0) {
              System.arraycopy(this.systemNoticeFeeds, 0, array, 0, i);
            }
            for (; i < array.length - 1; i++) {
              array[i] = new SystemNoticeFeed();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new SystemNoticeFeed();
            input.readMessage(array[i]);
            this.systemNoticeFeeds = array;
            break;
          }
          case 106: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
            int i = this.enterRoomFeeds == null ? 0 : this.enterRoomFeeds.length;
            EnterRoomFeed[] array = new EnterRoomFeed[i + count];
            if (i != 0) {
              System.arraycopy(this.enterRoomFeeds, 0, array, 0, i);
            }
            for (; i < array.length - 1; i++) {
              array[i] = new EnterRoomFeed();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new EnterRoomFeed();
            input.readMessage(array[i]);
            this.enterRoomFeeds = array;
            break;
          }
          case 114: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
            int i = this.grabRedPackFeeds == null ? 0 : this.grabRedPackFeeds.length;
            GrabRedPackFeed[] array = new GrabRedPackFeed[i + count];
            if (i != 0) {
              System.arraycopy(this.grabRedPackFeeds, 0, array, 0, i);
            }
            for (; i < array.length - 1; i++) {
              array[i] = new GrabRedPackFeed();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new GrabRedPackFeed();
            input.readMessage(array[i]);
            this.grabRedPackFeeds = array;
            break;
          }
          case 122: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
            int i = this.followAuthorFeeds == null ? 0 : this.followAuthorFeeds.length;
            FollowAuthorFeed[] array = new FollowAuthorFeed[i + count];
            if (i != 0) {
              System.arraycopy(this.followAuthorFeeds, 0, array, 0, i);
            }
            for (; i < array.length - 1; i++) {
              array[i] = new FollowAuthorFeed();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new FollowAuthorFeed();
            input.readMessage(array[i]);
            this.followAuthorFeeds = array;
            break;
          }
          // Tag 130 is field 16 length-delimited and takes two bytes on the wire; readTag hands it
          // back as a single int.
          case 130: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
            int i = this.watchingFeeds == null ? 0 : this.watchingFeeds.length;
            WatchingFeed[] array = new WatchingFeed[i + count];
            if (i != 0) {
              System.arraycopy(this.watchingFeeds, 0, array, 0, i);
            }
            for (; i < array.length - 1; i++) {
              array[i] = new WatchingFeed();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new WatchingFeed();
            input.readMessage(array[i]);
            this.watchingFeeds = array;
            break;
          }
          // Tag 138 = 17 << 3 | 2, the rich-text run.
          case 138: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 138);
            int i = this.richTextFeeds == null ? 0 : this.richTextFeeds.length;
            LiveStreamRichTextFeed.RichTextFeed[] array = new LiveStreamRichTextFeed.RichTextFeed[i + count];
            if (i != 0) {
              System.arraycopy(this.richTextFeeds, 0, array, 0, i);
            }
            for (; i < array.length - 1; i++) {
              array[i] = new LiveStreamRichTextFeed.RichTextFeed();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new LiveStreamRichTextFeed.RichTextFeed();
            input.readMessage(array[i]);
            this.richTextFeeds = array;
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
     * Rejects a buffer whose parse ended on an end-group tag; a buffer that ends mid-record throws
     * rather than yielding partial arrays.
     */
    public static SCFeedPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCFeedPush(), data);
    }

    public static SCFeedPush parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCFeedPush().mergeFrom(input);
    }
  }

  /**
   * A string id and two uint64 values under fields 1 to 3; SCGuessOpened shares fields 1 and 2 but
   * puts displayMaxDelayMillis at field 4.
   */
  public static final class SCGuessClosed extends MessageNano {
    private static volatile SCGuessClosed[] _emptyArray;

    public String guessId;
    public long time;
    public long displayMaxDelayMillis;

    public SCGuessClosed() {
      clear();
    }

    public SCGuessClosed clear() {
      this.guessId = "";
      this.time = 0L;
      this.displayMaxDelayMillis = 0L;
      this.cachedSize = -1;
      return this;
    }

    public static SCGuessClosed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCGuessClosed[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.guessId.equals("")) {
        output.writeString(1, this.guessId);
      }
      if (this.time != 0L) {
        output.writeUInt64(2, this.time);
      }
      if (this.displayMaxDelayMillis != 0L) {
        output.writeUInt64(3, this.displayMaxDelayMillis);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: guessId "g1" and time 1 give 4 + 2 = 6 bytes.
      if (!this.guessId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.guessId);
      }
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.time);
      }
      if (this.displayMaxDelayMillis != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.displayMaxDelayMillis);
      }
      return size;
    }

    @Override public SCGuessClosed mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.guessId = input.readString();
            break;
          case 16:
            this.time = input.readUInt64();
            break;
          // Tag 24 is field 3, which here is displayMaxDelayMillis, not submitDeadline as in
          // SCGuessOpened.
          case 24:
            this.displayMaxDelayMillis = input.readUInt64();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCGuessClosed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCGuessClosed(), data);
    }

    public static SCGuessClosed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCGuessClosed().mergeFrom(input);
    }
  }

  /**
   * Like SCGuessClosed with submitDeadline inserted at field 3.
   */
  public static final class SCGuessOpened extends MessageNano {
    private static volatile SCGuessOpened[] _emptyArray;

    public String guessId;
    public long time;
    /**
     * A uint64 number; nothing here compares it with time.
     */
    public long submitDeadline;
    public long displayMaxDelayMillis;

    public SCGuessOpened() {
      clear();
    }

    public SCGuessOpened clear() {
      this.guessId = "";
      this.time = 0L;
      this.submitDeadline = 0L;
      this.displayMaxDelayMillis = 0L;
      this.cachedSize = -1;
      return this;
    }

    public static SCGuessOpened[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCGuessOpened[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.guessId.equals("")) {
        output.writeString(1, this.guessId);
      }
      if (this.time != 0L) {
        output.writeUInt64(2, this.time);
      }
      if (this.submitDeadline != 0L) {
        output.writeUInt64(3, this.submitDeadline);
      }
      if (this.displayMaxDelayMillis != 0L) {
        output.writeUInt64(4, this.displayMaxDelayMillis);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: guessId "g1", submitDeadline 600 and displayMaxDelayMillis 2000 give 4 + 3 + 3 =
      // 10 bytes.
      if (!this.guessId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.guessId);
      }
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.time);
      }
      if (this.submitDeadline != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.submitDeadline);
      }
      if (this.displayMaxDelayMillis != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.displayMaxDelayMillis);
      }
      return size;
    }

    @Override public SCGuessOpened mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.guessId = input.readString();
            break;
          case 16:
            this.time = input.readUInt64();
            break;
          // Tag 24 is field 3, submitDeadline; parsing SCGuessClosed bytes here would put its
          // displayMaxDelayMillis into this field.
          case 24:
            this.submitDeadline = input.readUInt64();
            break;
          case 32:
            this.displayMaxDelayMillis = input.readUInt64();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCGuessOpened parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCGuessOpened(), data);
    }

    public static SCGuessOpened parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCGuessOpened().mergeFrom(input);
    }
  }

  /**
   * A string id followed by seven uint64 timing fields, numbered 2 to 8.
   */
  public static final class SCGzoneRedPackRainOpen extends MessageNano {
    private static volatile SCGzoneRedPackRainOpen[] _emptyArray;

    public String redPackRainId;
    /**
     * The seven longs are independent; no ordering such as start before end is checked here.
     */
    public long timestamp;
    public long countDownMillis;
    public long rainDurationMillis;
    public long grabMaxDelayMillis;
    public long tokenMaxDelayMillis;
    public long grabStartTimeMillis;
    public long grabEndTimeMillis;

    public SCGzoneRedPackRainOpen() {
      clear();
    }

    public SCGzoneRedPackRainOpen clear() {
      this.redPackRainId = "";
      this.timestamp = 0L;
      this.countDownMillis = 0L;
      this.rainDurationMillis = 0L;
      this.grabMaxDelayMillis = 0L;
      this.tokenMaxDelayMillis = 0L;
      this.grabStartTimeMillis = 0L;
      this.grabEndTimeMillis = 0L;
      this.cachedSize = -1;
      return this;
    }

    public static SCGzoneRedPackRainOpen[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCGzoneRedPackRainOpen[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.redPackRainId.equals("")) {
        output.writeString(1, this.redPackRainId);
      }
      if (this.timestamp != 0L) {
        output.writeUInt64(2, this.timestamp);
      }
      if (this.countDownMillis != 0L) {
        output.writeUInt64(3, this.countDownMillis);
      }
      if (this.rainDurationMillis != 0L) {
        output.writeUInt64(4, this.rainDurationMillis);
      }
      if (this.grabMaxDelayMillis != 0L) {
        output.writeUInt64(5, this.grabMaxDelayMillis);
      }
      if (this.tokenMaxDelayMillis != 0L) {
        output.writeUInt64(6, this.tokenMaxDelayMillis);
      }
      if (this.grabStartTimeMillis != 0L) {
        output.writeUInt64(7, this.grabStartTimeMillis);
      }
      if (this.grabEndTimeMillis != 0L) {
        output.writeUInt64(8, this.grabEndTimeMillis);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: countDownMillis 3000 and rainDurationMillis 10000 give 3 + 3 = 6 bytes, each
      // value needing a two-byte varint.
      if (!this.redPackRainId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.redPackRainId);
      }
      if (this.timestamp != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.timestamp);
      }
      if (this.countDownMillis != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.countDownMillis);
      }
      if (this.rainDurationMillis != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.rainDurationMillis);
      }
      if (this.grabMaxDelayMillis != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(5, this.grabMaxDelayMillis);
      }
      if (this.tokenMaxDelayMillis != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(6, this.tokenMaxDelayMillis);
      }
      if (this.grabStartTimeMillis != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(7, this.grabStartTimeMillis);
      }
      if (this.grabEndTimeMillis != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(8, this.grabEndTimeMillis);
      }
      return size;
    }

    @Override public SCGzoneRedPackRainOpen mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.redPackRainId = input.readString();
            break;
          case 16:
            this.timestamp = input.readUInt64();
            break;
          case 24:
            this.countDownMillis = input.readUInt64();
            break;
          case 32:
            this.rainDurationMillis = input.readUInt64();
            break;
          case 40:
            this.grabMaxDelayMillis = input.readUInt64();
            break;
          case 48:
            this.tokenMaxDelayMillis = input.readUInt64();
            break;
          case 56:
            this.grabStartTimeMillis = input.readUInt64();
            break;
          // Tag 64 = 8 << 3, grabEndTimeMillis, the highest field read here.
          case 64:
            this.grabEndTimeMillis = input.readUInt64();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCGzoneRedPackRainOpen parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCGzoneRedPackRainOpen(), data);
    }

    public static SCGzoneRedPackRainOpen parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCGzoneRedPackRainOpen().mergeFrom(input);
    }
  }

  /**
   * Has no fields; an instance encodes to zero bytes and any well-formed input parses into it.
   */
  public static final class SCHorseRacingAck extends MessageNano {
    private static volatile SCHorseRacingAck[] _emptyArray;


    public SCHorseRacingAck() {
      clear();
    }

    public SCHorseRacingAck clear() {
      this.cachedSize = -1;
      return this;
    }

    public static SCHorseRacingAck[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCHorseRacingAck[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override public SCHorseRacingAck mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static SCHorseRacingAck parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCHorseRacingAck(), data);
    }

    public static SCHorseRacingAck parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCHorseRacingAck().mergeFrom(input);
    }
  }

  /**
   * No fields; with SCLiveChatCallAccepted, SCLiveChatCallRejected, SCLiveChatEnded,
   * SCLiveChatGuestEndCall and SCLiveChatReady it forms six empty types that encode identically,
   * so only the type they are parsed as tells them apart.
   */
  public static final class SCLiveChatCall extends MessageNano {
    private static volatile SCLiveChatCall[] _emptyArray;


    public SCLiveChatCall() {
      clear();
    }

    public SCLiveChatCall clear() {
      this.cachedSize = -1;
      return this;
    }

    public static SCLiveChatCall[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCLiveChatCall[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override public SCLiveChatCall mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static SCLiveChatCall parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCLiveChatCall(), data);
    }

    public static SCLiveChatCall parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCLiveChatCall().mergeFrom(input);
    }
  }

  /**
   * Another field-free type; its clear only resets the cached size.
   */
  public static final class SCLiveChatCallAccepted extends MessageNano {
    private static volatile SCLiveChatCallAccepted[] _emptyArray;


    public SCLiveChatCallAccepted() {
      clear();
    }

    public SCLiveChatCallAccepted clear() {
      this.cachedSize = -1;
      return this;
    }

    public static SCLiveChatCallAccepted[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCLiveChatCallAccepted[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override public SCLiveChatCallAccepted mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static SCLiveChatCallAccepted parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCLiveChatCallAccepted(), data);
    }

    public static SCLiveChatCallAccepted parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCLiveChatCallAccepted().mergeFrom(input);
    }
  }

  /**
   * No fields; computeSerializedSize returns the base size, zero for a plain MessageNano.
   */
  public static final class SCLiveChatCallRejected extends MessageNano {
    private static volatile SCLiveChatCallRejected[] _emptyArray;


    public SCLiveChatCallRejected() {
      clear();
    }

    public SCLiveChatCallRejected clear() {
      this.cachedSize = -1;
      return this;
    }

    public static SCLiveChatCallRejected[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCLiveChatCallRejected[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override public SCLiveChatCallRejected mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static SCLiveChatCallRejected parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCLiveChatCallRejected(), data);
    }

    public static SCLiveChatCallRejected parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCLiveChatCallRejected().mergeFrom(input);
    }
  }

  /**
   * Field-free; mergeFrom reads tags only to skip them and stops at tag 0.
   */
  public static final class SCLiveChatEnded extends MessageNano {
    private static volatile SCLiveChatEnded[] _emptyArray;


    public SCLiveChatEnded() {
      clear();
    }

    public SCLiveChatEnded clear() {
      this.cachedSize = -1;
      return this;
    }

    public static SCLiveChatEnded[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCLiveChatEnded[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override public SCLiveChatEnded mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static SCLiveChatEnded parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCLiveChatEnded(), data);
    }

    public static SCLiveChatEnded parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCLiveChatEnded().mergeFrom(input);
    }
  }

  /**
   * No fields; parseFrom on an empty byte array returns a fresh instance without error.
   */
  public static final class SCLiveChatGuestEndCall extends MessageNano {
    private static volatile SCLiveChatGuestEndCall[] _emptyArray;


    public SCLiveChatGuestEndCall() {
      clear();
    }

    public SCLiveChatGuestEndCall clear() {
      this.cachedSize = -1;
      return this;
    }

    public static SCLiveChatGuestEndCall[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCLiveChatGuestEndCall[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override public SCLiveChatGuestEndCall mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static SCLiveChatGuestEndCall parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCLiveChatGuestEndCall(), data);
    }

    public static SCLiveChatGuestEndCall parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCLiveChatGuestEndCall().mergeFrom(input);
    }
  }

  /**
   * Empty like the other live-chat types; writeTo delegates entirely to the base class.
   */
  public static final class SCLiveChatReady extends MessageNano {
    private static volatile SCLiveChatReady[] _emptyArray;


    public SCLiveChatReady() {
      clear();
    }

    public SCLiveChatReady clear() {
      this.cachedSize = -1;
      return this;
    }

    public static SCLiveChatReady[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCLiveChatReady[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override public SCLiveChatReady mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static SCLiveChatReady parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCLiveChatReady(), data);
    }

    public static SCLiveChatReady parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCLiveChatReady().mergeFrom(input);
    }
  }

  /**
   * A repeated UserInfo under field 1 and a display string under field 2.
   */
  public static final class SCLiveWatchingList extends MessageNano {
    private static volatile SCLiveWatchingList[] _emptyArray;

    /**
     * Starts as UserInfo's shared empty array and is replaced, never grown in place, when records
     * are parsed.
     */
    public UserInfo[] watchingUser;
    public String displayWatchingCount;

    public SCLiveWatchingList() {
      clear();
    }

    public SCLiveWatchingList clear() {
      this.watchingUser = UserInfo.emptyArray();
      this.displayWatchingCount = "";
      this.cachedSize = -1;
      return this;
    }

    public static SCLiveWatchingList[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCLiveWatchingList[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.watchingUser != null && this.watchingUser.length > 0) {
        for (int i = 0; i < this.watchingUser.length; i++) {
          if (this.watchingUser[i] != null) {
            output.writeMessage(1, this.watchingUser[i]);
          }
        }
      }
      // The string is written after every user record, since its field number is higher.
      if (!this.displayWatchingCount.equals("")) {
        output.writeString(2, this.displayWatchingCount);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: three users with only userId 1 (body 2, record 4) and displayWatchingCount "3"
      // give 12 + 3 = 15 bytes.
      if (this.watchingUser != null && this.watchingUser.length > 0) {
        for (int i = 0; i < this.watchingUser.length; i++) {
          if (this.watchingUser[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.watchingUser[i]);
          }
        }
      }
      if (!this.displayWatchingCount.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.displayWatchingCount);
      }
      return size;
    }

    @Override public SCLiveWatchingList mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // A run of consecutive field-1 tags is counted in one step; with none held and a run
            // of four, the array has four slots.
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.watchingUser == null ? 0 : this.watchingUser.length;
            UserInfo[] array = new UserInfo[i + count];
            if (i != 0) {
              System.arraycopy(this.watchingUser, 0, array, 0, i);
            }
            for (; i < array.length - 1; i++) {
              array[i] = new UserInfo();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new UserInfo();
            input.readMessage(array[i]);
            this.watchingUser = array;
            break;
          }
          // A field-2 string between two runs of users splits them into two passes, each appending
          // to the array.
          case 18:
            this.displayWatchingCount = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCLiveWatchingList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCLiveWatchingList(), data);
    }

    public static SCLiveWatchingList parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCLiveWatchingList().mergeFrom(input);
    }
  }

  /**
   * No fields; SCPipStarted has the same empty shape.
   */
  public static final class SCPipEnded extends MessageNano {
    private static volatile SCPipEnded[] _emptyArray;


    public SCPipEnded() {
      clear();
    }

    public SCPipEnded clear() {
      this.cachedSize = -1;
      return this;
    }

    public static SCPipEnded[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCPipEnded[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override public SCPipEnded mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static SCPipEnded parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCPipEnded(), data);
    }

    public static SCPipEnded parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCPipEnded().mergeFrom(input);
    }
  }

  /**
   * No fields, so writing it produces no bytes.
   */
  public static final class SCPipStarted extends MessageNano {
    private static volatile SCPipStarted[] _emptyArray;


    public SCPipStarted() {
      clear();
    }

    public SCPipStarted clear() {
      this.cachedSize = -1;
      return this;
    }

    public static SCPipStarted[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCPipStarted[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override public SCPipStarted mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static SCPipStarted parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCPipStarted(), data);
    }

    public static SCPipStarted parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCPipStarted().mergeFrom(input);
    }
  }

  /**
   * One int32 endType under field 1.
   */
  public static final class SCPkAbnormalEnd extends MessageNano {
    private static volatile SCPkAbnormalEnd[] _emptyArray;

    public int endType;

    public SCPkAbnormalEnd() {
      clear();
    }

    public SCPkAbnormalEnd clear() {
      this.endType = 0;
      this.cachedSize = -1;
      return this;
    }

    public static SCPkAbnormalEnd[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCPkAbnormalEnd[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.endType != 0) {
        output.writeInt32(1, this.endType);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A negative endType costs 11 bytes, because int32 values below zero are sign-extended to
      // ten varint bytes.
      if (this.endType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.endType);
      }
      return size;
    }

    @Override public SCPkAbnormalEnd mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.endType = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCPkAbnormalEnd parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCPkAbnormalEnd(), data);
    }

    public static SCPkAbnormalEnd parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCPkAbnormalEnd().mergeFrom(input);
    }
  }

  /**
   * A string id, a repeated PkPlayerStatistic, four uint64 values, a boolean and a string, eight
   * fields in all.
   */
  public static final class SCPkStatistic extends MessageNano {
    private static volatile SCPkStatistic[] _emptyArray;

    public String pkId;
    /**
     * Comes back in wire order, since runs are appended as they arrive.
     */
    public PkPlayerStatistic[] playStat;
    public long time;
    public long prePenaltyDeadline;
    public long penaltyDeadline;
    public long voteDeadline;
    /**
     * Sent only when true.
     */
    public boolean voteEnd;
    public String showType;

    public SCPkStatistic() {
      clear();
    }

    public SCPkStatistic clear() {
      this.pkId = "";
      this.playStat = PkPlayerStatistic.emptyArray();
      this.time = 0L;
      this.prePenaltyDeadline = 0L;
      this.penaltyDeadline = 0L;
      this.voteDeadline = 0L;
      this.voteEnd = false;
      this.showType = "";
      this.cachedSize = -1;
      return this;
    }

    public static SCPkStatistic[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCPkStatistic[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.pkId.equals("")) {
        output.writeString(1, this.pkId);
      }
      // Each player statistic is its own field-2 record, so the output has one tag per element.
      if (this.playStat != null && this.playStat.length > 0) {
        for (int i = 0; i < this.playStat.length; i++) {
          if (this.playStat[i] != null) {
            output.writeMessage(2, this.playStat[i]);
          }
        }
      }
      if (this.time != 0L) {
        output.writeUInt64(3, this.time);
      }
      if (this.prePenaltyDeadline != 0L) {
        output.writeUInt64(4, this.prePenaltyDeadline);
      }
      if (this.penaltyDeadline != 0L) {
        output.writeUInt64(5, this.penaltyDeadline);
      }
      if (this.voteDeadline != 0L) {
        output.writeUInt64(6, this.voteDeadline);
      }
      if (this.voteEnd) {
        output.writeBool(7, this.voteEnd);
      }
      if (!this.showType.equals("")) {
        output.writeString(8, this.showType);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: pkId "k" and two statistics each with only score 1 (body 2, record 4) give 3 + 8
      // = 11 bytes.
      if (!this.pkId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.pkId);
      }
      if (this.playStat != null && this.playStat.length > 0) {
        for (int i = 0; i < this.playStat.length; i++) {
          if (this.playStat[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.playStat[i]);
          }
        }
      }
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.time);
      }
      if (this.prePenaltyDeadline != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, this.prePenaltyDeadline);
      }
      if (this.penaltyDeadline != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(5, this.penaltyDeadline);
      }
      if (this.voteDeadline != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(6, this.voteDeadline);
      }
      if (this.voteEnd) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, this.voteEnd);
      }
      if (!this.showType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.showType);
      }
      return size;
    }

    @Override public SCPkStatistic mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.pkId = input.readString();
            break;
          case 18: {
            // Counts the consecutive field-2 records starting at the one just read.
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.playStat == null ? 0 : this.playStat.length;
            PkPlayerStatistic[] array = new PkPlayerStatistic[i + count];
            if (i != 0) {
              System.arraycopy(this.playStat, 0, array, 0, i);
            }
            // The loop reads count - 1 records, each followed by readTag to take the next counted
            // tag; the final record below leaves the next tag unread.
            for (; i < array.length - 1; i++) {
              array[i] = new PkPlayerStatistic();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new PkPlayerStatistic();
            input.readMessage(array[i]);
            this.playStat = array;
            break;
          }
          case 24:
            this.time = input.readUInt64();
            break;
          case 32:
            this.prePenaltyDeadline = input.readUInt64();
            break;
          case 40:
            this.penaltyDeadline = input.readUInt64();
            break;
          case 48:
            this.voteDeadline = input.readUInt64();
            break;
          case 56:
            this.voteEnd = input.readBool();
            break;
          // Tag 66 = 8 << 3 | 2, showType.
          case 66:
            this.showType = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCPkStatistic parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCPkStatistic(), data);
    }

    public static SCPkStatistic parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCPkStatistic().mergeFrom(input);
    }
  }

  /**
   * Field-free, like SCRenderingMagicFaceEnable; the two cannot be told apart from their bytes.
   */
  public static final class SCRenderingMagicFaceDisable extends MessageNano {
    private static volatile SCRenderingMagicFaceDisable[] _emptyArray;


    public SCRenderingMagicFaceDisable() {
      clear();
    }

    public SCRenderingMagicFaceDisable clear() {
      this.cachedSize = -1;
      return this;
    }

    public static SCRenderingMagicFaceDisable[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCRenderingMagicFaceDisable[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override public SCRenderingMagicFaceDisable mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static SCRenderingMagicFaceDisable parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCRenderingMagicFaceDisable(), data);
    }

    public static SCRenderingMagicFaceDisable parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCRenderingMagicFaceDisable().mergeFrom(input);
    }
  }

  /**
   * No fields; clear only invalidates the cached size.
   */
  public static final class SCRenderingMagicFaceEnable extends MessageNano {
    private static volatile SCRenderingMagicFaceEnable[] _emptyArray;


    public SCRenderingMagicFaceEnable() {
      clear();
    }

    public SCRenderingMagicFaceEnable clear() {
      this.cachedSize = -1;
      return this;
    }

    public static SCRenderingMagicFaceEnable[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCRenderingMagicFaceEnable[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override public SCRenderingMagicFaceEnable mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static SCRenderingMagicFaceEnable parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCRenderingMagicFaceEnable(), data);
    }

    public static SCRenderingMagicFaceEnable parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCRenderingMagicFaceEnable().mergeFrom(input);
    }
  }

  /**
   * A riddleId string and a uint64 maxDelayMillis under fields 1 and 2.
   */
  public static final class SCRiddleClosed extends MessageNano {
    private static volatile SCRiddleClosed[] _emptyArray;

    public String riddleId;
    public long maxDelayMillis;

    public SCRiddleClosed() {
      clear();
    }

    public SCRiddleClosed clear() {
      this.riddleId = "";
      this.maxDelayMillis = 0L;
      this.cachedSize = -1;
      return this;
    }

    public static SCRiddleClosed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCRiddleClosed[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.riddleId.equals("")) {
        output.writeString(1, this.riddleId);
      }
      if (this.maxDelayMillis != 0L) {
        output.writeUInt64(2, this.maxDelayMillis);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: riddleId "r7" and maxDelayMillis 500 give 4 + 3 = 7 bytes.
      if (!this.riddleId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.riddleId);
      }
      if (this.maxDelayMillis != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.maxDelayMillis);
      }
      return size;
    }

    @Override public SCRiddleClosed mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.riddleId = input.readString();
            break;
          case 16:
            this.maxDelayMillis = input.readUInt64();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCRiddleClosed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCRiddleClosed(), data);
    }

    public static SCRiddleClosed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCRiddleClosed().mergeFrom(input);
    }
  }

  /**
   * riddleId, time, submitDeadline and a string answerHint, fields 1 to 4.
   */
  public static final class SCRiddleOpened extends MessageNano {
    private static volatile SCRiddleOpened[] _emptyArray;

    public String riddleId;
    public long time;
    public long submitDeadline;
    public String answerHint;

    public SCRiddleOpened() {
      clear();
    }

    public SCRiddleOpened clear() {
      this.riddleId = "";
      this.time = 0L;
      this.submitDeadline = 0L;
      this.answerHint = "";
      this.cachedSize = -1;
      return this;
    }

    public static SCRiddleOpened[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCRiddleOpened[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.riddleId.equals("")) {
        output.writeString(1, this.riddleId);
      }
      if (this.time != 0L) {
        output.writeUInt64(2, this.time);
      }
      if (this.submitDeadline != 0L) {
        output.writeUInt64(3, this.submitDeadline);
      }
      // answerHint is field 4 and is left out when empty.
      if (!this.answerHint.equals("")) {
        output.writeString(4, this.answerHint);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.riddleId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.riddleId);
      }
      if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.time);
      }
      if (this.submitDeadline != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, this.submitDeadline);
      }
      if (!this.answerHint.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.answerHint);
      }
      return size;
    }

    @Override public SCRiddleOpened mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.riddleId = input.readString();
            break;
          case 16:
            this.time = input.readUInt64();
            break;
          case 24:
            this.submitDeadline = input.readUInt64();
            break;
          // Tag 34 = 4 << 3 | 2, answerHint.
          case 34:
            this.answerHint = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCRiddleOpened parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCRiddleOpened(), data);
    }

    public static SCRiddleOpened parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCRiddleOpened().mergeFrom(input);
    }
  }

  /**
   * No fields, unlike SCShopOpened; parsing SCShopOpened bytes here simply skips its delay value.
   */
  public static final class SCShopClosed extends MessageNano {
    private static volatile SCShopClosed[] _emptyArray;


    public SCShopClosed() {
      clear();
    }

    public SCShopClosed clear() {
      this.cachedSize = -1;
      return this;
    }

    public static SCShopClosed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCShopClosed[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override public SCShopClosed mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static SCShopClosed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCShopClosed(), data);
    }

    public static SCShopClosed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCShopClosed().mergeFrom(input);
    }
  }

  /**
   * One uint64 displayMaxDelayMillis under field 1.
   */
  public static final class SCShopOpened extends MessageNano {
    private static volatile SCShopOpened[] _emptyArray;

    public long displayMaxDelayMillis;

    public SCShopOpened() {
      clear();
    }

    public SCShopOpened clear() {
      this.displayMaxDelayMillis = 0L;
      this.cachedSize = -1;
      return this;
    }

    public static SCShopOpened[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCShopOpened[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.displayMaxDelayMillis != 0L) {
        output.writeUInt64(1, this.displayMaxDelayMillis);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: 2000 needs 11 bits, so two varint bytes plus the tag, 3 bytes.
      if (this.displayMaxDelayMillis != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.displayMaxDelayMillis);
      }
      return size;
    }

    @Override public SCShopOpened mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.displayMaxDelayMillis = input.readUInt64();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCShopOpened parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCShopOpened(), data);
    }

    public static SCShopOpened parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCShopOpened().mergeFrom(input);
    }
  }

  /**
   * One boolean under field 1.
   */
  public static final class SCSuspectedViolation extends MessageNano {
    private static volatile SCSuspectedViolation[] _emptyArray;

    public boolean suspectedViolation;

    public SCSuspectedViolation() {
      clear();
    }

    public SCSuspectedViolation clear() {
      this.suspectedViolation = false;
      this.cachedSize = -1;
      return this;
    }

    public static SCSuspectedViolation[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCSuspectedViolation[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Only true is written; a message holding false encodes to zero bytes and parses back as
      // false.
      if (this.suspectedViolation) {
        output.writeBool(1, this.suspectedViolation);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.suspectedViolation) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.suspectedViolation);
      }
      return size;
    }

    @Override public SCSuspectedViolation mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.suspectedViolation = input.readBool();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCSuspectedViolation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCSuspectedViolation(), data);
    }

    public static SCSuspectedViolation parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCSuspectedViolation().mergeFrom(input);
    }
  }

  /**
   * Same single bytes field as CSVoipSignal; bytes written by one parse as the other.
   */
  public static final class SCVoipSignal extends MessageNano {
    private static volatile SCVoipSignal[] _emptyArray;

    public byte[] signal;

    public SCVoipSignal() {
      clear();
    }

    public SCVoipSignal clear() {
      this.signal = WireFormatNano.EMPTY_BYTES;
      this.cachedSize = -1;
      return this;
    }

    public static SCVoipSignal[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCVoipSignal[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // A zero-length signal is skipped whichever array instance holds it.
      if (!Arrays.equals(this.signal, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(1, this.signal);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!Arrays.equals(this.signal, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.signal);
      }
      return size;
    }

    @Override public SCVoipSignal mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.signal = input.readBytes();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCVoipSignal parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCVoipSignal(), data);
    }

    public static SCVoipSignal parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCVoipSignal().mergeFrom(input);
    }
  }

  /**
   * One string, wishListId, under field 1.
   */
  public static final class SCWishListClosed extends MessageNano {
    private static volatile SCWishListClosed[] _emptyArray;

    public String wishListId;

    public SCWishListClosed() {
      clear();
    }

    public SCWishListClosed clear() {
      this.wishListId = "";
      this.cachedSize = -1;
      return this;
    }

    public static SCWishListClosed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCWishListClosed[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.wishListId.equals("")) {
        output.writeString(1, this.wishListId);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.wishListId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.wishListId);
      }
      return size;
    }

    @Override public SCWishListClosed mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            // A later field-1 string replaces an earlier one.
            this.wishListId = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SCWishListClosed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCWishListClosed(), data);
    }

    public static SCWishListClosed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCWishListClosed().mergeFrom(input);
    }
  }

  /**
   * The same wishListId at field 1 as SCWishListClosed, plus a repeated WishListEntry at field 2;
   * a closed message's bytes parse here with an empty entry list.
   */
  public static final class SCWishListOpened extends MessageNano {
    private static volatile SCWishListOpened[] _emptyArray;

    public String wishListId;
    public WishListEntry[] wishEntry;

    public SCWishListOpened() {
      clear();
    }

    public SCWishListOpened clear() {
      this.wishListId = "";
      this.wishEntry = WishListEntry.emptyArray();
      this.cachedSize = -1;
      return this;
    }

    public static SCWishListOpened[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCWishListOpened[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.wishListId.equals("")) {
        output.writeString(1, this.wishListId);
      }
      // Each entry is its own field-2 record; null slots are skipped here and in the size sum.
      if (this.wishEntry != null && this.wishEntry.length > 0) {
        for (int i = 0; i < this.wishEntry.length; i++) {
          if (this.wishEntry[i] != null) {
            output.writeMessage(2, this.wishEntry[i]);
          }
        }
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: wishListId "w" and one entry with only giftId 3 (body 2, record 4) give 3 + 4 = 7
      // bytes.
      if (!this.wishListId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.wishListId);
      }
      if (this.wishEntry != null && this.wishEntry.length > 0) {
        for (int i = 0; i < this.wishEntry.length; i++) {
          if (this.wishEntry[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.wishEntry[i]);
          }
        }
      }
      return size;
    }

    @Override public SCWishListOpened mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.wishListId = input.readString();
            break;
          case 18: {
            // Counts consecutive field-2 entries from the tag just read; entries held from earlier
            // runs stay in front.
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.wishEntry == null ? 0 : this.wishEntry.length;
            WishListEntry[] array = new WishListEntry[i + count];
            if (i != 0) {
              System.arraycopy(this.wishEntry, 0, array, 0, i);
            }
            for (; i < array.length - 1; i++) {
              array[i] = new WishListEntry();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new WishListEntry();
            input.readMessage(array[i]);
            // The array is swapped in only after the whole run is read, so a failure mid-run
            // leaves the old array in place.
            this.wishEntry = array;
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

    public static SCWishListOpened parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCWishListOpened(), data);
    }

    public static SCWishListOpened parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SCWishListOpened().mergeFrom(input);
    }
  }
}
