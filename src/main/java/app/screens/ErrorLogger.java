/*
 * Error callback whose kind picks how a failure passed as result is handled: kinds 0 and 1 send
 * the Throwable to crash reporting, while any other kind only checks it for null and reads its
 * message.
 */
package app.screens;

import callback.ResultCallback;


import kotlin.jvm.internal.Intrinsics;

import prefs2.CrashReporting;

public final class ErrorLogger implements ResultCallback {
    public final int kind;

    public ErrorLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onResult(Object result) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                Throwable mainError = (Throwable) result;
                CrashReporting.logThrowable(mainError);
                return;
            case 1:
                Throwable browserError = (Throwable) result;
                CrashReporting.logThrowable(browserError);
                return;
            default:
                Throwable throwable = (Throwable) result;
                // A null result throws NullPointerException here, so even this kind never silently
                // accepts a missing error.
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                throwable.getMessage();
                return;
        }
    }
}
