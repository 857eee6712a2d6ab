package com.velbeno.livestream.longconnection;

import java.util.ArrayList;
import java.util.List;

/**
 * The live long connections that are open in this process, so that leaving the live plugin can
 * close them all.
 */
public final class LongConnectionPool {
    private static final List<LongConnection> sConnections = new ArrayList<>();

    private LongConnectionPool() {
    }

    static synchronized void add(LongConnection connection) {
        if (!sConnections.contains(connection)) {
            sConnections.add(connection);
        }
    }

    static synchronized void remove(LongConnection connection) {
        sConnections.remove(connection);
    }

    public static void closeAll() {
        List<LongConnection> open;
        synchronized (LongConnectionPool.class) {
            open = new ArrayList<>(sConnections);
        }
        for (LongConnection connection : open) {
            connection.close();
        }
    }
}
