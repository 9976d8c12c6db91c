/*
 * Holds the encoder tables for JSON encoding: one map of object encoders, one of value encoders,
 * and a fallback for types in neither. The constructor preloads value encoders for String, Boolean
 * and Date. Each registration puts a class in one map and removes it from the other, so through
 * these calls a class sits in at most one map.
 */
package encoding;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import encoders.ObjectEncoder;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;
import registry.EncoderRegistry;

public final class EncoderConfig implements EncoderRegistry {
    public static final FallbackEncoder defaultFallbackEncoder = new FallbackEncoder(0);
    public static final StringValueEncoder stringEncoder = new StringValueEncoder();
    public static final BooleanValueEncoder booleanEncoder = new BooleanValueEncoder();
    public static final IsoDateEncoder dateEncoder = new IsoDateEncoder();

    public final HashMap objectEncoders = new HashMap();

    public final HashMap valueEncoders = new HashMap();
    public final FallbackEncoder fallbackEncoder = defaultFallbackEncoder;
    public boolean ignoreNulls = false;

    public EncoderConfig() {
        valueEncoders.put(String.class, stringEncoder);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, booleanEncoder);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, dateEncoder);
        objectEncoders.remove(Date.class);
    }

    @Override
    public final EncoderRegistry registerEncoder(Class cls, ObjectEncoder encoder) {
        this.objectEncoders.put(cls, encoder);
        this.valueEncoders.remove(cls);
        return this;
    }

    public static final class IsoDateEncoder implements ValueEncoder {
        public static final SimpleDateFormat isoFormat;

        static {
            // The pattern writes the date, a literal T, the time with milliseconds and a literal
            // Z. The zone is set to UTC so that the Z suffix matches the written time.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            isoFormat = simpleDateFormat;
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void encode(Object obj, Object obj2) throws IOException {
            ((ValueEncoderContext) obj2).add(isoFormat.format((Date) obj));
        }
    }
}
