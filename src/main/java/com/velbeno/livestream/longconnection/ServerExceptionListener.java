package com.velbeno.livestream.longconnection;

import com.velbeno.livestream.longconnection.exception.ServerException;

/**
 * Errors the live server reports, called on the main thread. ConnectionErrorListener adds the
 * client's and the channel's own errors.
 */
public interface ServerExceptionListener {
    void onServerException(ServerException exception);
}
