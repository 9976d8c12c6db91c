/*
 * Result callback whose kind picks the handling: kind 0 takes a ShopResponse and logs only
 * failures with the response's error code, kinds 2 and above send the Throwable they receive to
 * crash reporting, and kind 1 ignores its Throwable.
 */
package app.screens;

import callback.ResultCallback;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import kotlin.jvm.internal.Intrinsics;

import prefs2.CrashReporting;

public final class ResultLogger implements ResultCallback {
    public final int kind;

    public ResultLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onResult(Object result) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                ShopResponse shopResponse = (ShopResponse) result;
                Intrinsics.checkNotNullParameter(shopResponse, "shopResponse");
                if (!shopResponse.isSuccess()) {
                    // For example, an unsuccessful response with error code 12 logs "Failed to
                    // update Favorites + 12"; a successful one logs nothing.
                    CrashReporting.log("Failed to update Favorites + " + shopResponse.getErrorMessage().getCode());
                    return;
                }
                return;
            case 1:
                Throwable ignoredError = (Throwable) result;
                return;
            case 2:
                Throwable myEmpError = (Throwable) result;
                CrashReporting.logThrowable(myEmpError);
                return;
            default:
                Throwable ratingError = (Throwable) result;
                CrashReporting.logThrowable(ratingError);
                return;
        }
    }
}
