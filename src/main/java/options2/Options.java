/*
 * Holds chosen values for Option keys, falls back to each option's default when a key is unset,
 * and feeds every stored entry into a digest for cache keys.
 */
package options2;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import util.CachedHashCodeArrayMap;

public final class Options implements Key {

    public final CachedHashCodeArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap();

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < values.mSize; i++) {
            Option option = values.keyAt(i);
            Object value = values.valueAt(i);
            Option.Updater updater = option.updater;
            // Each key's bytes are encoded once with Key.CHARSET and cached on the Option, so
            // later digests skip the encoding; entries are fed in map order.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(Key.CHARSET);
            }

            updater.update(option.keyBytes, value, messageDigest);
        }
    }

    public final <T> T get(@NonNull Option<T> option) {
        // containsKey is checked first, so a null that was stored on purpose comes back as null
        // instead of the default.
        return values.containsKey(option) ? (T) values.getOrDefault(option, null) : option.value;
    }

    public final boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return values.hashCode();
    }

    @NonNull
    public final String toString() {
        return "Options{values=" + values + '}';
    }
}
