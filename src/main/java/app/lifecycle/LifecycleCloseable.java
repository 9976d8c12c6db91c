/*
 * Closeable that also observes a lifecycle, so close runs when the observed owner reaches
 * ON_DESTROY.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;

import modules.CallbackTask;

public interface LifecycleCloseable
        extends Closeable, LifecycleObserver, CallbackTask {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    void close();
}
