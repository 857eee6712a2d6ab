package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.session.codec.SessionCodec;
import com.kwai.chat.kwailink.util.ByteUtils;

/**
 * Cuts the received byte stream into frames (2-byte magic, 2-byte flag, 4-byte header length,
 * 4-byte payload length, header, payload) and hands each whole frame to the callback.
 */
public final class PacketParser {
    public interface Callback {
        /**
         * false when the frame could not be decoded.
         */
        boolean onPacket(byte[] packetBytes);

        /**
         * A frame is larger than the buffer and still arriving: requests get more time.
         */
        void onBufIncreased(long seq);

        /**
         * A frame is too large to buffer.
         */
        void onBufIncreasedFail();
    }

    private static final int PREFIX_LEN = 12;
    private static final int MAX_FRAME = 8 * 1024 * 1024;

    private final Callback mCallback;
    private byte[] mBuffer = new byte[16 * 1024];
    /**
     * Bytes of mBuffer in use; 0 drops a partial frame (after a disconnect).
     */
    public int bufferOffset = 0;

    public PacketParser(Callback callback) {
        mCallback = callback;
    }

    public synchronized void parse(byte[] data) throws InvalidPacketExecption {
        if (data == null || data.length == 0) {
            return;
        }
        ensureCapacity(bufferOffset + data.length);
        System.arraycopy(data, 0, mBuffer, bufferOffset, data.length);
        bufferOffset += data.length;

        int start = 0;
        while (bufferOffset - start >= PREFIX_LEN) {
            if (mBuffer[start] != SessionCodec.MAGIC[0] || mBuffer[start + 1] != SessionCodec.MAGIC[1]) {
                bufferOffset = 0;
                throw new InvalidPacketExecption(1);
            }
            int headerLen = ByteUtils.bytesToInt(slice(start + 4, 4));
            int payloadLen = ByteUtils.bytesToInt(slice(start + 8, 4));
            long frameLen = (long) PREFIX_LEN + headerLen + payloadLen;
            if (headerLen < 0 || payloadLen < 0 || frameLen > MAX_FRAME) {
                bufferOffset = 0;
                mCallback.onBufIncreasedFail();
                throw new InvalidPacketExecption(2);
            }
            if (bufferOffset - start < frameLen) {
                if (frameLen > mBuffer.length) {
                    ensureCapacity((int) frameLen);
                    mCallback.onBufIncreased(0);
                }
                break;
            }
            mCallback.onPacket(slice(start, (int) frameLen));
            start += (int) frameLen;
        }
        if (start > 0) {
            System.arraycopy(mBuffer, start, mBuffer, 0, bufferOffset - start);
            bufferOffset -= start;
        }
    }

    private byte[] slice(int from, int len) {
        byte[] out = new byte[len];
        System.arraycopy(mBuffer, from, out, 0, len);
        return out;
    }

    private void ensureCapacity(int needed) {
        if (needed > mBuffer.length) {
            byte[] bigger = new byte[Math.max(needed, mBuffer.length * 2)];
            System.arraycopy(mBuffer, 0, bigger, 0, bufferOffset);
            mBuffer = bigger;
        }
    }
}
