/*
 * start launches a worker that calls onStart, then takes tasks from a queue of at most 256 until
 * stop interrupts it. connect runs on that worker and blocks it until the socket connects or times
 * out, then starts one reader thread per connection. sendData may run on any thread; writes share
 * the object's monitor with the one-time disconnect report. stop marks the disconnect as already
 * reported before closing the socket, so the reader's exit stays quiet.
 */
package com.kwai.chat.kwailink.connect;

import com.kwai.chat.kwailink.debug.FileLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * TCP connection of one session. Posted messages run in order on the connection's worker thread;
 * once connected, a reader thread hands every received chunk to onRecv. onDisconnect is reported
 * once per connection, when the peer closes it, a read fails or disconnect() is called.
 */
public final class TcpConnection implements IConnection {
    private static final int QUEUE_CAPACITY = 256;

    private final IConnectionCallback mCallback;
    private final int mSessionNo;
    private final LinkedBlockingQueue<Runnable> mQueue = new LinkedBlockingQueue<>(QUEUE_CAPACITY);
    private volatile Thread mWorker;
    private volatile Thread mReader;
    private volatile Socket mSocket;
    private volatile OutputStream mOutput;
    private volatile boolean mStopped;
    /**
     * True once onDisconnect has been reported for the current socket; it is reset only when
     * connect succeeds.
     */
    private volatile boolean mDisconnectReported;

    public TcpConnection(IConnectionCallback callback, int sessionNo) {
        mCallback = callback;
        mSessionNo = sessionNo;
    }

    @Override
    public synchronized boolean start() {
        // A second start while a worker exists does nothing and still reports success.
        if (mWorker != null) {
            return true;
        }
        mStopped = false;
        mWorker = new Thread(new Runnable() {
            @Override
            public void run() {
                mCallback.onStart();
                // mStopped is checked only between tasks; stop also interrupts, so a worker
                // blocked in take wakes and exits.
                while (!mStopped) {
                    try {
                        Runnable task = mQueue.take();
                        task.run();
                    } catch (InterruptedException e) {
                        break;
                    } catch (Throwable e) {
                        FileLogger.error("TcpConn" + mSessionNo, "task failed", e);
                    }
                }
            }
        }, "KwaiLinkConn-" + mSessionNo);
        mWorker.setDaemon(true);
        mWorker.start();
        return true;
    }

    /**
     * Ends the worker and closes the socket without reporting a disconnect.
     */
    @Override
    public void stop() {
        mStopped = true;
        mDisconnectReported = true;
        closeSocket();
        Thread worker = mWorker;
        if (worker != null) {
            worker.interrupt();
        }
        mWorker = null;
        mQueue.clear();
    }

    /**
     * Runs on the worker thread, from the session's connect message.
     */
    @Override
    public boolean connect(String ip, int port, int family, int priority, int timeoutMillis, int flags) {
        Socket socket = new Socket();
        try {
            socket.setTcpNoDelay(true);
            socket.setKeepAlive(true);
            socket.connect(new InetSocketAddress(ip, port), timeoutMillis);
            mSocket = socket;
            mOutput = socket.getOutputStream();
            // Re-arms the report, so the reader of this new socket can report its own disconnect.
            mDisconnectReported = false;
        } catch (IOException e) {
            FileLogger.warn("TcpConn" + mSessionNo, "connect " + ip + ":" + port + " failed: " + e);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            mCallback.onConnect(false, 1);
            return false;
        }
        final InputStream input;
        try {
            input = socket.getInputStream();
        } catch (IOException e) {
            mCallback.onConnect(false, 1);
            return false;
        }
        // onConnect(true, 0) is reported before the reader starts, so the session hears of the
        // connection before any onRecv.
        mCallback.onConnect(true, 0);
        mReader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[8192];
                try {
                    int n;
                    while ((n = input.read(buf)) >= 0) {
                        if (n > 0) {
                            // Copied because buf is reused by the next read; for example, a
                            // 100-byte read yields a 100-byte chunk, not 8192.
                            byte[] chunk = new byte[n];
                            System.arraycopy(buf, 0, chunk, 0, n);
                            mCallback.onRecv(chunk);
                        }
                    }
                } catch (IOException e) {
                    FileLogger.info("TcpConn" + mSessionNo, "read ended: " + e);
                }
                // Reached when read returns -1 on a peer close or throws on a local close; after
                // stop or an earlier report this does nothing.
                reportDisconnect();
            }
        }, "KwaiLinkRead-" + mSessionNo);
        mReader.setDaemon(true);
        mReader.start();
        return true;
    }

    @Override
    public boolean disconnect() {
        closeSocket();
        reportDisconnect();
        return true;
    }

    @Override
    public boolean sendData(byte[] data, int seq, int timeoutMillis) {
        OutputStream out = mOutput;
        // Without a connected stream the send fails as error -1, and neither onSendBegin nor
        // onSendEnd is reported.
        if (out == null || data == null) {
            mCallback.onError(-1);
            return false;
        }
        mCallback.onSendBegin(seq);
        try {
            synchronized (this) {
                out.write(data);
                out.flush();
            }
        } catch (IOException e) {
            FileLogger.warn("TcpConn" + mSessionNo, "send failed: " + e);
            // A failed write is reported as error -2, then closes the socket and reports the
            // disconnect; the reader's later attempt is then suppressed by the flag.
            mCallback.onError(-2);
            closeSocket();
            reportDisconnect();
            return false;
        }
        mCallback.onSendEnd(seq);
        return true;
    }

    @Override
    public boolean postMessage(final int uMsg, final Object lP, final int wP, final MsgProcessor processor) {
        if (mStopped || processor == null) {
            return false;
        }
        // offer, not put: with 256 tasks queued the post fails at once and returns false instead
        // of blocking the caller.
        return mQueue.offer(new Runnable() {
            @Override
            public void run() {
                processor.onMsgProc(uMsg, lP, wP);
            }
        });
    }

    /**
     * The worker blocks on its queue, so posting already wakes it.
     */
    @Override
    public void wakeUp() {
    }

    private void closeSocket() {
        Socket socket = mSocket;
        // The fields are cleared before closing, so a later sendData finds no stream and fails as
        // -1.
        mSocket = null;
        mOutput = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void reportDisconnect() {
        // Test and set happen under the monitor, so the reader, disconnect and a failed send
        // report at most once between them; the callback itself runs outside the lock.
        synchronized (this) {
            if (mDisconnectReported) {
                return;
            }
            mDisconnectReported = true;
        }
        mCallback.onDisconnect();
    }

}
