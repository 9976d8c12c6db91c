/*
 * Wraps a Joda-Time period printer, parser, locale and period type in four untyped public fields,
 * which each method casts back to its real type. parsePeriod runs the stored parser over a whole
 * string, and withPeriodType makes a copy with a different period type that keeps the other three
 * values.
 */
package app.auth;

import java.util.Locale;

import org.joda.time.MutablePeriod;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodParser;
import org.joda.time.format.PeriodPrinter;

public final class EmailSignInTask {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * Succeeds only when the parser consumes the whole string. A parse that stops early, such as
     * at 5 of 6 characters, is reported as a failure at position 5.
     */
    public final MutablePeriod parsePeriod(String period) {
        if (((PeriodParser) this.second) == null) {
            throw new UnsupportedOperationException("Parsing not supported");
        }
        MutablePeriod result = new MutablePeriod((PeriodType) this.fourth);
        int newPos = ((PeriodParser) this.second).parseInto(result, period, 0, (Locale) this.third);
        if (newPos >= 0) {
            if (newPos >= period.length()) {
                return result;
            }
        } else {
            // a negative result is the complement of the failure position
            newPos ^= -1;
        }
        // For example, a return of -4 flips to 3, so the message names position 3.
        throw new IllegalArgumentException("Invalid format: \"" + period + "\" at position " + newPos);
    }

    /**
     * The locale and period type start as null; withPeriodType sets the type on a new instance.
     */
    public EmailSignInTask(PeriodPrinter printer, PeriodParser parser) {
        this.first = printer;
        this.second = parser;
        this.third = null;
        this.fourth = null;
    }

    /**
     * The check compares references, so an equal but distinct PeriodType still yields a new
     * instance.
     */
    public final EmailSignInTask withPeriodType(PeriodType periodType) {
        if (periodType == ((PeriodType) this.fourth)) {
            return this;
        }
        return new EmailSignInTask((PeriodPrinter) this.first, (PeriodParser) this.second, (Locale) this.third, periodType, 12);
    }

    /**
     * Stores the values in first through fourth without type checks, so a wrong type shows up only
     * as a ClassCastException when a method casts the field.
     */
    public EmailSignInTask(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }
}
