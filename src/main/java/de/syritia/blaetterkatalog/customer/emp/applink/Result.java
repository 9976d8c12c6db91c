/*
 * Pairs a handled flag with a handler. Both fields are static, so every Result instance, with()
 * and the static setters share one pair; a later with() or setter call changes what earlier
 * instances report.
 */
package de.syritia.blaetterkatalog.customer.emp.applink;

import com.a.a.a.c_2;

/**
 * Class represents a result, it shows {@link #isHandled()} and the handler for a link.
 */
public class Result {
    /**
     * Static, so isHandled() and getHandler() on any instance return the most recent values set.
     */
    private static boolean handled;
    private static c_2 handler;

    private Result() {
    }

    private Result(boolean isHandled, c_2 resultHandler) {
        Result.handled = isHandled;
        Result.handler = resultHandler;
    }

    public static void setHandled(boolean isHandled) {
        Result.handled = isHandled;
    }

    public static void setHandler(c_2 resultHandler) {
        Result.handler = resultHandler;
    }

    public static Result with(boolean isHandled, c_2 handler) {
        return new Result(isHandled, handler);
    }

    public c_2 getHandler() {
        return handler;
    }

    public boolean isHandled() {
        return handled;
    }
}
