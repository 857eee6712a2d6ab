/*
 * Holds a single list of ints and converts it to and from the protobuf wire format. mergeFrom
 * accepts both one tag per element and packed encodings and appends to whatever the array already
 * holds, while writeTo always emits one tag per element.
 */
package com.kuaishou.session.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Repeated int32 at field 1. An empty array is not written.
 */
public final class SessionExtras extends MessageNano {
   public int[] values = WireFormatNano.EMPTY_INT_ARRAY;

   public SessionExtras() {
      // -1 means no size has been computed yet; the base class fills it from computeSerializedSize
      // on first use.
      this.cachedSize = -1;
   }

   @Override
   public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      RepeatedInt32.write(output, 1, this.values);
      super.writeTo(output);
   }

   @Override
   protected final int computeSerializedSize() {
      return super.computeSerializedSize() + RepeatedInt32.size(1, this.values);
   }

   @Override
   public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
            case 0:
               return this;
            // Tag 8 is field 1 with varint wire type (1<<3 | 0); tag 10 is the same field
            // length-delimited, a packed run.
            case 8:
               this.values = RepeatedInt32.read(input, 8, this.values);
               break;
            case 10:
               this.values = RepeatedInt32.readPacked(input, this.values);
               break;
            default:
               if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
               }
         }
      }
   }
}
