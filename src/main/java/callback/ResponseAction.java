package callback;

import app.shop.auth.LogoutCallback;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Hands a response on to its callback once the logout it waited for is complete: kind 2 an HTTP
 * error that forced the logout (prefs2.ResponseHandler), kind 3 the logout reply
 * (prefs2.ConfigResponseHandler).
 */
public final class ResponseAction implements LogoutCallback {
    public final Consumer<Object> callback;
    public final int kind;
    public final Object value;

    public ResponseAction(Consumer<Object> callback, int kind, Object value) {
        this.callback = callback;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void onComplete() {
        if (callback == null) {
            return;
        }
        try {
            callback.accept(value);
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
