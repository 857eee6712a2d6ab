package com.velbeno.livestream.longconnection;

import com.velbeno.livestream.longconnection.exception.ChannelException;
import com.velbeno.livestream.longconnection.exception.ClientException;
import com.velbeno.livestream.longconnection.exception.ServerException;

/**
 * Errors of the live long connection, by where they come from. Called on the main thread.
 */
public interface ConnectionErrorListener extends ServerExceptionListener {
    @Override
    void onServerException(ServerException exception);

    void onClientException(ClientException exception);

    void onChannelException(ChannelException exception);
}
