package com.kuaishou.session.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Reads, writes and sizes a repeated int32 field for the session messages. Elements are written
 * one tag each; a packed run is read as well.
 */
final class RepeatedInt32 {

   private RepeatedInt32() {
   }

   /**
    * Appends the element just tagged with tag, and those with the same tag directly after it.
    */
   static int[] read(CodedInputByteBufferNano input, int tag, int[] values) throws IOException {
      int count = WireFormatNano.getRepeatedFieldArrayLength(input, tag);
      int i = values == null ? 0 : values.length;
      int[] result = new int[i + count];
      if (i != 0) {
         System.arraycopy(values, 0, result, 0, i);
      }
      for (; i < result.length - 1; i++) {
         result[i] = input.readInt32();
         input.readTag();
      }
      result[i] = input.readInt32();
      return result;
   }

   /**
    * Appends the elements of one length-delimited (packed) run.
    */
   static int[] readPacked(CodedInputByteBufferNano input, int[] values) throws IOException {
      int limit = input.pushLimit(input.readRawVarint32());
      int start = input.getPosition();
      int count = 0;
      while (input.getBytesUntilLimit() > 0) {
         input.readInt32();
         count++;
      }
      input.rewindToPosition(start);
      int i = values == null ? 0 : values.length;
      int[] result = new int[i + count];
      if (i != 0) {
         System.arraycopy(values, 0, result, 0, i);
      }
      for (; i < result.length; i++) {
         result[i] = input.readInt32();
      }
      input.popLimit(limit);
      return result;
   }

   static int size(int field, int[] values) {
      if (values == null || values.length == 0) {
         return 0;
      }
      int size = 0;
      for (int value : values) {
         size += CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
      }
      return size + values.length * CodedOutputByteBufferNano.computeTagSize(field);
   }

   static void write(CodedOutputByteBufferNano output, int field, int[] values) throws IOException {
      if (values != null) {
         for (int value : values) {
            output.writeInt32(field, value);
         }
      }
   }
}
