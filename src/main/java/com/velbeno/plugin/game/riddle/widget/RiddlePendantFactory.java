/*
 * Builds riddle pendants: create makes the data item for a type string and binds a value to it,
 * and createView makes the matching view. Only the type "riddle" is recognised, and any other type
 * yields null from both methods. One shared instance is reached through
 * SingletonHolder.getInstance.
 */
package com.velbeno.plugin.game.riddle.widget;

import android.content.Context;

import com.velbeno.plugin.game.riddle.model.RiddleInfo;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantFactory;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantItem;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantView;
import com.velbeno.plugin.game.riddle.widget.pendant.RiddlePendantItem;
import com.velbeno.plugin.game.riddle.widget.pendant.RiddlePendantView;

public final class RiddlePendantFactory implements PendantFactory {

    public static final class SingletonHolder {
        private static PendantFactory factory = new RiddlePendantFactory((byte) 0);

        public static PendantFactory getInstance() {
            return factory;
        }
    }

    private RiddlePendantFactory() {
    }

    /**
     * Package-private constructor that ignores its byte and delegates to the private one; the
     * holder calls it with zero.
     */
    RiddlePendantFactory(byte b) {
        this();
    }

    @Override // com.velbeno.plugin.game.riddle.widget.pendant.PendantFactory
    public final PendantView createView(Context context, PendantItem pendantItem) {
        String type;
        // A null context or item skips the switch and returns null instead of throwing.
        if (context != null && pendantItem != null) {
            type = pendantItem.getType();
            switch (type) {
                case "riddle":
                    return new RiddlePendantView(context);
            }
        }
        return null;
    }

    @Override // com.velbeno.plugin.game.riddle.widget.pendant.PendantFactory
    public final <T, V> PendantItem<T, V> create(String str, T t, V v) {
        PendantItem<T, V> pendantItem = null;
        switch (str) {
            case "riddle":
                // t must be a RiddleInfo or the cast throws ClassCastException; v is bound to the
                // new item before it is returned.
                pendantItem = (PendantItem) new RiddlePendantItem((RiddleInfo) t);
                pendantItem.bind(v);
                return pendantItem;
            default:
                return pendantItem;
        }
    }
}
