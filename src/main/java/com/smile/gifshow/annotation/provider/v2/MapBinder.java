/*
 * Exposes each map entry as a named accessor that reads and writes the live map rather than a
 * snapshot, so later changes show through and a removed key reads as null. Keys must be strings,
 * since any other key type fails the cast with ClassCastException.
 */
package com.smile.gifshow.annotation.provider.v2;

import java.util.Iterator;
import java.util.Map;

final class MapBinder implements Binder2 {

    @Override
    public void bindInto(AccessorRegistry accessorRegistry, Object inputMap) {
        Map map = (Map) inputMap;
        for (Iterator itr = map.entrySet().iterator(); itr.hasNext();) {
            Map.Entry entry = (Map.Entry) itr.next();
            String key = (String) entry.getKey();


            Accessor<Object> holder = new MapEntryAccessor(this, map, key);
            accessorRegistry.putByName(key, holder);
        }
    }

    @Override
    public Binder2 resolve() {
        return this;
    }

    @Override
    public AccessorRegistry toRegistry(Object model) {
        return Bindings.bind(this, model);
    }

}
