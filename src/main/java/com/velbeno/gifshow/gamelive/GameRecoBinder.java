/*
 * Publishes a GameRecoHolder.PagerItem into an AccessorRegistry so that presenters can fetch or
 * replace its listener, group and selection subject by name, or fetch the whole item by type.
 * resolve looks up and caches the binder registered for PagerItem. bindInto runs that binder first
 * and then adds its own entries, so it depends on resolve having been called beforehand.
 */
package com.velbeno.gifshow.gamelive;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoGroup;
import com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle.GameDailyRecommendPresenter;

import io.reactivex.subjects.Subject;

public final class GameRecoBinder implements Binder2 {
    /**
     * Cached delegate for PagerItem; it stays null until resolve runs.
     */
    private Binder2 binder;

    @Override
    public final AccessorRegistry toRegistry(Object obj) {
        return Bindings.bind(this, obj);
    }

    @Override
    public final Binder2<GameRecoHolder.PagerItem> resolve() {
        if (binder == null) {
            binder = BinderRegistry.findOrEmpty(GameRecoHolder.PagerItem.class);
        }
        return this;
    }

    @Override
    public final void bindInto(AccessorRegistry registry, Object obj) {
        final GameRecoHolder.PagerItem item = (GameRecoHolder.PagerItem) obj;
        binder.resolve().bindInto(registry, item);
        // Named entries map straight onto the item's fields: get returns the current field, and
        // set overwrites it with a cast.
        registry.putByName("GAME_RECO_PAGER_ITEM_LISTENER",
            new Accessor() {
                public final Object get() {
                    return item.listener;
                }

                public final void set(Object obj) {
                    item.listener = (GameDailyRecommendPresenter.GameRecoPagerItemListener) obj;
                }
            }
        );
        registry.putByName("MODEL",
            new Accessor() {
                public final Object get() {
                    return item.group;
                }

                public final void set(Object obj) {
                    item.group = (GameRecoGroup) obj;
                }
            }
        );
        registry.putByName("PAGE_SELECTION_CHANGED_SUBJECT",
            new Accessor() {
                public final Object get() {
                    return item.selectionSubject;
                }

                public final void set(Object obj) {
                    item.selectionSubject = (Subject) obj;
                }
            }
        );
        // If registering by type throws IllegalArgumentException, the error is dropped and the
        // named entries already added remain.
        try {
            registry.putByType(GameRecoHolder.PagerItem.class,
                new Accessor() {
                    public final Object get() {
                        return item;
                    }
                }
            );
        } catch (IllegalArgumentException e) {
        }
    }
}
