/*
 * Presents a collection view whose size, emptiness and clearing go straight to the object in o_2's
 * field a, so every instance must also be an o_2 or these casts throw. removeAll and retainAll try
 * the general path first and, on UnsupportedOperationException, fall back to per-element work.
 * Subclasses supply contains.
 */
package app.codec;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import javax.annotation.CheckForNull;

import app.codec.l1_2;
import app.codec.m_2;
import app.codec.o_2;

public abstract class MapViewCollection extends l1_2 {
    @Override
    public abstract boolean contains(@CheckForNull Object obj);

    @Override
    public final boolean isEmpty() {
        return ((o_2) this).a.isEmpty();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        // Calling getClass() makes a null argument fail with NullPointerException before any
        // removal starts.
        collection.getClass();
        try {
            return m_2.d(this, collection);
        } catch (UnsupportedOperationException unused) {
            // Fall back to removing the elements one by one.
            boolean changed = false;
            for (Object obj : collection) {
                changed |= ((o_2) this).remove(obj);
            }
            return changed;
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        try {
            return super.retainAll(collection);
        } catch (UnsupportedOperationException unused) {
            int size = collection.size();
            // Picks a HashSet capacity so the set need not grow while filling. Below 3 it is size
            // + 1 after m_2.b is given the size, so 2 gives 3. Up to 2^30 it is size / 0.75
            // rounded up, so 12 gives 16. Above that it is Integer.MAX_VALUE.
            if (size < 3) {
                m_2.b(size, "expectedSize");
                size++;
            } else if (size < 1073741824) {
                size = (int) Math.ceil(size / 0.75);
            } else {
                size = Integer.MAX_VALUE;
            }
            // Collect the keys of the given entries that are contained here.
            HashSet hashSet = new HashSet(size);
            for (Object obj : collection) {
                if (contains(obj) && (obj instanceof Map.Entry)) {
                    hashSet.add(((Map.Entry) obj).getKey());
                }
            }
            return ((l1_2) ((o_2) this).a.d.c()).retainAll(hashSet);
        }
    }

    @Override
    public final int size() {
        return ((o_2) this).a.size();
    }

    @Override
    public final void clear() {
        ((o_2) this).a.clear();
    }
}
