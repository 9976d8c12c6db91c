/*
 * Encodes qb_2 values as a Firebase ObjectEncoder, and Preconditions.configure registers the
 * shared INSTANCE for qb_2. The static block runs once at class load and chains ten descriptors,
 * field numbers 1 to 10, all with s1_2.DEFAULT encoding. encode casts the value to qb_2 and the
 * context to ObjectEncoderContext before its throw.
 */
package app.codec;

import java.io.IOException;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import app.codec.p1_2;
import app.codec.qb_2;
import app.codec.s1_2;
import app.codec.t1_2;

/** Encoder for {@link qb_2}
 */
public final class ChainedEventEncoder implements ObjectEncoder {
  /**
   * Shared instance that Preconditions.configure registers for qb_2.
   */
  public static final ChainedEventEncoder INSTANCE = new ChainedEventEncoder();

  static {
    // Descriptor setup for field numbers 1 to 10; the result is not kept.
    Class<t1_2> field1Type = t1_2.class;
    Class<t1_2> field2Type = t1_2.class;
    Class<t1_2> field3Type = t1_2.class;
    Class<t1_2> field4Type = t1_2.class;
    Class<t1_2> field5Type = t1_2.class;
    Class<t1_2> field6Type = t1_2.class;
    Class<t1_2> field7Type = t1_2.class;
    Class<t1_2> field8Type = t1_2.class;
    Class<t1_2> field9Type = t1_2.class;
    Class<t1_2> field10Type = t1_2.class;
    s1_2 encoding = s1_2.DEFAULT;
    // Evaluation starts at the innermost call, so field 1 begins from new p1_2(1, encoding) and
    // each outer a0_2.e and h pair adds the next number, up to field10Type in the outermost call.
    android.support.v4.media.b_2.l(android.support.v4.media.a_2.h(field10Type,
        a0.a0_2.e(android.support.v4.media.a_2.h(field9Type,
        a0.a0_2.e(android.support.v4.media.a_2.h(field8Type,
        a0.a0_2.e(android.support.v4.media.a_2.h(field7Type,
        a0.a0_2.e(android.support.v4.media.a_2.h(field6Type,
        a0.a0_2.e(android.support.v4.media.a_2.h(field5Type,
        a0.a0_2.e(android.support.v4.media.a_2.h(field4Type,
        a0.a0_2.e(android.support.v4.media.a_2.h(field3Type,
        a0.a0_2.e(android.support.v4.media.a_2.h(field2Type,
        a0.a0_2.e(android.support.v4.media.a_2.h(field1Type, new p1_2(1, encoding)), 2, encoding)), 3, encoding)), 4, encoding)), 5, encoding)),
        6, encoding)), 7, encoding)), 8, encoding)), 9, encoding)), 10, encoding)));
  }

  @Override
  public final void encode(Object value, Object encoderContext) throws IOException {
    qb_2 event = (qb_2) value;
    ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
    // Always throws a NullPointerException.
    throw null;
  }
}
