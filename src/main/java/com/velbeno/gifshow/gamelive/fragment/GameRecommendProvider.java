/*
 * Binds a GameLiveHomeFragment.GameListParams into an AccessorRegistry. The binder registered for
 * GameListParams binds it first; then four accessors are registered by name, and the params object
 * itself by type. Each named accessor reads or writes a field of the same params object at call
 * time, so a set through the registry changes params and later gets see the change. resolve must
 * run before bindInto, because resolve is what fills delegate; toRegistry does the whole bind
 * through Bindings.bind.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.view.View;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.List;

public final class GameRecommendProvider implements Binder2 {
    private Binder2 delegate;

    @Override
    public final void bindInto(AccessorRegistry registry, Object target) {
        Object source = target;
        final GameLiveHomeFragment.GameListParams params = (GameLiveHomeFragment.GameListParams)source;
        // delegate is null until resolve has run.
        delegate.resolve().bindInto(registry,params);
        registry.putByName("HOME_BASE_FRAGMENT", new Accessor<BaseRecyclerFragment>() {
            @Override
            public final BaseRecyclerFragment get() {
                return params.adapter;
            }

            @Override
            public final void set(BaseRecyclerFragment o) {
                Object source = o;
                params.adapter = (BaseRecyclerFragment)source;
            }
        });
        registry.putByName("HOME_GAME_RECOMMEND", new Accessor<List<QGameInfo>>() {
            @Override
            public final List<QGameInfo> get() {
                return params.games;
            }

            @Override
            public final void set(List<QGameInfo> o) {
                Object source = o;
                params.games = (List)source;
            }
        });
        // This name is backed by the pageIndex field.
        registry.putByName("HOME_GAME_RECOMMEND_HEADER_PADDINGTOP", new Accessor<Integer>() {
            @Override
            public final Integer get() {
                return params.pageIndex;
            }

            @Override
            public final void set(Integer o) {
                Object source = o;
                params.pageIndex = ((Integer)source);
            }
        });
        registry.putByName("HOME_GAME_RECOMMEND_VIEW", new Accessor<View>() {
            @Override
            public final View get() {
                return params.view;
            }

            @Override
            public final void set(View o) {
                Object source = o;
                params.view = (View)source;
            }
        });
        // An IllegalArgumentException from putByType is swallowed, so the named accessors
        // registered above stay in place and binding still completes.
        try {
            registry.putByType(GameLiveHomeFragment.GameListParams.class, new Accessor<GameLiveHomeFragment.GameListParams>() {
                @Override
                public final GameLiveHomeFragment.GameListParams get() {
                    return params;
                }
            });
        } catch (IllegalArgumentException e) {

        }
    }

    @Override
    public final Binder2<GameLiveHomeFragment.GameListParams> resolve() {
        if (null == this.delegate) {
            // Looked up once and cached; later calls reuse the same binder.
            this.delegate = BinderRegistry.findOrEmpty(GameLiveHomeFragment.GameListParams.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object target) {
        return Bindings.bind(this, target);
    }
}
