/*
 * Gathers static helpers and an encoder registry. smearedHash scrambles hash codes.
 * checkElementIndex, checkPositionIndex and checkPositionIndexes throw IndexOutOfBoundsException
 * with a message naming the bad value, the last two mostly through badPositionIndex. create
 * returns a qc_2 from a yc_2 cache built lazily under the class lock, and configure maps value
 * classes to their ObjectEncoders on an EncoderConfig. Index messages are formatted by m_2.a with
 * %s placeholders, while a negative size is reported as IllegalArgumentException through a0_2.f.
 */
package app.codec;

import com.google.firebase.encoders.config.EncoderConfig;

import javax.annotation.CheckForNull;

import app.codec.*;

public final class Preconditions {
    public static final Preconditions INSTANCE = new Preconditions();
    /**
     * Created by the first create call and reused by later ones, and create reads and sets it only
     * while holding the class lock.
     */
    public static yc_2 cache;

    // Murmur3-style mixing of the object's hash code.
    public static int smearedHash(@CheckForNull Object obj) {
        // A null object hashes as 0, and 0 stays 0 through the multiplications and rotation, so
        // smearedHash(null) is 0.
        int hashCode = obj == null ? 0 : obj.hashCode();
        // Multiplies by the first constant, rotates left by 15 bits, then multiplies by the
        // second. int multiplication wraps on overflow, so the casts change nothing.
        return (int) (Integer.rotateLeft((int) (hashCode * (-862048943)), 15) * 461845907);
    }

    public static void checkElementIndex(int index, int size) {
        String message;
        // Valid element indexes run from 0 to size - 1, so size 0 rejects every index and index 3
        // with size 3 fails as too large.
        if (index < 0 || index >= size) {
            if (index < 0) {
                message = m_2.a("%s (%s) must not be negative", "index", index);
            } else if (size < 0) {
                throw new IllegalArgumentException(a0.a0_2.f("negative size: ", size));
            } else {
                message = m_2.a("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    public static synchronized qc_2 create(String name) {
        // Both required properties are always set, so the error branch is not reached.
        byte setFlags = (byte) (((byte) 1) | 2);
        if (setFlags == 3) {
            gc_2 options = new gc_2(name, true, 1);
            qc_2 result;
            // This re-enters the class lock that the static synchronized method already holds, so
            // it adds no waiting.
            synchronized (Preconditions.class) {
                if (cache == null) {
                    cache = new yc_2();
                }
                // The value from cache.c is cast to qc_2, so anything else returned there throws
                // ClassCastException here.
                result = (qc_2) cache.c(options);
            }
            return result;
        }
        StringBuilder sb = new StringBuilder();
        // Bit 1 stands for enableFirelog and bit 2 for firelogEventType, and each clear bit
        // appends that name to the message.
        if ((1 & setFlags) == 0) {
            sb.append(" enableFirelog");
        }
        if ((setFlags & 2) == 0) {
            sb.append(" firelogEventType");
        }
        // The message lists every missing property after the colon, each one preceded by a space.
        throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
    }

    public static void checkPositionIndex(int index, int size) {
        // Positions may equal size, so 0 to size are valid: index 3 with size 3 passes here though
        // checkElementIndex rejects it.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            // One message is chosen. A start outside 0 to size is blamed first, then an end
            // outside that range, and otherwise the end-before-start message. Start 2, end 1, size
            // 5 gives that last message, while start 0, end 0, size -1 ends in
            // IllegalArgumentException from badPositionIndex.
            throw new IndexOutOfBoundsException(start < 0 || start > size ? badPositionIndex(start, size, "start index") : (end < 0 || end > size) ? badPositionIndex(end, size, "end index") : m_2.a("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start)));
        }
    }

    /**
     * Only builds the text for an index already found out of range. A negative index takes
     * priority, and otherwise the greater-than-size message is returned unless size itself is
     * negative.
     */
    public static String badPositionIndex(int index, int size, String desc) {
        if (index < 0) {
            return m_2.a("%s (%s) must not be negative", desc, Integer.valueOf(index));
        } else if (size >= 0) {
            return m_2.a("%s (%s) must not be greater than size (%s)", desc, Integer.valueOf(index), Integer.valueOf(size));
        } else {
            throw new IllegalArgumentException(a0.a0_2.f("negative size: ", size));
        }
    }

    /**
     * Registers one ObjectEncoder per value class. Most encoders are the static field a of another
     * class, while y2_2, qb_2 and xa_2 get the INSTANCE fields of ModelEncoder,
     * ChainedEventEncoder and ThreeStepEncoder.
     */
    public void configure(EncoderConfig config) {
        config.registerEncoder(n9_2.class, p5_2.a);
        config.registerEncoder(lb_2.class, q7_2.a);
        config.registerEncoder(o9_2.class, q5_2.a);
        config.registerEncoder(r9_2.class, s5_2.a);
        config.registerEncoder(p9_2.class, r5_2.a);
        config.registerEncoder(q9_2.class, t5_2.a);
        config.registerEncoder(s8_2.class, x4_2.a);
        config.registerEncoder(r8_2.class, w4_2.a);
        config.registerEncoder(c9_2.class, h5_2.a);
        config.registerEncoder(gb_2.class, h7_2.a);
        config.registerEncoder(q8_2.class, v4_2.a);
        config.registerEncoder(p8_2.class, u4_2.a);
        config.registerEncoder(ca_2.class, e6_2.a);
        config.registerEncoder(fc_2.class, d5_2.a);
        // KeyedPair, filled from a w1.a_2 builder, is encoded by f5_2.a.
        config.registerEncoder(KeyedPair.class, f5_2.a);
        config.registerEncoder(x8_2.class, c5_2.a);
        config.registerEncoder(da_2.class, f6_2.a);
        config.registerEncoder(cb_2.class, e7_2.a);
        config.registerEncoder(db_2.class, f7_2.a);
        config.registerEncoder(bb_2.class, d7_2.a);
        config.registerEncoder(x9_2.class, z5_2.a);
        config.registerEncoder(ec_2.class, d4_2.a);
        config.registerEncoder(y9_2.class, a6_2.a);
        config.registerEncoder(fa_2.class, g6_2.a);
        config.registerEncoder(ia_2.class, j6_2.a);
        config.registerEncoder(ha_2.class, i6_2.a);
        config.registerEncoder(ga_2.class, h6_2.a);
        config.registerEncoder(na_2.class, p6_2.a);
        config.registerEncoder(oa_2.class, q6_2.a);
        config.registerEncoder(qa_2.class, s6_2.a);
        config.registerEncoder(pa_2.class, r6_2.a);
        config.registerEncoder(u9_2.class, y5_2.a);
        config.registerEncoder(ra_2.class, t6_2.a);
        config.registerEncoder(sa_2.class, u6_2.a);
        config.registerEncoder(ta_2.class, v6_2.a);
        config.registerEncoder(ua_2.class, w6_2.a);
        config.registerEncoder(ab_2.class, b7_2.a);
        config.registerEncoder(za_2.class, c7_2.a);
        config.registerEncoder(ma_2.class, l6_2.a);
        config.registerEncoder(g9_2.class, n5_2.a);
        config.registerEncoder(ka_2.class, n6_2.a);
        config.registerEncoder(ja_2.class, m6_2.a);
        config.registerEncoder(la_2.class, o6_2.a);
        config.registerEncoder(eb_2.class, g7_2.a);
        config.registerEncoder(pb_2.class, u7_2.a);
        config.registerEncoder(d8_2.class, j4_2.a);
        config.registerEncoder(b8_2.class, g4_2.a);
        config.registerEncoder(a8_2.class, f4_2.a);
        config.registerEncoder(c8_2.class, h4_2.a);
        config.registerEncoder(f8_2.class, l4_2.a);
        config.registerEncoder(e8_2.class, k4_2.a);
        config.registerEncoder(g8_2.class, m4_2.a);
        config.registerEncoder(h8_2.class, n4_2.a);
        config.registerEncoder(i8_2.class, o4_2.a);
        config.registerEncoder(j8.class, p4_2.a);
        config.registerEncoder(k8_2.class, q4_2.a);
        config.registerEncoder(y2_2.class, ModelEncoder.INSTANCE);
        config.registerEncoder(a3_2.class, b4_2.a);
        config.registerEncoder(z2_2.class, a4_2.a);
        config.registerEncoder(e9_2.class, l5_2.a);
        config.registerEncoder(t8_2.class, y4_2.a);
        config.registerEncoder(b2_2.class, c3_2.a);
        config.registerEncoder(a2_2.class, d3_2.a);
        config.registerEncoder(v8_2.class, a5_2.a);
        config.registerEncoder(d2_2.class, e3_2.a);
        config.registerEncoder(c2_2.class, f3_2.a);
        config.registerEncoder(l2_2.class, l3_2.a);
        config.registerEncoder(k2_2.class, m3_2.a);
        config.registerEncoder(h2_2.class, g3_2.a);
        config.registerEncoder(f2_2.class, i3_2.a);
        config.registerEncoder(n2_2.class, n3_2.a);
        config.registerEncoder(m2_2.class, o3_2.a);
        config.registerEncoder(p2_2.class, p3_2.a);
        config.registerEncoder(o2_2.class, q3_2.a);
        config.registerEncoder(x2_2.class, x3_2.a);
        config.registerEncoder(w2_2.class, y3_2.a);
        config.registerEncoder(r2_2.class, r3_2.a);
        config.registerEncoder(q2_2.class, s3_2.a);
        config.registerEncoder(t2_2.class, t3_2.a);
        config.registerEncoder(s2_2.class, u3_2.a);
        config.registerEncoder(xb_2.class, k7_2.a);
        config.registerEncoder(qb_2.class, ChainedEventEncoder.INSTANCE);
        config.registerEncoder(ub_2.class, x5_2.a);
        config.registerEncoder(tb_2.class, w5_2.a);
        config.registerEncoder(rb_2.class, e5_2.a);
        config.registerEncoder(wb_2.class, j7_2.a);
        config.registerEncoder(vb_2.class, i7_2.a);
        config.registerEncoder(yb_2.class, m7_2.a);
        config.registerEncoder(sb_2.class, i5_2.a);
        config.registerEncoder(bc_2.class, w7_2.a);
        config.registerEncoder(ac_2.class, x7_2.a);
        config.registerEncoder(zb_2.class, v7_2.a);
        config.registerEncoder(hb_2.class, n7_2.a);
        config.registerEncoder(d9_2.class, k5_2.a);
        config.registerEncoder(h9_2.class, o5_2.a);
        config.registerEncoder(z7_2.class, e4_2.a);
        config.registerEncoder(a9_2.class, g5_2.a);
        config.registerEncoder(f9_2.class, m5_2.a);
        config.registerEncoder(w8_2.class, b5_2.a);
        config.registerEncoder(t9_2.class, v5_2.a);
        config.registerEncoder(s9_2.class, u5_2.a);
        config.registerEncoder(z1_2.class, b3_2.a);
        config.registerEncoder(mb_2.class, r7_2.a);
        config.registerEncoder(ob_2.class, t7_2.a);
        config.registerEncoder(nb_2.class, s7_2.a);
        config.registerEncoder(y7_2.class, c4_2.a);
        config.registerEncoder(o8_2.class, t4_2.a);
        config.registerEncoder(n8_2.class, s4_2.a);
        config.registerEncoder(m8_2.class, r4_2.a);
        config.registerEncoder(z9_2.class, b6_2.a);
        config.registerEncoder(ba_2.class, d6_2.a);
        config.registerEncoder(aa_2.class, c6_2.a);
        config.registerEncoder(j2_2.class, j3_2.a);
        config.registerEncoder(i2_2.class, k3_2.a);
        config.registerEncoder(va_2.class, x6_2.a);
        config.registerEncoder(ya_2.class, a7_2.a);
        config.registerEncoder(wa_2.class, y6_2.a);
        config.registerEncoder(xa_2.class, ThreeStepEncoder.INSTANCE);
        config.registerEncoder(v2_2.class, v3_2.a);
        config.registerEncoder(u2_2.class, w3_2.a);
        config.registerEncoder(jb_2.class, p7_2.a);
        config.registerEncoder(ib_2.class, o7_2.a);
    }
}
