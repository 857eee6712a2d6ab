/*
 * Counts messages and bytes per topic in a concurrent map held by a single lazily built instance;
 * enabled starts false, and record adds nothing while it stays false.
 */
package com.kwai.chat.kwailink.debug;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class TrafficMonitor {
    private final ConcurrentHashMap<String, TrafficMonitorItem> items;
    private volatile static TrafficMonitor instance = null;
    private volatile boolean enabled = false;

    private TrafficMonitor() {
        items = new ConcurrentHashMap<String, TrafficMonitorItem>(256);
    }

    public static final TrafficMonitor getInstance() {
        if (instance == null) {
            synchronized (TrafficMonitor.class) {
                if (instance == null) {
                    instance = new TrafficMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Null or empty topics are skipped. A new topic gets a fresh item with count 1 and the given
     * size, and later calls add to that item, so records of 100 and 50 bytes leave count 2 and
     * totalSize 150.
     */
    public final void record(String topic, int size) {
        if (!enabled) {
            return;
        }

        if (!TextUtils.isEmpty(topic)) {
            TrafficMonitorItem item = items.get(topic);
            if (item != null) {
                ++item.count;
                item.totalSize += size;
            } else {
                item = new TrafficMonitorItem();
                items.put(topic, item);
                ++item.count;
                item.totalSize += size;
            }
        }
    }

    static class TrafficMonitorItem implements Serializable {
        private static final long serialVersionUID = -1887022887439235063L;

        public int count;
        public int totalSize;
    }
}
