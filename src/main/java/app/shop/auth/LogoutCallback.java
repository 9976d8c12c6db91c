package app.shop.auth;

/** Told when a logout has ended on the device (tokens dropped, cookies flushed). */
public interface LogoutCallback {
    void onComplete();
}
