/*
 * A Runnable whose kind decides the target's type. Kind 0 passes a QueryInterceptorStatement to
 * QueryInterceptorStatement.a; any other kind calls onAutoCloseCallback on an InvalidationTracker.
 */
package androidx.room;

public final class z_2 implements Runnable {
    public final Object b;

    public z_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    public final int a;

    @Override
    public final void run() {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 0:
                QueryInterceptorStatement.a((QueryInterceptorStatement) target);
                return;
            default:
                ((InvalidationTracker) target).onAutoCloseCallback();
                return;
        }
    }
}
