/*
 * Forwards an activity result to the owning ResultReceiverHost, together with the login callback
 * given at construction.
 */
package app.ui;

import android.content.Intent;

import app.actions.ResultHelper;
import app.login.LoginCallback;

import runtime.Intrinsics;

import sdk.AuthResultCallback;

public final class CallbackResultForwarder implements ResultHelper.ResultListener {
    public final ResultReceiverHost owner;
    /**
     * Filled from a LoginCallback, which must therefore be assignable to AuthResultCallback.
     * deliverResult receives it as that wider type.
     */
    public final AuthResultCallback callback;

    public CallbackResultForwarder(ResultReceiverHost owner, LoginCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onActivityResult(int requestCode, Intent intent) {
        ResultReceiverHost host = this.owner;
        Intrinsics.f(host, "this$0");
        // The request code and intent pass through unchanged.
        host.deliverResult(requestCode, intent, callback);
    }
}
