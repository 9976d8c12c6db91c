/*
 * Encodes y2_2 values as a Firebase ObjectEncoder that Preconditions.configure registers through
 * INSTANCE. The static block builds a single descriptor for field number 1 with s1_2.DEFAULT
 * encoding, and encode casts the value to y2_2 and the context to ObjectEncoderContext.
 */
package app.codec;

import java.io.IOException;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import app.codec.p1_2;
import app.codec.s1_2;
import app.codec.t1_2;
import app.codec.y2_2;

public final class ModelEncoder implements ObjectEncoder {
    public static final ModelEncoder INSTANCE = new ModelEncoder();

    static {
        // Descriptor setup for field number 1; the result is not kept.
        Class<t1_2> fieldType = t1_2.class;
        s1_2 encoding = s1_2.DEFAULT;
        android.support.v4.media.b_2.l(android.support.v4.media.a_2.h(fieldType, new p1_2(1, encoding)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        y2_2 model = (y2_2) value;
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        // Always throws a NullPointerException.
        throw null;
    }
}
