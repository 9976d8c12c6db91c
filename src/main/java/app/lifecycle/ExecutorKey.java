/*
 * Value key that pairs an integer code with an executor; the constructor always leaves the
 * executor null.
 */
package app.lifecycle;

import java.util.Arrays;
import java.util.concurrent.Executor;

import common.ResetStateTask;

public final class ExecutorKey {

    public final int code;
    public final Executor executor;

    public ExecutorKey(int code) {
        this.code = code;
        this.executor = null;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ExecutorKey)) {
            return false;
        } else {
            ExecutorKey executorKey = (ExecutorKey) o;
            return this.code == executorKey.code && ResetStateTask.equal(this.executor, executorKey.executor);
        }
    }

    @Override
    public final int hashCode() {
        int i = this.code;
        // Hashes the same two fields equals compares, so equal keys give equal hashes.
        return Arrays.hashCode(new Object[]{Integer.valueOf(i), this.executor});
    }
}
