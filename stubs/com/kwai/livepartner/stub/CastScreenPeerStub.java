package com.kwai.livepartner.stub;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the PC on the LAN that the live partner casts its screen to (the desktop receiver
 * whose QR code gives the phone its ip and port): a TCP listener on this machine's loopback that
 * accepts the phone's connections (the reachability probe, then the stream) and counts them and the
 * bytes they carry. It decodes nothing.
 */
public final class CastScreenPeerStub {
    private final ServerSocket mServer;
    private final AtomicInteger mConnections = new AtomicInteger();
    private final AtomicLong mBytes = new AtomicLong();

    private CastScreenPeerStub(ServerSocket server) {
        mServer = server;
    }

    /** Listens on a free loopback port. */
    public static CastScreenPeerStub start() throws IOException {
        final CastScreenPeerStub peer = new CastScreenPeerStub(new ServerSocket(0, 8, InetAddress.getLoopbackAddress()));
        Thread accept = new Thread(peer::acceptLoop, "cast-screen-peer");
        accept.setDaemon(true);
        accept.start();
        return peer;
    }

    public String host() {
        return mServer.getInetAddress().getHostAddress();
    }

    public int port() {
        return mServer.getLocalPort();
    }

    /** How many connections the phone opened. */
    public int connections() {
        return mConnections.get();
    }

    public long bytesReceived() {
        return mBytes.get();
    }

    public void stop() {
        try {
            mServer.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!mServer.isClosed()) {
            final Socket socket;
            try {
                socket = mServer.accept();
            } catch (IOException e) {
                return;
            }
            mConnections.incrementAndGet();
            Thread reader = new Thread(() -> read(socket), "cast-screen-peer-read");
            reader.setDaemon(true);
            reader.start();
        }
    }

    private void read(Socket socket) {
        byte[] buffer = new byte[8192];
        try (Socket s = socket; InputStream in = s.getInputStream()) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                mBytes.addAndGet(n);
            }
        } catch (IOException ignored) {
        }
    }
}
