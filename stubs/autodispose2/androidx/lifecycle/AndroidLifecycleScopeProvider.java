// Stand-in for AutoDispose's autodispose-androidx-lifecycle (com.uber.autodispose2, not served; the
// served autodispose core is used): only from(Lifecycle) and from(LifecycleOwner). The scope ends when the lifecycle is
// destroyed.
package autodispose2.androidx.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.ScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;

public final class AndroidLifecycleScopeProvider implements ScopeProvider {
    private final Lifecycle lifecycle;

    private AndroidLifecycleScopeProvider(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public static AndroidLifecycleScopeProvider from(Lifecycle lifecycle) {
        return new AndroidLifecycleScopeProvider(lifecycle);
    }

    public static AndroidLifecycleScopeProvider from(LifecycleOwner owner) {
        return new AndroidLifecycleScopeProvider(owner.getLifecycle());
    }

    /**
     * Here every scope ends on destroy, completing at once if already destroyed; AutoDispose ends
     * it at the opposite event, such as ON_PAUSE when resumed, and errors once destroyed.
     */
    @Override
    public CompletableSource requestScope() {
        return Completable.create(emitter -> {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onComplete();
                return;
            }
            DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    emitter.onComplete();
                }
            };
            lifecycle.addObserver(observer);
            emitter.setCancellable(() -> lifecycle.removeObserver(observer));
        }).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
