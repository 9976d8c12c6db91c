/*
 * Checked exception for an expired request; the no-argument form supplies a fixed default message.
 */
package app.request;

import mk.k_2;

public final class RequestExpiredException extends Exception {
    public RequestExpiredException(String message) {
        super(message);
        k_2.f(message, "message");
    }

    public RequestExpiredException() {
        super("Request expired");
    }
}
