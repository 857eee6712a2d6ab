/*
 * Passes one completion event from the player on to every listener in the holder's
 * completionListeners set. The holder installs a single instance of this on its player. If the set
 * is null, nothing is called.
 */
package com.velbeno.plugin.media.player;

import java.util.Iterator;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class CompletionDispatcher implements IMediaPlayer.OnCompletionListener {
    private final KwaiMediaPlayerHolder owner;

    CompletionDispatcher(final KwaiMediaPlayerHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onCompletion(final IMediaPlayer iMediaPlayer) {
        if (this.owner.completionListeners != null) {
            final Iterator<IMediaPlayer.OnCompletionListener> iterator =
                    this.owner.completionListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onCompletion(iMediaPlayer);
            }
        }
    }
}
