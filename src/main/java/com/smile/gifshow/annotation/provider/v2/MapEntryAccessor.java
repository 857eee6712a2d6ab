/*
 * Reads and writes one key of a shared map on each call, so values stay in step with the map;
 * writing to a removed key re-creates its entry.
 */
package com.smile.gifshow.annotation.provider.v2;

import java.util.Map;

final class MapEntryAccessor extends Accessor<Object> {
    final MapBinder owner;
    final Map map;
    final String key;

    MapEntryAccessor(MapBinder owner, Map map, String key) {
        this.owner = owner;
        this.map = map;
        this.key = key;
    }

    @Override
    public Object get() {
        return map.get(key);
    }

    @Override
    public void set(Object object) {
        map.put(key, object);
    }
}
