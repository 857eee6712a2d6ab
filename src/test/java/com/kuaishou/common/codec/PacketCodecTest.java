/*
 * Drives PacketEncoder and PacketDecoder in Netty EmbeddedChannels, without a network. encode
 * writes a MediaInfo outbound and takes the resulting ByteBuf. The tests feed that buffer inbound
 * in two parts, or with one byte corrupted. PayloadRegistry turns live messages into MediaInfo and
 * back by a numeric media type, and its refusal of an unregistered type is checked directly.
 */
package com.kuaishou.common.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kuaishou.media.proto.ProtoMessages.MediaInfo;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.CorruptedFrameException;
import io.netty.handler.codec.DecoderException;

import org.junit.Test;

/**
 * The live connection's framing: PacketEncoder's frames read back through PacketDecoder and
 * PayloadRegistry, whole or in pieces; broken frames fail.
 */
public class PacketCodecTest {

    /**
     * Each call uses a fresh channel, so no encoder state carries over between frames.
     */
    private static ByteBuf encode(MediaInfo packet) {
        EmbeddedChannel out = new EmbeddedChannel(new PacketEncoder());
        out.writeOutbound(packet);
        return out.readOutbound();
    }

    @Test
    public void frameRoundTripsWholeAndInPieces() {
        LiveStreamMessages.SCRiddleOpened riddle = new LiveStreamMessages.SCRiddleOpened();
        riddle.riddleId = "r9";
        riddle.submitDeadline = 123456789L;
        ByteBuf frame = encode(PayloadRegistry.wrap(riddle));

        EmbeddedChannel in = new EmbeddedChannel(new PacketDecoder());
        // the first 5 bytes are not yet a header: nothing is read
        in.writeInbound(frame.readRetainedSlice(5));
        assertNull(in.readInbound());
        // readRetainedSlice moved frame's reader index past the first 5 bytes, so writing frame
        // now delivers only the rest. The decoder joins both parts into one packet.
        in.writeInbound(frame);
        MediaInfo packet = in.readInbound();

        // 390 is the media type wrap gave SCRiddleOpened; unwrap relies on it to pick the class to
        // parse.
        assertEquals(390, packet.mediaType);
        LiveStreamMessages.SCRiddleOpened back = PayloadRegistry.unwrap(packet);
        assertEquals("r9", back.riddleId);
        assertEquals(123456789L, back.submitDeadline);
    }

    @Test
    public void badMagicFailsTheFrame() {
        ByteBuf frame = encode(PayloadRegistry.wrap(new LiveStreamMessages.SCAuthorPause()));
        // Zeroing byte 1 corrupts the frame's magic, as the failure message below names it.
        frame.setByte(1, 0);
        EmbeddedChannel in = new EmbeddedChannel(new PacketDecoder());
        try {
            in.writeInbound(frame);
            fail("a bad magic was accepted");
        } catch (DecoderException e) {
            // EmbeddedChannel rethrows the decoder's error. CorruptedFrameException is a
            // DecoderException, so it arrives through this catch.
            assertTrue(e instanceof CorruptedFrameException);
        }
    }

    @Test
    public void unknownPayloadTypeIsRefused() {
        MediaInfo packet = new MediaInfo();
        // 51 is a type no payload is registered under, and the exception message must name it.
        packet.mediaType = 51;
        packet.data = new byte[] {8, 1};
        try {
            PayloadRegistry.unwrap(packet);
            fail("an unregistered type was unwrapped");
        } catch (IllegalArgumentException e) {
            assertEquals("Unknown payload type:51", e.getMessage());
        }
    }
}
