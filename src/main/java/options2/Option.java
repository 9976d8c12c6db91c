/*
 * Names a typed setting that has a default value and an updater, which writes the setting into a
 * MessageDigest for cache keys. Identity rests on the key alone: equals and hashCode ignore the
 * value and the updater. Two options with the same key therefore collide in maps such as
 * Options.values.
 */
package options2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class Option<T> {
    public final Updater<T> updater;
    public final String key;
    public final T value;
    public volatile byte[] keyBytes;
    // Leaves the digest unchanged.
    public static final Updater<Object> emptyUpdater = new Updater<Object>() {
        @Override
        public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {

        }
    };

    public Option(@NonNull final String key, final T value, @NonNull final Updater<T> updater) {
        // TextUtils.isEmpty is true for null as well as for an empty string, so both are rejected.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        } else {
            this.key = key;
            this.value = value;
            this.updater = updater;
        }
    }

    @NonNull
    public static Option of(@NonNull Object value, @NonNull String key) {
        return new Option<>(key, value, emptyUpdater);
    }

    public final boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option) o;
            return this.key.equals(other.key);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return this.key.hashCode();
    }

    @NonNull
    public String toString() {
        return "Option{key='" + this.key + '\'' + '}';
    }

    public interface Updater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}
