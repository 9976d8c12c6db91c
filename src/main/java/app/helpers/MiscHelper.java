/*
 * Holds stateless static string helpers plus paired lookups between small integer codes and
 * upper-case names. Each "Name" or "Label" method turns a code into text, and each "parse" method
 * turns exact text back into a code. For example, parseExceptionType("CAUGHT") gives 3, and
 * exceptionTypeLabel(3) gives "CAUGHT" again. Unknown codes and unknown names are handled
 * differently from method to method, so check each one before changing a caller.
 */
package app.helpers;

import java.util.HashMap;

/**
 * String and lookup helpers; the static helpers share no state.
 */
public final class MiscHelper {
  public static String concatThree(String a, String b, String c) {
    return new StringBuilder(a).append(b).append(c).toString();
  }

  /**
   * The caller's builder is mutated, and the result is its entire contents, not just the appended
   * part. For example, a builder holding "x" with s = "ab" and suffix ';' returns "xab;".
   */
  public static String appendChar(StringBuilder sb, String s, char suffix) {
    sb.append(s);
    sb.append(suffix);
    return sb.toString();
  }

  public static StringBuilder concatPair(String a, String b) {
    return new StringBuilder().append(a).append(b);
  }

  public static StringBuilder concatBuilderThree(String a, String b, String c) {
    return new StringBuilder(a).append(b).append(c);
  }

  /**
   * A raw HashMap with exactly one entry, keyed by the Class object itself; the map can be
   * modified after it is returned.
   */
  public static HashMap singletonMap(Class k, Object v) {
    HashMap m = new HashMap();
    m.put(k, v);
    return m;
  }

  public static void doNothing() {
  }

  /**
   * Passes silently only for null; any non-null argument, whatever its type, raises
   * ClassCastException.
   */
  public static void checkIsNull(Object o) {
    if (o != null) {
      throw new ClassCastException();
    }
  }

  public static String concatStrings(String a, String b, String c) {
    return (a + b) + c;
  }

  public static void noOpStub() {
  }

  /**
   * Covers codes 1 to 8. Any other code reaches "throw null", which raises a NullPointerException
   * instead of returning. This is unlike exceptionTypeLabel, which maps the same codes to the same
   * names.
   */
  public static String exceptionTypeName(int exceptionType) {
    if (exceptionType == 1) {
      return "NONE";
    } else if (exceptionType == 2) {
      return "UNCAUGHT";
    } else if (exceptionType == 3) {
      return "CAUGHT";
    } else if (exceptionType == 4) {
      return "CUSTOM";
    } else if (exceptionType == 5) {
      return "ALL";
    } else if (exceptionType == 6) {
      return "UNCAUGHT_AND_CUSTOM";
    } else if (exceptionType == 7) {
      return "UNCAUGHT_AND_CAUGHT";
    } else if (exceptionType == 8) {
      return "CUSTOM_AND_CAUGHT";
    }
    throw null;
  }

  /**
   * Unknown codes, including 0, return the four-character text "null" and not a null reference, so
   * callers comparing against null never see a match. constraintSideName, remoteOperationName,
   * dbOperationName and exceptionTypeLabel follow the same rule.
   */
  public static String statusName(int status) {
    if (status == 1) {
      return "OK";
    } else if (status == 2) {
      return "BAD_CONFIG";
    } else {
      return "null";
    }
  }

  public static String constraintSideName(int side) {
    if (side == 1) {
      return "UNKNOWN";
    } else if (side == 2) {
      return "HORIZONTAL_DIMENSION";
    } else if (side == 3) {
      return "VERTICAL_DIMENSION";
    } else if (side == 4) {
      return "LEFT";
    } else if (side == 5) {
      return "RIGHT";
    } else if (side == 6) {
      return "TOP";
    } else if (side == 7) {
      return "BOTTOM";
    } else if (side == 8) {
      return "BASELINE";
    } else {
      return "null";
    }
  }

  public static String remoteOperationName(int op) {
    if (op == 1) {
      return "INITIALIZE";
    } else if (op == 2) {
      return "SWITCH_TO_SOURCE_SERVICE";
    } else if (op == 3) {
      return "DECODE_DATA";
    } else {
      return "null";
    }
  }

  public static String dbOperationName(int op) {
    if (op == 1) {
      return "INIT";
    } else if (op == 2) {
      return "UPDATE";
    } else if (op == 3) {
      return "DELETE";
    } else {
      return "null";
    }
  }

  /**
   * Same mapping as exceptionTypeName, but an unmatched code returns "null" instead of throwing.
   * For example, 9 gives "null" here but a NullPointerException there.
   */
  public static String exceptionTypeLabel(int exceptionType) {
    if (exceptionType == 1) {
      return "NONE";
    } else if (exceptionType == 2) {
      return "UNCAUGHT";
    } else if (exceptionType == 3) {
      return "CAUGHT";
    } else if (exceptionType == 4) {
      return "CUSTOM";
    } else if (exceptionType == 5) {
      return "ALL";
    } else if (exceptionType == 6) {
      return "UNCAUGHT_AND_CUSTOM";
    } else if (exceptionType == 7) {
      return "UNCAUGHT_AND_CAUGHT";
    } else if (exceptionType == 8) {
      return "CUSTOM_AND_CAUGHT";
    } else {
      return "null";
    }
  }

  /**
   * Matching uses equals, so it is exact and case-sensitive: "a" or " A" is rejected. A null name
   * fails first with its own NullPointerException message, and any other unmatched text throws
   * IllegalArgumentException with the name appended to the message.
   */
  public static int parseLatch(String name) {
    if (name == null) {
      throw new NullPointerException("Name is null");
    }
    if (name.equals("A")) {
      return 1;
    } else if (name.equals("B")) {
      return 2;
    } else if (name.equals("C")) {
      return 3;
    } else if (name.equals("SHIFT")) {
      return 4;
    } else if (name.equals("NONE")) {
      return 5;
    } else {
      throw new IllegalArgumentException("No enum constant com.google.zxing.oned.Code128Writer.MinimalEncoder.Latch." + name);
    }
  }

  /**
   * Same contract as parseLatch: codes run from 1 in declaration order, so "NUMERIC" gives 4.
   */
  public static int parseCompaction(String name) {
    if (name == null) {
      throw new NullPointerException("Name is null");
    }
    if (name.equals("AUTO")) {
      return 1;
    } else if (name.equals("TEXT")) {
      return 2;
    } else if (name.equals("BYTE")) {
      return 3;
    } else if (name.equals("NUMERIC")) {
      return 4;
    } else {
      throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction." + name);
    }
  }

  /**
   * Inverse of dbOperationName for codes 1 to 3, so dbOperationName(parseOperation("DELETE"))
   * returns "DELETE".
   */
  public static int parseOperation(String name) {
    if (name == null) {
      throw new NullPointerException("Name is null");
    }
    if (name.equals("INIT")) {
      return 1;
    } else if (name.equals("UPDATE")) {
      return 2;
    } else if (name.equals("DELETE")) {
      return 3;
    } else {
      throw new IllegalArgumentException("No enum constant com.zenvoto.mobileengage.service.NotificationOperation." + name);
    }
  }

  /**
   * Inverse of exceptionTypeLabel for codes 1 to 8. Keep both in the same order, or round trips
   * such as "ALL" to 5 and back will break.
   */
  public static int parseExceptionType(String name) {
    if (name == null) {
      throw new NullPointerException("Name is null");
    }
    if (name.equals("NONE")) {
      return 1;
    } else if (name.equals("UNCAUGHT")) {
      return 2;
    } else if (name.equals("CAUGHT")) {
      return 3;
    } else if (name.equals("CUSTOM")) {
      return 4;
    } else if (name.equals("ALL")) {
      return 5;
    } else if (name.equals("UNCAUGHT_AND_CUSTOM")) {
      return 6;
    } else if (name.equals("UNCAUGHT_AND_CAUGHT")) {
      return 7;
    } else if (name.equals("CUSTOM_AND_CAUGHT")) {
      return 8;
    } else {
      throw new IllegalArgumentException("No enum constant caldalin.android.sdk.ExceptionType." + name);
    }
  }
}
