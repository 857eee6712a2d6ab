/*
 * Fills a GameRecommendPresenter from its bind source: an optional width looked up by the name
 * "ITEM_WIDTH" and a required QGameInfo looked up by type. accept resets both, to 0 and null.
 */
package com.velbeno.gifshow.gamelive.adapter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import java.util.HashSet;
import java.util.Set;

public final class GameRecommendItemBinder implements Receiver {
    private final Set<String> stringKeys = new HashSet<String>();

    private final Set<Class<?>> classKeys = new HashSet<Class<?>>();

    public GameRecommendItemBinder() {
        // The name matches the accessor that GameRecommendAccessorProvider registers for the
        // state's width.
        stringKeys.add("ITEM_WIDTH");
        classKeys.add(QGameInfo.class);
    }

    @java.lang.Override
    public final void accept(Object target) {
        GameRecommendListAdapter.GameRecommendPresenter _target = (GameRecommendListAdapter.GameRecommendPresenter) target;
        _target.itemWidth = 0;
        _target.gameInfo = null;

    }

    @java.lang.Override
    public final void acceptWith(Object target, Object targetSource) {
        GameRecommendListAdapter.GameRecommendPresenter _target = (GameRecommendListAdapter.GameRecommendPresenter) target;
        Object __mItemWidth = Annotations.getByName(targetSource, "ITEM_WIDTH");

        // The width is optional: when it is absent the field keeps its current value (0 after
        // accept) and binding goes on.
        if (__mItemWidth != null) {
            // Unboxes an Integer; any other type throws ClassCastException.
            _target.itemWidth = (int) __mItemWidth;
        }
        Object __mQGameInfo = Annotations.get(targetSource, QGameInfo.class);

        if (__mQGameInfo == null) {
            throw new IllegalArgumentException("mQGameInfo 不能为空");
        }
        _target.gameInfo = (QGameInfo) __mQGameInfo;
    }
}
