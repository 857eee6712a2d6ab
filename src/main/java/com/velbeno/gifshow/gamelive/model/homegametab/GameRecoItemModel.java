/*
 * Pairs one Positionable data object with a Type that names the row it fills.
 */
package com.velbeno.gifshow.gamelive.model.homegametab;

import com.velbeno.gifshow.gamelive.model.Positionable;

/**
 * 游戏库推荐每一个元素的数据model
 *
 */
public final class GameRecoItemModel<T extends Positionable> {
    /**数据类型*/
    public final Type type;
    /**数据对象*/
    public T data;

    public GameRecoItemModel(T itemData, Type type) {
        this.data = itemData;
        this.type = type;
    }

    public enum Type {
        HotDiscussHeader(1), // 最热讨论头
        HotDiscussItem(2), // 最热讨论
        HotGameReviewHeader(3), // 最热点评的头
        HotGameReviewItem(4),//热门点评的点评内容
        UnKnown(-1);

        public int mIdentify;

        Type(int identify) {
            this.mIdentify = identify;
        }

        /**
         * Checks the numeric code, so only HotDiscussHeader (1) and HotGameReviewHeader (3) count
         * as headers.
         */
        public final boolean isHeader() {
            return mIdentify == 1 || mIdentify == 3;
        }

        /**
         * Scans values() in order; a code with no match, such as 5, yields UnKnown.
         */
        public static Type fromIdentify(int identify) {
            for (Type type : values()) {
                if (type.mIdentify == identify) {
                    return type;
                }
            }
            return UnKnown;
        }
    }
}
