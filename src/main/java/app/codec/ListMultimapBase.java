/*
 * Maps each key to a collection of values inside the given m0_2 map, which must start empty, and
 * bumps modCount on every insertion that changes a collection.
 */
package app.codec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import app.codec.b0_2;
import app.codec.m0_2;

public abstract class ListMultimapBase extends b0_2 implements Serializable {
    public transient int modCount;
    public final transient Map map;

    public ListMultimapBase(m0_2 map) {
        if (!map.isEmpty()) {
            throw new IllegalArgumentException();
        }
        this.map = map;
    }

    // Adds the value to the key's collection, creating a list on first use.
    @Override
    public final boolean b(Object obj, Long l) {
        Map map = this.map;
        Collection collection = (Collection) map.get(obj);
        if (collection == null) {
            ArrayList arrayList = new ArrayList(3);
            if (arrayList.add(l)) {
                this.modCount++;
                map.put(obj, arrayList);
                return true;
            }
            // A fresh ArrayList always accepts the add, so this is reached only if that contract
            // breaks.
            throw new AssertionError("New Collection violated the Collection spec");
        }
        // For a known key the outcome follows that collection's add, so modCount stays unchanged
        // when add returns false.
        if (collection.add(l)) {
            this.modCount++;
            return true;
        }
        return false;
    }
}
