package com.kwai.chat.kwailink.connect;

/**
 * A link connection: a worker thread that runs posted messages, and a socket it connects, sends
 * on and reads from.
 */
public interface IConnection {
    boolean start();

    void stop();

    boolean connect(String ip, int port, int family, int priority, int timeoutMillis, int flags);

    boolean disconnect();

    boolean sendData(byte[] data, int seq, int timeoutMillis);

    boolean postMessage(int uMsg, Object lP, int wP, MsgProcessor processor);

    void wakeUp();
}
