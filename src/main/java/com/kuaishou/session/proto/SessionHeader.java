/*
 * Holds a session header with two strings and a page list and converts it to and from the protobuf
 * wire format. The same emptiness checks gate both writeTo and computeSerializedSize, so the size
 * cached by the base class matches what is written. Parsing appends page entries to the existing
 * array instead of replacing it.
 */
package com.kuaishou.session.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Live stream id at field 1, user id at field 2 and the page path (repeated int32) at field 3.
 * Empty strings and an empty path are not written.
 */
public final class SessionHeader extends MessageNano {
   public String liveStreamId = "";
   public String userId = "";
   public int[] pages = WireFormatNano.EMPTY_INT_ARRAY;

   public SessionHeader() {
      this.cachedSize = -1;
   }

   @Override
   public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Empty strings are skipped, so a header with no ids and no pages writes no fields at all.
      if (!this.liveStreamId.equals("")) {
         output.writeString(1, this.liveStreamId);
      }

      if (!this.userId.equals("")) {
         output.writeString(2, this.userId);
      }

      RepeatedInt32.write(output, 3, this.pages);
      super.writeTo(output);
   }

   @Override
   protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.liveStreamId.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(1, this.liveStreamId);
      }

      if (!this.userId.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.userId);
      }

      return size + RepeatedInt32.size(3, this.pages);
   }

   @Override
   public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
            case 0:
               return this;
            // 10 is field 1 and 18 is field 2, both wire type 2 (length-delimited): 2<<3 | 2 = 18.
            case 10:
               this.liveStreamId = input.readString();
               break;
            case 18:
               this.userId = input.readString();
               break;
            case 24:
               this.pages = RepeatedInt32.read(input, 24, this.pages);
               break;
            // Pages may arrive packed (26) or one tag per element (24); both paths append to the
            // current array.
            case 26:
               this.pages = RepeatedInt32.readPacked(input, this.pages);
               break;
            default:
               if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
               }
         }
      }
   }
}
