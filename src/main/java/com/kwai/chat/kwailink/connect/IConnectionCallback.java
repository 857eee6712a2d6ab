/*
 * TcpConnection calls these from its worker, reader and sending threads and discards every boolean
 * they return.
 */
package com.kwai.chat.kwailink.connect;

/**
 * What a connection reports to its session.
 */
public interface IConnectionCallback {
    boolean onStart();

    boolean onConnect(boolean succ, int errCode);

    boolean onDisconnect();

    boolean onError(int socketStatus);

    boolean onTimeOut(int seq, int nReason);

    boolean onRecv(byte[] data);

    boolean onSendBegin(int seq);

    boolean onSendEnd(int seq);
}
