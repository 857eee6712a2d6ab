/*
 * One of the two buffers AsyncFileTracer alternates between: a queue of formatted lines plus a
 * running character count checked against the flush threshold.
 */
package com.kwai.chat.components.mylogger;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

final class LogBuffer implements Iterable<String> {
    public LogBuffer() {
        this.lines = null;
        this.size = null;

        // 用于存储每次 flush 时待回写的日志
        // 用线程安全的 ConcurrentLinkedQueue 可以避免后台线程的写入和写入回调的读取导致的不安全
        this.lines = new ConcurrentLinkedQueue();

        // 已缓存日志的字符数
        this.size = new AtomicInteger(0);
    }

    ConcurrentLinkedQueue<String> lines;
    /**
     * Counts characters, not lines or bytes.
     */
    AtomicInteger size;

    public final Iterator<String> iterator() {
        return this.lines.iterator();
    }

    /**
     * Empties the queue and resets the count to zero after a flush.
     */
    public final void clear() {
        this.lines.clear();
        this.size.set(0);
    }
}
