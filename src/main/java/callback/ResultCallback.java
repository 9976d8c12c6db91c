package callback;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Receives the result of a shop request; being a Consumer, it is handed to the request tasks
 * as their result or error callback.
 */
public interface ResultCallback extends Consumer<Object> {
    void onResult(Object value);

    @Override
    default void accept(Object value) {
        onResult(value);
    }
}
