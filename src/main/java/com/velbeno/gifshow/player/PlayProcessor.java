/*
 * Final interceptor of the data-source chain. It never calls next and instead queues message 1
 * with the params, which makes the play thread build and prepare a player.
 */
package com.velbeno.gifshow.player;

import android.os.Message;

final class PlayProcessor implements Interceptor<PlayerParams> {
    private final VideoPlayerImpl owner;

    PlayProcessor(VideoPlayerImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void intercept(
            Interceptor.Next<PlayerParams> next,
            PlayerParams dataSource
    ) {
        // ask the play thread to prepare the data source
        Message msg = Message.obtain();
        // The value 1 selects the build-and-prepare case of VideoPlayerImpl's PlayerHandler, and
        // msg.obj must be a PlayerParams because that case casts it.
        msg.what = 1;
        msg.obj = dataSource;
        // Because next is never called, setDataSource() appends this processor after every
        // registered interceptor, so it is the last one in the chain.
        owner.playHandler.sendMessage(msg);
    }
}
