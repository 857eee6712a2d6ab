package com.velbeno.livestream.longconnection.handler;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.media.proto.ProtoMessages.TripleRecord;
import com.velbeno.livestream.longconnection.ConnectionErrorListener;
import com.velbeno.livestream.longconnection.LongConnectionClient;
import com.velbeno.livestream.longconnection.LongConnectionLogger;
import com.velbeno.livestream.longconnection.exception.ServerException;

/**
 * Registered under type 103: the server's error packet (a TripleRecord: count is the error code,
 * total the sub code, label the text). The code is kept as the client's lastErrorCode, so the
 * channel closing after it reports no plain disconnect, and the error goes to the error listener.
 */
public final class ErrorCodes extends MessageHandler {

    public ErrorCodes(LongConnectionClient client) {
        super(client);
    }

    @Override
    public void handle(MessageNano message) {
        TripleRecord record = (TripleRecord) message;
        final ServerException exception = new ServerException(record.count, record.total, record.label);
        LongConnectionLogger.log("ks://ErrorCodes", "serverError", "code", record.count, "message", record.label);
        client.lastErrorCode = record.count;
        client.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ConnectionErrorListener listener = client.errorListener;
                if (listener != null) {
                    listener.onServerException(exception);
                }
            }
        });
    }
}
