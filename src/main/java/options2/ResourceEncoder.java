/*
 * Contract for writing a resource of type T to a file under the given Options and returning a
 * boolean result.
 */
package options2;

import androidx.annotation.NonNull;

import java.io.File;

public interface ResourceEncoder<T> {
    boolean encode(@NonNull T t, @NonNull File file, @NonNull Options options);
}
