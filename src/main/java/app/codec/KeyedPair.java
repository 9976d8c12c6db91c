/*
 * Holds a y8_2 key and an Integer count taken from a w1.a_2 builder's a and b fields, and compares
 * and hashes them by value.
 */
package app.codec;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;

import app.codec.y8_2;

public final class KeyedPair {

    public final y8_2 key;
    public final Integer count;

    public KeyedPair(w1.a_2 builder) {
        this.key = (y8_2) builder.a;
        this.count = (Integer) builder.b;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof KeyedPair)) {
            return false;
        }
        KeyedPair keyedPair = (KeyedPair) obj;
        // Both null comparisons are always true, so only key and count decide equality, which
        // matches hashCode hashing those two next to two nulls.
        return Objects.equal(this.key, keyedPair.key) && Objects.equal(this.count, keyedPair.count) && Objects.equal(null, null) && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.key, this.count, null, null});
    }
}
