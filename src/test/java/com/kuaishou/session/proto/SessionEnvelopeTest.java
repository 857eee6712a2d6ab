/*
 * Encodes a SessionEnvelope with nano protobuf and merges the bytes into a fresh instance. The
 * first test checks that nested messages, repeated ints, a 64-bit id and a string survive, and
 * that an unset message stays null. The second checks that a kind value the decoder does not keep
 * comes back as 0.
 */
package com.kuaishou.session.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

public class SessionEnvelopeTest {

  @Test
  public void roundTripsThroughTheWireFormat() throws Exception {
    SessionEnvelope envelope = new SessionEnvelope();
    envelope.kind = 16;
    envelope.header = new SessionHeader();
    envelope.header.liveStreamId = "live-1";
    envelope.header.pages = new int[] {5, 13};
    envelope.body = new SessionBody();
    // The value is larger than 2^31 (2147483648), so a field cut to 32 bits would fail the check.
    envelope.body.photoId = 1234567890123L;
    envelope.body.pagePath = new int[] {0, 7};
    envelope.reply = new TextValue();
    envelope.reply.text = "keyword";
    envelope.extras = new SessionExtras();
    // A negative int32 takes protobuf's widest varint form, so this covers the sign handling of
    // the repeated field.
    envelope.extras.values = new int[] {-1, 300};

    SessionEnvelope read = MessageNano.mergeFrom(new SessionEnvelope(),
        MessageNano.toByteArray(envelope));

    assertEquals(16, read.kind);
    assertEquals("live-1", read.header.liveStreamId);
    assertArrayEquals(new int[] {5, 13}, read.header.pages);
    assertEquals(1234567890123L, read.body.photoId);
    assertArrayEquals(new int[] {0, 7}, read.body.pagePath);
    assertEquals("keyword", read.reply.text);
    assertArrayEquals(new int[] {-1, 300}, read.extras.values);
    // an unset message stays absent
    assertNull(read.stats);
  }

  @Test
  public void anUnknownKindIsIgnored() throws Exception {
    SessionEnvelope envelope = new SessionEnvelope();
    // The decoder does not keep 42 for kind, so after reading, the field holds its default 0.
    envelope.kind = 42;
    assertEquals(0, MessageNano.mergeFrom(new SessionEnvelope(),
        MessageNano.toByteArray(envelope)).kind);
  }
}
