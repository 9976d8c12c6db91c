/*
 * Writes an object graph as JSON through android.util.JsonWriter. It serves both as the context
 * object encoders add named fields to and as the one value encoders add bare values to. writeValue
 * picks the JSON form by testing in order: null, Number, arrays, Collection, Map, a registered
 * object encoder, a registered value encoder, Enum, and last the fallback encoder.
 */
package encoding;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import encoders.Encoder;
import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

public final class JsonEncoderContext implements ObjectEncoderContext, ValueEncoderContext {
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final JsonWriter writer;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    public final boolean skipNulls;
    /**
     * Every write path that calls checkActive throws once this is false. It starts true and
     * nothing in this class changes it.
     */
    public boolean active = true;

    /**
     * The maps and fallback are kept as the passed references, so later changes to those maps
     * affect this context. skipNulls decides whether null fields are omitted or written as null.
     */
    public JsonEncoderContext(Writer out, HashMap objectEncoders, HashMap valueEncoders, FallbackEncoder fallbackEncoder, boolean skipNulls) {
        this.writer = new JsonWriter(out);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.skipNulls = skipNulls;
    }

    @Override
    public final ValueEncoderContext add(String str) throws IOException {
        checkActive();
        writer.value(str);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean z) throws IOException {
        checkActive();
        writer.value(z);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor descriptor, long j) throws IOException {
        // Primitive fields write the name and then the value directly, without consulting any
        // encoder map.
        String name = descriptor.name;
        checkActive();
        JsonWriter writer = this.writer;
        writer.name(name);
        checkActive();
        writer.value(j);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor descriptor, int i) throws IOException {
        String name = descriptor.name;
        checkActive();
        JsonWriter writer = this.writer;
        writer.name(name);
        checkActive();
        writer.value(i);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor descriptor, boolean z) throws IOException {
        String name = descriptor.name;
        checkActive();
        JsonWriter writer = this.writer;
        writer.name(name);
        checkActive();
        writer.value(z);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor descriptor, Object obj) throws IOException {
        return writeField(obj, descriptor.name);
    }

    public final void checkActive() throws IOException {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    /**
     * With skipNulls false, a null field is written as its name followed by null. With skipNulls
     * true, it is left out entirely, name included. Non-null values go through writeValue after
     * the name.
     */
    public final JsonEncoderContext writeField(Object obj, String str) throws IOException {
        if (!this.skipNulls) {
            checkActive();
            this.writer.name(str);
            if (obj != null) {
                return writeValue(obj);
            }
            this.writer.nullValue();
            return this;
        } else if (obj == null) {
            return this;
        } else {
            checkActive();
            this.writer.name(str);
            return writeValue(obj);
        }
    }

    public final JsonEncoderContext writeValue(Object obj) throws IOException {
        JsonWriter writer = this.writer;
        if (obj == null) {
            writer.nullValue();
            return this;
        }
        // Numbers are tested before the encoder maps, so boxed numbers never reach a registered
        // encoder.
        if (obj instanceof Number) {
            writer.value((Number) obj);
            return this;
        }
        boolean array = obj.getClass().isArray();
        int i = 0;
        if (array) {
            // A byte[] becomes one Base64 string without line breaks rather than an array, so
            // bytes {1, 2, 3} become "AQID".
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                checkActive();
                writer.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
                return this;
            }
            // Other arrays become JSON arrays. Primitive elements are written directly, while
            // Number[] and other object arrays recurse so that nulls, collections and encoded
            // objects inside them work.
            writer.beginArray();
            if (obj instanceof int[]) {
                int[] ints = (int[]) obj;
                int length = ints.length;
                for (; i < length; i++) {
                    writer.value(ints[i]);
                }
            } else if (obj instanceof long[]) {
                long[] longs = (long[]) obj;
                int length = longs.length;
                for (; i < length; i++) {
                    long l = longs[i];
                    checkActive();
                    writer.value(l);
                }
            } else if (obj instanceof double[]) {
                double[] doubles = (double[]) obj;
                int length = doubles.length;
                for (; i < length; i++) {
                    writer.value(doubles[i]);
                }
            } else if (obj instanceof boolean[]) {
                boolean[] booleans = (boolean[]) obj;
                int length = booleans.length;
                for (; i < length; i++) {
                    writer.value(booleans[i]);
                }
            } else if (obj instanceof Number[]) {
                Number[] numbers = (Number[]) obj;
                int length = numbers.length;
                for (; i < length; i++) {
                    writeValue(numbers[i]);
                }
            } else {
                Object[] objects = (Object[]) obj;
                int length = objects.length;
                for (; i < length; i++) {
                    writeValue(objects[i]);
                }
            }
            writer.endArray();
            return this;
        }
        // Collections become arrays in iteration order, each element going through writeValue.
        if (obj instanceof Collection) {
            Collection collection = (Collection) obj;
            writer.beginArray();
            for (Object item : collection) {
                writeValue(item);
            }
            writer.endArray();
            return this;
        }
        // Maps become JSON objects whose values pass through writeField, so a null map value is
        // dropped when skipNulls is true.
        if (obj instanceof Map) {
            Map map = (Map) obj;
            writer.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    String name = (String) key;
                    writeField(entry.getValue(), name);
                } catch (ClassCastException ex) {
                    // A non-String key fails the cast and is rethrown as an EncodingException
                    // naming the key and its class.
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.",
                            key, key.getClass()), ex);
                }
            }
            writer.endObject();
            return this;
        }
        // Both encoder lookups use the exact runtime class, so a subclass of a registered type
        // does not match and falls through to the later checks.
        Class type = obj.getClass();
        Encoder objectEncoder = (ObjectEncoder<?>) this.objectEncoders.get(type);
        if (objectEncoder != null) {
            writer.beginObject();
            // The encoder gets this same context after the object is opened, so its field writes
            // become members of that object.
            objectEncoder.encode(obj, this);
            writer.endObject();
            return this;
        }
        // Value encoders write a bare value into this context; the date encoder, for example,
        // calls add(String) with the formatted date.
        Class valueType = obj.getClass();
        Encoder valueEncoder = (ValueEncoder<?>) this.valueEncoders.get(valueType);
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }
        // Enums without any encoder are written as their constant name.
        if (obj instanceof Enum) {
            String name = ((Enum) obj).name();
            checkActive();
            writer.value(name);
            return this;
        }
        // Anything left is wrapped in an object and handed to the fallback. With the default
        // fallback, the throw comes after beginObject has already been written.
        writer.beginObject();
        this.fallbackEncoder.encode(obj, this);
        writer.endObject();
        return this;
    }
}
