/*
 * Exposes one fixed GameRecoHomeFragment through the provider Accessor type, returning the
 * instance given at construction.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.smile.gifshow.annotation.provider.v2.Accessor;

final class GameRecoHomeFragmentAccessor extends Accessor {
    private final GameRecoHomeFragment fragment;

    GameRecoHomeFragmentAccessor(GameRecoHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object get() {
        return this.fragment;
    }
}
