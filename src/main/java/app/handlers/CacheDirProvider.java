/*
 * Returns the cache directory of the context held in a0_2.i; when that field is null it passes the
 * field's name to mk.k_2.m and then throws.
 */
package app.handlers;

import android.content.Context;

import java.util.concurrent.Callable;

import app.handlers.a0_2;

public final class CacheDirProvider implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() {
        Context context = a0_2.i;
        if (context != null) {
            return context.getCacheDir();
        }
        mk.k_2.m("applicationContext");
        throw null;
    }
}
