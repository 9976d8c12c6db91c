/*
 * Runnable that delivers one finished response to a completion handler. An error on the response
 * model goes to handler.a with the route. Otherwise the value is offered to every listener in
 * owner.c.a that accepts it, and is then passed to handler.c for a 2xx status or to handler.d for
 * any other status.
 */
package app.request;

import mk.k_2;

import app.request.f_2;

public final class ResponseDelivery implements Runnable {
    public final f_2 owner;
    public final z4.b_2 model;
    public final c4.c_2 responseModel;
    public final x3.a_2 handler;

    public ResponseDelivery(f_2 owner, z4.b_2 model, c4.c_2 responseModel, x3.a_2 handler) {
        this.owner = owner;
        this.model = model;
        this.responseModel = responseModel;
        this.handler = handler;
    }

    @Override
    public void run() {
        f_2 owner = this.owner;
        k_2.f(owner, "this$0");
        z4.b_2 model = this.model;
        k_2.f(model, "$model");
        c4.c_2 responseModel = this.responseModel;
        k_2.f(responseModel, "$responseModel");
        x3.a_2 handler = this.handler;
        k_2.f(handler, "$completionHandler");
        String route = model.f;
        Throwable error = responseModel.b;
        if (error != null) {
            // The stored Throwable is cast to Exception, so a non-Exception error would throw
            // ClassCastException here.
            handler.a(route, (Exception) error);
        } else {
            Object responseModelValue = responseModel.a;
            k_2.c(responseModelValue);
            c5.c_2 responseModel2 = (c5.c_2) responseModelValue;
            // Listeners run before the handler, so they also see non-2xx responses; b decides per
            // listener whether a gets the response.
            for (c5.a_2 listener : owner.c.a) {
                listener.getClass();
                if (listener.b(responseModel2)) {
                    listener.a(responseModel2);
                }
            }
            int statusCode = responseModel2.a;
            boolean success;
            // The range is half-open: 200 and 299 count as success, while 300 goes to handler.d,
            // as does 199.
            if (200 <= statusCode && statusCode < 300) {
                success = true;
            } else {
                success = false;
            }
            if (success) {
                handler.c(route, responseModel2);
            } else {
                handler.d(route, responseModel2);
            }
        }
    }
}
