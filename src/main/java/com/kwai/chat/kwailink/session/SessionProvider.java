/*
 * Reports sessions by server address: whether one exists, all of them, or up to a count with one
 * address excluded.
 */
package com.kwai.chat.kwailink.session;

/**
 * Session管理器
 */
public interface SessionProvider {

  boolean hasSession(ServerAddress addr);

  ServerAddress[] getSessions();

  ServerAddress[] getSessions(ServerAddress excludeAddress, int maxCount);
}
