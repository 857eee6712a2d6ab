/*
 * Declares TimedTask, an empty interface with no members.
 */
package com.kwai.chat.sdk.executor;

public interface TimedTask {
}
