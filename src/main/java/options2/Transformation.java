/*
 * Contract for producing a new Resource from an existing one at a target width and height; as a
 * Key, it also feeds cache digests.
 */
package options2;

import androidx.annotation.NonNull;

import engine.Resource;

public interface Transformation<T> extends Key {
    @NonNull
    Resource transform(@NonNull com.bumptech.glide.e_2 context, @NonNull Resource resource, int outWidth, int outHeight);
}
