/*
 * Defines nano protobuf messages for a rich-text feed: a feed holds an ordered array of segments
 * plus an int type, and each segment carries exactly one payload, which is a user segment, a
 * plain-text segment or an image segment with one or more image URLs. Each message follows the
 * same cycle: clear() sets defaults, writeTo and computeSerializedSize emit only non-default
 * fields in field-number order, and mergeFrom reads tags until the input ends. Parsing goes from
 * the feed down: RichTextFeed reads segments, each segment picks its payload type by tag, and
 * ImageSegment reads its URL list. The types share no mutable state apart from the lazily created
 * zero-length arrays.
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
 * A rich-text feed of the live room (SCFeedPush.richTextFeeds): a run of segments, each one a
 * user's name, plain text or an image, each with its own colour.
 */
public interface LiveStreamRichTextFeed {
  /**
   * Holds a single image URL string as field 1; ImageSegment keeps these in a repeated list.
   */
  public static final class ImageUrl extends MessageNano {
    /**
     * Shared zero-length array, created at most once and reused by clear() in ImageSegment so that
     * a fresh message holds an empty list rather than null.
     */
    private static volatile ImageUrl[] _emptyArray;

    public String url;

    public ImageUrl() {
      clear();
    }

    /**
     * Resetting cachedSize to -1 marks any cached serialized size as stale, so the next size query
     * recomputes it from the new field values.
     */
    public ImageUrl clear() {
      this.url = "";
      this.cachedSize = -1;
      return this;
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * null check inside the lock stops two threads from each storing their own array.
     */
    public static ImageUrl[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImageUrl[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * An empty url is never written, so a message with url "" serializes to zero bytes of its own,
     * and parsing that back yields "" through clear().
     */
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.url.equals("")) {
        output.writeString(1, this.url);
      }
      super.writeTo(output);
    }

    /**
     * Must count exactly the fields that writeTo emits; if the two disagree, an enclosing message
     * writes a wrong length prefix for this one.
     */
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
      }
      return size;
    }

    /**
     * Tag 10 is field 1 with the length-delimited wire type ((1 << 3) | 2). Tag 0 means the input
     * is exhausted, and that ends the loop.
     */
    @Override public ImageUrl mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.url = input.readString();
            break;
          // Unknown fields are skipped and parsing continues; a false result from
          // parseUnknownField, as for an end-group tag, stops parsing this message.
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    /**
     * Parses the whole array into a new instance; malformed bytes raise
     * InvalidProtocolBufferNanoException instead of returning a partial message.
     */
    public static ImageUrl parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImageUrl(), data);
    }

    public static ImageUrl parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ImageUrl().mergeFrom(input);
    }
  }

  /**
   * A segment that names a user (field 1, a nested message) together with a colour string (field
   * 2).
   */
  public static final class UserInfoSegment extends MessageNano {
    private static volatile UserInfoSegment[] _emptyArray;

    public LiveStreamMessages.UserInfo user;
    public String color;

    public UserInfoSegment() {
      clear();
    }

    public UserInfoSegment clear() {
      this.user = null;
      this.color = "";
      this.cachedSize = -1;
      return this;
    }

    public static UserInfoSegment[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserInfoSegment[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * A null user is left out of the output; a user that is set is written as a nested
     * length-prefixed message even if all of its own fields are default.
     */
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      if (!this.color.equals("")) {
        output.writeString(2, this.color);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
      }
      if (!this.color.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.color);
      }
      return size;
    }

    @Override public UserInfoSegment mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            // When the field repeats, its data is read into the existing user object, which merges
            // it in rather than replacing it, in line with protobuf rules for a singular message
            // field.
            if (this.user == null) {
              this.user = new LiveStreamMessages.UserInfo();
            }
            input.readMessage(this.user);
            break;
          // Tag 18 is field 2, length-delimited ((2 << 3) | 2).
          case 18:
            this.color = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static UserInfoSegment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserInfoSegment(), data);
    }

    public static UserInfoSegment parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new UserInfoSegment().mergeFrom(input);
    }
  }

  /**
   * A text segment: the text in field 1 and its colour in field 2, both strings that are omitted
   * when empty.
   */
  public static final class PlainSegment extends MessageNano {
    private static volatile PlainSegment[] _emptyArray;

    public String text;
    public String color;

    public PlainSegment() {
      clear();
    }

    public PlainSegment clear() {
      this.text = "";
      this.color = "";
      this.cachedSize = -1;
      return this;
    }

    public static PlainSegment[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PlainSegment[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.text.equals("")) {
        output.writeString(1, this.text);
      }
      if (!this.color.equals("")) {
        output.writeString(2, this.color);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.text.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
      }
      if (!this.color.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.color);
      }
      return size;
    }

    @Override public PlainSegment mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.text = input.readString();
            break;
          case 18:
            this.color = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static PlainSegment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PlainSegment(), data);
    }

    public static PlainSegment parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new PlainSegment().mergeFrom(input);
    }
  }

  /**
   * An image segment: repeated image URLs (field 1) and, in fields 2 and 3, a text and a colour
   * named as the alternative.
   */
  public static final class ImageSegment extends MessageNano {
    private static volatile ImageSegment[] _emptyArray;

    public ImageUrl[] imageUrls;
    public String alternativeText;
    public String alternativeColor;

    public ImageSegment() {
      clear();
    }

    public ImageSegment clear() {
      this.imageUrls = ImageUrl.emptyArray();
      this.alternativeText = "";
      this.alternativeColor = "";
      this.cachedSize = -1;
      return this;
    }

    public static ImageSegment[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImageSegment[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Null entries in the array are skipped, so the count of field-1 records written can be
      // lower than imageUrls.length.
      if (this.imageUrls != null && this.imageUrls.length > 0) {
        for (int i = 0; i < this.imageUrls.length; i++) {
          if (this.imageUrls[i] != null) {
            output.writeMessage(1, this.imageUrls[i]);
          }
        }
      }
      if (!this.alternativeText.equals("")) {
        output.writeString(2, this.alternativeText);
      }
      if (!this.alternativeColor.equals("")) {
        output.writeString(3, this.alternativeColor);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.imageUrls != null && this.imageUrls.length > 0) {
        for (int i = 0; i < this.imageUrls.length; i++) {
          if (this.imageUrls[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.imageUrls[i]);
          }
        }
      }
      if (!this.alternativeText.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.alternativeText);
      }
      if (!this.alternativeColor.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.alternativeColor);
      }
      return size;
    }

    @Override public ImageSegment mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Reads a run of consecutive field-1 records in one step. getRepeatedFieldArrayLength
          // counts how many tag-10 records follow in a row, then rewinds, and the new elements are
          // appended after any that were already present.
          case 10: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.imageUrls == null ? 0 : this.imageUrls.length;
            ImageUrl[] array = new ImageUrl[i + count];
            if (i != 0) {
              System.arraycopy(this.imageUrls, 0, array, 0, i);
            }
            // Example: with 1 URL already held and 3 in the run, i starts at 1 and the array has 4
            // slots. The loop fills slots 1 and 2, and after each one readTag consumes the tag-10
            // that comes before the next record.
            for (; i < array.length - 1; i++) {
              array[i] = new ImageUrl();
              input.readMessage(array[i]);
              input.readTag();
            }
            // The last record is read outside the loop so that the tag after it is not consumed
            // here; the outer loop reads that tag next and dispatches it.
            array[i] = new ImageUrl();
            input.readMessage(array[i]);
            this.imageUrls = array;
            break;
          }
          // A repeated scalar field simply overwrites the earlier value, so the last one in the
          // input wins.
          case 18:
            this.alternativeText = input.readString();
            break;
          case 26:
            this.alternativeColor = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static ImageSegment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImageSegment(), data);
    }

    public static ImageSegment parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ImageSegment().mergeFrom(input);
    }
  }

  /**
   * The feed itself: an ordered list of segments (field 1) and an int type (field 2).
   */
  public static final class RichTextFeed extends MessageNano {
    private static volatile RichTextFeed[] _emptyArray;

    public RichTextSegment[] segments;
    /**
     * Default 0; writeTo omits it, so a type of 0 and an absent type both parse back as 0.
     */
    public int type;

    public RichTextFeed() {
      clear();
    }

    public RichTextFeed clear() {
      this.segments = RichTextSegment.emptyArray();
      this.type = 0;
      this.cachedSize = -1;
      return this;
    }

    public static RichTextFeed[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RichTextFeed[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Segments are written in array order and nulls are skipped. Order matters because parsing
      // appends segments in the order they are read.
      if (this.segments != null && this.segments.length > 0) {
        for (int i = 0; i < this.segments.length; i++) {
          if (this.segments[i] != null) {
            output.writeMessage(1, this.segments[i]);
          }
        }
      }
      if (this.type != 0) {
        output.writeInt32(2, this.type);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.segments != null && this.segments.length > 0) {
        for (int i = 0; i < this.segments.length; i++) {
          if (this.segments[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.segments[i]);
          }
        }
      }
      // Negative values are still written; computeInt32Size accounts for the longer varint that a
      // negative int32 needs.
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
      }
      return size;
    }

    @Override public RichTextFeed mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Uses the same run-reading scheme as ImageSegment.imageUrls: it counts, rewinds,
          // appends after any existing segments, and leaves the tag after the run for the outer
          // loop.
          case 10: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.segments == null ? 0 : this.segments.length;
            RichTextSegment[] array = new RichTextSegment[i + count];
            if (i != 0) {
              System.arraycopy(this.segments, 0, array, 0, i);
            }
            for (; i < array.length - 1; i++) {
              array[i] = new RichTextSegment();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new RichTextSegment();
            input.readMessage(array[i]);
            this.segments = array;
            break;
          }
          // Tag 16 is field 2 with the varint wire type ((2 << 3) | 0).
          case 16:
            this.type = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static RichTextFeed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RichTextFeed(), data);
    }

    public static RichTextFeed parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RichTextFeed().mergeFrom(input);
    }
  }
  /**
   * One segment: exactly one of userInfo (content case 1), plain (2) or image (3); case 0 when
   * none is set.
   */
  public static final class RichTextSegment extends MessageNano {
    /**
     * Each case value equals the field number of its payload, which lets writeTo and
     * computeSerializedSize pass contentCase_ directly as the field number.
     */
    public static final int CONTENT_NOT_SET = 0;
    public static final int USER_INFO = 1;
    public static final int PLAIN = 2;
    public static final int IMAGE = 3;
    private static volatile RichTextSegment[] _emptyArray;

    /**
     * Invariant: content_ is null exactly when the case is CONTENT_NOT_SET; otherwise it holds the
     * message type that matches the case.
     */
    private int contentCase_ = CONTENT_NOT_SET;
    private Object content_;

    public RichTextSegment() {
      clear();
    }

    public RichTextSegment clear() {
      this.contentCase_ = CONTENT_NOT_SET;
      this.content_ = null;
      this.cachedSize = -1;
      return this;
    }

    public static RichTextSegment[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RichTextSegment[0];
          }
        }
      }
      return _emptyArray;
    }

    public int getContentCase() {
      return contentCase_;
    }

    /**
     * Returns null whenever a different payload is set, so a caller cannot tell an unset segment
     * from one that holds another type without getContentCase().
     */
    public UserInfoSegment getUserInfo() {
      return contentCase_ == USER_INFO ? (UserInfoSegment) content_ : null;
    }

    public RichTextSegment setUserInfo(UserInfoSegment value) {
      return set(USER_INFO, value);
    }

    public PlainSegment getPlain() {
      return contentCase_ == PLAIN ? (PlainSegment) content_ : null;
    }

    public RichTextSegment setPlain(PlainSegment value) {
      return set(PLAIN, value);
    }

    public ImageSegment getImage() {
      return contentCase_ == IMAGE ? (ImageSegment) content_ : null;
    }

    public RichTextSegment setImage(ImageSegment value) {
      return set(IMAGE, value);
    }

    /**
     * Replaces whatever payload was set before, whatever its type. A null value throws
     * NullPointerException before any field is changed, so the segment keeps its old state.
     */
    private RichTextSegment set(int contentCase, MessageNano value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.contentCase_ = contentCase;
      this.content_ = value;
      return this;
    }

    /**
     * At most one field is written, numbered by the current case, so the one-payload rule holds on
     * the wire as well.
     */
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (contentCase_ != CONTENT_NOT_SET) {
        output.writeMessage(contentCase_, (MessageNano) content_);
      }
      super.writeTo(output);
    }

    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (contentCase_ != CONTENT_NOT_SET) {
        size += CodedOutputByteBufferNano.computeMessageSize(contentCase_, (MessageNano) content_);
      }
      return size;
    }

    @Override public RichTextSegment mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // When the same payload field appears again, the new data is merged into the existing
          // object. A different payload field discards the old object and starts a new one, so the
          // last payload type read is the one kept.
          case 10:
            if (contentCase_ != USER_INFO) {
              content_ = new UserInfoSegment();
            }
            input.readMessage((MessageNano) content_);
            // The case is updated only after readMessage returns. If reading throws after a new
            // object was created, content_ already holds that new object while contentCase_ still
            // shows the earlier case.
            contentCase_ = USER_INFO;
            break;
          case 18:
            if (contentCase_ != PLAIN) {
              content_ = new PlainSegment();
            }
            input.readMessage((MessageNano) content_);
            contentCase_ = PLAIN;
            break;
          case 26:
            if (contentCase_ != IMAGE) {
              content_ = new ImageSegment();
            }
            input.readMessage((MessageNano) content_);
            contentCase_ = IMAGE;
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
     * Builds a single segment from raw bytes, starting from the CONTENT_NOT_SET state that clear()
     * sets up.
     */
    public static RichTextSegment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RichTextSegment(), data);
    }

    public static RichTextSegment parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RichTextSegment().mergeFrom(input);
    }
  }
}
