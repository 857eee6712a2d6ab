/*
 * Runnable that delivers one SCAuthorResume to the client's connectionListener via onAuthorResume
 * when the mainHandler executes it.
 */
package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class AuthorResumeTask implements Runnable {
  final LiveStreamMessages.SCAuthorResume resume;

  final AuthorResumeHandler handler;

  AuthorResumeTask(AuthorResumeHandler handler, LiveStreamMessages.SCAuthorResume resume) {
    this.handler = handler;
    this.resume = resume;
  }

  @Override public final void run() {
    // The null check happens at run time, so a resume arriving while no listener is set is lost.
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onAuthorResume(resume);
    }
  }
}
