/*
 * Encodes xa_2 values as a Firebase ObjectEncoder, and Preconditions.configure registers the
 * shared INSTANCE for xa_2. The static block chains descriptors for field numbers 1 to 3 with
 * s1_2.DEFAULT encoding, and encode casts the value to xa_2 and the context to
 * ObjectEncoderContext.
 */
package app.codec;

import java.io.IOException;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import app.codec.p1_2;
import app.codec.s1_2;
import app.codec.t1_2;
import app.codec.xa_2;

/** Encoder for {@link xa_2}
 */
public final class ThreeStepEncoder implements ObjectEncoder {
  public static final ThreeStepEncoder INSTANCE = new ThreeStepEncoder();

  static {
    // Descriptor setup for field numbers 1 to 3; the result is not kept.
    Class<t1_2> field1Type = t1_2.class;
    Class<t1_2> field2Type = t1_2.class;
    Class<t1_2> field3Type = t1_2.class;
    s1_2 encoding = s1_2.DEFAULT;
    // Built from the innermost call out: field 1 starts as new p1_2(1, encoding), then a0_2.e and
    // h add fields 2 and 3, following the same pattern as ChainedEventEncoder.
    android.support.v4.media.b_2.l(android.support.v4.media.a_2.h(field3Type,
        a0.a0_2.e(android.support.v4.media.a_2.h(field2Type,
        a0.a0_2.e(android.support.v4.media.a_2.h(field1Type, new p1_2(1, encoding)), 2, encoding)), 3, encoding)));
  }

  @Override
  public final void encode(Object value, Object encoderContext) throws IOException {
    xa_2 event = (xa_2) value;
    ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
    // Always throws a NullPointerException.
    throw null;
  }

}
