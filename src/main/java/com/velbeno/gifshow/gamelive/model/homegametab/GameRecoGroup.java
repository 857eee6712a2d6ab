/*
 * Holds one group's view type, item class and items, and tracks its own position through
 * Positionable.
 */
package com.velbeno.gifshow.gamelive.model.homegametab;

import com.velbeno.gifshow.gamelive.model.Positionable;

import java.util.List;

/**
 * 游戏库推荐某一个小分类的数据model
 *
 */
public final class GameRecoGroup<T extends Positionable> implements Positionable{
    /**当前类型的组件对应的View类型*/
    public final int viewType;
    /**当前类型组件所用数据的数据类型*/
    public final Class itemClass;
    /**当前类型组件所用的所有数据*/
    public List<T> items;
    private int position;

    /**
     * Only viewType and itemClass are set here; items stays null until assigned, and position
     * starts at 0.
     */
    public GameRecoGroup(Class cls, int viewType) {
        this.itemClass = cls;
        this.viewType = viewType;
    }

    @Override
    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public final int getPosition() {
        return position;
    }
}
