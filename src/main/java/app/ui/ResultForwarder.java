/*
 * Forwards an activity result to the owning ResultReceiverHost with a null callback, the
 * callback-less counterpart of CallbackResultForwarder.
 */
package app.ui;

import android.content.Intent;

import app.actions.ResultHelper;

import runtime.Intrinsics;

public final class ResultForwarder implements ResultHelper.ResultListener {
    public final ResultReceiverHost owner;

    public ResultForwarder(ResultReceiverHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(int requestCode, Intent result) {
        ResultReceiverHost host = this.owner;
        Intrinsics.f(host, "this$0");
        host.deliverResult(requestCode, result, null);
    }
}
