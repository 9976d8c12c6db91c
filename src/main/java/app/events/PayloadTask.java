/*
 * Runnable that delivers a JSON message to an EventBridge in one of two ways, picked by the mode
 * the constructor fixes. Mode 0 hands the event name and the whole JSON to the bridge's callback.
 * Mode 1 flattens the JSON's "payload" object into a string map and hands it to the bridge's
 * listener. The two constructors differ only in parameter order and in the mode they set, which
 * run() switches on. Any Throwable raised during delivery is rethrown unchanged through
 * sneakyThrow.
 */
package app.events;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import core.EmptyObject;

import functions.Function2Action;

import runtime.Intrinsics;

import org.json.JSONObject;

import sequences.LazySequence;
import sequences.Sequences;

public final class PayloadTask implements Runnable {
    /**
     * Set to 0 or 1 by the constructors and read only by run() to choose the delivery branch.
     */
    public final int mode;
    public final JSONObject json;
    public final EventBridge owner;
    public final String eventName;

    // The constructor is for the first case (switch (mode) case 0)
    public PayloadTask(EventBridge bridge, String eventName, JSONObject json) {
        this.mode = 0;
        this.owner = bridge;
        this.eventName = eventName;
        this.json = json;
    }

    // The constructor is for the second case (switch (mode) case 1)
    public PayloadTask(JSONObject json, EventBridge bridge, String eventName) {
        this.mode = 1;
        this.json = json;
        this.owner = bridge;
        this.eventName = eventName;
    }

    @Override
    public final void run() {
        try {
            switch (this.mode) {
                case 0:
                    EventBridge this$0 = this.owner;
                    JSONObject json = this.json;
                    String eventName = this.eventName;

                    Intrinsics.f(this$0, "this$0");
                    Intrinsics.f(json, "$json");

                    // A null callback makes the task a no-op. The field is read once into a local,
                    // so the check and the call use the same reference.
                    Function2Action<String, JSONObject, EmptyObject> function2 = this$0.callback;
                    if (function2 != null) {
                        function2.invoke(eventName, json);
                        return;
                    }
                    return;

                case 1:
                    JSONObject json1 = this.json;
                    EventBridge this1 = this.owner;
                    String eventName1 = this.eventName;

                    Intrinsics.f(json1, "$json");
                    Intrinsics.f(this1, "this$0");

                    // optJSONObject yields null when "payload" is missing or is not a JSON object.
                    // The listener then receives a null map, not an empty one.
                    JSONObject optJSONObject = json1.optJSONObject("payload");
                    Iterator<String> keys;

                    Map payload = null;
                    if (optJSONObject != null && (keys = optJSONObject.keys()) != null) {
                        LazySequence sequence = Sequences.fromIterator(keys);
                        // LinkedHashMap keeps entries in the order the key iterator returned them;
                        // e.g. keys a then b with values "1" and "2" give {a=1, b=2} in that
                        // order.
                        Map toMap = new LinkedHashMap();
                        Iterator iterator1 = sequence.iterator();

                        while (iterator1.hasNext()) {
                            Object key = iterator1.next();
                            // Each key comes from the object's own key iterator, so getString is
                            // always asked for a key that exists.
                            toMap.put(key, optJSONObject.getString((String) key));
                        }

                        payload = toMap;
                    }

                    // The raw map is cast to Map<String, String> without a check. Keys come from
                    // keys() and values from getString, so both are strings.
                    this1.listener.dispatch(eventName1, (Map<String, String>) payload);
                    return;

                default:
                    return;
            }
        } catch (Throwable error) {
            // The same Throwable object propagates to whatever thread or executor runs this task,
            // checked or not.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast checks nothing. The RuntimeException return type
        // lets callers write "throw sneakyThrow(e)" so the compiler sees the branch end.
        throw (T) thrown;
    }
}
