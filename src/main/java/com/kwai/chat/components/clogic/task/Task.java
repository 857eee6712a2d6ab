package com.kwai.chat.components.clogic.task;

/**
 * A unit of work for a TaskQueue.
 */
public abstract class Task implements Runnable {
}
